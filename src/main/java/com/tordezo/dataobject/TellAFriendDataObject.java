/*
 * Carries an email and a mobile value, both as Strings.
 */
package com.tordezo.dataobject;

public class TellAFriendDataObject implements EyewatchDataObject 
{
	public String _email;
	public String _mobile;
}
