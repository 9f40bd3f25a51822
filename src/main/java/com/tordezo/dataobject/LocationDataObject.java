/*
 * Holds one location fix; apart from the int _id, every value, coordinates and speed included, is
 * a String.
 */
package com.tordezo.dataobject;

public class LocationDataObject implements EyewatchDataObject 
{
	public int    _id;
	public String _latitude;
	public String _longitude;
	public String _timestamp;
	public String _altitude;
	public String _speed;
	public String _direction;
	public String _imere;
	public String _mode;
	public String _accuracy;
	
}
