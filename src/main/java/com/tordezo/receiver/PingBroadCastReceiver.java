/*
 * Schedules a repeating wake-up alarm that broadcasts to this receiver, which then sends network
 * request 609 with no payload. SetAlarm starts the cycle and CancelAlarm stops it.
 */
package com.tordezo.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordezo.network.NetworkManager;

public class PingBroadCastReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		NetworkManager.getInstance().makeRequest(609, null);
	}
	
	public void SetAlarm(Context context)
    {
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, PingBroadCastReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // The first broadcast fires immediately, then every 1000*180 = 180,000 ms, which is 3
        // minutes. RTC_WAKEUP wakes the device for each one.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000*180, pi);
    }
    public void CancelAlarm(Context context) 
    {
        Intent intent = new Intent(context, PingBroadCastReceiver.class);
        // This must match the PendingIntent built in SetAlarm (same receiver class and request
        // code 0) for cancel to find the alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
	
}
