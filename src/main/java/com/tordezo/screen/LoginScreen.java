/*
 * Runs the login screen as an Android activity: it wires the email and password fields and four
 * buttons, checks the typed details through the shared ScreenValidator, and sends them as network
 * request 201 with this activity registered as the network listener. Each listener callback
 * unregisters from NetworkManager and then posts its UI work through runOnUiThread, where it
 * closes the progress dialog and shows an alert or moves to another screen. A successful reply
 * rebuilds several local tables, writes a new app-state row with the session data and a hashed
 * password, starts three background services, and opens HomeScreen or an upgrade prompt. Typed
 * field values are parked in app-wide activity state on pause and restored on resume or re-init,
 * and each move to another screen first blanks that state through cleanUp. A config-changed flag
 * on the application object decides whether init restores those values.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.LoginDetailDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.network.NetworkResponseListner;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.validator.ScreenValidator;
import com.tordezo.validator.Validate;
import com.tordezo.validator.ValidatorListner;
import com.dravario.R;

/**************************************
 * FILENAME :      LoginScreen.java
 * DESCRIPTION :   Login screen of Eyewatch application.
 ****************************************/
public class LoginScreen extends Activity implements View.OnClickListener, NetworkResponseListner, ValidatorListner
{
	// Local Variables
	private static final String		LOGIN_KEY_PASSWORD				= "PASSWORD";
	/**
	 * Keys under which saveState stores the typed email and password in the app-wide activity
	 * state and setActivityState reads them back; cleanUp writes empty strings under both keys,
	 * which setActivityState then skips.
	 */
	private static final String		LOGIN_KEY_EMAILID					= "EMAILID";

	/**
	 * The view fields stay null until intVisualComponent finds them, so saveState and
	 * setActivityState depend on init having run first.
	 */
	private EditText								textUserEmail							= null;
	private EditText								textUserPassword					= null;
	private TextView								screenTitle								= null;
	private Button									loginButton								= null;
	private Button									registrationButton					= null;
	private Button									forgotButton								= null;
	/**
	 * Chooses the wording and the Yes action of showAlertExit: "Logout" in any case picks the
	 * logout branch, anything else the exit branch. Nothing in this class assigns it, so unless it
	 * is set from outside it stays empty and the exit branch runs.
	 */
	public String										isExitOrLogout						= "";
	/**
	 * Set only by cleanUp; once true, saveState stops writing the fields, so the onPause that
	 * follows finish() cannot overwrite the blanks cleanUp just stored.
	 */
	private boolean									isFinishingScreen					= false;
	private Button									takeATourButton						= null;

