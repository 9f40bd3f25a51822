/*
 * Runs one emergency alert pass on a background thread and fans the alert out by SMS. run() reads
 * the user settings, then goes through a fixed chain of steps: SMS to the ERC contacts, video
 * recording, an ACTIVATEALERT queue request, a 10-second pause, and an optional call. Each step
 * sits in the finally of the one before, so a failure in one step does not stop the rest.
 * sendAlertActivationSmsToERC() removes duplicate ERC numbers and caps them at three. It sends a
 * helpline SMS, then starts a worker thread. The worker sends one text per ERC, coordinating
 * through the app-wide sendingMsg, sentPI and smsSentToErc fields.
 */
package com.tordezo.core;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.ErcDetailArrayDataObject;
import com.tordezo.dataobject.QueueDataObject;
import com.tordezo.dataobject.UserSettingDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.service.LocationThread;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.telephony.CallManager;

import java.util.ArrayList;

/**
 * The Class TwoGAlertSequence.
 */
public class TwoGAlertSequence implements Runnable{
	
	/**
	 * Shared stop flag: the constructor clears it, run() sets it after a single pass, and run()
	 * returns as soon as it sees it set; being public and static, any instance or other code
	 * shares the same value.
	 */
	public static boolean STOP_ALERT_SEQUENCE = false;	
	
	/** The temp setting data object. */
	private UserSettingDataObject tempSettingDataObject = null;
	
	/** Broadcast actions for sent and delivered SMS. */
	String SENT,DELIVERED;
	
	/** The erc phone number. */
	String[] ercPhoneNumber = null;
	
	/** The phone temp. */
	String[] phoneTemp = null;
	
	/**
	 * Instantiates a new two g alert sequence.
	 */
	public TwoGAlertSequence() {
		 // Broadcast action names used to build the sent and delivered PendingIntents when the
		 // worker makes fresh ones.
		 SENT = "SMS_SENT";
		 DELIVERED = "SMS_DELIVERED";
	    STOP_ALERT_SEQUENCE = false;
	}

	/**
	 * The while loop normally runs its body once, because the innermost finally sets
	 * STOP_ALERT_SEQUENCE and the next check returns.
	 */
	public void run() {
		LogManager.getInstance().writeToLog(2,"[TwoGAlertSequence]::  start of run(): which In waiting to video Recording Complete ");
		while (true) {
			
			if(STOP_ALERT_SEQUENCE) {
				LogManager.getInstance().writeToLog(4,"[TwoGAlertSequence]::  end of run(): which In waiting to video Recording Complete ");
				return;
			}
			
			synchronized (this) {
				
				// call alert settings according to the settings and current 
				// selected alert
				
				//get setting data object from db
				tempSettingDataObject = (UserSettingDataObject) EyewatchDbHandler
						.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_USERSETTING",
								null);
				
				// Location recording is switched on before any SMS goes out, whatever the
				// airplane-mode state.
				LocationThread.START_RECORDING_LOCATION = true;

				//if airplane mode is not on then only send alert message to erc
				try {
					if(!EyewatchApp.isAirplaneModeOn()) {
						//send SMS to Erc
						sendAlertActivationSmsToERC();
					}
				} catch (Exception e) {
				  LogManager.getInstance().writeToLog(4,"[TwoGAlertSequence]:: run(): In sending SMS "+e.toString());
				} finally {

					//start video recording if it is enabled and not already recorded
					try {
						if(tempSettingDataObject._videoStatus.equalsIgnoreCase("true") && 
								!EyewatchApp.getInstance().isVideoRecorded()) {
							EyewatchApp.getInstance().startVedioRecording();
						}
					} catch (Exception e) {
						LogManager.getInstance().writeToLog(4,"[TwoGAlertSequence]:: run(): In Video Recording "+e.toString());
					} finally {
				
						try {
					
							System.out.println("-------------------------setQueueMode of queue manager---------------------");
							//set queue mode 
							QueueManager.getInstance().setQueueMode(QueueManager.MODE_ACTIVE);
							// The request carries only its type; the queue was switched to active
							// mode just before it is inserted.
							QueueDataObject requsetTemp = new QueueDataObject();
							requsetTemp._type = "ACTIVATEALERT";
							QueueManager.getInstance().insertIntoQueue(requsetTemp);

						} catch (Exception e) {
							LogManager.getInstance().writeToLog(4,"[TwoGAlertSequence]:: run(): In Insert into Queue "+e.toString());
						} finally {
				
							try {
								// Ten-second pause between queuing the alert and deciding whether
								// to start a call.
								Thread.sleep(10000);
							} catch (Exception e) {
								LogManager.getInstance().writeToLog(4,"[TwoGAlertSequence]:: run(): In waiting to video Recording Complete "+e.toString());
							} finally {
					
								//if call setting is Yes and video Setting status is in stop capture which means 
								//only image and voice record option is on then start call process 
								if(!tempSettingDataObject._videoStatus.equalsIgnoreCase("true") && 
										tempSettingDataObject._callingStatus.equalsIgnoreCase("true") && !EyewatchApp.isAirplaneModeOn()) {
									// Airplane mode is read again here rather than reused from the
									// SMS step, since it may have changed during the pause.
									CallManager.getInstance().startCallProcess();
									System.out.println("-------------------------start call process---------------------");
								}
								// Setting the flag here is what ends the loop; stopAudioService
								// then runs whether or not a call was started.
								STOP_ALERT_SEQUENCE = true;
								//stop the audio recording : if any 
								EyewatchApp.getInstance().stopAudioService();
							}
						}
					}
				}

			}
		}	

	}
	
	

