/*
 * Describes one queued request; QueueManager treats a smaller _priorty as more urgent.
 */
package com.tordezo.dataobject;

public class RequestInfoDataObject implements EyewatchDataObject
{
	public int     _id;
	public String  _type;
	public int     _priorty;
	public int     _timeout;
	public int     _chunkSize;
}
