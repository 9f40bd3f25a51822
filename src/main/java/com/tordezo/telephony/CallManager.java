/*
 * Dials stored emergency contacts one after another until the call log shows one connected, using
 * CallListener for call-state events. startCallProcess loads the contact rows and starts a worker
 * thread running run(). That loop places a call through makeCall and waits for CallListener to
 * report its end via endCall, which advances counter. It then checks the call log through
 * CheckIfLastCallConnected and either stops or dials the next entry. counter, readLog,
 * START_CALLING_PROCESS and the application's call-in-progress flag are shared between the worker
 * thread and the telephony callback; at most the first two contacts are tried.
 */
package com.tordezo.telephony;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ErcDetailArrayDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.storage.EyewatchDbHelper;

public class CallManager implements  Runnable,EndCallListner{
	private static CallManager iSelf=null;
	private AudioManager iAudioManager;	
	private ErcDetailArrayDataObject ercInfoData;
	/**
	 * Loop condition for run(); cleared when the contact list is empty or used up, or when the
	 * call log shows the last call connected.
	 */
	public boolean START_CALLING_PROCESS=true;
	
	/**
	 * Index of the next contact to dial; advanced only by endCall and reset to 0 on start and on
	 * stop.
	 */
	int counter=0;

	public static final int MODE_IDLE=0,MODE_BUSY=1;
	public int status=MODE_IDLE;
	/**
	 * Gates the call-log check: makeCall clears it, run() sets it again after a one-second pause
	 * once the line is idle, and wasLastCallConnected returns false without querying while it is
	 * false.
	 */
	public  boolean readLog=false;	
	/**
	 * Constructor
	 */
	private CallManager(){
	}
	
	/**
     * Used in order to create the singleton.
     * @return an Instance of CallManager.
     */
	public static CallManager getInstance()
	{
		if(iSelf == null)
		{
			iSelf = new CallManager();
		}
		
		return iSelf;
	}

	/*** 
	 * Method to fetch the Emergency Contacts from Database and start calling them one by one.
	 */
	public void startCallProcess(){	
		// Resets shared state so each run begins at the first contact; with an empty contact table
		// START_CALLING_PROCESS is false and the new thread's loop exits at once without touching
		// ercInfoData.
		LogManager.getInstance().writeToLog(2, "[CallManager]:: start of startCallProcess():");
		try{
			// Registering here lets CallListener call endCall when a dialed call finishes.
			CallListener.getInstance().addListner(this);
			status=MODE_BUSY;
			EyewatchApp.getInstance().setCallInProgress(false);
			readLog=true;
			counter=0;
			EyewatchApp.getInstance().setNumberToCall("");
			
			if(EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc()>0){
				START_CALLING_PROCESS=true;
				ercInfoData=(ErcDetailArrayDataObject)EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, EyewatchDbHelper.TABLE_ERC, null);
			}else{
				START_CALLING_PROCESS=false;
			}
			
			iAudioManager = (AudioManager) EyewatchApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
			Thread t = new Thread(this);
			t.start();
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(4, "[CallManager]:: startCallProcess():"+e.toString());			
		}
		
