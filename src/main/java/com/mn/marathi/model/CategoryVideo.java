package com.mn.marathi.model;

import java.util.ArrayList;

/**
 * The home screen by category: every category with its videos.
 */
public class CategoryVideo
{
	private ArrayList<Category> categories;

	public ArrayList<Category> getCategories()
	{
		return categories;
	}
}