	/**************************************
	 * Function 				: onCreate
	 * Description			: Called when the activity is first created
	 * Input Parameter	:	Bundle savedInstanceState
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The whole screen is built inside init, which also registers this activity as a
		// validation listener and decides whether to restore saved field values.
		init();
	}

	/**************************************
	 * Function 				: onStart
	 * Description			: onStart.
	 * Input Parameter	:	void
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**************************************
	 * Function 				: onResume
	 * Description			: onResume.
	 * Input Parameter	: 	none
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every return to the foreground, including right after a fresh creation, so the
		// fields are refilled from saved state whenever it holds non-empty values. After a
		// navigation cleanUp has left both keys empty, so nothing is filled.
		setActivityState();
	}

	/**************************************
	 * Function 				: onPause
	 * Description			: onPause.
	 * Input Parameter	:	none
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	@Override
	protected void onPause()
	{
		super.onPause();
		// Parks the typed values when the screen leaves the foreground; saveState skips this once
		// cleanUp has marked the screen as finishing.
		saveState();
	}

	/**************************************
	 * Function 				: onStop
	 * Description			: onStop
	 * Input Parameter	:	none
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**************************************
	 * Function 				: onDestroy
	 * Description			: onDestroy
	 * Input Parameter	:	none
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**************************************
	 * Function 				: onClick
	 * Description			: This method is used to react to the click events on components on the screen
	 * Input Parameter	:	View v
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	public void onClick(View v)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of onClick(): ");
		try
		{
			// Three branches leave for another screen in the same order: start the target with
			// FLAG_ACTIVITY_CLEAR_TOP, clear the config-changed flag, blank the saved fields, then
			// finish this activity.
			if (v.getId() == R.id.registrationButton)
			{
				Intent myIntent = new Intent();
				myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), RegistrationScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				// With the flag false, a LoginScreen created next runs setDataInVisualComponent as
				// a fresh start and only sets the flag back to true.
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				// cleanUp must come before finish(): finish leads to onPause, and saveState would
				// otherwise write the current field values back under the keys.
				cleanUp();
				finish();
			}
			else if (v.getId() == R.id.forgotButton)
			{
				Intent myIntent = new Intent();
				myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), ForgotPasswordScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				cleanUp();
				finish();
			}
			else if (v.getId() == R.id.takeATourButton)
			{
				Intent myIntent = new Intent();
				myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), TakeATourScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				cleanUp();
				finish();
			}
			else if (v.getId() == R.id.loginButton)
			{
				// Login does nothing further here when validation fails; the validator is expected
				// to report through onValidationError.
				submitUserDataToServer();
			}
		}
		catch (Exception e)
		{
			// Any exception from navigation or submission is only logged at INFO level; the user
			// sees no message.
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: onClick(): "
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of onClick(): ");
	}

	/**************************************
	 * Function 				: init
	 * Description			: This method is used to inti the sscreen
	 * Input Parameter	:	void
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	private void init()
	{
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}

	/**************************************
	 * Function 				: intVisualComponent
	 * Description			: This method is used to init the visual components on the screen.
	 * Input Parameter	:	void
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	private void intVisualComponent()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of intVisualComponent(): ");
		try
		{
			// Records screen id 3 in the stored app-state row before the layout is built, reusing
			// the session object held by the application.
			ApplicationStateDataObject temp = EyewatchApp.getInstance().getApplicationSession();
			temp._screenId = 3;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", temp);

			// The custom-title feature has to be requested before setContentView, and the header
			// layout can only be set as the title after the content view exists.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.login);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
			screenTitle = (TextView) findViewById(R.id.title);
			screenTitle.setText("Eyewatch - Login");

			// Removes the padding of the header's parent view so the custom title fills the title
			// bar edge to edge.
			View titleView = getWindow().findViewById(R.id.headerLinearLayout);
			((View) titleView.getParent()).setPadding(0, 0, 0, 0);

			// Keeps the soft keyboard hidden when the screen opens until the user taps a field.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// All five lookups must succeed before listeners are set; a missing view throws here
			// and the rest of the wiring is skipped, with only a log line left.
			textUserEmail = (EditText) findViewById(R.id.EditTextEmailId);
			textUserPassword = (EditText) findViewById(R.id.passwordEditText);
			takeATourButton = (Button) findViewById(R.id.takeATourButton);
			loginButton = (Button) findViewById(R.id.loginButton);
			loginButton.setOnClickListener(this);
			registrationButton = (Button) findViewById(R.id.registrationButton);
			registrationButton.setOnClickListener(this);
			forgotButton = (Button) findViewById(R.id.forgotButton);
			forgotButton.setOnClickListener(this);
			takeATourButton.setOnClickListener(this);
			// Registration lets the shared validator call onValidationError on this activity when
			// validateScreen rejects the input.
			ScreenValidator.getInstance().addValidationListner(this);
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: intVisualComponent(): "
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of intVisualComponent(): ");
	}

	/**************************************
	 * Function 				: onCreateOptionsMenu
	 * Description			: This method is used to setup option menu
	 * Input Parameter	:	Menu menu
	 * Return Value			: boolean
	 * Remarks					:
	 ****************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		try
		{
			// The returned value of super is ignored; the method returns true so the menu is shown
			// even if inflation throws and is logged.
			super.onCreateOptionsMenu(menu);
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu_login, menu);
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: onCreateOptionMenu(): "
																							+ e.toString());
		}
		return true;
	}

	/**************************************
	 * Function 				: saveState
	 * Description			: This method is used to save the sstate of the activity
	 * Input Parameter	:	none
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	public void saveState()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of saveState(): ");
		try
		{
			// Writes only while the screen is not finishing; after cleanUp both keys keep the
			// empty strings stored there.
			if (isFinishingScreen == false)
			{
				EyewatchApp.getInstance().saveActivityState(LOGIN_KEY_EMAILID,
																										textUserEmail.getText().toString());
				EyewatchApp.getInstance().saveActivityState(LOGIN_KEY_PASSWORD,
																										textUserPassword.getText().toString());
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: saveState(): "
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]::end of saveState(): ");
	}

	/**************************************
	 * Function 				: onOptionsItemSelected
	 * Description			: This method is used to setup when option menu item is selected.
	 * Input Parameter	:	MenuItem item
	 * Return Value			: boolean
	 * Remarks					:
	 ****************************************/
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of onOptionItemSelected(): ");
		// Stays true for the four handled items and is set to false only in the default branch, so
		// unhandled ids go back to the framework as not consumed.
		boolean isMenuItemSelected = true;
		int itemId = item.getItemId();
		switch (itemId)
		{
			case R.id.itemExit:
				showAlertExit("Do you wish to exit ?");
				break;

			case R.id.itemAbout:
				try
				{
					String build = "Version : " + EyewatchApp.getInstance().getVersion()
							+ "\n\n"
							+ getString(R.string.copyright_text);
					showAbout(build);
				}
				catch (Exception e)
				{
					LogManager.getInstance().writeToLog(Log.INFO,
																							"[LoginScreen]:: onOptionItemSelected(): "
																									+ e.toString());
				}
				break;

			case R.id.itemFeedback:
				Uri uriUrl = null;
				try
				{
					// The feedback page is chosen by the server setting: values 1 and 2 give the
					// same staging address, 3 gives the live one, and the page is opened in a
					// browser through a VIEW intent.
					switch (EyewatchApp.getInstance().getServer())
					{
						case 1:
							uriUrl = Uri.parse("http://staging.example/DisplayFeedback.action");
							break;
						case 2:
							uriUrl = Uri.parse("http://staging.example/DisplayFeedback.action");
							break;
						case 3:
							uriUrl = Uri.parse("http://app.example/DisplayFeedback.action");
							break;
					}

					Intent launchBrowser = new Intent("android.intent.action.VIEW", uriUrl);
					startActivity(launchBrowser);
				}
				catch (Exception e)
				{
					LogManager.getInstance().writeToLog(Log.INFO,
																							"[LoginScreen]:: onOptionItemSelected(): ----itemFeedBack "
																									+ e.toString());
				}
				break;

			case R.id.itemFaq:
				try
				{
					// Tells the FAQ screen which screen to return to before it is started.
					EyewatchApp.getInstance().setReturnToScreenFromFaq("Login");
					Intent setFaqsIntent = new Intent();
					setFaqsIntent.setClass(this, FaqScreen.class);
					setFaqsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(setFaqsIntent);
					EyewatchApp.getInstance().setActivityConfigChanged(false);
					// Unlike the buttons, this path does not call cleanUp, so the saved email and
					// password stay in activity state and onPause still stores the current values.
					finish();
				}
				catch (Exception e)
				{
					LogManager.getInstance().writeToLog(Log.INFO,
																							"[LoginScreen]:: onOptionItemSelected():  ---- itemFaq"
																									+ e.toString());
				}
				break;
			default:
				// This end-of-method log line is written only on the default path.
				LogManager.getInstance().writeToLog(Log.VERBOSE,
																						"[LoginScreen]:: end of onOptionItemSelected(): ");
				isMenuItemSelected = false;
				break;
		}
		return isMenuItemSelected;
	}

	/**************************************
	 * Function 				: showAlertExit
	 * Description			: This method is used to show the exit aler dialog box.
	 * Input Parameter	:	String msg
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	public void showAlertExit(String msg)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of showAlertExit(): ");
		// The dialog is not cancelable, so only Yes or No closes it.
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						try
						{
							// The logout branch re-sends the typed login details through
							// submitUserDataToServer, with the same validation and request as the
							// login button.
							if (isExitOrLogout.equalsIgnoreCase("Logout"))
							{
								submitUserDataToServer();
							}
							else
							{
								ApplicationStateDataObject temp = EyewatchApp.getInstance().getApplicationSession();
								// Setting _showSplashScreen to 1 and saving the app-state row
								// comes first, then the saved fields are blanked, the activity
								// finishes and the application is closed.
								temp._showSplashScreen = 1;
								EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", temp);
								cleanUp();
								finish();
								EyewatchApp.getInstance().closeApplication();
							}
						}
						catch (Exception e)
						{
							LogManager.getInstance().writeToLog(Log.INFO,
																									"[LoginScreen]:: showAlertExit():" + e.toString());
						}
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						// No only dismisses the dialog; the screen stays as it was.
						dialog.cancel();
					}
				});
		AlertDialog alert = alertbox.create();
		// The same isExitOrLogout test as the Yes handler picks the title and icon, so a "Logout"
		// dialog always performs the logout action.
		if (isExitOrLogout.equalsIgnoreCase("Logout"))
		{
			alert.setTitle("Logout");
			alert.setIcon(R.drawable.logout_icon);
		}
		else
		{
			alert.setTitle("Exit Eyewatch");
			alert.setIcon(R.drawable.exit_icon);
		}
		alert.show();
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of showAlertExit(): ");
	}

	/**************************************
	 * Function 				: initDataObject
	 * Description			: This method is used to fetch data from server.
	 * Input Parameter	:	void
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	private void initDataObject()
	{
		// Delegates to fetchDataFromServer, which has an empty body, so init loads no data at this
		// step.
		fetchDataFromServer();
	}

	/**************************************
	 * Function 				: fetchDataFromServer
	 * Description			: Hook for loading the data of the screen components; currently does nothing.
	 * Input Parameter	:	void
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	private void fetchDataFromServer()
	{

	}

	/**************************************
	 * Function 				: setDataInVisualComponent
	 * Description			: This method is used to populate the data in the UI from the dataobject.
	 * Input Parameter	:	void
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	private void setDataInVisualComponent()
	{
		try
		{
			// The shared flag tells a new instance how it started. Example: the register button
			// sets it false, so the next LoginScreen finds false, sets it true and restores
			// nothing; if that instance is built again without a navigation, it finds true and
			// restores the saved fields straight away.
			if (EyewatchApp.getInstance().isActivityConfigChanged() == false)
			{
				EyewatchApp.getInstance().setActivityConfigChanged(true);
			}
			else
			{
				setActivityState();
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: setDataInVisualComponent()"
																							+ e.toString());
		}

	}

	/**************************************
	 * Function 				: showPopUp
	 * Description			: Hook for showing a pop-up on the screen; currently does nothing.
	 * Input Parameter	:	void
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	private void showPopUp()
	{

	}

	/**************************************
	 * Function 				: submitUserDataToServer
	 * Description			: This method is used to submit the user data to server for validating the data.
	 * Input Parameter	:	void
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	private void submitUserDataToServer()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of submitUserDataToServer(): ");
		try
		{
			// On false nothing is sent and no dialog appears; any message comes from the validator
			// through onValidationError.
			if (validateScreen() == true)
			{
				// The progress dialog is opened before the request so that every response callback
				// below can close it.
				EyewatchApp.getInstance().setProgeressDialog("",
																										"Login in Progress\u2026\n",
																										this);
				EyewatchApp.getInstance().showProgressDialog(120000);
				// The request object is built from the current text of both fields, read again
				// here rather than taken from validateScreen.
				LoginDetailDataObject temp = new LoginDetailDataObject();
				temp._emailId = textUserEmail.getText().toString();
				temp._password = textUserPassword.getText().toString();
				// The listener is registered before makeRequest, so the response callbacks for
				// request 201 reach this activity; each callback removes it again.
				NetworkManager.getInstance().addNetworkListner(this);
				NetworkManager.getInstance().makeRequest(201,
																								temp);
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: submitUserDataToServer()"
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of submitUserDataToServer(): ");
	}

	/**************************************
	 * Function 				: cleanUp
	 * Description			: This method clears the saved screen state before the screen is finished.
	 * Input Parameter	:	void
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	private void cleanUp()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of cleanUp(): ");
		try
		{
			// The flag is set before the keys are blanked so that an onPause during or after this
			// call cannot store the field values again.
			isFinishingScreen = true;
			EyewatchApp.getInstance().saveActivityState(LOGIN_KEY_EMAILID, "");
			EyewatchApp.getInstance().saveActivityState(LOGIN_KEY_PASSWORD, "");
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: cleanUp()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of cleanUp(): ");
	}

	/**************************************
	 * Function 				: setActivityState
	 * Description			: This method is used to set teh component state of the screen
	 * Input Parameter	:	void
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	private void setActivityState()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of setActivityState(): ");
		try
		{
			// A saved value fills the field only when it is non-null and non-empty, so a blank
			// left by cleanUp never clears what the user has typed.
			if (textUserEmail != null)
			{
				String tempValue = EyewatchApp.getInstance().getActivityState(LOGIN_KEY_EMAILID);
				if ((tempValue != null) && (tempValue.equalsIgnoreCase("") == false))
				{
					textUserEmail.setText(tempValue);
				}
			}
			else
			{
				onCreate(null);
			}

			if (textUserPassword != null)
			{
				String tempValue = EyewatchApp.getInstance().getActivityState(LOGIN_KEY_PASSWORD);
				if ((tempValue != null) && (tempValue.equalsIgnoreCase("") == false))
				{
					textUserPassword.setText(tempValue);
				}
			}
			else
			{
				onCreate(null);
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: setActivityState()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of setActivityState(): ");
	}

	/**************************************
	 * Function 				: onResponseSucess
	 * Description			: On response sucess this function will be called
	 * Input Parameter	:	EyewatchDataObject temp
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	public void onResponseSucess(final EyewatchDataObject temp)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of onResponseSucess(): ");
		try
		{
			// Unregistering first stops this activity from receiving further network callbacks
			// once the login reply is handled.
			NetworkManager.getInstance().removeListner();
			final ResponseDataObject tempResponse = (ResponseDataObject) temp;
			// The ERC table is recreated in both cases: with no ERC data it is left empty,
			// otherwise it is refilled with the new data below.
			if (tempResponse._objErcDetailData == null)
			{
				EyewatchDbHandler.getInstance().recreateErcDataSyncTable();
			}

			if ((temp != null) && (tempResponse._objErcDetailData != null))
			{
				EyewatchDbHandler.getInstance().recreateErcDataSyncTable();
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT, "TABLE_ERC", tempResponse._objErcDetailData);
			}

			// The request-info and user-setting tables are replaced only when the reply carries
			// data for them; otherwise their old contents stay.
			if ((temp != null) && (tempResponse._objRequestInfoData != null))
			{
				EyewatchDbHandler.getInstance().recreateRequestInfoData();
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT, "TABLE_REQUEST_INFO", tempResponse._objRequestInfoData);
			}

			if ((temp != null) && (tempResponse._objUserSettingData != null))
			{
				EyewatchDbHandler.getInstance().recreateAllUserDataSyncTable();
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT, "TABLE_USERSETTING", tempResponse._objUserSettingData);

			}

			// The session object is updated in place with screen id 5, the helplines, the typed
			// email, a hash of the typed password, the session id and the alert counts.
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			tempApp._screenId = 5;
			tempApp._securityHelpline = tempResponse._securityHelpline;
			tempApp._medicalHelpline = tempResponse._medicalHelpline;
			tempApp._emailId = textUserEmail.getText().toString();
			// Only the hashed form of the password is written to the app-state row; hashPassword
			// receives null as its second argument.
			tempApp._password = EyewatchApp.getInstance().hashPassword(textUserPassword.getText().toString(), null);
			tempApp._sessionId = tempResponse._sessionId;
			tempApp._maxAlert = tempResponse._maxAlert;
			tempApp._alertConsumed = tempResponse._alertConsumed;
			// Recreating the app-state table before the insert replaces the previous stored state
			// with this updated object.
			EyewatchDbHandler.getInstance().recreateApplicationStateData();
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT, "TABLE_APPSTATE", tempApp);
			// The three services start only after the new session state has been stored.
			EyewatchApp.getInstance().startLocationService();
			EyewatchApp.getInstance().startPingService();
			EyewatchApp.getInstance().startAudioService();
			String tempString = "";

			// Maps the upgrade type to the prompt text, ignoring case: null or "No" gives "",
			// "Hard" gives a text that includes _discontinueDate, "Soft" gives the shorter text,
			// and any other value leaves "".
			if ((tempResponse._upgradeType == null) || (tempResponse._upgradeType.equalsIgnoreCase("No")))
			{
				tempString = "";
			}
			else if (tempResponse._upgradeType.equalsIgnoreCase("Hard"))
			{
				tempString = "A new version of Eyewatch is available. Current version will be discontinued after "
						+ tempResponse._discontinueDate
						+ ". Do you want to update now?";
			}
			else if (tempResponse._upgradeType.equalsIgnoreCase("Soft"))
			{
				tempString = "An upgrade is available for Eyewatch. Do you want to update now?";
			}

			// Copied into a final local so the Runnable below can read it.
			final String upgradeMsg = tempString;
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					try
					{
						// When a normal dismiss reports false, the dialog is killed instead, so no
						// progress dialog stays on screen.
						if (EyewatchApp.getInstance().dismissProgressDialog() == false)
						{
							EyewatchApp.getInstance().killProgressDialog();
						}

						// Any type other than "Hard" or "Soft", including null and "No", goes
						// straight to HomeScreen; only those two show the Yes/No upgrade dialog
						// with the text built above.
						if ((tempResponse._upgradeType == null)
								|| ((tempResponse._upgradeType.equalsIgnoreCase("Hard") == false) && (tempResponse._upgradeType.equalsIgnoreCase("Soft") == false)))
						{
							Intent myIntent = new Intent();
							myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), HomeScreen.class);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(myIntent);
							EyewatchApp.getInstance().setActivityConfigChanged(false);
							cleanUp();
							finish();
						}
						else
						{
							showUpgradeDialog(upgradeMsg);
						}
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(Log.INFO,
																								"[LoginScreen]:: onResponsePasrsingError(): run(): "
																										+ e.toString());
					}
				}
			});
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: onResponseSucess(): "
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of onResponseSucess(): ");
	}

	/**************************************
	 * Function 				: onResponseFail
	 * Description			: On response failure
	 * Input Parameter	:	int serviceId
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	public void onResponseFail(final int serviceId)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of onResponseFail(): ");
		try
		{
			// A failed request, a timeout, a parsing error and a network error are handled alike:
			// unregister, close the progress dialog on the UI thread, then show a message; the
			// screen and the typed fields stay as they are.
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					try
					{
						if (EyewatchApp.getInstance().dismissProgressDialog() == false)
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						// The alert is attached to this activity, so it appears over the login
						// screen.
						EyewatchApp.getInstance().showAlert("",
																								"Sorry, Please try again\n",
																								LoginScreen.this);
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(Log.INFO,
																								"[LoginScreen]:: onResponsePasrsingError(): run(): "
																										+ e.toString());
					}
				}
			});
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: onResponseFail(): "
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of onResponseFail(): ");
	}

	/**************************************
	 * Function 				: onResponseTimeout
	 * Description			: On response timeout
	 * Input Parameter	:	int serviceId
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	public void onResponseTimeout(final int serviceId)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of onResponseTimeOut(): ");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					try
					{
						if (EyewatchApp.getInstance().dismissProgressDialog() == false)
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("",
																								"Connection Timeout. Check for Internet Settings and try again\n",
																								LoginScreen.this);
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(Log.INFO,
																								"[LoginScreen]:: onResponsePasrsingError(): run(): "
																										+ e.toString());
					}
				}
			});
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: onResponseTimeout(): "
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of onResponseTimeOut(): ");
	}

	/**************************************
	 * Function 				: onResponseSessionExpired
	 * Description			: On response session expired
	 * Input Parameter	:	int serviceId
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	public void onResponseSessionExpired(final int serviceId)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of onResponseSessionExpire(): ");
		try
		{
			NetworkManager.getInstance().removeListner();
			// On an expired session the stored screen id goes back to 3, location tracking stops,
			// both location counters reset to 0 and the alert table is recreated.
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			tempApp._screenId = 3;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
			EyewatchApp.getInstance().stopLocationService();
			EyewatchApp.getInstance().setLocationCount(0);
			EyewatchApp.getInstance().setLocationThreadCounter(0);
			EyewatchDbHandler.getInstance().recreateAlertTable();

			// The four recorded voice and video files under the eyewatch folder on the SD card are
			// deleted before a new login.
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_nxt.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_cur.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_prev.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvideo.3gp");
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					try
					{
						if (EyewatchApp.getInstance().dismissProgressDialog() == false)
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						// A new LoginScreen is started with CLEAR_TOP, the toast asks the user to
						// log in again, and this instance blanks its saved fields and finishes.
						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						Toast.makeText(LoginScreen.this, "Sorry, Login session expired, please login again\n", Toast.LENGTH_LONG).show();
						EyewatchApp.getInstance().setActivityConfigChanged(false);
						cleanUp();
						finish();
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(Log.INFO,
																								"[LoginScreen]:: onResponsePasrsingError(): run(): "
																										+ e.toString());
					}
				}
			});
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: onResponseSessionExpired(): "
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of onResponseSessionExpire(): ");
	}

	/**************************************
	 * Function 				: onResponsePasrsingError
	 * Description			: On response parsing error
	 * Input Parameter	:	int serviceId
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	public void onResponsePasrsingError(final int serviceId)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of onResponseParsingError(): ");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					try
					{
						if (EyewatchApp.getInstance().dismissProgressDialog() == false)
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("",
																								"Sorry, Please try again\n",
																								LoginScreen.this);
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(Log.INFO,
																								"[LoginScreen]:: onResponsePasrsingError(): run(): "
																										+ e.toString());
					}
				}
			});
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: onResponsePasrsingError(): "
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of onResponseParsingError(): ");
	}

	/**************************************
	 * Function 				: onResponseHardUpgrade
	 * Description			: On response hard upgrade
	 * Input Parameter	:	EyewatchDataObject temp
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	@Override
	public void onResponseHardUpgrade(EyewatchDataObject temp)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of onResponseHardUpgrade(): ");
		try
		{
			NetworkManager.getInstance().removeListner();
			// onResponseHardUpgrade ignores the reply contents and always shows the OK-only
			// dialog, unlike the Yes/No prompt that onResponseSucess shows for a "Hard" type.
			final ResponseDataObject object = (ResponseDataObject) temp;
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (EyewatchApp.getInstance().dismissProgressDialog() == false)
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					showHardUpgradeDialog();
				}
			});
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[Login]:: onResponseHardUpgrade(): "
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of onResponseHardUpgrade(): ");
	}

	/**************************************
	 * Function 				: onResponseOther
	 * Description			: On response other
	 * Input Parameter	:	EyewatchDataObject temp
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	public void onResponseOther(EyewatchDataObject temp)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of onResponseOther(): ");
		try
		{
			NetworkManager.getInstance().removeListner();
			// The reply must carry _responseMetaInfoData, since its response code picks the
			// message on the UI thread.
			final ResponseDataObject tempResponse = (ResponseDataObject) temp;
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (EyewatchApp.getInstance().dismissProgressDialog() == false)
					{
						EyewatchApp.getInstance().killProgressDialog();
					}

					// Code 2011 shows the active-alert message and 2012 the invalid-password
					// message; any other code only closes the progress dialog and shows nothing.
					switch (tempResponse._responseMetaInfoData._responseCode)
					{
						case 2011:
							EyewatchApp.getInstance().showAlert("",
																									"Login failed due to active alert, please deactivate alert from our webiste.\n",
																									LoginScreen.this);
							break;

						case 2012:
							EyewatchApp.getInstance().showAlert("",
																									"Invalid Password, Please try again\n",
																									LoginScreen.this);
							break;
					}
				}
			});
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: onResponseOther(): "
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of onResponseOther(): ");
	}

	/**************************************
	 * Function 				: onResponseNetworkError
	 * Description			: On response network error
	 * Input Parameter	:	int serviceId
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	public void onResponseNetworkError(int serviceId)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of onResponseNetworkError(): ");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{

					if (EyewatchApp.getInstance().dismissProgressDialog() == false)
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					// The network-error message is shown over this activity after the progress
					// dialog is closed.
					EyewatchApp.getInstance().showAlert("", "Network Error, please try again\n", LoginScreen.this);
				}
			});
		}
		catch (Exception e)
		{

			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: onResponseNetworkError(): "
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of onResponseNetworkError(): ");

	}

	/**************************************
	 * Function 				: onValidationError
	 * Description			: On validation error
	 * Input Parameter	:	String msg
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	public void onValidationError(String msg)
	{
		// The msg argument is ignored; the alert always shows Validate.ERROR_MESSAGE, posted to
		// the UI thread.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				EyewatchApp.getInstance().showAlert("",
																						Validate.ERROR_MESSAGE,
																						LoginScreen.this);
			}
		});

	}

	/**************************************
	 * Function 				: validateScreen
	 * Description			: This method is used to validate the screen data based on the common validation difeined for all the screen.
	 * Input Parameter	:	void
	 * Return Value			: boolean
	 * Remarks					:
	 ****************************************/
	private boolean validateScreen()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of validateScreen(): ");
		// If reading either field throws, the exception is logged and the validator still gets the
		// object with whatever was set before the failure.
		LoginDetailDataObject temp = new LoginDetailDataObject();
		try
		{
			temp._emailId = textUserEmail.getText().toString();
			temp._password = textUserPassword.getText().toString();
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: validateScreen()"
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of validateScreen(): ");
		// The result depends only on ScreenValidator.validateLoginDetail; a false result is what
		// stops submitUserDataToServer from sending.
		return ScreenValidator.getInstance().validateLoginDetail(temp);
	}

	/**************************************
	 * Function 				: showHardUpgradeDialog
	 * Description			: This method is used to show hard update dialog
	 * Input Parameter	:	void
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	private void showHardUpgradeDialog()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of showHardUpgradeDialog(): ");
		try
		{
			// The dialog has a single OK button, and pressing it always leaves through
			// exitAppCompletely.
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			String msg = "New version available.Press ok to download.\n";
			alertbox.setMessage(msg);
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface arg0, int arg1)
				{
					exitAppCompletely();
				}
			});
			AlertDialog alert = alertbox.create();
			alert.setTitle("Upgrade Available");
			alert.setIcon(R.drawable.icon);
			alert.show();
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: showHardUpgradeDialog()"
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of showHardUpgradeDialog(): ");
	}

	/**************************************
	 * Function 				: showUpgradeDialog
	 * Description			: This method is used to show the upgrade dialog.
	 * Input Parameter	:	String msg
	 * Return Value			: void
	 * Remarks					:
	 ****************************************/
	private void showUpgradeDialog(String msg)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of showUpgradeDialog(): ");
		try
		{
			// One listener serves both buttons and tells them apart by which: Yes leaves through
			// exitAppCompletely, No continues to HomeScreen the same way a login without an
			// upgrade does.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					switch (which)
					{
						case DialogInterface.BUTTON_POSITIVE:
							exitAppCompletely();
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							Intent myIntent = new Intent();
							myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), HomeScreen.class);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(myIntent);
							EyewatchApp.getInstance().setActivityConfigChanged(false);
							cleanUp();
							finish();

							break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
					.setPositiveButton("Yes", dialogClickListener)
					.setNegativeButton("No", dialogClickListener);

			builder.setTitle("Upgrade Available");
			builder.setIcon(R.drawable.icon);
			builder.show();
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: showHardUpgradeDialog()"
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of showUpgradeDialog(): ");
	}

	/**************************************
	 * Function					:		exitAppCompletely()
	 * Description			: 	This method is used to exit the app completely and also is used to show the market update screen.
	 * Input Parameter	: 	none
	 * Return Value			: 	void
	 * Remarks					:
	 ****************************************/
	private void exitAppCompletely()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of exitAppcompletely(): ");
		try
		{
			// Server setting 2 opens a staging download page in the browser; any other value opens
			// the market details page for the app's package. In both cases this activity finishes
			// before the application is closed.
			if (EyewatchApp.getInstance().getServer() == 2)
			{
				startActivity(new Intent("android.intent.action.VIEW",
																	Uri.parse("http://staging.example/selectmobile.jsp")));
				finish();
			}
			else
			{
				startActivity(new Intent(
																	"android.intent.action.VIEW",
																	Uri.parse("market://details?id=com.tordezo")));
				finish();
			}
			// Closing the application follows the VIEW intent, so the browser or market page is
			// left open in front of the user.
			EyewatchApp.getInstance().closeApplication();
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: exitAppCompletely()"
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of exitAppcompletely(): ");
	}

	/**************************************
	 * Function					:		showAbout(String msgAbout)
	 * Description			: 	This method is used to show about information for the application.
	 * Input Parameter	: 	String msgAbout
	 * Return Value			: 	void
	 * Remarks					:
	 ****************************************/
	private void showAbout(String msgAbout)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: start of showAbout(): ");
		try
		{
			// The dialog shows the given text with an OK button whose handler is empty, so
			// pressing OK only closes it.
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			if (msgAbout != "")
				alertbox.setMessage(msgAbout);

			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface arg0, int arg1)
				{

				}
			});
			AlertDialog alert = alertbox.create();
			alert.setTitle("About Eyewatch");
			alert.setIcon(R.drawable.about);
			alert.show();
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,
																					"[LoginScreen]:: showAbout()"
																							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
																				"[LoginScreen]:: end of showAbout(): ");
	}
}
