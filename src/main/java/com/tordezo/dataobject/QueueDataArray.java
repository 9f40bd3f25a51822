/*
 * Wraps a Vector of QueueDataObject as one EyewatchDataObject.
 */
package com.tordezo.dataobject;

import java.util.Vector;

public class QueueDataArray implements EyewatchDataObject
{
	public Vector<QueueDataObject>  _queueArray;
}
