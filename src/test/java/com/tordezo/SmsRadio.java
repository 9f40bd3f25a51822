package com.tordezo;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Robolectric's SmsManager, playing the phone's radio: it keeps every text message sent, not
 * only the last, as the number and text followed by its sent intents, for the test to read and
 * to report as sent.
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

	/** Splits as a phone does for 7-bit text: one SMS up to 160 characters, else parts of 153. */
	@Implementation
	protected ArrayList<String> divideMessage(String text)
	{
		ArrayList<String> parts = new ArrayList<>();
		int size = text.length() <= 160 ? 160 : 153;
		for (int start = 0; start == 0 || start < text.length(); start += size)
		{
			parts.add(text.substring(start, Math.min(text.length(), start + size)));
		}
		return parts;
	}

	@Implementation
	@Override
	protected void sendMultipartTextMessage(String destination, String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents)
	{
		super.sendMultipartTextMessage(destination, scAddress, parts, sentIntents, deliveryIntents);
		ArrayList<Object> message = new ArrayList<>();
		message.add(destination + ": " + String.join("", parts));
		message.addAll(sentIntents);
		SENT.add(message.toArray());
	}
}
