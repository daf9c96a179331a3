package com.mn.marathi.model;

import java.util.ArrayList;

/**
 * A category. Its videos are set only in the response of getCategoryVideos, and stay null
 * elsewhere.
 */
public class Category
{
	private int id;
	private String name;
	private ArrayList<Video> videos;

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public ArrayList<Video> getVideos()
	{
		return videos;
	}
}
