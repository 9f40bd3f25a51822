/*
 * Carries a _type and _value pair, both Strings, with no behavior.
 */
package com.tordezo.dataobject;

public class ForgotPasswordDataObject implements EyewatchDataObject 
{
	public String _type;
	public String _value;
}
