/*
 * Holds an employer's company name and postal address, all as public Strings.
 */
package com.tordezo.dataobject;

public class EmployerDetailDataObject implements EyewatchDataObject 
{
	public String _empCompanyName;
    public String _empAddress;
    public String _empCity;
    public String _empState;
    public String _empPostcode;
    public String _empCountry;
}
