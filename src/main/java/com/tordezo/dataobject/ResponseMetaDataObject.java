/*
 * Holds a response code, a description and a download link.
 */
package com.tordezo.dataobject;

public class ResponseMetaDataObject implements EyewatchDataObject
{
	public int              _responseCode;
	public String           _desc;
	public String           _downloadLink;
}
