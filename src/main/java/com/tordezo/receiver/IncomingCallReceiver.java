/*
 * Logs the extras and call state of each phone-state broadcast; the ringing branch currently takes
 * no action.
 */
package com.tordezo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tordezo.Logger.LogManager;

public class IncomingCallReceiver extends BroadcastReceiver {
	

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[IncomingCallReceiver]:: start of onReceive()");
		if(intent != null)
		{
			try
			{
				 Bundle bundle = intent.getExtras();
		 
		         // A broadcast with no extras returns here, so the end-of-method log is skipped.
		         if (bundle == null) 
		         {			 
		            return;
		         }
		 
		        Log.i("IncomingCallReceiver",bundle.toString());
		        String state = bundle.getString(TelephonyManager.EXTRA_STATE);
		        Log.i("IncomingCallReceiver", "State: "+ state);	  
		        // A missing EXTRA_STATE makes state null, and the resulting exception is caught
		        // and logged below.
		        if( state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING) )
		        {
		        }
		 
		 
			}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[IncomingCallReceiver]:: onReceive()");
		 }
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[IncomingCallReceiver]:: end  of onReceive()");
		}
		
	}

}
