/*
 * Holds personal details: an int id plus name, gender, emails, _dob and mobile as Strings.
 */
package com.tordezo.dataobject;

public class UserDetailDataObject implements EyewatchDataObject 
{
	public int _id;	
	public String _name;
	public String _gender;
	public String _email;
	public String _dob;
	public String _mobile;
	public String _alternateEmail;
}
