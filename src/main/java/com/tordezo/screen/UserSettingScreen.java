/*
 * Lets the user switch video recording, audio recording and ERC calling on or off, with each
 * choice shown as a checkbox whose label names the opposite action. At creation the stored setting
 * row is read into tempUserSetting as a baseline. Submit, Cancel and the Back key compare that
 * baseline with getCurrentDataObject() to choose between a save/discard/cancel dialog and a plain
 * confirmation. Saving sends request 612 through NetworkManager with this activity as listener;
 * the onResponse callbacks write the row, start or stop the audio service, store screen id 19 and
 * show a result dialog on the UI thread. Checkbox states survive re-creation through saveState()
 * in onPause and setActivityState(), guarded by the app-wide config-changed flag and blanked by
 * cleanUp() on the paths that leave for another screen.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.core.QueueManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.QueueDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.dataobject.UserSettingDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.network.NetworkResponseListner;
import com.tordezo.storage.EyewatchDbHandler;
import com.dravario.R;

public class UserSettingScreen extends Activity implements View.OnClickListener, 
CompoundButton.OnCheckedChangeListener, NetworkResponseListner
{
	/**
	 * Keys under which saveState() stores each checkbox as "true" or "false" in the app-wide
	 * activity state; setActivityState() reads them back and cleanUp() overwrites them with empty
	 * strings.
	 */
	private static final String KEY_FOR_USER_SETTING_VEDIO_RECORDING = "VEDIO RECORDING";
	private static final String KEY_FOR_USER_SETTING_AUDIO_RECORDING = "AUDIO RECORDING";
	private static final String KEY_FOR_USER_SETTING_ERC_CALLING = "ERC CALLING";	
	private TextView screenTitle = null;
	private CheckBox vedioRecordingCheckBox = null;
	private CheckBox audioRecodingCheckbox = null;
	private CheckBox ercCallingCheckBox = null;
	private Button userSettingSubmitButton = null;
	private Button userSettingCancelButton = null;
	/**
	 * Set only by cleanUp(); once true, saveState() stops writing, so the onPause that follows
	 * finish() cannot put back the states that cleanUp() just blanked.
	 */
	private boolean isFinishingScreen = false;
	private TextView textViewVideoSetting = null;
	private TextView textViewAudioSetting = null;
	private TextView textViewErcSetting = null;
	/**
	 * Setting row read from the database in initDataObject(); it is the baseline both for change
	 * detection and for the audio on/off transition in onResponseSucess, and nothing in this class
	 * refreshes it after a save.
	 */
	private UserSettingDataObject tempUserSetting = null;
	/**
	 * Kept as a field so the button listeners built in showBackDialog() can dismiss the same
	 * dialog they belong to.
	 */
	Dialog dialog_screen_change = null;
	
	/**
	 * Builds the whole screen through init(); setActivityState() also calls this method again with
	 * a null bundle when it finds a checkbox field still null.
	 */
	@Override
	    public void onCreate(Bundle savedInstanceState) 
	{
	// Don't forget to call the super method first
	super.onCreate(savedInstanceState);  
	// Now we initialise the application
	this.init();
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();	
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Saving after super.onPause() captures the checkbox states each time the screen leaves
		// the foreground, including just before a configuration change re-creates it.
		this.saveState();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
		
	public void onClick(View v)
	{
		// Level 2 brackets the start and end of each method; level 4 records caught exceptions,
		// which every catch block in this class logs and none rethrows.
		LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of onClick(): ");
		try 
		{
			// Submit and Cancel share the same check, where a false result from
			// compareUserSettingDataObject counts as unsaved changes and opens the three-button
			// dialog. With no change, Submit reports that nothing was updated and its OK still
			// returns to SettingScreen, while Cancel asks whether to skip the screen.
			if (v.getId() == R.id.submitButton) 
			{
				if(!EyewatchApp.getInstance ().compareUserSettingDataObject(tempUserSetting, getCurrentDataObject()))
				{
					showBackDialog();	
				}
				else
				{			
					showAlertDialog("Setting not updated");	
				}
			} 
			else if (v.getId() == R.id.cancelButton) 
			{
				
				if (!EyewatchApp.getInstance ().compareUserSettingDataObject(tempUserSetting, getCurrentDataObject()))
				{
					showBackDialog();					
					
				}
				else
				{
					showCancelDialog("Are you sure to skip this screen?\n");				
				}
			}
			} catch (Exception e) 
			{
				LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onClick(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of onClick(): ");
		}
		/**
		 * Order matters: the views must exist before initDataObject() and
		 * setDataInVisualComponent() run, and the latter may overwrite the checkbox states just
		 * read from the database with the states saved before re-creation.
		 */
		private void init() 
		{
			this.intVisualComponent();
			this.initDataObject();
			this.setDataInVisualComponent();
		}
		private void intVisualComponent()
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of intvisualComponent(): ");
			try
			{
				// The custom title feature has to be requested before setContentView(), and the
				// header layout can only be placed into that feature afterwards.
				this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				this.setContentView(R.layout.user_setting);
				this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.header);
				screenTitle = (TextView)findViewById(R.id.title);
				screenTitle.setText("Eyewatch - Application Setting Screen");				
				((View)this.getWindow().findViewById(R.id.headerLinearLayout).getParent()).setPadding(-1, 0, -1, 0);
				vedioRecordingCheckBox     = (CheckBox)findViewById(R.id.vedioRecodingCheckBox);
				audioRecodingCheckbox      = (CheckBox)findViewById(R.id.audioRecodingCheckBox);
				ercCallingCheckBox         = (CheckBox)findViewById(R.id.ercCallingCheckBox);
				userSettingSubmitButton    = (Button)findViewById(R.id.submitButton);
				userSettingCancelButton    = (Button)findViewById(R.id.cancelButton);
				textViewAudioSetting       = (TextView)findViewById(R.id.txtTurnOnAudioRecord);
				textViewVideoSetting       = (TextView)findViewById(R.id.txtTurnOnVedioRecord);
				textViewErcSetting         = (TextView)findViewById(R.id.txtTurnOnErcCalling); 
				// This local copy of the stored row only sets the initial checkbox and label
				// states; it shadows the field of the same name, which initDataObject() fills
				// separately.
				UserSettingDataObject tempUserSetting = 
					(UserSettingDataObject)EyewatchDbHandler.getInstance ().performOpration(EyewatchDbHandler.ACTION_GET,"TABLE_USERSETTING", null);
				// Statuses are stored as text; only "true" in any letter case checks the box, so
				// any other value, an empty string included, leaves it unchecked with a "Turn On"
				// label.
				if(tempUserSetting._videoStatus.equalsIgnoreCase("true"))
				{
					vedioRecordingCheckBox.setChecked(true);
					textViewVideoSetting.setText("(Turn Off Video Recording)");
				}
				else
				{
					vedioRecordingCheckBox.setChecked(false);
					textViewVideoSetting.setText("(Turn On Video Recording)");
				}
				if(tempUserSetting._audioStatus.equalsIgnoreCase("true"))
				{
					audioRecodingCheckbox.setChecked(true);
					textViewAudioSetting.setText("(Turn Off Audio Recording)");
				}
				else
				{
					audioRecodingCheckbox.setChecked(false);
					textViewAudioSetting.setText("(Turn On Audio Recording)");
				}
				if(tempUserSetting._callingStatus.equalsIgnoreCase("true"))
				{
					ercCallingCheckBox.setChecked(true);
					textViewErcSetting.setText("(Turn Off ERC Calling)");
				}
				else
				{
					ercCallingCheckBox.setChecked(false);
					textViewErcSetting.setText("(Turn On ERC Calling)");
				}
				// Listeners are attached after the initial setChecked() calls, so those calls do
				// not reach onCheckedChanged(); that is why the labels for the initial state are
				// set directly above.
				userSettingSubmitButton.setOnClickListener(this);
				userSettingCancelButton.setOnClickListener(this);
				vedioRecordingCheckBox.setOnCheckedChangeListener(this);
				audioRecodingCheckbox.setOnCheckedChangeListener(this);
				ercCallingCheckBox.setOnCheckedChangeListener(this);
				}	
				catch(Exception e)
				{
				LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: intVisualComponent(): "+e.toString());
				}
				LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of intvisualComponent(): ");
				}
				/**Method to save the state of activity and later on use the state in onCreate() 
				 * in case of activity configuration*/
				public void saveState()
				{
					LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of saveState(): ");
					try 
					{
						// Skipped once cleanUp() has run. Otherwise each status is written as "" +
						// isChecked(), giving "true" or "false", which setActivityState() compares
						// case-insensitively with "true".
						if (!isFinishingScreen)
						{
						EyewatchApp.getInstance ().saveActivityState (KEY_FOR_USER_SETTING_VEDIO_RECORDING,""+vedioRecordingCheckBox.isChecked());
						EyewatchApp.getInstance ().saveActivityState (KEY_FOR_USER_SETTING_AUDIO_RECORDING,""+ audioRecodingCheckbox.isChecked());
						EyewatchApp.getInstance ().saveActivityState (KEY_FOR_USER_SETTING_ERC_CALLING,""+ ercCallingCheckBox.isChecked());
						}
					} catch (Exception e) 
					{
						LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: saveState(): "+e.toString());
					}
					LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of saveState(): ");
				}
				/**Method to fetch data from data base and any other relative data to pouplate DO or collection*/
				private void initDataObject()	
				{
					// A fresh read on every creation, so after a re-creation the baseline is again
					// the stored row and not the on-screen choices restored from saved state.
					tempUserSetting = 
					(UserSettingDataObject)EyewatchDbHandler.getInstance ().performOpration(EyewatchDbHandler.ACTION_GET,"TABLE_USERSETTING", null);
					fetchDataFromServer();
				}
				/**Method to fetch data from server*/
				private void fetchDataFromServer()
				{	
				}
				/**Method to set data in visual component*/			
				private void setDataInVisualComponent()
				{
					LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of setDataInVisualCompoment(): ");
					try
					{
						// The app-wide flag tells a first entry from a re-creation. On first entry
						// it is false, and it is only set to true, keeping the database values. On
						// a later onCreate while it is still true, the saved checkbox states are
						// applied. The paths that leave for SettingScreen or LoginScreen set it
						// back to false first.
						if(!EyewatchApp.getInstance ().isActivityConfigChanged())
						{
							EyewatchApp.getInstance ().setActivityConfigChanged(true);
						}
							else
							{
								setActivityState();
							}
					}catch(Exception e)
					{
						LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: setDataInVisualComponent(): "+e.toString());
						}
						LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of setDataInVisualCompoment(): ");
						}
				/**Method to validate screen if required*/						
				@SuppressWarnings("unused")
				private void validateScreen()
				{	
				}
				/**Method to show pop up if required*/						
				@SuppressWarnings("unused")
				private void showPopUp()
				{
				}
		/**Method to submit user data to server*/
		private void submitUserDataToServer()
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of submitUserDataToServer(): ");
			try
			{	
			// The progress dialog stays up until one of the onResponse callbacks dismisses or
			// kills it.
			EyewatchApp.getInstance ().setProgeressDialog("", "Please wait...", this);	
			EyewatchApp.getInstance ().showProgressDialog(120000);
			// The payload is built from the current checkboxes; this local shadows the baseline
			// field, which stays unchanged until the success callback compares against it.
			UserSettingDataObject tempUserSetting = getCurrentDataObject();
			// Registration comes before makeRequest so this activity is already the listener when
			// a response for request 612 arrives; each callback removes it again with
			// removeListner().
			NetworkManager.getInstance ().addNetworkListner(this);
			NetworkManager.getInstance ().makeRequest (612, tempUserSetting);
			} catch (Exception e) 
			{
				LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: submitUserDataToServer(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of submitUserDataToServer(): ");
		}
		/**Method to clean up the activity*/
		private void cleanUp()
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of cleanUp(): ");
			try 
			{
				// Set before the keys are blanked and before callers invoke finish(), so the
				// onPause caused by finishing leaves the blanks alone.
				isFinishingScreen = true;
				// An empty value does not equal "true", so if these keys are read back,
				// setActivityState() leaves the boxes unchecked.
				EyewatchApp.getInstance ().saveActivityState (KEY_FOR_USER_SETTING_VEDIO_RECORDING,"");
				EyewatchApp.getInstance ().saveActivityState (KEY_FOR_USER_SETTING_AUDIO_RECORDING,"");
				EyewatchApp.getInstance ().saveActivityState (KEY_FOR_USER_SETTING_ERC_CALLING,"");
			} catch (Exception e) 
			{
				LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: cleanUp(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of cleanUp(): ");
		}
		/**Method to set activity state in case of activity configuration change*/
		private void setActivityState()
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of setActivityState(): ");
			try 
			{
				// Each checkbox is restored from its saved text, where "true" in any case means
				// checked. If a checkbox field is still null, the screen is built again through
				// onCreate(null) before the remaining checks run.
				if(audioRecodingCheckbox!=null)
				{
					String state = EyewatchApp.getInstance ().getActivityState (KEY_FOR_USER_SETTING_AUDIO_RECORDING);
					if (state.equalsIgnoreCase ("true")) 
					{
						audioRecodingCheckbox.setChecked(true);
					} 
					else 
					{						
						audioRecodingCheckbox.setChecked(false);
					}
				}  
				else
				{
					this.onCreate(null);
				}
				
				if(vedioRecordingCheckBox!=null)
				{
					String state = EyewatchApp.getInstance ().getActivityState (KEY_FOR_USER_SETTING_VEDIO_RECORDING);
					if (state.equalsIgnoreCase ("true")) 
					{
						vedioRecordingCheckBox.setChecked(true);
					} 
					else 
					{						
						vedioRecordingCheckBox.setChecked(false);
					}
				}  
				else
				{
					this.onCreate(null);
				}
				
				if(ercCallingCheckBox!=null)
				{
					String state = EyewatchApp.getInstance ().getActivityState (KEY_FOR_USER_SETTING_ERC_CALLING);
					if (state.equalsIgnoreCase ("true")) 
					{
						ercCallingCheckBox.setChecked(true);
					} 
					else 
					{						
						ercCallingCheckBox.setChecked(false);
					}
				} 
				else
				{
					this.onCreate(null);
				} 
			}
			catch(Exception e)
			{
				LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: setActivityState(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of setActivityState(): ");
		}
		/**
		 * Runs after the server accepted request 612. Database and service work happens on the
		 * thread that delivers the callback; only the dialogs are posted to the UI thread.
		 */
		public void onResponseSucess(EyewatchDataObject temp) 
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of onResponseSucess(): ");
			try
			{
			NetworkManager.getInstance ().removeListner();
			final ResponseDataObject tempResponse = (ResponseDataObject)temp;
			String tempString = "";	
			// The upgrade text depends on _upgradeType: "Hard" gives a message that includes
			// _discontinueDate, and "Soft" gives a shorter one; null, "No" or any other value
			// leaves the text empty.
			if (tempResponse._upgradeType != null && !tempResponse._upgradeType.equalsIgnoreCase("No")) 
			{
				if (tempResponse._upgradeType.equalsIgnoreCase("Hard")) 
				{
					tempString = "A new version of Eyewatch is available. Current version will be discontinued after " + tempResponse._discontinueDate + ". Do you want to update now?";
				} 
				else if (tempResponse._upgradeType.equalsIgnoreCase("Soft")) 
				{
					tempString = "An upgrade is available for Eyewatch. Do you want to update now?";
				}
			}			
			final String upgradeMsg = tempString;
			// The stored row is re-read and only its three statuses are replaced, so any other
			// columns are written back as they were.
			UserSettingDataObject tempUsersetting = (UserSettingDataObject)EyewatchDbHandler.getInstance ().performOpration(EyewatchDbHandler.ACTION_GET,"TABLE_USERSETTING", null);
			tempUsersetting._videoStatus = ""+ vedioRecordingCheckBox.isChecked();
			tempUsersetting._audioStatus = ""+ audioRecodingCheckbox.isChecked();
			tempUsersetting._callingStatus = ""+ ercCallingCheckBox.isChecked();
			// This checks the baseline field, not the row just read; a null baseline skips the
			// database update.
			if (tempUserSetting != null) 
			{
				EyewatchDbHandler.getInstance ().performOpration(EyewatchDbHandler.ACTION_UPDATE,"TABLE_USERSETTING", tempUsersetting);
			}
				// Audio transitions compare the baseline from onCreate with the new value.
				// Example: baseline "true" and the box now unchecked gives "false", so the audio
				// service stops, the audio table is recreated, AUDIO entries are removed from the
				// queue and the three recording files are deleted. The reverse change only starts
				// the service. Video and ERC calling changes trigger no such work here.
				if(tempUserSetting._audioStatus.equalsIgnoreCase("true") && tempUsersetting._audioStatus.equalsIgnoreCase("false"))
				{
					//audio recording switched on to off
					//stops running services	
					EyewatchApp.getInstance().stopAudioService();
					EyewatchDbHandler.getInstance().recreateAudioTable();
					QueueDataObject tempQueueDataObject = new QueueDataObject();
					tempQueueDataObject._type = "AUDIO";
					QueueManager.getInstance().deleteFromQueue(tempQueueDataObject);
					EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_nxt.amr");
					EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_cur.amr");
					EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_prev.amr");		
				}
				else if(tempUserSetting._audioStatus.equalsIgnoreCase("false") && tempUsersetting._audioStatus.equalsIgnoreCase("true"))
				{
					//audio recording switched off to on
					EyewatchApp.getInstance().startAudioService();					
				}
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			// Screen id 19 is the same value backToPreviousScreen() stores before opening
			// SettingScreen.
			tempApp._screenId = 19;
			EyewatchDbHandler.getInstance ().performOpration(EyewatchDbHandler.ACTION_UPDATE,"TABLE_APPSTATE",tempApp);			
			this.runOnUiThread (new Runnable ()
			{
				public void run() 
				{
					try 
					{
						// When dismissProgressDialog() returns false, killProgressDialog() is used
						// instead; every callback closes the progress dialog with this same pair.
						if (!EyewatchApp.getInstance ().dismissProgressDialog()) 
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						// Only "Hard" and "Soft" open the upgrade dialog; in every other case the
						// saved message appears, and its OK returns to SettingScreen.
						if (tempResponse._upgradeType != null && (tempResponse._upgradeType.equalsIgnoreCase("Hard") || tempResponse._upgradeType.equalsIgnoreCase("Soft"))) 
						{
							showUpgradeDialog(upgradeMsg);
						} 
						else 
						{
							showAlertDialog("Your settings have been saved\n");
						}
					} 
					catch (Exception e) 
					{
						LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponseSucess(): run(): "+e.toString());
					}
				}
			});	
		}catch(Exception e)
		{
			LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponseSucess(): "+e.toString());
		}
		LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of onResponseSucess(): ");
	}
		/**
		 * Failure, parse-error and network-error callbacks follow one pattern: drop the listener,
		 * close the progress dialog and show an alert. The checkboxes keep their state, so the
		 * user can submit again.
		 */
		public void onResponseFail(int serviceId)
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of onResponseFail(): ");
			try
			{
			NetworkManager.getInstance ().removeListner();
			this.runOnUiThread (new Runnable ()
			{
				public void run() 
				{
					try
					{
					if(!EyewatchApp.getInstance ().dismissProgressDialog())
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					EyewatchApp.getInstance ().showAlert("","Sorry, Please try again\n",UserSettingScreen.this);
					}
					catch(Exception e)
					{
						LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponseFail(): run(): "+e.toString());
					}
				}
			});
		}catch(Exception e)
		{
			LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponseFail(): "+e.toString());
		}
		LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of onResponseFail(): ");
		}
		/**
		 * Handled like a failure; only the alert text differs, pointing the user to the connection
		 * settings.
		 */
		public void onResponseTimeout(int serviceId) 
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of onResponseTimeout(): ");
			try
			{
			NetworkManager.getInstance ().removeListner();
			this.runOnUiThread (new Runnable ()
			{
				public void run()
				{
					try
					{
					if(!EyewatchApp.getInstance ().dismissProgressDialog())
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					EyewatchApp.getInstance ().showAlert("","Connection Timeout. Check for Internet Settings and try again\n",UserSettingScreen.this);
					}
					catch(Exception e)
					{
						LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponseTimeOut(): run(): "+e.toString());
					}
				}
			});
			}catch(Exception e)
			{
				LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponseTimeout(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of onResponseTimeout(): ");
		}
		/**
		 * An expired session stores screen id 3 in the application state, stops location tracking
		 * and resets its counters, recreates the alert table and deletes the audio and video
		 * recordings, all before any UI work is posted.
		 */
		public void onResponseSessionExpired(int serviceId) 
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of onResponseSessionExpire(): ");
			try
			{
			NetworkManager.getInstance ().removeListner();
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			tempApp._screenId = 3;
			EyewatchDbHandler.getInstance ().performOpration(EyewatchDbHandler.ACTION_UPDATE,"TABLE_APPSTATE",tempApp);
			//stop and recreate table
			EyewatchApp.getInstance().stopLocationService();
			EyewatchApp.getInstance().setLocationCount(0);
			EyewatchApp.getInstance().setLocationThreadCounter(0);
			EyewatchDbHandler.getInstance().recreateAlertTable();
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_nxt.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_cur.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_prev.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvideo.3gp");
			this.runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					try 
					{
						if(!EyewatchApp.getInstance ().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						// FLAG_ACTIVITY_CLEAR_TOP means that if LoginScreen is already in the
						// task, the activities above it are removed instead of a new copy being
						// stacked. The config flag is reset and cleanUp() runs before finish(), so
						// the next visit starts from the database values.
						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(),LoginScreen.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						UserSettingScreen.this.startActivity(myIntent);
						Toast.makeText(UserSettingScreen.this, "Sorry, Login session expired, please login again\n",Toast.LENGTH_LONG).show();
						EyewatchApp.getInstance ().setActivityConfigChanged(false);
						UserSettingScreen.this.cleanUp();
						UserSettingScreen.this.finish();   
					}
					catch(Exception e)
					{
						LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponseSessionExpired(): run(): "+e.toString());
					}
				}
			});
		}catch(Exception e)
		{
			LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponseSessionExpired(): "+e.toString());
		}
		LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of onResponseSessionExpire(): ");
		}
		
		/**
		 * Same handling and message as onResponseFail.
		 */
		public void onResponsePasrsingError(int serviceId )
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of onResponsePasrsingError(): ");
			try
			{
				NetworkManager.getInstance ().removeListner();
				this.runOnUiThread (new Runnable ()
				{
					public void run() 
					{
						try
						{
							if(!EyewatchApp.getInstance ().dismissProgressDialog())
							{
								EyewatchApp.getInstance().killProgressDialog();
							}
							EyewatchApp.getInstance ().showAlert("","Sorry, Please try again\n",UserSettingScreen.this);
						}
						catch(Exception e)
						{
							LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponsePasrsingError(): run(): "+e.toString());
						}
				}
			});
			}catch(Exception e)
			{
				LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponsePasrsingError(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of onResponsePasrsingError(): ");
		}
		
		/**
		 * The dialog shown here is the fixed one from showHardUpgradeDialog(), whose only button
		 * calls exitAppCompletely().
		 */
		public void onResponseHardUpgrade(EyewatchDataObject temp) 
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of onResponseHardUpgrade(): ");
			try
			{
			NetworkManager.getInstance ().removeListner();
			final ResponseDataObject object = (ResponseDataObject)temp;
			this.runOnUiThread (new Runnable ()
			{
				public void run() 
				{
					if(!EyewatchApp.getInstance ().dismissProgressDialog())
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					showHardUpgradeDialog();
				}
				
			});
			}catch(Exception e)
			{
				LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponseHardUpgrade(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of onResponseHardUpgrade(): ");
		}
		/**
		 * Closes the progress dialog without any message or navigation, leaving the user on this
		 * screen with the checkboxes unchanged.
		 */
		public void onResponseOther(EyewatchDataObject temp) 
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of onResponseOther(): ");
			try
			{
			NetworkManager.getInstance ().removeListner();
			this.runOnUiThread (new Runnable ()
			{
				public void run() 
				{
					if(!EyewatchApp.getInstance ().dismissProgressDialog())
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
				}
				
			});
			}catch(Exception e)
			{
				LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponseOther(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of onResponseOther(): ");
		}
		/**
		 * Same handling as onResponseFail, with a network-specific message.
		 */
		public void onResponseNetworkError(int serviceId) 
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of onResponseNetworkError(): ");
			try
			{
			NetworkManager.getInstance ().removeListner();
			this.runOnUiThread (new Runnable ()
			{
				public void run() 
				{
					if(!EyewatchApp.getInstance ().dismissProgressDialog())
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					EyewatchApp.getInstance ().showAlert("","Network Error, please try again\n",UserSettingScreen.this);
				}
				
			});
			}catch(Exception e)
			{
				LogManager.getInstance ().writeToLog(4,"[UserSettingScreen]:: onResponseNetworkError(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of onResponseNetworkError(): ");
		}
		
		/**
		 * Each label names the action the next tap would take. For example, a checked video box
		 * shows "(Turn Off Video Recording)". Only the label changes here; nothing is stored until
		 * a save succeeds.
		 */
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of onCheckedChanged(): ");
			try 
			{
				if(buttonView.getId()==R.id.vedioRecodingCheckBox )
				{
					if(vedioRecordingCheckBox.isChecked())
					{
						textViewVideoSetting.setText("(Turn Off Video Recording)");
					}
					else
					{
						textViewVideoSetting.setText("(Turn On Video Recording)");
					}
				}
				else if(buttonView.getId()==R.id.audioRecodingCheckBox)
				{
					if(audioRecodingCheckbox.isChecked())
					{
						textViewAudioSetting.setText("(Turn Off Audio Recording)");
					}
					else
					{
						textViewAudioSetting.setText("(Turn On Audio Recording)");
					}
				}
				else if(buttonView.getId()==R.id.ercCallingCheckBox)
				{
					if(ercCallingCheckBox.isChecked())
					{
						textViewErcSetting.setText("(Turn Off ERC Calling)");
					}
					else
					{
						textViewErcSetting.setText("(Turn On ERC Calling)");			
					}	
				}
			}
			catch(Exception e)
			{
				LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: onCheckedChange(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of onCheckedChanged(): ");
		}
		/**
		 * Only KEYCODE_BACK is intercepted. With unsaved changes, the three-button dialog opens
		 * and true consumes the key. Without changes, the skip confirmation opens and false is
		 * returned without calling the superclass. Any other key, or an exception, reaches
		 * super.onKeyDown().
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of onKeyDown(): ");
			try 
			{
				if(!EyewatchApp.getInstance ().compareUserSettingDataObject(tempUserSetting, getCurrentDataObject()))
				{
					if (keyCode == KeyEvent.KEYCODE_BACK) 
					{
						showBackDialog();
						return true;				
					}
				} else 
				{
					if (keyCode == KeyEvent.KEYCODE_BACK) 
					{
						showCancelDialog("Are you sure to skip this screen?\n");
						return false;
					}			
				}
			} catch (Exception e) 
			{
				LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: onKeyDown(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of onKeyDown(): ");
			return super.onKeyDown(keyCode, event);
		}
		/**
		 * Builds the object that is compared against the baseline and sent to the server: the
		 * stored row with its three statuses replaced by "true" or "false" from the checkboxes. If
		 * reading a checkbox throws, the error is logged and the row is returned with whichever
		 * statuses were already set.
		 */
		private UserSettingDataObject getCurrentDataObject()
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of UserSettingDataObject(): ");
			UserSettingDataObject temp = (UserSettingDataObject)EyewatchDbHandler.getInstance ().performOpration(EyewatchDbHandler.ACTION_GET,"TABLE_USERSETTING", null);
			try 
			{
				temp._audioStatus = ""+audioRecodingCheckbox.isChecked();	
				temp._callingStatus = ""+ercCallingCheckBox.isChecked();
				temp._videoStatus = ""+vedioRecordingCheckBox.isChecked();
			} catch (Exception e) 
			{
				LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: getCurrentDataObject(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of UserSettingDataObject(): ");
			return temp;
		}
		
		/**
		 * Offers three choices for unsaved changes. Cancel only closes the dialog, Discard returns
		 * to SettingScreen without saving, and Save sends the current checkboxes to the server.
		 */
		private void showBackDialog()
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of showBackDialog(): ");
			try
			{
			dialog_screen_change = new Dialog(this);
			dialog_screen_change.setContentView(R.layout.content_change_status_popup);
			dialog_screen_change.setTitle("User Setting");
			dialog_screen_change.setCancelable(true);
			Button buttonCancelDialog = (Button) dialog_screen_change.findViewById(R.id.btnCancelDialog);
			Button buttonDiscardDialog = (Button) dialog_screen_change.findViewById(R.id.btnDiscardDialog);
			Button buttonSaveDialog = (Button) dialog_screen_change.findViewById(R.id.btnSaveDialog);
			
			buttonCancelDialog.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View arg0) 
				{					
					if(dialog_screen_change!=null && dialog_screen_change.isShowing())
					{
						dialog_screen_change.dismiss();
					}
				}
			});
			
			buttonDiscardDialog.setOnClickListener(new View.OnClickListener() 
			{				
				public void onClick(View arg0) 
				{
					if(dialog_screen_change!=null && dialog_screen_change.isShowing())
					{
						dialog_screen_change.dismiss();
					}
					backToPreviousScreen();
				}
			});
			
			buttonSaveDialog.setOnClickListener(new View.OnClickListener() 
			{				
				public void onClick(View arg0) 
				{
					if(dialog_screen_change!=null && dialog_screen_change.isShowing())
					{
						dialog_screen_change.dismiss();
					}
					submitUserDataToServer();
				}
			});	
			
			// This later call overrides the setCancelable(true) above, so the Back key and outside
			// touches do not close the dialog; only its buttons do.
			dialog_screen_change.setCancelable(false);
			dialog_screen_change.show();
			}catch(Exception e)
			{
				LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: showBackDialog(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of showBackDialog(): ");
		}
		
		/**
		 * Stores screen id 19, opens SettingScreen with CLEAR_TOP, then resets the config flag and
		 * runs cleanUp() before finish(), so saved checkbox states do not carry into the next
		 * visit.
		 */
		private void backToPreviousScreen()
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of backToPreviousScreen(): ");
			try
			{
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			tempApp._screenId = 19;
			EyewatchDbHandler.getInstance ().performOpration(EyewatchDbHandler.ACTION_UPDATE,"TABLE_APPSTATE",tempApp);
			Intent myIntent = new Intent();
			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(),SettingScreen.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			EyewatchApp.getInstance ().setActivityConfigChanged(false);
			this.cleanUp();
			finish();   
			}catch(Exception e)
			{
				LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: backToPreviousScreen(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of backToPreviousScreen(): ");
		}
		
		private void showUpgradeDialog(String msg) 
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of showUpgradeDialog(): ");
			try 
			{
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						// Yes leaves for the upgrade page through exitAppCompletely(). No returns
						// to SettingScreen like backToPreviousScreen() does, but without writing
						// the screen id, which onResponseSucess has already stored.
						switch (which) 
						{
						case DialogInterface.BUTTON_POSITIVE:
							UserSettingScreen.this.exitAppCompletely();
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							Intent myIntent = new Intent();
							myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(),SettingScreen.class);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							UserSettingScreen.this.startActivity(myIntent);
							EyewatchApp.getInstance ().setActivityConfigChanged(false);
							UserSettingScreen.this.cleanUp();
							UserSettingScreen.this.finish();
							break;
						default:
							break;
						}
							
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(msg)
				.setPositiveButton("Yes",dialogClickListener)
				.setNegativeButton("No", dialogClickListener);
				builder.setTitle("Upgrade Available");
				builder.setIcon(R.drawable.icon);
				builder.show();
			} 
			catch (Exception e) 
			{
				LogManager.getInstance().writeToLog(4,"[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of showUpgradeDialog(): ");
		}
		
		/**Method to open the upgrade page and close the app*/
		private void exitAppCompletely() 
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of exitAppCompletely(): ");
			
			try 
			{
				// The destination depends on getServer(): when it returns 2, a fixed web page
				// opens, and any other value opens the market details page for the app package.
				// Both branches call finish() before closeApplication().
				if(EyewatchApp.getInstance().getServer() == 2)
				{
					startActivity(new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("http://upgrade-qa.example/selectmobile.jsp")));
					finish();
				}
				else
				{	
					startActivity(new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.tordezo")));				
					finish();
				}
				EyewatchApp.getInstance().closeApplication();
			} catch (Exception e) 
			{
				LogManager.getInstance().writeToLog(4,"[LoginScreen]:: exitAppCompletely()" + e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of exitAppCompletely(): ");

		}
		
		/**Method to show Forced upgrdae dialog while exiting the app*/
		private void showHardUpgradeDialog(final String msg, final String downloadLink,final Context c) 
		{	
			
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of showHardUpgradeDialog(): ");
			boolean f= false;			
			try 
			{
				AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
				TextView clickableMsg = new TextView(c);
				// The flag is copied into a final local because the anonymous Ok listener below
				// can only capture final locals.
				final boolean flag;
				
				String str;
				// An empty msg shows a default text with downloadLink appended and sets the flag,
				// so Ok opens the link and closes the app. Any other msg is shown as it is, and Ok
				// returns to SettingScreen through backToPreviousScreen(). A null msg throws here
				// and is logged, and no dialog appears.
				if (msg.equalsIgnoreCase("")) 
				{
					str = "New version available.Press ok to download.\n\n\n" + downloadLink;
					f=true;
					flag = f;					
				} 
				else 
				{
					str=msg;	
					flag = f;
				}
				
				SpannableString s = new SpannableString(str);
				
				// Linkify marks web addresses, email addresses, phone numbers and map addresses in
				// the text, and LinkMovementMethod makes those spans respond to taps.
				Linkify.addLinks(s, Linkify.ALL);
				clickableMsg.setText(s);
				clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
				// A tap on the text view itself also calls exitAppCompletely(downloadLink),
				// independently of the Ok button.
				clickableMsg.setOnClickListener( new View.OnClickListener() 
				{
					
					public void onClick(View arg0) 
					{
						exitAppCompletely(downloadLink);
					}
				});
				
				alertbox.setView(clickableMsg);
				alertbox.setCancelable(false);
				
				alertbox.setNeutralButton("Ok",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface arg0, int arg1) 
					{
						arg0.dismiss();
						if(flag)
						{
							UserSettingScreen.this.exitAppCompletely(downloadLink);
						}						
						else
						{
							UserSettingScreen.this.backToPreviousScreen();
						}
					}
				});
				AlertDialog alert = alertbox.create();
	
				alert.setTitle("Upgrade Available");
				alert.setIcon(R.drawable.icon);	
				alert.dismiss();
				alert.show();
			} 
				catch (Exception e) 
			{
					LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: showHardUpgradeDialog(): "+e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of showHardUpgradeDialog(): ");
		}
		
		/**Method to open the passed link and close the app*/
		private void exitAppCompletely(String message) 
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of exitAppCompletely(): ");
			try 
			{
				// An empty message skips the browser and only closes the application; a null one
				// throws, is logged, and closeApplication() is then not reached.
				if (message.length() > 0) 
				{
				Uri uriUrl = Uri.parse(message);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(launchBrowser);
				}
				EyewatchApp.getInstance().closeApplication();
			} 
			catch (Exception e) 
			{
				LogManager.getInstance().writeToLog(4,"[UserDetailScreen]:: exitAppCompletely(): " + e.toString());
			}
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]::  end of exitAppCompletely(): ");

		}
		
		/**Method to show Forced upgrdae dialog while exiting the app*/
		private void showHardUpgradeDialog() 
		{
			LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of showHardUpgradeDialog(): ");
			try 
			{
				// Shows a fixed text with a single Ok button that hands over to
				// exitAppCompletely().
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				String msg;				
				msg = "New version available.Press ok to download.\n";				
				
				alertbox.setMessage(msg);

				alertbox.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() 
				{					
					public void onClick(DialogInterface arg0, int arg1) 
					{
						UserSettingScreen.this.exitAppCompletely();
					}
				});

				AlertDialog alert = alertbox.create();

				alert.setTitle("Upgrade Available");
				alert.setIcon(R.drawable.icon);
				alert.show();
			} catch (Exception e) 
				{
					LogManager.getInstance().writeToLog(4,"[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
				}
				LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of showHardUpgradeDialog(): ");
	}
			/**
			 * Used both for "Setting not updated" and for the success message. The dialog cannot
			 * be cancelled, and its OK always returns to SettingScreen through
			 * backToPreviousScreen().
			 */
			public void showAlertDialog(String msg)
			{
					LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of showAlertDialog(): ");
					try 
					{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(msg)
					.setCancelable(false)
					.setNeutralButton("OK", new DialogInterface.OnClickListener() 
					{
					public void onClick(DialogInterface dialog, int id) 
					{								
						
						backToPreviousScreen();									
					}
					})
					
					.show();
					builder.create();			
					}
					catch (Exception e) 
					{
						LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: showAlertDialog(): "+e.toString());
					}
					LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of showAlertDialog(): ");
					 
					}
					/**
					 * Yes returns to SettingScreen without saving, and No only cancels the dialog
					 * and keeps the user here; with setCancelable(false), the Back key does not
					 * close it.
					 */
					public void showCancelDialog(String msg)
					{
						LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: start of showCancelDialog(): ");
						try 
						{
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(msg)
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
						{
						public void onClick(DialogInterface dialog, int id) 
						{								
							
							backToPreviousScreen();									
						}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.cancel();
							}
						})
						.show();
						builder.create();			
						}
						catch (Exception e) 
						{
							LogManager.getInstance ().writeToLog(4,"[UserDetailScreen]:: showCancelDialog(): "+e.toString());
						}
						LogManager.getInstance ().writeToLog(2,"[UserSettingScreen]:: end of showCancelDialog(): ");	
						
			
					}
			
	}
