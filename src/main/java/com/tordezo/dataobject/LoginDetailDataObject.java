/*
 * Carries the email id and the password submitted for login.
 */
package com.tordezo.dataobject;

public class LoginDetailDataObject implements EyewatchDataObject 
{
	public String _emailId;	
	public String _password;
}
