/*
 * Holds home address and telephone fields, all as public Strings.
 */
package com.tordezo.dataobject;

public class ResidentialDetailDataObject implements EyewatchDataObject 
{
	public String _resAddress;	
	public String _resTelephone;
	public String _resCity;
	public String _resState;
	public String _resPostCode;
	public String _resCountry;
}
