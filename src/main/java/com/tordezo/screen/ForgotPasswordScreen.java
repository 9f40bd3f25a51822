/*
 * Drives a password-recovery screen. The user types an email address, the screen checks it locally
 * and through the shared ScreenValidator, then sends it with service id 501 through the
 * NetworkManager singleton and waits behind a progress dialog. The activity registers itself as
 * the network listener before each request. Each response callback unregisters it, then moves to
 * the UI thread to close the progress dialog and show the matching alert, upgrade prompt or login
 * redirect. A request object built from the field is snapshotted at creation and compared on Back
 * to choose between a save/discard prompt and a plain skip prompt. Returning to login goes through
 * backToPreviousScreen or the session-expiry handler; both record screen id 3 in the app-state
 * table, reopen LoginScreen over a cleared stack, blank this screen's saved keys and finish.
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
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.ForgotPasswordDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.network.NetworkResponseListner;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.util.GlobleAlert;
import com.tordezo.validator.ScreenValidator;
import com.tordezo.validator.Validate;
import com.tordezo.validator.ValidatorListner;
import com.dravario.R;

/**
 * Plays three roles: click handler for the buttons and tip icon, NetworkResponseListner for the
 * result of the submit request, and ValidatorListner so that ScreenValidator can report a rejected
 * address back here.
 */
public class ForgotPasswordScreen extends Activity implements View.OnClickListener, NetworkResponseListner, ValidatorListner
{
	/**
	 * Keys into the app-wide activity-state store kept by EyewatchApp. saveState writes the email
	 * and type keys, and cleanUp blanks all five when the screen is left so a later visit starts
	 * empty.
	 */
	private static final String FORGET_PASS_KEY_TYPE = "TYPE";
	private static final String FORGET_PASS_KEY_EMAILID = "USEREMAILID";
	private static final String FORGET_PASS_KEY_PHONENO = "USERPHONENO";
	private static final String FORGET_PASS_KEY_USERNAME = "USERNAME";
	private static final String FORGET_PASS_KEY_USERNAME_ = "USERNAME_";
	
	private TextView screenTitle = null; 
	private ImageView tollTipForEmail = null;
	private EditText textForgetEmailId = null;
	private Button forgetPasswordButton = null;
	private Button forgetPassCancelButton = null;
	/**
	 * Set only by cleanUp. Once it is true, saveState stops writing the field into the state
	 * store, so a screen that is leaving does not put back what cleanUp just blanked.
	 */
	private boolean isFinishingScreen = false;
	/**
	 * Recovery type carried in the request object; "1" means the value is the email field.
	 * validateScreen forces it back to "1" before every submit, and getCurrentDataObject sends
	 * "null" for both type and value when it holds anything else.
	 */
	private String statusOfSelection = "1";
	private TextView tvMobNumber = null;
	private TextView tvMobEmailId = null;
	private TextView tvTitleText = null;
	/**
	 * Kept as a field so the button listeners inside showBackDialog can check and dismiss the same
	 * dialog instance.
	 */
	Dialog dialog_screen_change = null;
	/**
	 * Snapshot of the form taken once during creation, before the user types. onKeyDown compares
	 * it with a fresh object to tell whether the form was edited.
	 */
	private ForgotPasswordDataObject prvForgotPassword = null;
	
	/**
	 * Builds the whole screen in init right after the framework call; the lifecycle overrides
	 * below only pass through to the framework.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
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

	/**
	 * Dispatches by view id. Submit validates and sends, cancel asks for confirmation before
	 * returning to login, and the tip icons pop up help text from string resources, anchored to
	 * the tapped view. Any exception is logged so a click does not crash the activity.
	 */
	public void onClick(View v)
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of onClick(): ");
		try
		{
			if(v.getId() == R.id.submitbuttonForgetPassword)
			{
				submitUserDataToServer();
			}
			else if(v.getId() == R.id.buttonCancelPassword)
			{
				showCancelDialog("Are you sure to skip this screen?\n");
			}
			else if(v.getId() == R.id.tipsForgetPassContact)
			{
				GlobleAlert.showCustomTips(v, getResources().getString(R.string.regisPassValidation), this);
			}
			else if(v.getId() == R.id.tipsForgetPassEMail)
			{
				GlobleAlert.showCustomTips(v, getResources().getString(R.string.eMailValidation), this);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: onClick(): " +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of onClick(): ");

	}

