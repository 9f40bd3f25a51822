/*
 * Holds one cell tower reading, with every value, numeric ones included, kept as a String.
 */
package com.tordezo.dataobject;

public class CellTowerDataObject implements EyewatchDataObject 
{
	public String  _signalStrength;
	public String  _cellIid;
	public String  _locationAreaCode;
	public String  _mobileCountryCode;
	public String  _mobileNetworkCode;
	public String  _timingAdvance;
	public String  _age;
}
