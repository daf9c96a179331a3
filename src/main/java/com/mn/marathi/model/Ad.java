package com.mn.marathi.model;

/**
 * An ad from the ad service: its id, which updateAdsSeen sends back, its image and its link.
 */
public class Ad
{
	private String id;
	private String image_link;
	private String click_link;

	public String getId()
	{
		return id;
	}

	public String getImage_link()
	{
		return image_link;
	}

	public String getClick_link()
	{
		return click_link;
	}
}
