/*
 * Links a queue entry id to a request info id and a type.
 */
package com.tordezo.dataobject;

public class QueueDataObject implements EyewatchDataObject
{
	public int     _queueId;
	public int     _requestInfoId;
	public String  _type;
}
