package com.tordezo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tordezo.Logger.LogManager;

/**
 * Hosts LocationThread, which takes the fixes, stores them and queues them during an alert.
 * EyewatchApp.startLocationService starts it and stopLocationService ends it.
 */
public class LocationService extends Service {

	private LocationThread locationThread = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogManager.getInstance().writeToLog(2, "[LocationService]:: start of onStartCommand():");
		// A second start while the thread runs leaves that thread alone.
		if (locationThread == null) {
			locationThread = new LocationThread();
			new Thread(locationThread).start();
		}
		LogManager.getInstance().writeToLog(2, "[LocationService]:: end of onStartCommand():");
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		LogManager.getInstance().writeToLog(2, "[LocationService]:: onDestroy():");
		if (locationThread != null) {
			locationThread.setStopLocationThread(true);
			locationThread = null;
		}
		super.onDestroy();
	}
}
