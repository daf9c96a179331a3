package com.mn.marathi.model;

/**
 * One video of a list. The category id is what getSuggestedVideos and insertUserVideo send back.
 */
public class Video
{
	private String id;
	private String title;
	private int category_id;

	public String getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public int getCategory_id()
	{
		return category_id;
	}
}
