/*
 * Holds five lists of Video, one for each home-screen section, and is the response type of
 * ApiService.getHomeFragment. Each list is read and replaced through its own getter and setter
 * pair.
 */
package com.mn.marathi.model;

import java.util.ArrayList;

public class HomeFragmentModel
{
	/**
	 * Each list is null until its setter runs. Setters keep the passed reference, so changes a
	 * caller later makes to that list show through the getter.
	 */
	private ArrayList<Video> recommendedVideos;
	private ArrayList<Video> continueWatchingVideos;
	private ArrayList<Video> newVideos;
	private ArrayList<Video> evergreensongs;
	private ArrayList<Video> oldsongs;
	
	public HomeFragmentModel()
	{
		
	}

	public ArrayList<Video> getRecommendedVideos()
	{
		return recommendedVideos;
	}

	public void setRecommendedVideos(ArrayList<Video> recommendedVideos)
	{
		this.recommendedVideos = recommendedVideos;
	}

	public ArrayList<Video> getContinueWatchingVideos()
	{
		return continueWatchingVideos;
	}

	public void setContinueWatchingVideos(ArrayList<Video> continueWatchingVideos)
	{
		this.continueWatchingVideos = continueWatchingVideos;
	}

	public ArrayList<Video> getNewVideos()
	{
		return newVideos;
	}

	public void setNewVideos(ArrayList<Video> newVideos)
	{
		this.newVideos = newVideos;
	}

	public ArrayList<Video> getEvergreensongs()
	{
		return evergreensongs;
	}

	public void setEvergreensongs(ArrayList<Video> evergreensongs)
	{
		this.evergreensongs = evergreensongs;
	}

	public ArrayList<Video> getOldsongs()
	{
		return oldsongs;
	}

	public void setOldsongs(ArrayList<Video> oldsongs)
	{
		this.oldsongs = oldsongs;
	}
}
