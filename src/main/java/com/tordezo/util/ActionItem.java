package com.tordezo.util;

/**
 * One entry of a QuickAction popup. Only its title is shown.
 */
public class ActionItem
{
	private String title;

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}
}
