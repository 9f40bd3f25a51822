/*
 * Holds per-feature status Strings, logging settings and location intervals; _logLevel is a String
 * here, while ApplicationStateDataObject keeps it as an int.
 */
package com.tordezo.dataobject;

public class UserSettingDataObject implements EyewatchDataObject
{
	public int    _id;
	public String _videoStatus;
	public String _imageStatus;
	public String _locationStatus;
	public String _callingStatus;
	public String _audioStatus;
	public String _fallStatus;
	public String _shakeStatus;
	public String _logEnabled;
	public String _logLevel;
	public int    _locationInterval1;
	public int    _locationModeChangeInterval;
	public int    _locationInterval2;
}
