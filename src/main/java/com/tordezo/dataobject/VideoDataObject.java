/*
 * Holds one video record with the same fields as AudioDataObject.
 */
package com.tordezo.dataobject;

public class VideoDataObject implements EyewatchDataObject 
{
	public int    _id;
	public String _alertId;
	public String _locationId;
	public String _timestamp;
	public int    _totalChunks;
	public int    _sentChunks;
	public String _path;
}