	/**
	 * Order matters here. The views must exist before initDataObject, because getCurrentDataObject
	 * reads the email field to build the snapshot. The snapshot of an empty field becomes type "1"
	 * with value "null".
	 */
	private void init()
	{
		//initialize interface variable
		intVisualComponent();
		
		//init data object
		initDataObject();
		
		//set data in visual component
		setDataInVisualComponent();
	}
	

	private void intVisualComponent()
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of intVisualComponent(): ");
		try
		{
			// The custom title feature has to be requested before setContentView, and its layout
			// set with setFeatureInt afterwards, or the platform rejects the request.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.forgetpassword);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
			screenTitle = (TextView)findViewById(R.id.title);
			screenTitle.setText("Eyewatch - Forgot Password");
			View v =(View) getWindow().findViewById(R.id.headerLinearLayout).getParent();
			v.setPadding(-1, 0, -1, 0);
			textForgetEmailId = (EditText)findViewById(R.id.editTextForgetEmailId); 
			forgetPasswordButton = (Button)findViewById(R.id.submitbuttonForgetPassword);
			forgetPassCancelButton = (Button)findViewById(R.id.buttonCancelPassword);
			tollTipForEmail = (ImageView)findViewById(R.id.tipsForgetPassEMail);
			tvTitleText = (TextView)findViewById(R.id.labelForgetOptionInfo);
			tvTitleText.setText(Html.fromHtml("<font color='green'><b><i>To recover your password provide your Email-Id we will send your password on this email-id :-</i></b></font>"));
			// Clicks on these three views reach onClick through this activity.
			tollTipForEmail.setOnClickListener(this);
			forgetPasswordButton.setOnClickListener(this);
			forgetPassCancelButton.setOnClickListener(this);
			// Registers with the ScreenValidator singleton so that a failed check in
			// validateForgotPssword can call onValidationError on this screen.
			ScreenValidator.getInstance().addValidationListner(this);
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: intVisualComponent(): " +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of intVisualComponent(): ");
	}
	
	public void saveState()
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of saveState(): ");
		try
		{
			if(!isFinishingScreen)
			{
				EyewatchApp.getInstance().saveActivityState(FORGET_PASS_KEY_EMAILID, textForgetEmailId.getText().toString());
				if(textForgetEmailId.getText().toString().length() != 0)
				{
					EyewatchApp.getInstance().saveActivityState(FORGET_PASS_KEY_TYPE, "2");
				}
				else
				{
					EyewatchApp.getInstance().saveActivityState(FORGET_PASS_KEY_TYPE, "1");
				}
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: saveState(): " +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of saveState(): ");
	}

	private void initDataObject()
	{		
		//current data object
		prvForgotPassword = getCurrentDataObject();
		
		fetchDataFromServer();
	}
	

	private void fetchDataFromServer()
	{
	}

	/**
	 * Sets the app-wide configuration-changed flag on first display. backToPreviousScreen and the
	 * session-expiry handler set it back to false when leaving.
	 */
	private void setDataInVisualComponent()
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of setDataInVisualComponent(): ");
		try
		{
			if(!EyewatchApp.getInstance().isActivityConfigChanged())
			{
				//set fag for screen's configuration change
				EyewatchApp.getInstance().setActivityConfigChanged(true);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: setDataInVisualComponent :" +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of setDataInVisualComponent(): ");
	}

	private void showPopUp() 
	{

	}
	
	/**
	 * Proceeds only when validateScreen passes. The progress dialog is set up and shown before the
	 * request so the user waits on it. This activity is added as network listener before
	 * makeRequest so the response callbacks can reach it, and each callback removes it again.
	 */
	private void submitUserDataToServer()
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of submitUserDataToServer(): ");
		try
		{
			//validate and get data object for screen
			if(validateScreen())
			{
				EyewatchApp.getInstance().setProgeressDialog("", "Please wait...", this);
				EyewatchApp.getInstance().showProgressDialog(120000);
				// Built after validateScreen has reset statusOfSelection to "1", so the request
				// carries type "1" and the typed address.
				ForgotPasswordDataObject temp = getCurrentDataObject();
				NetworkManager.getInstance().addNetworkListner(this);
				NetworkManager.getInstance().makeRequest(501, temp);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: submitUserDataToServer :" +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of submitUserDataToServer(): ");
	}
	
	/**
	 * Sets isFinishingScreen first so a later saveState cannot write the email back, then blanks
	 * every key this screen owns in the state store.
	 */
	private void cleanUp()
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of cleanUp(): ");
		try
		{
			isFinishingScreen = true;
			EyewatchApp.getInstance().saveActivityState(FORGET_PASS_KEY_USERNAME, "");
			EyewatchApp.getInstance().saveActivityState(FORGET_PASS_KEY_USERNAME_, "");
			EyewatchApp.getInstance().saveActivityState(FORGET_PASS_KEY_PHONENO, "");
			EyewatchApp.getInstance().saveActivityState(FORGET_PASS_KEY_EMAILID, "");
			EyewatchApp.getInstance().saveActivityState(FORGET_PASS_KEY_TYPE, "");
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: cleanUp:" +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of cleanUp(): ");
	}
	
	private void setActivityState()
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of setActivityState(): ");
		try 
		{
				if(!EyewatchApp.getInstance().getActivityState(FORGET_PASS_KEY_TYPE).equalsIgnoreCase("") )
				{
					statusOfSelection = EyewatchApp.getInstance().getActivityState(FORGET_PASS_KEY_TYPE);
				}
				else
				{
					if(statusOfSelection.equalsIgnoreCase("1"))
					{
						if(textForgetEmailId != null)
						{
							String tempValue = EyewatchApp.getInstance().getActivityState(FORGET_PASS_KEY_EMAILID);
							if(tempValue != null && !tempValue.equalsIgnoreCase(""))
							{
								textForgetEmailId.setText(tempValue);
							}
						}
						else
						{
							onCreate(null);
						}
					}
				}
		} 
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: setActivityState :" +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of setActivityState(): ");
	}
	
	/**
	 * Chooses between the success alert and an upgrade prompt from _upgradeType, compared
	 * case-insensitively. Null or "No" leaves the message empty and shows the success alert.
	 * "Hard" builds a message naming _discontinueDate, and "Soft" builds a shorter one. Any other
	 * value also leaves the message empty and falls through to the success alert.
	 */
	@Override
	public void onResponseSucess(final EyewatchDataObject temp) 
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of onResponseSucess(): ");
		try
		{
			//remove this activity from network listener list
			NetworkManager.getInstance().removeListner();
			final ResponseDataObject tempResponse = (ResponseDataObject) temp;
			String tempString = "";
			if(tempResponse._upgradeType!= null && !tempResponse._upgradeType.equalsIgnoreCase("No"))
			{
				if(tempResponse._upgradeType.equalsIgnoreCase("Hard"))
				{
					tempString = "A new version of Eyewatch is available. Current version will be discontinued after "+ tempResponse._discontinueDate+". Do you want to update now?";
				}
				else if(tempResponse._upgradeType.equalsIgnoreCase("Soft"))
				{
					tempString = "An upgrade is available for Eyewatch. Do you want to update now?";
				}				
			}
			// Copied into a final local because the anonymous Runnable can only capture final or
			// effectively final values.
			final String upgradeMsg = tempString;
			// Dialogs may only be touched from the UI thread, so all dismissal and display is
			// posted through runOnUiThread rather than run on the callback's own thread.
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					// A false result from dismissProgressDialog is treated as a failed dismiss,
					// and killProgressDialog is used as the fallback. Every response handler
					// repeats this pair before showing its own message.
					try
					{
						//dismiss progress dialog
						if(!EyewatchApp.getInstance().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						
						// Same type test as above. For example, "soft" shows the Yes/No upgrade
						// dialog, and the recovery-sent alert is then not shown at all.
						if(tempResponse._upgradeType!= null && (tempResponse._upgradeType.equalsIgnoreCase("Hard") || tempResponse._upgradeType.equalsIgnoreCase("Soft")))
						{
							showUpgradeDialog(upgradeMsg);
						}
						else
						{
							// The OK button of this alert returns to the login screen through
							// backToPreviousScreen.
							showAlertDialog("Password sent to your email id, please login now\n");
						}
					}
					catch(Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: onResponsePasrsingError(): run(): " +e.toString());
					}
				}
			});
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: OnResponseSucess() :" +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of onResponseSucess(): ");
		
	}
	/**
	 * Generic server failure. The activity unregisters, clears the progress dialog and asks the
	 * user to retry while staying on this screen, so the address can be sent again.
	 */
	public void onResponseFail(int serviceId)
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of onResponseFail(): ");
		try
		{
			// remove this activity from network listener list
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					try
					{
						// dismiss progress dialog
						if (!EyewatchApp.getInstance().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n",ForgotPasswordScreen.this);
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: onResponsePasrsingError(): run(): " + e.toString());
					}
				}
			});
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: onResponseFail(): "+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[ForgotPasswordScreen]:: end of onResponseFail(): ");
	}

	/**
	 * Same flow as onResponseFail but with a timeout message; the typed address stays in the field
	 * for another attempt.
	 */
	public void onResponseTimeout(int serviceId)
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of onResponseTimeOut(): ");
		try
		{
			// remove this activity from network listener list
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					try
					{
						// dismiss progress dialog
						if (!EyewatchApp.getInstance().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("","Connection Timeout. Check for Internet Settings and try again\n",ForgotPasswordScreen.this);
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: onResponsePasrsingError(): run(): "+ e.toString());
					}
				}
			});
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4,"[ForgotPasswordScreen]:: onResponseTimeout(): "+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[ForgotPasswordScreen]:: end of onResponseTimeOut(): ");
	}

	
	/**
	 * Resets local state before navigating. It records screen id 3 in the app-state table, stops
	 * the location service, zeroes both location counters and deletes the recorded voice and video
	 * files. Only the navigation, toast and cleanUp run on the UI thread, after the progress
	 * dialog is cleared.
	 */
	public void onResponseSessionExpired(int serviceId) 
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of onResponseSessionExpired(): ");
		try
		{
			NetworkManager.getInstance().removeListner();
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			tempApp._screenId = 3; 
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
			EyewatchApp.getInstance().stopLocationService();
			EyewatchApp.getInstance().setLocationCount(0);
			EyewatchApp.getInstance().setLocationThreadCounter(0);
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_nxt.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_cur.amr"); // This file has current voice - to be removed
    		EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_prev.amr");// This file has previous voice - to be removed
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvideo.3gp");
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					try
					{
						//dismiss progress dialog
						if(!EyewatchApp.getInstance().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
						// FLAG_ACTIVITY_CLEAR_TOP reuses an existing LoginScreen in the task and
						// removes the activities above it, so this screen is not left underneath.
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						Toast.makeText(ForgotPasswordScreen.this, "Sorry, Login session expired, please login again\n", Toast.LENGTH_LONG).show();
						// Cleared before cleanUp and finish, matching backToPreviousScreen, so the
						// next screen starts with the configuration flag reset.
						EyewatchApp.getInstance().setActivityConfigChanged(false);
						//clean up for this screen
						cleanUp();
						//gracefully close again
						finish();
					}
					catch(Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: OnResponseSessionExpired() :" +e.toString());
					}
				}
			});
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: OnResponseSessionExpired() :" +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of onResponseSessionExpired(): ");
	}

	/**
	 * Treated like a server failure: the reply could not be parsed, so the user gets the same
	 * retry alert.
	 */
	public void onResponsePasrsingError(int serviceId)
	{

		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of onResponseParsingError(): ");
		try
		{
			//remove this activity from network listener list
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					try
					{
						//dismiss progress dialog
						if(!EyewatchApp.getInstance().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n",ForgotPasswordScreen.this);
					}
					catch(Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: onResponsePasrsingError(): run(): " +e.toString());
					}
				}
			});
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: onResponsePasrsingError(): " +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of onResponseParsingError(): ");

	}

	/**
	 * The dialog shown here has a single Ok button, which opens the download page and closes the
	 * application.
	 */
	public void onResponseHardUpgrade(EyewatchDataObject temp)
	{

		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of onResponseHardUpgrade(): ");
		try
		{
			NetworkManager.getInstance().removeListner();
			final ResponseDataObject object = (ResponseDataObject)temp;
			runOnUiThread(new Runnable()
			{
				public void run()
				{
						//dismiss progress dialog
						if(!EyewatchApp.getInstance().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						showHardUpgradeDialog();
				}
			});
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: onResponseHardUpgrade(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of onResponseHardUpgrade(): ");
	}


	/**
	 * Any other server verdict is shown as rejected input, asking for valid credentials, and the
	 * screen stays open.
	 */
	public void onResponseOther(EyewatchDataObject temp)
	{

		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of onResponseOther(): ");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					//dismiss progress dialog
					if(!EyewatchApp.getInstance().dismissProgressDialog())
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					
					EyewatchApp.getInstance().showAlert("", "Please enter valid credentials\n",ForgotPasswordScreen.this);
				}
			});
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: onResponseOther(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]::end of onResponseOther(): ");

	
	}
	
	/**
	 * Transport-level failure, reported separately from timeouts and server failures with its own
	 * retry message.
	 */
	public void onResponseNetworkError(int serviceId)
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of onResponseNetworkError(): ");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					//dismiss progress dialog
					if(!EyewatchApp.getInstance().dismissProgressDialog())
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					EyewatchApp.getInstance().showAlert("", "Network Error, please try again\n",ForgotPasswordScreen.this);
				}
			});
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: onResponseNetworkError(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of onResponseNetworkError(): ");
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of onKeyDown(): ");
		try
		{
			if (!EyewatchApp.getInstance().compareForgotPasswordDataObject(prvForgotPassword,getCurrentDataObject()))
			{

				if (keyCode == KeyEvent.KEYCODE_BACK) 
				{
					showBackDialog();
					return true;
				} // is back pressed
			} 
			else
			{
				if (keyCode == KeyEvent.KEYCODE_BACK) 
				{
					showCancelDialog("Are you sure to skip this screen?\n");
					return false;
				}
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4,"[ForgotPasswordScreen]:: onKeyDown(): "+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[ForgotPasswordScreen]:: end of onKeyDown(): ");
		return super.onKeyDown(keyCode, event);
	}
	

	/**
	 * Mirrors the form into a request object. With type "1", a non-empty field becomes _value and
	 * an empty one becomes the literal string "null". Any other type sends "null" for both fields.
	 * If an exception occurs, the partly filled object is still returned.
	 */
	private ForgotPasswordDataObject getCurrentDataObject()
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of getCurrentDataObject(): ");
		ForgotPasswordDataObject retValue = new ForgotPasswordDataObject();
		try
		{
			retValue._type = statusOfSelection;
			if(retValue._type.equalsIgnoreCase("1"))
			{
				if(textForgetEmailId.getText().toString().length() != 0 && !textForgetEmailId.getText().toString().equalsIgnoreCase(""))
				{
					retValue._value = textForgetEmailId.getText().toString();
				}
				else
				{
					retValue._value = "null";
				}
			}
			else
			{
				retValue._value = "null";
				retValue._type = "null";
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: getCurrentDataObject(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of getCurrentDataObject(): ");
		return retValue;
	}
	
	/**
	 * Shared exit to the login screen. It persists screen id 3 in the app-state table, starts
	 * LoginScreen over a cleared stack, resets the configuration flag, blanks saved state through
	 * cleanUp and finishes. It is reached from the cancel and discard choices, from the success
	 * alert and from the No answer of the upgrade prompt.
	 */
	private void backToPreviousScreen()
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of backToPrevoiusScreen(): ");
		try
		{
			ApplicationStateDataObject tempApp  = EyewatchApp.getInstance().getApplicationSession();
			tempApp._screenId = 3;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
			
			Intent myIntent = new Intent();
			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			//clean up for this screen
			cleanUp();
			//gracefully close again
			finish();
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: backToPreviousScreen(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of backToPrevoiusScreen(): ");

	}
	
	/**
	 * Offers three ways out of an edited form. Cancel only closes the dialog and keeps the edits.
	 * Discard returns to login without sending. Save submits the address as if the submit button
	 * were pressed. The dialog ends up non-cancelable because the later setCancelable(false)
	 * overrides the earlier true.
	 */
	@SuppressWarnings("deprecation")
	private void showBackDialog()
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of showBackDialog(): ");
			try
			{	
				dialog_screen_change = new Dialog(this);
				dialog_screen_change.setContentView(R.layout.content_change_status_popup);
			    dialog_screen_change.setTitle("Forgot Password");
			    dialog_screen_change.setCancelable(true);
			    Button  buttonCancelDialog = (Button)dialog_screen_change.findViewById(R.id.btnCancelDialog);
			    Button  buttonDiscardDialog = (Button)dialog_screen_change.findViewById(R.id.btnDiscardDialog);
			    Button  buttonSaveDialog = (Button)dialog_screen_change.findViewById(R.id.btnSaveDialog);
			    buttonCancelDialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(dialog_screen_change != null && dialog_screen_change.isShowing()){
							dialog_screen_change.dismiss();
						}
					}
			    }
				);
			    buttonDiscardDialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(dialog_screen_change != null && dialog_screen_change.isShowing()){
							dialog_screen_change.dismiss();
						}
						backToPreviousScreen();
					}
			    }
				);
			    buttonSaveDialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(dialog_screen_change != null && dialog_screen_change.isShowing()){
							dialog_screen_change.dismiss();
						}
						submitUserDataToServer();
					}
			    }
				);
			    dialog_screen_change.setCancelable(false);
				dialog_screen_change.show();
			}
			catch (Exception e)
			{
				LogManager.getInstance().writeToLog(4,"[ForgotPasswordScreen]:: showBackDialog(): "+ e.toString());
			}
			LogManager.getInstance().writeToLog(2,"[ForgotPasswordScreen]:: end of showBackDialog(): ");
	}

	/**
	 * Called by ScreenValidator when the address fails its check. The passed text is not shown;
	 * the shared Validate.ERROR_MESSAGE is shown instead, posted to the UI thread.
	 */
	public void onValidationError(String msg) 
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				EyewatchApp.getInstance().showAlert("", Validate.ERROR_MESSAGE,ForgotPasswordScreen.this);
			}
		});
	}

	/**
	 * Checks in two stages. An empty field shows the credentials alert here and returns false
	 * without consulting ScreenValidator. Otherwise it forces statusOfSelection to "1", fills a
	 * scratch object with type "1" and the text, and returns the validator's verdict; a rejected
	 * address is also reported through onValidationError.
	 */
	private boolean validateScreen()
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of validateScreen(): ");
		ForgotPasswordDataObject temp = new ForgotPasswordDataObject();
		try
		{
			{
				if(textForgetEmailId.getText().length() == 0)
				{
					EyewatchApp.getInstance().showAlert("", "Please enter valid credentials\n",this);
					return false;
				}
				temp._type = "1";
				statusOfSelection = "1";
				temp._value = textForgetEmailId.getText().toString();
			}
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: validateScreen(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of validateScreen(): ");
		
		return ScreenValidator.getInstance().validateForgotPssword(temp);
		
		
	}
	
	private void showHardUpgradeDialog(String msg, final String downloadLink, Context c)
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of showHardUpgradeDialog(): ");
		try
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
			TextView clickableMsg = new TextView(c);
			if(msg.equalsIgnoreCase(""))
			{
				msg = "New version available.Press ok to download.\n\n\n"+downloadLink;
			}
			 
			SpannableString s = new SpannableString(msg);
			Linkify.addLinks(s, Linkify.ALL);
			clickableMsg.setText(s);
			clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
			clickableMsg.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					//exit from application	
					exitAppCompletely(downloadLink);
				}
			});
			alertbox.setView(clickableMsg);
			alertbox.setCancelable(false);
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() 		
			{
				public void onClick(DialogInterface arg0, int arg1) 
				{

					//exit from application
					exitAppCompletely(downloadLink);
				}
			});
			AlertDialog alert = alertbox.create();
			alert.setTitle("Hard Upgrade");
			alert.setIcon(R.drawable.icon);
			alert.dismiss();
			alert.show();
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: showHardUpgradeDialog(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of showHardUpgradeDialog(): ");
	}
	
	private void exitAppCompletely(String message)
	{
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of exitAppCompletely(): ");
		try
		{
			if(message.length() > 0)
			{
    			Uri uriUrl = Uri.parse(message); 
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(launchBrowser);
				finish();
			}
			EyewatchApp.getInstance().closeApplication();
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(4, "[ForgotPasswordScreen]:: exitAppCompletely(): "+ e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of exitAppCompletely(): ");
	}
	
    public void showAlertDialog(String msg)
    {
    	LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of showAlertDialog(): ");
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
			LogManager.getInstance().writeToLog(4,"[ForgotPasswordScreen]:: showAlertDialog(): "+ e.toString());
		}
    	LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of showAlertDialog(): ");
    }
    
  //function to show dialog for UPGRADE
  	private void showUpgradeDialog(String msg)
  	{
  		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of showUpgradeDialog(): ");
  		try
  		{
  			// One listener serves both buttons and switches on which. Yes leaves for the download
  			// page through exitAppCompletely, No returns to login, and any other button value does
  			// nothing.
  			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
  			{							
  				@Override
  				public void onClick(DialogInterface dialog, int which)
  				{
  					switch (which)
  					{
  					case DialogInterface.BUTTON_POSITIVE:
  						//open download page
  						exitAppCompletely();
  						break;

  					case DialogInterface.BUTTON_NEGATIVE:
  						//back to login screen
  						backToPreviousScreen();
  						break;
  					}
  				}
  			};
  			// The builder is left at its default cancelable setting, so dismissing this dialog
  			// with Back keeps the user on this screen with neither branch taken.
  			AlertDialog.Builder builder = new AlertDialog.Builder(this);
  			builder.setMessage(msg).setPositiveButton("Yes", dialogClickListener)
  			.setNegativeButton("No",dialogClickListener);			
  			builder.setTitle("Upgrade Available");
  			builder.setIcon(R.drawable.icon);
  			builder.show();
  		}
  		catch(Exception e)
  		{
  			LogManager.getInstance().writeToLog(4,"[LoginScreen]:: showHardUpgradeDialog()"+e.toString());
  		}
  		LogManager.getInstance().writeToLog(2,"[ForgotPasswordScreen]::end of showUpgradeDialog(): ");
  	}
  	
  //Function to exit application gracefully
  	private void exitAppCompletely()
  	{
  		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of exitAppCompletely(): ");
  		try
  		{
  			// A getServer() result of 2 selects a web download page; every other value opens the
  			// store listing for the com.tordezo package. In both cases the viewer is started
  			// first, then the activity finishes and closeApplication runs.
  			if(EyewatchApp.getInstance().getServer() == 2)
  			{
  				startActivity(new Intent("android.intent.action.VIEW",Uri.parse("http://downloads.example/selectmobile.jsp")));
  				finish();
  			}
  			else
  			{
  				startActivity(new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=com.tordezo")));
  				finish();
  			}
  			EyewatchApp.getInstance().closeApplication();
  		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(4, "[LoginScreen]:: exitAppCompletely()"+ e.toString());
		}
  		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of exitAppCompletely(): ");
  	}
  	
  	//function to show dialog for HARD UPGRADE
  	private void showHardUpgradeDialog()
  	{
  		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of showHardUpgradeDialog(): ");
  		try
  		{
  			// The only button leads to exitAppCompletely; no button returns to the form.
  			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
  			String msg = "New version available.Press ok to download.\n";
  			alertbox.setMessage(msg);
  			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() 		
  			{
  				public void onClick(DialogInterface arg0, int arg1) 
  				{
  					//exit from application
  					exitAppCompletely();
  				}
  			});
  			AlertDialog alert = alertbox.create();
  			alert.setTitle("Upgrade Available");
  			alert.setIcon(R.drawable.icon);
  			alert.show();
  		}
  		catch(Exception e)
  		{
  			LogManager.getInstance().writeToLog(4,"[LoginScreen]:: showHardUpgradeDialog()"+e.toString());
  		}
  		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of showHardUpgradeDialog(): ");
  	}
  	
  //function to show alert dialog for cancel confirmation
  	public void showCancelDialog(String msg)
  	{
  		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: start of showCancelDialog(): ");
  		try
  		{
  			// Non-cancelable confirmation. Yes leaves for login through backToPreviousScreen and
  			// discards the form. No closes only the dialog and leaves the field as typed.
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
  			LogManager.getInstance().writeToLog(4,"[ForgotPasswordScreen]:: showCancelDialog(): "+ e.toString());
  		}
  		LogManager.getInstance().writeToLog(2, "[ForgotPasswordScreen]:: end of showCancelDialog(): ");
  		
  	}
  

}
