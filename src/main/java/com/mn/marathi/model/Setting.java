package com.mn.marathi.model;

/**
 * The app's settings from getSettings, stored by Util.saveSetting. An ads_visibility above 0
 * turns ads on, and a local_ad_frequency of 0 turns the local ad dialog off.
 */
public class Setting
{
	private String exit_image_link;
	private String exit_image_click_link;
	private String youtube_api_key;
	private String local_ad_click_link;
	private int local_ad_frequency;
	private String local_ad_img_type;
	private String local_ad_img_link;
	private int ads_visibility;

	public String getExit_image_link()
	{
		return exit_image_link;
	}

	public String getExit_image_click_link()
	{
		return exit_image_click_link;
	}

	public String getYoutube_api_key()
	{
		return youtube_api_key;
	}

	public String getLocal_ad_click_link()
	{
		return local_ad_click_link;
	}

	public int getLocal_ad_frequency()
	{
		return local_ad_frequency;
	}

	public String getLocal_ad_img_type()
	{
		return local_ad_img_type;
	}

	public String getLocal_ad_img_link()
	{
		return local_ad_img_link;
	}

	public int isAds_visibility()
	{
		return ads_visibility;
	}
}
