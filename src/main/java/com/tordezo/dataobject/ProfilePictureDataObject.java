/*
 * Carries image bytes with a separately stored length and a file name.
 */
package com.tordezo.dataobject;

public class ProfilePictureDataObject implements EyewatchDataObject 
{
	// bytes array
	public byte _image[];
	public int _imageLength;
	public String _fileName;
}
