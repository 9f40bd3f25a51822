/*
 * Wraps the Vector that QueueManager scans when choosing the next request.
 */
package com.tordezo.dataobject;

import java.util.Vector;

public class RequestInfoArrayDataObject implements EyewatchDataObject 
{
	public Vector<RequestInfoDataObject>  _requestInfoDetail;
}
