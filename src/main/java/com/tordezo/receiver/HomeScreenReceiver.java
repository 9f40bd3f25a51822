/*
 * Turns system broadcasts into app actions. Screen on and off events count toward a three-toggle
 * gesture that starts a personal alert. Battery broadcasts update the stored level or close the
 * app, boot completion opens the launcher screen, and a CONNECT action notifies the listener. The
 * gesture state (counterScreenUnlock and timeMili) lives on the shared EyewatchApp instance rather
 * than on this receiver. screenOnOff holds a partial wake lock while it counts, saves the alert
 * state, starts the alert sequence and reports the result to the listener registered through
 * addListner.
 */
package com.tordezo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tordezo.Logger.LogManager;
import com.tordezo.core.AlertSequence;
import com.tordezo.core.TwoGAlertSequence;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.screen.LauncherScreen;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.telephony.CallListener;

public class HomeScreenReceiver extends BroadcastReceiver {
	
	/**
	 * Receives status codes: 2 on CONNECT, 1 when an alert starts and 3 when no alerts remain. It
	 * is set by addListner and cleared by removeListner.
	 */
	private HomeScreenInterface listner = null;
	public PowerManager pm = null;
	/**
	 * Refers only to the lock created by the latest aquirePowerLoc call, which is the lock
	 * stopPowerLoc releases.
	 */
	public WakeLock wl = null;
	
	public void addListner(HomeScreenInterface listener)
	{
		this.listner = listener;
	}

