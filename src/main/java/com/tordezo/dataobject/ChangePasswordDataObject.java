/*
 * Carries the old and the new password for a password change.
 */
package com.tordezo.dataobject;

public class ChangePasswordDataObject implements EyewatchDataObject 
{
	public String _oldPassword;
	public String _newPassword;
}
