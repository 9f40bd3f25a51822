/*
 * Defines the callback through which a receiver passes a one-byte status code to a listener.
 */
package com.tordezo.receiver;

public interface HomeScreenInterface {
	
	 public void sendMessage(byte indication);

}