/**
 * Send sms to erc.
 */
	private void sendAlertActivationSmsToERC() {
		// Builds ercPhoneNumber (unique, non-null numbers) and trims _ercDetails so index k in
		// both refers to the same contact, which the worker relies on.
		LogManager.getInstance().writeToLog(4,"[TwoGAlertSequence]::  start of sendAlertActivationSmsToErc(): ");
		try {
			// get ercdetail 
			ErcDetailArrayDataObject temp =  (ErcDetailArrayDataObject) EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_ERC",null);
			
			// Counts distinct numbers; duplicates are compared case-insensitively against earlier
			// slots and leave their slot null, e.g. A, B, A gives phoneTemp [A, B, null] and a
			// count of 2.
			int lengthCountForErcNumbet = 0;
			if(temp != null && temp._ercDetails.size() > 0){
				 boolean flag;
				   phoneTemp = new String[temp._ercDetails.size()];
				   for (int i = 0; i < temp._ercDetails.size(); i++) {
				        flag = true;
				        for (int j = 0; j < i; j++)
				          if (phoneTemp[j]!=null && phoneTemp[j].equalsIgnoreCase(temp._ercDetails.elementAt(i). _ercMobile))
				          {
				            flag = false;
				            break;
				          }
				        if (flag)
				        {
				        	phoneTemp[i] = temp._ercDetails.elementAt(i). _ercMobile;
				        	lengthCountForErcNumbet++;
				        }
				      }
			}
			
				
				// Compaction: kept numbers go to ercPhoneNumber[j]; for a skipped slot the detail
				// at index j is removed, since entries 0..j-1 are the ones already kept. For [A,
				// B, null], index 2 is removed, leaving details [A, B].
				ercPhoneNumber = new String[lengthCountForErcNumbet];
				int j=0;
				for (int i = 0; phoneTemp != null && i < phoneTemp.length; i++) {
					if(phoneTemp[i] != null && !phoneTemp[i].equalsIgnoreCase("null")) {
						ercPhoneNumber[j]= phoneTemp[i];
						 j++;
					} else {
						temp._ercDetails.remove(j);
					}
				}

			int lengthErc = 0; //length which used  for ERC
			//use at most three ERC numbers
			if(ercPhoneNumber.length > 0) {
				// Caps recipients at three, e.g. 5 numbers give lengthErc 3, 2 give 2, and none
				// give 0.
				if(ercPhoneNumber.length > 2) {
					lengthErc=3;
				} else {
					lengthErc = ercPhoneNumber.length;
				}
			}	
			
			// Removes details from the end until only lengthErc remain, e.g. size 5 with lengthErc
			// 3 removes indices 4 then 3.
			if(ercPhoneNumber.length > lengthErc) {
				for (int i = temp._ercDetails.size(); i > lengthErc; i--) {
					temp._ercDetails.remove(i-1);
				}
			}

			//now ERCDetail contain at most 3 numbers
			// send helpline SMS according to the alert type
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			
			// Only MEDICAL and SECURITY alerts get a helpline text, and only when the helpline is
			// non-null, non-empty and not the literal string "null"; it is sent before the ERC
			// worker starts.
			if(tempApp._alertType.equalsIgnoreCase("MEDICAL")) {
				if(tempApp._medicalHelpline != null && !tempApp._medicalHelpline.equalsIgnoreCase("") && 
						!tempApp._medicalHelpline.equalsIgnoreCase("null")) {
					String[] tempMedical = new String[1];
					tempMedical[0] = tempApp._medicalHelpline;
					EyewatchApp.getInstance().sendSMS(tempMedical, 1 , "Need Medical Help! "+tempApp._emailId+" has activated the Eyewatch Medical Alert. Please provide immediate help.");
				}
			} else if(tempApp._alertType.equalsIgnoreCase("SECURITY")) {
				if(tempApp._securityHelpline != null && !tempApp._securityHelpline.equalsIgnoreCase("") && 
						!tempApp._securityHelpline.equalsIgnoreCase("null")) {
					String[] tempSecurity = new String[1];
					tempSecurity[0] = tempApp._securityHelpline;
					EyewatchApp.getInstance().sendSMS(tempSecurity, 1 , "Need Immediate Help! "+tempApp._emailId+" has activated the Eyewatch security Alert. Please provide immediate help.");
				}
			}

			
			// The counter is reset before the worker starts; the worker uses it as the index into
			// both ercPhoneNumber and _ercDetails.
			EyewatchApp.getInstance().smsSentToErc = 0;
			// A final copy, so the anonymous Runnable can read the recipient count.
			final int len = lengthErc;
			if(temp != null && len > 0) {
				
				 Thread thread = new Thread(new Runnable() {
					 public synchronized void run() {
						 while (EyewatchApp.getInstance().smsSentToErc < len) {

							 // Snapshot of the index, used by both catch blocks to move past this
							 // recipient after a failure.
							 int smsSentToErc = EyewatchApp.getInstance().smsSentToErc;
							 boolean claimed = false;
							 try {
								 
								 // sendingMsg is an app-wide flag. The worker waits until no other
								 // message is in flight and the SMS service has made sentPI, then
								 // claims the flag.
								 while (EyewatchApp.getInstance().sendingMsg || EyewatchApp.getInstance().sentPI == null) {
									 Thread.sleep(500);
								 }
								 
								 // Checked again between the wait and the claim; if another sender
								 // took the flag meanwhile, this pass sends nothing and the outer
								 // loop tries again.
								 if (!EyewatchApp.getInstance().sendingMsg) {
									 EyewatchApp.getInstance().sendingMsg = true;
									 claimed = true;
									 ApplicationStateDataObject appTemp = EyewatchApp.getInstance().getApplicationSession();

									 String msg = "";
									 // Emails longer than 30 characters are cut to 30 and written
									 // back into the session object, so later messages use the
									 // shortened value too.
									 if(appTemp._emailId.length() > 30) {
										 appTemp._emailId =  appTemp._emailId.substring(0, 30);
									 }
										 
									 if (appTemp._alertType.equalsIgnoreCase("MEDICAL")) {
										 msg = appTemp._emailId+" has activated Eyewatch Medical Alert.";
									 } else if (appTemp._alertType.equalsIgnoreCase("SECURITY")) {
										 msg = appTemp._emailId+" has activated Eyewatch Security Alert.";
									 } else if (appTemp._alertType.equalsIgnoreCase("PERSONAL")) {
										 msg = appTemp._emailId+" has activated Eyewatch Personal Alert.";
									 } else if(appTemp._alertType.equalsIgnoreCase("TRAVEL")) {
										 msg = appTemp._emailId+" has activated Eyewatch Travel Alert.";
									 }
									 // The code comes from the detail at the same index as the
									 // phone number chosen below.
									 msg = msg + " Enter this code "+ temp._ercDetails.elementAt(EyewatchApp.getInstance().smsSentToErc)._ercId +" and your mobile number @";

									 // Server 1 or 2 appends one address and 3 another; any other
									 // value appends none.
									 if (EyewatchApp.getInstance().getServer() == 1) {
										 msg = msg + " " +"http://staging.example/";
									 } else if (EyewatchApp.getInstance().getServer() == 2) {
										 msg = msg + " " +"http://staging.example/";
									 } else if (EyewatchApp.getInstance().getServer() == 3) {
										 msg = msg + " " +"http://alerts-live.example/";
									 }

									 msg = msg + "  to view alert details now.";

									 String num = ercPhoneNumber[EyewatchApp.getInstance().smsSentToErc];
									 System.out.println("Sending msg to "+EyewatchApp.getInstance().smsSentToErc +"Erc, Number is: "+num);
									 SmsManager sms = SmsManager.getDefault();
									 ArrayList<PendingIntent> listOfIntentsForSend = new ArrayList<PendingIntent>(0);
									 ArrayList<PendingIntent> listOfIntentsforDeliver = new ArrayList<PendingIntent>(0);

									 // 160 characters is the size of a single standard SMS, so
									 // shorter texts go out as one message with the current
									 // app-wide intents.
									 if(msg.length() < 160) {
										 sms.sendTextMessage(num, null, msg, EyewatchApp.getInstance().sentPI, EyewatchApp.getInstance().deliveredPI);
									 }else {
										 ArrayList<String> messages = sms.divideMessage(msg);
										 try {
											 if(EyewatchApp.getInstance().sentPI != null && EyewatchApp.getInstance().deliveredPI != null && num != null && msg != null && sms != null) {
												 // sendMultipartTextMessage takes one sent intent and
												 // one delivered intent per part. Only the last part
												 // carries sentPI, so one text is counted once. The
												 // app-wide sentPI and deliveredPI are also replaced here.
												 for (int i = 0; i < messages.size(); i++) {
													 EyewatchApp.getInstance().sentPI = PendingIntent.getBroadcast(EyewatchApp.getInstance(), 0, new Intent(SENT), 0);
													 listOfIntentsForSend.add(i == messages.size() - 1 ? EyewatchApp.getInstance().sentPI : null);
													 EyewatchApp.getInstance().deliveredPI = PendingIntent.getBroadcast(EyewatchApp.getInstance(), 0, new Intent(DELIVERED), 0);
													 listOfIntentsforDeliver.add(EyewatchApp.getInstance().deliveredPI);
												 }
												 sms.sendMultipartTextMessage(num, null,messages , listOfIntentsForSend, listOfIntentsforDeliver);
											 }
											 else {
												 EyewatchApp.getInstance().sentPI = PendingIntent.getBroadcast(EyewatchApp.getInstance(), 0, new Intent(SENT), 0);
												 EyewatchApp.getInstance().deliveredPI = PendingIntent.getBroadcast(EyewatchApp.getInstance(), 0, new Intent(DELIVERED), 0);
												 sms.sendTextMessage(num, null, msg, EyewatchApp.getInstance().sentPI, EyewatchApp.getInstance().deliveredPI);
											 }
										 } catch (Exception e) {
											 // A failed multipart send releases the flag and skips
											 // this recipient by setting the counter to the
											 // snapshot plus one.
											 System.out.println("Sending Fail to "+EyewatchApp.getInstance().smsSentToErc +"Erc, Number is: "+num);
											 System.out.println("Exception is"+e.getMessage());
											 EyewatchApp.getInstance().sendingMsg = false;
											 EyewatchApp.getInstance().smsSentToErc = smsSentToErc + 1;

										 }
									 }

									 // After a send that did not throw, nothing in this method
									 // clears sendingMsg or advances smsSentToErc, so the next
									 // pass waits in the polling loop until both change.
									 Thread.sleep(2000);

								 } 
							 }catch (Exception e) {
								 // The flag is released and the recipient skipped only if this
								 // pass claimed it, so a flag held by another sender is left
								 // alone.
								 LogManager.getInstance().writeToLog(4,"[TwoGAlertSequence]:: sendAlertActivationSmsToERC(): "+e.toString());
								 if (claimed) {
									 EyewatchApp.getInstance().sendingMsg = false;
									 EyewatchApp.getInstance().smsSentToErc = smsSentToErc + 1;
								 }
							 } 
						 }
					 }
				 });
				 thread.start();
			} else {
				// Returns before the end-of-method log; this branch also covers a null ERC table.
				LogManager.getInstance().writeToLog(4,"[TwoGAlertSequence]:: sendAlertSMSToERC(): No SMS sent as there are no ERC in DB ");
				return;
			}
			
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[TwoGAlertSequence]:: sendSMSToERC(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[TwoGAlertSequence]::  end of sendAlertActivationSmsToErc(): ");
	}
}
