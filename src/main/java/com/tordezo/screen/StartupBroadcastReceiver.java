/*
 * Reacts to a broadcast by reading the shared session's alert state. Only when that state equals
 * DEACTIVE, in any letter case, does it start LauncherScreen; for any other state it does nothing
 * beyond logging.
 */
package com.tordezo.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.main.EyewatchApp;

public class StartupBroadcastReceiver extends BroadcastReceiver
{
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		LogManager.getInstance().writeToLog(2, "[StartupBroadcastReceiver]: start of onReceive(): ");
	    try
	    {
		    ApplicationStateDataObject temApplicationStateDataObject = EyewatchApp.getInstance().getApplicationSession();
		    
		    //If state is DEACTIVE then start the LauncherScreen
		    if(temApplicationStateDataObject._alertState.equalsIgnoreCase("DEACTIVE")) 
		    {
		    Intent startupIntent = new Intent(context.getApplicationContext(),LauncherScreen.class);
		    startupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    // Starting an activity from a receiver's context, which is not an Activity, needs
		    // FLAG_ACTIVITY_NEW_TASK.
		    startupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.startActivity(startupIntent);
		    }
		   	
		} catch (Exception e)
		{
			// Errors such as a missing session are logged, and the broadcast is otherwise ignored.
			LogManager.getInstance().writeToLog(4, "[StartupBroadcastReceiver]: onReceive(): "+e);
		}
		
		LogManager.getInstance().writeToLog(2, "[StartupBroadcastReceiver]:end of onReceive(): ");
	}
}
