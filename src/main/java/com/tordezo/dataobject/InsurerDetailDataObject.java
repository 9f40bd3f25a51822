/*
 * Holds insurance details: an int id plus validity, insurer and policy number.
 */
package com.tordezo.dataobject;

public class InsurerDetailDataObject implements EyewatchDataObject 
{
	public int    _id;
	public String _validity;
	public String _insurer;
	public String _policyNo;
}
