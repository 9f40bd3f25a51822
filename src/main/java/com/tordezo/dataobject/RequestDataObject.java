/*
 * Carries raw request bytes with an integer _sid and a _breakPoint string.
 */
package com.tordezo.dataobject;

public class RequestDataObject implements EyewatchDataObject 
{
	public byte[] _requesetData;
	public int    _sid;
	public String _breakPoint;
}
