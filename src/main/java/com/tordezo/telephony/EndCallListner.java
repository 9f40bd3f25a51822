package com.tordezo.telephony;

/**
 * Implemented by CallManager, which registers through CallListener.addListner. Called when a call
 * that this app placed has ended.
 */
public interface EndCallListner
{
	public void endCall();
}
