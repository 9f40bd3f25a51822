/*
 * Holds position values as Strings, along with mode, location text, message text and _imerString.
 */
package com.tordezo.dataobject;

public class ImSafeDataObject implements EyewatchDataObject 
{
	public String  _lat;
	public String  _long;
	public String  _accuracy;
	public String  _altitude;
	public String  _mode;
	public String  _location;
	public String  _text;
	public String  _imerString;
}
