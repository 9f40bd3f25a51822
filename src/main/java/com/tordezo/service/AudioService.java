package com.tordezo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Records audio in the background while the user's audio setting is on.
 */
public class AudioService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