	public void removeListner()
	{
		this.listner = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[HomeScreenReceiver]:: start of onReceive()");
		if(intent != null)
		{
			try
			{
			   if(intent.getAction()!= null)
			   {
				   ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			       // A screen event counts only while fewer than three toggles are pending, no
			       // alert is in progress ("DEACTIVE") and no call is active, so screen changes
			       // during a call are ignored.
			       if(intent.getAction().equals("android.intent.action.SCREEN_OFF")&&
			    	 		  EyewatchApp.getInstance().counterScreenUnlock < 3)
			        {
				    	  if(tempApp._alertState.equalsIgnoreCase("DEACTIVE")&& CallListener.getInstance().getCallState()==TelephonyManager.CALL_STATE_IDLE)
				    	  {
				    		 System.out.println("Screen Off");
		    	             screenOnOff();
				    	  }  	  
			         }
			         else if(intent.getAction().equals("android.intent.action.SCREEN_ON") &&
			    		     EyewatchApp.getInstance().counterScreenUnlock < 3)
			        {
			    	 	     if(tempApp._alertState.equalsIgnoreCase("DEACTIVE")&& CallListener.getInstance().getCallState()==TelephonyManager.CALL_STATE_IDLE)
				    	     {
				    	    	 System.out.println("Screen On");
			    	             screenOnOff();
				    	     }  
				    }
				    else if (intent.getAction().equals("CONNECT")) 
					{
						listner.sendMessage((byte)2);
					}
				    else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED) ||
						(intent.getAction().equals(Intent.ACTION_BATTERY_OKAY))) 
				    {
					    // A missing level extra gives 0; the level is stored as text, so 57
					    // becomes "57".
					    int bLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
					    EyewatchApp.getInstance().setBatteryStrength(String.valueOf(bLevel));

				    }
					else if (intent.getAction().equals(Intent.ACTION_BATTERY_LOW)) 
					{
						EyewatchApp.getInstance().closeApplication();
					}
					else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
					{
						 // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context has no
						 // activity task to start into.
						 Intent i = new Intent(context, LauncherScreen.class);
						 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 context.startActivity(i);
						 
				    }
			   }
			}
		 catch(Exception e)
		 {
			 // Failures are logged at INFO level without the exception text, and the end-of-method
			 // log below still runs.
			 LogManager.getInstance().writeToLog(Log.INFO, "[HomeScreenReceiver]:: onReceive()");
		 }
     }
		  LogManager.getInstance().writeToLog(Log.VERBOSE, "[HomeScreenReceiver]:: end of onReceive()");
	}
	
	// Three screen on/off toggles within 6 seconds start a personal alert
	public void screenOnOff()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[HomeScreenReciver]:: start of screenOnOff(): ");
	    try {
	    	// Keeps the CPU awake while the alert is set up. stopPowerLoc after the try block
	    	// releases the lock whether or not an exception occurred.
	    	aquirePowerLoc();
	    	// The toggle that opens a window counts as the first. Example: toggles at 0 s, 1 s and
	    	// 2 s give 1, 2, 3, which triggers. A toggle at 7 s instead opens a new window at 1.
	    	if(  (System.currentTimeMillis()  - EyewatchApp.getInstance().timeMili)< 6000)
	        {
	    	     EyewatchApp.getInstance().counterScreenUnlock++;
	        }
	    	else
	    	{
	    		EyewatchApp.getInstance().counterScreenUnlock = 1;
	    		EyewatchApp.getInstance().timeMili = System.currentTimeMillis();
	    	}
	    	if(EyewatchApp.getInstance().counterScreenUnlock==3)
	    	  
	    	{ 
	    		// The counter and window restart from the trigger time, so a toggle 2 s later
	    		// counts as 1 and a toggle 7 s later also restarts at 1.
	    		EyewatchApp.getInstance().counterScreenUnlock = 0;
		        EyewatchApp.getInstance().timeMili = System.currentTimeMillis();

	    		ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
	    		if(tempApp._alertState.equalsIgnoreCase("DEACTIVE"))
		            {
			            vibratePhone();
			            // Another alert is allowed only while _alertConsumed is below _maxAlert.
			            // For example, 2 consumed of a maximum of 2 sends code 3 instead.
			            if(tempApp._alertConsumed < tempApp._maxAlert) 
    					{
			    	       tempApp._alertType = "PERSONAL";
    					   //Save the alert state to the database before starting the alert sequence
			    	       tempApp._alertTime = String.valueOf(System.currentTimeMillis());
					       tempApp._alertState = "ACTIVATING";
			               tempApp._alertType = "PERSONAL";
			               EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE,
			                		                                       "TABLE_APPSTATE", tempApp); 
			               AlertSequence.getInstance().setCurrentAlertSequence(new TwoGAlertSequence());
				           AlertSequence.getInstance().startAlertSequence();
				           // The SMS service starts only when at least one Erc record exists;
				           // smsEngineStart records that it was started.
				           if(EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc()>0){
				        	   EyewatchApp.getInstance().startSMSService();
				        	   EyewatchApp.getInstance().smsEngineStart=true;
				           }
				           listner.sendMessage((byte)1);
  					 } 
    				 else
    				 {
    					 listner.sendMessage((byte)3);
    				 }
			             
		           }
	    	}
	        
	      }
	      catch(Exception e)
	      {
	    	 LogManager.getInstance().writeToLog(Log.INFO,"[HomeScreen]:: screenOnOff(): "+e.toString());
	      }
         stopPowerLoc();
	     LogManager.getInstance().writeToLog(Log.VERBOSE, "[HomeScreen]:: end of screenOnOff(): ");
    }
	
	 public void vibratePhone()
	  {
		  LogManager.getInstance().writeToLog(Log.VERBOSE, "[HomeScreen]:: start of vibratePhone(): ");
		  try
		  {
			  Vibrator myVib = (Vibrator) EyewatchApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
			  // Vibrates for 2000 ms as feedback that the gesture was recognised.
			  myVib.vibrate(2000);
		  }
		  catch (Exception e) 
		  {
			   LogManager.getInstance().writeToLog(Log.INFO,"[HomeScreen]:: VibratePhone(): "+e.toString());
		  }
		  LogManager.getInstance().writeToLog(Log.VERBOSE, "[HomeScreen]:: end of vibratePhone(): ");
	  } 
	
	 public void aquirePowerLoc()
	  {
		 LogManager.getInstance().writeToLog(Log.VERBOSE,"[LocationThread]:: start of aquirePowerLoc():");
	     try 
	     {
	    	 pm = (PowerManager)EyewatchApp.getInstance().getSystemService(Context.POWER_SERVICE);     	   
	      	 // Each call builds a new partial wake lock and replaces wl with it.
	      	 wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");  	    	     
	    	 if(wl.isHeld()==false)
	    	 {
	    	     wl.acquire();  
	    	 }	  
	    	  	  	 
	      }
	      catch (Exception e) 
	      {		   
              LogManager.getInstance().writeToLog(Log.INFO, "[LocationThread]: aquireLoc(): "+e.toString());  
	      }
	      LogManager.getInstance().writeToLog(Log.VERBOSE,"[LocationThread]:: end of aquirePowerLoc():");
	  }
	  public void stopPowerLoc()
	  {
		   LogManager.getInstance().writeToLog(Log.VERBOSE,"[LocationThread]:: start of stopPowerLoc():");
	       try 
	       {
	    	   // The null check covers the case where creating the lock failed. isHeld avoids
	    	   // releasing a lock that is not held, since release throws in that case.
	    	   if (wl != null && wl.isHeld())
		       {
			        wl.release();
		       }
		   }
	       catch (Exception e) 
	       {
	    	    LogManager.getInstance().writeToLog(Log.INFO, "[LocationThread]: aquireLoc(): "+e.toString());		   	   
		   }
	       LogManager.getInstance().writeToLog(Log.VERBOSE,"[LocationThread]:: stop of stopPowerLoc():");
	  }

}