		LogManager.getInstance().writeToLog(2, "[CallManager]:: end of startCallProcess():");
	}

	public void makeCall(final String aMobileNo){
	
		LogManager.getInstance().writeToLog(2, "[CallManager]:: start of makeCall():");
		try{
			 
	        // Switched on before dialing and off again in CheckIfLastCallConnected or wakeup.
	        iAudioManager.setSpeakerphoneOn(true);
	        EyewatchApp.getInstance().setCallInProgress(true);
	        readLog=false;
	        EyewatchApp.getInstance().setNumberToCall(aMobileNo);
	        
	        System.out.println("------Erc Call Number: "+ aMobileNo);
	        
	        // The intent reads the number back from the application object inside the thread, so
	        // it dials whatever number is stored there when the thread runs.
	        Thread t = new Thread(new Runnable(){
				
				public void run() {
					try{
						
						Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+EyewatchApp.getInstance().getNumberToCall()));
	                	callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                	EyewatchApp.getInstance().startActivity(callIntent);
		    	        

				       }catch (Exception e) {
						Log.e("[CallManager]: " , "makeCall(): run()", e);
				    	}
				}
			});
	        t.start();
	        
		}catch (Exception e) {
			EyewatchApp.getInstance().setCallInProgress(false);
			LogManager.getInstance().writeToLog(4, "[CallManager]:: "+" makeCall():");
    	}
		LogManager.getInstance().writeToLog(2, "[CallManager]:: end of makeCall():");
	}

	@Override
	public void run() {
		LogManager.getInstance().writeToLog(2, "[CallManager]:: start of run():");
		try{
			
		while(START_CALLING_PROCESS){	
		// A contact is dialed only while counter is below 2 and below the list size and its mobile
		// field is neither empty nor the text "NULL" in any case; the first entry failing this
		// ends the whole process.
		if((ercInfoData._ercDetails!=null)&&(counter<2)&&(counter<ercInfoData._ercDetails.size())&&(!ercInfoData._ercDetails.elementAt(counter)._ercMobile.equalsIgnoreCase("NULL"))&&ercInfoData._ercDetails.elementAt(counter)._ercMobile.length()!=0){
			if(counter==0){	
				
				if(!EyewatchApp.getInstance().isCallInProgress()&&CallListener.getInstance().getCallState()==TelephonyManager.CALL_STATE_IDLE){
					
					// readLog is true at start, so the first pass dials at once; otherwise the
					// loop waits a second and sets it so a later pass can dial.
					if(!(CallListener.getInstance().isCallComplete)||readLog){				
					System.out.println("Total Erc to Call:"+ercInfoData._ercDetails.size()+",Erc called Counter:"+counter);
					if((ercInfoData._ercDetails.elementAt(counter)._ercMobile!=null)&&(!ercInfoData._ercDetails.elementAt(counter)._ercMobile.equalsIgnoreCase(""))){
						makeCall(ercInfoData._ercDetails.elementAt(counter)._ercMobile);	
						}
					}			
				    else{
						Thread.sleep(1000);
						readLog=true;
					}
				
					
				}else{
					// Half-second poll while a call is active; after makeCall sets the in-progress
					// flag the loop stays here until endCall clears it and the line is idle.
					Thread.sleep(500);
				}
				
			}else if(counter>0){
				
				// After a call ends: first pass finds readLog false, sleeps a second and sets it;
				// next pass sees the call complete, checks the log and dials contact counter only
				// if the previous call did not connect. E.g. contact 0 unanswered gives counter 1
				// and contact 1 is dialed; after that call counter becomes 2 and the top check
				// stops the loop.
				if(!EyewatchApp.getInstance().isCallInProgress()&&CallListener.getInstance().getCallState()==TelephonyManager.CALL_STATE_IDLE){
			
					if(!(CallListener.getInstance().isCallComplete)||readLog){
					if(CallListener.getInstance().isCallComplete&&readLog){
						// A true result has already cleared START_CALLING_PROCESS, so this both
						// skips the contact and ends the loop.
						if(!CheckIfLastCallConnected()){
						System.out.println("Total Erc to Call:"+ercInfoData._ercDetails.size()+",Erc called Counter:"+counter);
						if((ercInfoData._ercDetails.elementAt(counter)._ercMobile!=null)&&(!ercInfoData._ercDetails.elementAt(counter)._ercMobile.equalsIgnoreCase(""))){
						makeCall(ercInfoData._ercDetails.elementAt(counter)._ercMobile);
						}
					  }
					}
					}else{
						Thread.sleep(1000);
						readLog=true;
					}
				
					
				}else{
					Thread.sleep(500);
				}
				
			}else{
				Thread.sleep(500);
			}
		}else{
            // Also reached when the contact list is null; ends the loop and marks the manager
            // idle.
            START_CALLING_PROCESS=false;
			counter=0;
			status=MODE_IDLE;
		} 
		}//end of loop
		}catch(Exception e){
			LogManager.getInstance().writeToLog(4, "[CallManager]:: "+" run() "+  e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[CallManager]:: end of makeCall():");
	
	}
	
	/**
	 * Unlike wakeup, this also resets counter and status when the call connected, then turns the
	 * speakerphone off; the object lock serialises it with wakeup.
	 */
	public boolean CheckIfLastCallConnected(){
		LogManager.getInstance().writeToLog(2, "[CallManager]:: start of CheckIfLastCallConnected():");
		boolean flag=false;
		try{
			synchronized(this){
				
				flag=wasLastCallConnected();
				if(flag){
					START_CALLING_PROCESS=false;
					counter=0;
                    status=MODE_IDLE;
				}else{	
					START_CALLING_PROCESS=true;
				}
										
				iAudioManager.setSpeakerphoneOn(false);
				
			 }
		}catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[CallManager]:: "+" CheckIfLastCallConnected():");
    		
        }
		LogManager.getInstance().writeToLog(2, "[CallManager]:: end of CheckIfLastCallConnected():");
		return flag;
	}
	
	/**
	 * Recomputes the loop flag from the call log like CheckIfLastCallConnected but leaves counter
	 * and status alone, then wakes one thread waiting on this object's monitor.
	 */
	public void wakeup(){
		LogManager.getInstance().writeToLog(2, "[CallManager]:: start of wakeUp():");
		try{
			synchronized(this){
				
				if(wasLastCallConnected()){
					START_CALLING_PROCESS=false;
				}else{	
					START_CALLING_PROCESS=true;
				}
										
				iAudioManager.setSpeakerphoneOn(false);
				notify();
			 }
		}catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[CallManager]:: "+" wakeUp():");
    		
        }
		LogManager.getInstance().writeToLog(2, "[CallManager]:: end of wakeUp():");
	}

	/**
	 * Looks only at the row moveToLast reaches in the call log's default order; true only when
	 * that row's number equals the stored call number, ignoring case, and its duration is above 0,
	 * e.g. "12" gives true, "0" false. An exception or readLog being false gives false.
	 */
	public boolean wasLastCallConnected() {
	    LogManager.getInstance().writeToLog(2, "[CallManager]:: start of wasLastCallConnected():");
	    
		boolean f=false;
		int dur=-1;
		if(readLog){
	    	final String CALL_LOG_URI = "content://call_log/calls";
	    	final String DURATION_COL = "duration";
	    	final String NUMBER_COL = "number";
		    	
		    try {
		        // Get the Content Resolver
		        ContentResolver cr = EyewatchApp.getInstance().getContentResolver();
		        
		        // Construct a Uri from the call log URI string
		        Uri allCalls = Uri.parse(CALL_LOG_URI);
		        Cursor c = cr.query(allCalls, null, null, null, null);
		        if(c.moveToLast()) {
		            String number = c.getString(c.getColumnIndex(NUMBER_COL));
		            if(number.equalsIgnoreCase(EyewatchApp.getInstance().getNumberToCall())){
		                dur = Integer.valueOf(c.getString(c
		                        .getColumnIndex(DURATION_COL)));
		                if(dur>0)
		                	f=true;
		                else
		                	f=false;
		            }else{
		            	f=false;
		            }
		        }
		    } catch (Exception e) {
		    	LogManager.getInstance().writeToLog(4, "[CallManager]:: start of wasLastCallConnected():");
		    }  
		}
	    System.out.println("wasLastCallConnected () returnValue:"+f+",Call Duration is:"+dur);
	    LogManager.getInstance().writeToLog(2, "[CallManager]:: end of wasLastCallConnected():");
	    return f;
	}



	@Override
	public void endCall() {
		LogManager.getInstance().writeToLog(2, "[CallManager]:: start of wendCall():");
		try{
			// Runs on CallListener's callback; raising counter, e.g. from 0 to 1, makes the
			// worker's next check use the next contact.
			CallManager.getInstance().readLog=false;
			CallManager.getInstance().counter=CallManager.getInstance().counter+1;
			EyewatchApp.getInstance().setCallInProgress(false);
		}catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[CallManager]:: "+" wendCall():");
    	}
		LogManager.getInstance().writeToLog(2, "[CallManager]:: end of wendCall():");
		
	}	
	

}
