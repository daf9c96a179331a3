package com.mn.marathi.model;

import java.util.ArrayList;

/**
 * Whether a video is among the user's favourites, with the suggested videos where the endpoint
 * sends them (null from setFavouriteVideo).
 */
public class Favourite
{
	private boolean favourite;
	private ArrayList<Video> videos;

	public boolean isFavourite()
	{
		return favourite;
	}

	public ArrayList<Video> getVideos()
	{
		return videos;
	}
}
