/*
 * Carries registration input: credentials, password confirmation, a terms flag and a Vector of
 * contact details.
 */
package com.tordezo.dataobject;

import java.util.Vector;

public class RegisterDataObject implements EyewatchDataObject 
{
	public String _emailId;	
	public String _password;
	public String _confirmPassword;
	public boolean _termsCondition;
	public Vector<ErcDetailDataObject> _ercDetails;	
}
