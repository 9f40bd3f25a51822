package com.tordezo;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Robolectric's SmsManager, keeping every text message sent, not only the last, for the test to
 * read and to report as sent.
 */
@Implements(SmsManager.class)
public class SmsRadio extends ShadowSmsManager
{
	static final LinkedBlockingQueue<Object[]> SENT = new LinkedBlockingQueue<>();

	@Implementation
	@Override
	protected void sendTextMessage(String destination, String scAddress, String text, PendingIntent sent, PendingIntent delivered)
	{
		super.sendTextMessage(destination, scAddress, text, sent, delivered);
		SENT.add(new Object[] { destination + ": " + text, sent });
	}
}
