package com.tordezo.service;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.SmsManager;

import com.tordezo.Logger.LogManager;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Tracks SMS send and delivery results through broadcasts. The PendingIntents it creates are
 * stored on the app object for the sender to use.
 */
public class SmsSentAndDeliverdService extends Service
{
	String SENT = "SMS_SENT";
	String DELIVERED="SMS_DELIVERED";
	int intermideateResultCodeCounter=0;
	int numberOfErcDeliveredSms=0;
	BroadcastReceiver sentRec=null;
	BroadcastReceiver delRec=null;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
		super.dump(fd, writer, args);
	}	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("Creating Sms Service");
		this.registerSMSReciver();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	public void registerSMSReciver()
	{
		LogManager.getInstance().writeToLog(2, "[SmsSentAndDeliveredService]:: start of registerSMSReciver():");
		try
		{
			// Both use request code 0. They stay distinct PendingIntents only because their
			// actions differ.
			EyewatchApp.getInstance().sentPI = PendingIntent.getBroadcast(EyewatchApp.getInstance(), 0,
					new Intent(SENT), 0);

			EyewatchApp.getInstance().deliveredPI = PendingIntent.getBroadcast(EyewatchApp.getInstance(), 0,
					new Intent(DELIVERED), 0);
			sentRec=new BroadcastReceiver() 
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					int result = getResultCode();
					System.out.println("Sms Sent result code is:"+result);
					// Same value as result. The codes are printed here; every result then
					// advances to the next message below.
					switch (getResultCode())    
					{
					case Activity.RESULT_OK:
						System.out.print("send ok");
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						System.out.print("RESULT_ERROR_GENERIC_FAILURE");
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						System.out.print("RESULT_ERROR_NO_SERVICE");
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						System.out.print("RESULT_ERROR_NULL_PDU");
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						System.out.print("RESULT_ERROR_RADIO_OFF");
						break;
					}
					// Re-register fresh receivers for the next ERC message, after a sent or a
					// failed one alike
					unRegisterSmsReciever();
					EyewatchApp.getInstance().sendingMsg = false;
					EyewatchApp.getInstance().smsSentToErc++;
					System.out.println("ready to send sms to next erc:"+EyewatchApp.getInstance().smsSentToErc);
					registerSMSReciver();
					// Checked after every result, including failures. The service stops only when
					// attempted sends, failed ones included, equal the ERC record count, for
					// example 3 of 3.
					if(EyewatchApp.getInstance().smsSentToErc==EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc())
					{
						EyewatchApp.getInstance().stopSMSService();
					}
				}
			};
			delRec=new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{

					// Delivery reports are printed only and do not affect the count.
					switch (getResultCode())
					{
					case Activity.RESULT_OK:
						System.out.print("RESULT_OK");
						break;
					case Activity.RESULT_CANCELED:
						System.out.print("RESULT_CANCELED");
						break;
					default:
						break;
					}
				}
			};
			registerReceiver(sentRec, new IntentFilter(SENT));
			registerReceiver(delRec, new IntentFilter(DELIVERED));

		}
		catch(Exception e)
		{
			System.out.println("Sms reciver registeration failed due to exception:"+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[SmsSentAndDeliveredService]:: end of registerSMSReciver():");
	}

	public void unRegisterSmsReciever()
	{
		LogManager.getInstance().writeToLog(2, "[SmsSentAndDeliveredService]:: start of unRegisterSmsReciever():");
		try
		{
			if(sentRec!=null) 
			{
				unregisterReceiver(sentRec);
				sentRec=null;
			}
			if(delRec!=null) 
			{
				unregisterReceiver(delRec);
				delRec=null;
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(2, "[SmsSentAndDeliveredService]:: unRegisterSmsReciever():");
		}
		LogManager.getInstance().writeToLog(2, "[SmsSentAndDeliveredService]:: end of unRegisterSmsReciever():");	
	}


}
