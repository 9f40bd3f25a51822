/*
 * Declares queueUpdated(), the one callback QueueManager implements and registers with
 * EyewatchDbHandler.
 */
package com.tordezo.core;

public interface QueueUpdateListner 
{
	public void queueUpdated();
}
