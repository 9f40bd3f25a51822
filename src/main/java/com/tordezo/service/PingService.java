package com.tordezo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tordezo.Logger.LogManager;
import com.tordezo.main.EyewatchApp;
import com.tordezo.receiver.PingBroadCastReceiver;

/**
 * Keeps the receiver's alarm set each time the service is started.
 */
public class PingService extends Service {

	PingBroadCastReceiver pReceiver = new PingBroadCastReceiver();
	public static PingService iSelf;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Static handle to the running instance, set on create.
		iSelf = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) { 
		LogManager.getInstance().writeToLog(2, "[PingService]:: start of onStartCommand():");
		try {
			// Any failure, including a Throwable, is swallowed, so a start command never fails
			// because of the alarm.
			try {
				pReceiver.SetAlarm(EyewatchApp.getInstance());
				LogManager.getInstance().writeToLog(2, "[PingService]:: end of onStartCommand():");
			} catch (Exception e) {
				Log.e("[PingService]: ", "onStartCommand(): ", e);
			}
		} catch (Throwable e) {
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
