/*
 * Singleton PhoneStateListener that tracks the phone's call state and signal strength.
 * initCallListener registers it with TelephonyManager; after that, each call-state change records
 * the current and previous state. When a call that went off-hook without ringing returns to idle,
 * the registered EndCallListner is told through endCall. Each signal-strength change is turned
 * into a percentage string stored on the application object.
 */
package com.tordezo.telephony;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tordezo.Logger.LogManager;
import com.tordezo.main.EyewatchApp;

public class CallListener extends PhoneStateListener {

	private TelephonyManager iTelephonyManager = null;
	private static CallListener iSelf = null;
	private int CALL_STATE = 0;
	private int PRV_CALL_STATE = 0;
	public boolean isCallComplete=false;
	/**
	 * Set when the phone goes off-hook without ringing first, the dialed-call case; static, and
	 * cleared once endCall has been delivered.
	 */
	private static boolean CALL_PICKED = false;
	private EndCallListner l=null;
	
	/**
	 * Constructor
	 */
	private CallListener(){
	}
		
	public void addListner(EndCallListner l){
		this.l=l;
	}
	
	public void removeListner(){
		this.l=null;
	}
	
	/**
     * Used in order to create the singleton.
     * @return an Instance of CallListener.
     */
	public static CallListener getInstance()
	{
		if(iSelf == null)
		{
			iSelf = new CallListener();
		}
		
		return iSelf;
	}

	
	public void initCallListener(){
		LogManager.getInstance().writeToLog(2, "[CallListener]:: start of initCallListener():");
		try{
			iTelephonyManager = (TelephonyManager) EyewatchApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // Registers for call-state and signal-strength callbacks in one listen call; until
            // this runs no callback arrives and getCallState returns its initial 0, which equals
            // CALL_STATE_IDLE.
            iTelephonyManager.listen(this,LISTEN_CALL_STATE|LISTEN_SIGNAL_STRENGTHS);
    	} catch (Exception ex) {
	        Log.e("[CallListener]: " , "initCallListener(): ", ex);
	        LogManager.getInstance().writeToLog(2, "[CallListener]:: "+" initCallListener():");
    	}
		LogManager.getInstance().writeToLog(2, "[CallListener]:: end of initCallListener():");
	}
	
	public void onCallStateChanged(int state,String incomingNumber) {
  	 	 LogManager.getInstance().writeToLog(2, "[CallListener]:: start of  onCallStateChanged():");
      	 try{
	       EyewatchApp.getInstance().getApplicationSession();
	       isCallComplete=false;
	       // Saved before the switch so the OFFHOOK case can tell an answered incoming call
	       // (RINGING then OFFHOOK) from a dialed one (IDLE then OFFHOOK).
	       PRV_CALL_STATE=CALL_STATE;
	       switch(state){
	       case TelephonyManager.CALL_STATE_IDLE:
	    	   CALL_STATE = TelephonyManager.CALL_STATE_IDLE;
	    	   // isCallComplete is true only after IDLE; every other state leaves it false because
	    	   // it is reset at the top of the method.
	    	   isCallComplete=true;
	    	   //---- Making ready to make Call to next emergency Contact.
	    	   if(CALL_PICKED)
	    	   {
				if(l!=null)
					l.endCall();
				
				CALL_PICKED= false;
	    	   }
	    	   break;
	       case TelephonyManager.CALL_STATE_RINGING:
	    	   CALL_STATE = TelephonyManager.CALL_STATE_RINGING;
	           break;
	       case TelephonyManager.CALL_STATE_OFFHOOK:
	    	   CALL_STATE = TelephonyManager.CALL_STATE_OFFHOOK;
	    	   
	    	   if(PRV_CALL_STATE != TelephonyManager.CALL_STATE_RINGING )
	    	   {
	    		   CALL_PICKED = true;   
	    	   }
	    	   
	           break;
	       }
    	} catch (Exception ex) {
	        Log.e("[CallListener]: " , "onCallStateChanged(): ", ex);
	        LogManager.getInstance().writeToLog(2, "[CallListener]:: "+" onCallStateChanged():");
    	}

      LogManager.getInstance().writeToLog(2, "[CallListener]:: end of  onCallStateChanged():");
	}

	
	public  void onSignalStrengthsChanged(SignalStrength signalStrength) 
	{
		// GSM strength ranges 0 to 31 with 99 meaning unknown; getPercent scales against 31, e.g.
		// 15 gives 15/31*100 ≈ 48.39, stored as "48" after intValue truncates.
		float s = signalStrength.getGsmSignalStrength();

		s = getPercent(s, 31);
		Float sInt = new Float(s);
		EyewatchApp.getInstance().setNetworkStrength(String.valueOf(sInt.intValue()));	
		super.onSignalStrengthsChanged(signalStrength);
	} 

	public float getPercent(float s, float s2) 
	{
			// Both 0 and 99 yield 0, so an unknown reading shows as no signal.
			if ( (s == 0) || ( s == 99 ))
				return (0);
			else
				return ( ( s / s2) * 100);
	}
	
	public int getCallState(){
		return CALL_STATE;
	}

	public int getPrvCallState(){
		return PRV_CALL_STATE;
	}

}
