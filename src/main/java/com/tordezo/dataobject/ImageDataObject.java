/*
 * Holds one image record; even _id and _sentToServer are Strings.
 */
package com.tordezo.dataobject;

public class ImageDataObject implements EyewatchDataObject 
{
	public String _id;
	public String _locationId;
	public String _path;
	public String _sentToServer;
}
