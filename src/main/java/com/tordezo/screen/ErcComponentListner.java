/*
 * Host callbacks an ERC block fires, with its priority, for remove or contact-pick.
 */
package com.tordezo.screen;

public interface ErcComponentListner
{
	public void removeView(int priority);
	
	public void onPhoneContactSearch(int priority);
	
}
