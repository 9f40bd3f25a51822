/*
 * An Android activity where the user types an old and a new password and sends them to a server.
 * On creation it builds the views, records a snapshot of the starting field values, and, if the
 * activity is being recreated, refills the fields from app-wide activity state. Save and the back
 * key compare the fields with that snapshot. With no change the screen goes straight back to the
 * settings screen; with a change it offers cancel, discard or save. Save submits request 502
 * through NetworkManager with this activity as listener. Each network callback removes the
 * listener and updates the UI on the UI thread.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.ChangePasswordDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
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
 * This screen lets the user change the password by entering the old and the
 * new password.
 * 
 */
public class PasswordChangeScreen extends Activity implements
		View.OnClickListener, NetworkResponseListner, ValidatorListner {
	// varibale declaration
	private static final String PASS_CHANGE_KEY_OLDPASSWD = "OLDPASSWORD";
	/**
	 * Keys under which the typed text is stored in the app-wide activity state by saveState and
	 * read back by setActivityState.
	 */
	private static final String PASS_CHANGE_KEY_NEWPASSWD = "NEWPASSWORD";
	private TextView screenTitle = null;
	private EditText textOldPassword = null;
	private EditText textNewPassword = null;
	private Button savePassButton = null;
	private Button cancelPassButton = null;
	/**
	 * Set by cleanUp so that the onPause caused by finish() does not write the typed passwords
	 * back after they have been blanked.
	 */
	private boolean isFinishingScreen = false;
	/**
	 * Kept in a field so the anonymous button listeners in showBackDialog can reach and dismiss
	 * the dialog they belong to.
	 */
	Dialog dialog_screen_change = null;
	/**
	 * Snapshot of the fields taken in initDataObject, before any restored text is put back. Save
	 * and back compare the current fields with it to decide whether anything changed.
	 */
	private ChangePasswordDataObject prvChangePassword = null;

	// calls when activity is created
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the views, takes the snapshot, then restores saved text; see init for why the
		// order matters.
		init();
	}

	// calls when activity is started
	protected void onStart() {
		super.onStart();
	}

	// calls when activity is resumed
	protected void onResume() {
		super.onResume();
		// Refills the fields from the app-wide state on every resume, so text saved in onPause
		// reappears when the user returns.
		setActivityState();

	}

	// calls when activity is paused
	protected void onPause() {
		super.onPause();

		// Stores the current text so a later resume or recreation can restore it; this does
		// nothing once cleanUp has run.
		saveState();
	}

	// called when activity is stopped
	protected void onStop() {
		super.onStop();
	}

	// called when activity is destroyed
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Handles clicks on the save, cancel and tips views.
	 */

	public void onClick(View v) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of onClick(): ");
		try {
			if (v.getId() == R.id.buttonSave) {
				// An empty old or new field stops here with an alert, before any comparison or
				// validation is done.
				if (textOldPassword.getText().toString().equalsIgnoreCase("")
						|| textNewPassword.getText().toString()
								.equalsIgnoreCase("")) {
					EyewatchApp.getInstance().showAlert("",
							"Please enter password" + "\n", this);
				} else {
					// When the fields still match the snapshot, nothing needs saving, so the
					// screen returns to settings without a server call.
					if (EyewatchApp.getInstance().compareChangePasswordDataObject(
							prvChangePassword, getCurrentDataObject())) {
						backToPreviousScreen();
					} else {
						// validateScreen passes the fields to ScreenValidator; this activity was
						// registered as its listener in intVisualComponent, so failures arrive in
						// onValidationError. Only valid input reaches the cancel/discard/save
						// dialog.
						if (validateScreen())
							showBackDialog();
					}

				}
			} else if (v.getId() == R.id.buttonCancel) {
				// Cancel always asks for confirmation before leaving, whether or not anything was
				// typed.
				showCancelDialog("Are you sure to skip this screen?" + "\n");
			} else if (v.getId() == R.id.tipsPassChangeNew) {
				// Shows the validation rule text from the string resources as a tip anchored to
				// the tapped view.
				GlobleAlert.showCustomTips(
						v,
						getResources().getString(R.string.changePassValidation),
						this);
			} 
		} catch (Exception e) {
			// Any exception is logged and dropped, so a failing click handler leaves the screen as
			// it was instead of crashing.
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: onClick(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of onClick(): ");
	}

	/**
	 * This function initalize the activity
	 */
	private void init() {
		// The order is required. The views must exist before initDataObject reads the EditTexts,
		// and the snapshot is taken before setDataInVisualComponent restores text, so restored
		// text counts as a change.
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}

	/**
	 * This function initalize the visual components
	 */
	private void intVisualComponent() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of intVisualComponent(): ");
		try {
			// Android requires window features to be requested before setContentView; calling it
			// afterwards throws.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.password_change);
			// Once the content is set, the header layout is installed as the custom title that the
			// title TextView below is found in.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.header);
			screenTitle = (TextView) findViewById(R.id.title);
			screenTitle.setText("Eyewatch - Change Password");
			((View) getWindow().findViewById(R.id.headerLinearLayout).getParent())
					.setPadding(-1, 0, -1, 0);
			textOldPassword = (EditText) findViewById(R.id.editTextOldPassword);
			textNewPassword = (EditText) findViewById(R.id.editTextNewPassword);
			savePassButton = (Button) findViewById(R.id.buttonSave);
			cancelPassButton = (Button) findViewById(R.id.buttonCancel);
			savePassButton.setOnClickListener(this);
			cancelPassButton.setOnClickListener(this);
			// Registers this activity so ScreenValidator can report failed checks through
			// onValidationError.
			ScreenValidator.getInstance().addValidationListner(this);

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: intVisualComponent(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of intVisualComponent(): ");
	}

	/**
	 * This function saves the entered passwords in the global activity state
	 */
	public void saveState() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of saveState(): ");
		try {
			// The guard keeps the blank values written by cleanUp from being replaced by the field
			// contents during the pause that finish() triggers.
			if (isFinishingScreen == false) {
				EyewatchApp.getInstance()
						.saveActivityState(PASS_CHANGE_KEY_OLDPASSWD,
								textOldPassword.getText().toString());
				EyewatchApp.getInstance()
						.saveActivityState(PASS_CHANGE_KEY_NEWPASSWD,
								textNewPassword.getText().toString());
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: saveState(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of saveState(): ");
	}

	/**
	 * This function initialize all data objects.
	 */
	private void initDataObject() {
		// Snapshot of the fields as first inflated, which are empty on a fresh launch; the
		// old-password slot therefore holds the string "null" (see getCurrentDataObject).
		prvChangePassword = getCurrentDataObject();
		fetchDataFromServer();
	}

	/**
	 * Placeholder for fetching screen data from server; currently does nothing
	 */
	private void fetchDataFromServer() {
	}

	/**
	 * This function set values in all visual compinents from data objects
	 */
	private void setDataInVisualComponent() {
		try {
			// The app-wide flag is false on a fresh launch, so it is only set to true and the
			// fields stay empty. True means this instance is a recreation, for example after
			// rotation, so the saved text is restored. Every exit path through login or settings
			// resets it to false.
			if (EyewatchApp.getInstance().isActivityConfigChanged() == false) {
				// On fresh launch only mark the configuration flag
				EyewatchApp.getInstance().setActivityConfigChanged(true);
			} else {
				// Incase of change in orientation set the visual component
				// using previous data object values
				setActivityState();
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangeScreen]:: setDataVisualComponent(): " + e.toString());
		}
	}

	/**
	 * Placeholder for showing a popup; currently does nothing
	 * 
	 */
	private void showPopUp() {
	}

	/**
	 * This function submit user data to server
	 */
	private void submitUserDataToServer() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of submitUserDataToServer(): ");
		try {
			// Validation runs again here because the save button of showBackDialog can also be
			// reached from the back key, which skips the check in onClick.
			if (validateScreen()) {
				EyewatchApp
						.getInstance()
						.setProgeressDialog("", "Please wait...", this);
				// The progress dialog is shown before the request; every network callback later
				// dismisses it, or kills it if dismissing fails.
				EyewatchApp.getInstance().showProgressDialog(120000);
				ChangePasswordDataObject temp = getCurrentDataObject();
				// The listener must be added before makeRequest so the response reaches this
				// activity; each callback removes it again first thing.
				NetworkManager.getInstance().addNetworkListner(this);
				// Sends request 502 with a fresh object built from the fields; a non-empty old
				// password is sent exactly as typed.
				NetworkManager.getInstance().makeRequest(502, temp);
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangeScreen]:: submitUserDataToServer() : " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of submitUserDataToServer(): ");
	}

	/**
	 * This function set values in all visual compinents from global bundle
	 */
	private void setActivityState() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of setActivityState(): ");
		try {
			// Each field is filled only when a non-empty value was stored, so blank state left by
			// cleanUp never clears text the user has typed.
			if (textOldPassword != null) {
				String tempValue = EyewatchApp.getInstance()
						.getActivityState(PASS_CHANGE_KEY_OLDPASSWD);
				// A null or "" value is treated as nothing to restore.
				if (tempValue == null || tempValue.equalsIgnoreCase("")) {

				} else {
					textOldPassword.setText(tempValue);
				}
			} else {
				onCreate(null);
			}
			if (textNewPassword != null) {
				String tempValue = EyewatchApp.getInstance()
						.getActivityState(PASS_CHANGE_KEY_NEWPASSWD);
				if (tempValue == null || tempValue.equalsIgnoreCase("")) {

				} else {
					textNewPassword.setText(tempValue);
				}
			} else {
				onCreate(null);
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: setActivityState(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of setActivityState(): ");
	}

	/**
	 * This function clean up the global bundle when activity finished
	 */
	private void cleanUp() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of cleanUp(): ");
		try {
			// The flag is set first so the saveState in the following onPause cannot write the
			// passwords back.
			isFinishingScreen = true;
			// The keys are blanked with "" rather than removed; setActivityState treats "" as
			// nothing to restore.
			EyewatchApp.getInstance().saveActivityState(
					PASS_CHANGE_KEY_OLDPASSWD, "");
			EyewatchApp.getInstance().saveActivityState(
					PASS_CHANGE_KEY_NEWPASSWD, "");
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: cleanUp(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of cleanUp(): ");
	}

	/**
	 * This function handles response recieved from network manager
	 */

	public void onResponseSucess(EyewatchDataObject temp) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of onResponseSucess(): ");
		try {
			// The listener is removed before any other work, so NetworkManager no longer calls
			// this screen for this request.
			NetworkManager.getInstance().removeListner();
			// Assumes the response is a ResponseDataObject. Any other type throws
			// ClassCastException, which is caught and logged below, and no UI step runs.
			final ResponseDataObject tempResponse = (ResponseDataObject) temp;
			String tempString = "";

			// Builds the upgrade text. "Hard" gives a message that includes _discontinueDate,
			// "Soft" gives a short prompt, and null or "No" gives "". Any other value also leaves
			// "", because tempString starts empty.
			if (tempResponse._upgradeType != null
					&& !tempResponse._upgradeType.equalsIgnoreCase("No")) {
				if (tempResponse._upgradeType
						.equalsIgnoreCase("Hard")) {
					tempString = "A new version of Eyewatch is available. Current version will be discontinued after "
							+ tempResponse._discontinueDate
							+ ". Do you want to update now?";
				} else if (tempResponse._upgradeType
						.equalsIgnoreCase("Soft")) {
					tempString = "An upgrade is available for Eyewatch. Do you want to update now?";
				}
			} else {
				tempString = "";
			}
			final String upgradeMsg = tempString;
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance()
					.getApplicationSession();
			// Screen id 3 is saved to the app-state table before the UI is updated, matching the
			// id written on session expiry.
			tempApp._screenId = 3;
			EyewatchDbHandler.getInstance().performOpration(
					EyewatchDbHandler.ACTION_UPDATE,
					"TABLE_APPSTATE", tempApp);
			// runOnUiThread lets the dialogs be shown whichever thread delivered the callback; it
			// runs at once if already on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						// Dismissing the progress dialog is tried first; a false result falls back
						// to killProgressDialog.
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}
						// "Hard" or "Soft" leads to the upgrade dialog, where Yes opens the store
						// page and No goes to login. Every other value shows the success alert,
						// which goes to login.
						if (tempResponse._upgradeType != null
								&& (tempResponse._upgradeType
										.equalsIgnoreCase("Hard") || tempResponse._upgradeType
										.equalsIgnoreCase("Soft")))
							showUpgradeDialog(upgradeMsg);
						else
							showAlertDialog();
					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										4,
										"[PasswordChangeScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangeScreen]:: onResponseSucess(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]::   end of onResponseSucess(): ");
	}

	/**
	 * This function handles response recieved from network manager in failed
	 * condition
	 * 
	 * @param serviceId
	 *            service id for which this function is called
	 */

	public void onResponseFail(int serviceId) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of onResponseFail(): ");
		try {
			// Removes the listener and then, on the UI thread, closes progress and offers a retry
			// message; the fields keep their text.
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}
						// Same retry text as the parsing-error path, so the user cannot tell these
						// two failures apart.
						EyewatchApp.getInstance().showAlert("",
								"Sorry, Please try again" + "\n",
								PasswordChangeScreen.this);
					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										4,
										"[PasswordChangeScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangeScreen]:: onResponseFail(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of onResponseFail(): ");
	}

	/**
	 * This function handles response recieved from network manager in timeout
	 * condition
	 * 
	 * @param serviceId
	 *            service id for which this function is called
	 */

	public void onResponseTimeout(int serviceId) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of onResponseTimeout(): ");
		try {
			// Timeout handling follows the failure path; only the message differs.
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance()
								.showAlert(
										"",
										"Connection Timeout. Check for Internet Settings and try again"
												+ "\n",
										PasswordChangeScreen.this);
					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										4,
										"[PasswordChangeScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangeScreen]:: onResponseTimeout(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of onResponseTimeout(): ");
	}

	/**
	 * This function handles response recieved from network manager in session
	 * expire condition
	 * 
	 * @param serviceId
	 *            service id for which this function is called
	 */

	public void onResponseSessionExpired(int serviceId) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of onResponseSessionExpire(): ");
		try {
			// Session expiry first removes the listener and records screen id 3, then resets
			// background work before sending the user to login.
			NetworkManager.getInstance().removeListner();
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance()
					.getApplicationSession();
			tempApp._screenId = 3;
			EyewatchDbHandler.getInstance().performOpration(
					EyewatchDbHandler.ACTION_UPDATE,
					"TABLE_APPSTATE", tempApp);
			// Stops the location service and zeroes both location counters, so nothing from the
			// expired session keeps running.
			EyewatchApp.getInstance().stopLocationService();
			EyewatchApp.getInstance().setLocationCount(0);
			EyewatchApp.getInstance().setLocationThreadCounter(0);
			// The alert table is recreated and the recorded voice and video files on external
			// storage are deleted.
			EyewatchDbHandler.getInstance().recreateAlertTable();
			EyewatchApp.getInstance().deleteFile(
					"/sdcard/eyewatch/rcdvoice_nxt.amr");
			EyewatchApp.getInstance().deleteFile(
					"/sdcard/eyewatch/rcdvoice_cur.amr");
			EyewatchApp.getInstance().deleteFile(
					"/sdcard/eyewatch/rcdvoice_prev.amr");
			EyewatchApp.getInstance().deleteFile(
					"/sdcard/eyewatch/rcdvideo.3gp");
			
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}
						// CLEAR_TOP brings an existing login activity to the front and removes the
						// activities above it.
						Intent myIntent = new Intent();
						myIntent.setClass(
								EyewatchApp.getInstance()
										.getApplicationContext(),
								LoginScreen.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						Toast.makeText(
								PasswordChangeScreen.this,
								"Sorry, Login session expired, please login again"
										+ "\n",
								Toast.LENGTH_LONG).show();
						// Resets the flag so the next opening of this screen is treated as a fresh
						// launch; cleanUp blanks the stored passwords before finish.
						EyewatchApp.getInstance().setActivityConfigChanged(
								false);
						cleanUp();
						finish();

					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										4,
										"[PasswordChangeScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangeScreen]:: onResponseSessionExpired(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of onResponseSessionExpire(): ");
	}

	/**
	 * This function handles response recieved from network manager in parsing
	 * error condition
	 * 
	 * @param serviceId
	 *            service id for which this function is called
	 */

	public void onResponsePasrsingError(int serviceId) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of onResponseParsingError(): ");
		try {
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("",
								"Sorry, Please try again" + "\n",
								PasswordChangeScreen.this);
					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										4,
										"[PasswordChangeScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangeScreen]:: onResponsePasrsingError(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of onResponseParsingError(): ");
	}

	/**
	 * This function handles response recieved from network manager in hard
	 * upgarde condition
	 * 
	 * @param temp
	 *            response data object
	 */

	public void onResponseHardUpgrade(EyewatchDataObject temp) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of onResponseHardUpgrade(): ");
		try {
			NetworkManager.getInstance().removeListner();
			// Closes progress on the UI thread and shows the fixed-text hard-upgrade dialog; the
			// response object is not read.
			ResponseDataObject object = (ResponseDataObject) temp;
			runOnUiThread(new Runnable() {
				public void run() {
					if (!EyewatchApp.getInstance().dismissProgressDialog()) {
						EyewatchApp.getInstance().killProgressDialog();
					}
					showHardUpgradeDialog();
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangeScreen]:: onResponseHardUpgrade(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of onResponseHardUpgrade(): ");
	}

	/**
	 * This function handles response recieved from network manager in other
	 * condition
	 * 
	 * @param temp
	 *            response data object
	 */

	public void onResponseOther(EyewatchDataObject temp) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of onResponseOther(): ");
		try {
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					if (!EyewatchApp.getInstance().dismissProgressDialog()) {
						EyewatchApp.getInstance().killProgressDialog();
					}
					// Any other response code is reported to the user as a wrong old password; the
					// fields keep their text for another attempt.
					EyewatchApp.getInstance().showAlert("",
							"Your old password is wrong" + "\n",
							PasswordChangeScreen.this);
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangeScreen]:: onResponseOther(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of onResponseOther(): ");
	}

	/**
	 * This function handles response recieved from network manager in network
	 * error condition
	 * 
	 * @param serviceId
	 *            service id for which this function is called
	 */

	public void onResponseNetworkError(int serviceId) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of onResponseNetworkError(): ");
		try {
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					// Closes progress and shows a network-error alert; the user stays on this
					// screen.
					if (!EyewatchApp.getInstance().dismissProgressDialog()) {
						EyewatchApp.getInstance().killProgressDialog();
					}
					EyewatchApp.getInstance().showAlert("",
							"Network Error, please try again" + "\n",
							PasswordChangeScreen.this);
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangeScreen]:: onResponseNetworkError(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of onResponseNetworkError(): ");
	}

	/**
	 * This function handles response recived from hard keys of android
	 * 
	 * @param keyCode
	 *            key code value for key press
	 * @param event
	 *            object contains the information related to key events
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of onKeyDown(): ");
		try {
			// When the fields differ from the snapshot, back is consumed by returning true and the
			// cancel/discard/save dialog opens. When they match, back shows the skip confirmation
			// and returns false without calling super.
			if (!EyewatchApp.getInstance().compareChangePasswordDataObject(
					prvChangePassword, getCurrentDataObject())) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					showBackDialog();
					return true;

				}
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					showCancelDialog("Are you sure to skip this screen?" + "\n");
					return false;

				}
			}
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: onKeyDown(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of onKeyDown(): ");
		// Keys other than back, and any case that threw above, go to the default Activity
		// handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This function get current state data objects of the screen
	 * 
	 */

	private ChangePasswordDataObject getCurrentDataObject() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of getCurrentDataObject(): ");
		// Builds the comparison and request object from the fields. An empty old-password field
		// becomes the literal string "null", for example "" gives "null" and "abc" gives "abc".
		// The new password is copied as typed.
		ChangePasswordDataObject temp = new ChangePasswordDataObject();
		try {
			if (textOldPassword.getText().toString().equalsIgnoreCase("")) {
				temp._oldPassword = "null";
			} else {
				temp._oldPassword = textOldPassword.getText().toString();
			}
			if (textNewPassword.getText().toString().equalsIgnoreCase("")) {
				temp._newPassword = "null";
			}
			temp._newPassword = textNewPassword.getText().toString();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: getCurrentDataObject(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of getCurrentDataObject(): ");
		return temp;
	}

	/**
	 * This function shows save and discard dialog when back button is pressed
	 */

	private void showBackDialog() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of showBackDialog(): ");
		try {

			// custom dialog
			dialog_screen_change = new Dialog(this);
			dialog_screen_change
					.setContentView(R.layout.content_change_status_popup);
			dialog_screen_change.setTitle("Change Password");
			// Later set to false before show, so in the end only the three buttons can close the
			// dialog.
			dialog_screen_change.setCancelable(true);

			// set the custom dialog buttons
			Button buttonCancelDialog = (Button) dialog_screen_change
					.findViewById(R.id.btnCancelDialog);
			Button buttonDiscardDialog = (Button) dialog_screen_change
					.findViewById(R.id.btnDiscardDialog);
			Button buttonSaveDialog = (Button) dialog_screen_change
					.findViewById(R.id.btnSaveDialog);
			// Cancel only closes the dialog; the typed text stays.
			buttonCancelDialog.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialog_screen_change != null
							&& dialog_screen_change.isShowing()) {
						dialog_screen_change.dismiss();
					}
				}
			});
			// Discard closes the dialog and leaves for settings, and cleanUp blanks the stored
			// text.
			buttonDiscardDialog.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if (dialog_screen_change != null
							&& dialog_screen_change.isShowing()) {
						dialog_screen_change.dismiss();
					}
					backToPreviousScreen();
				}
			});
			// Save closes the dialog and submits, and the submit step validates again before
			// sending.
			buttonSaveDialog.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialog_screen_change != null
							&& dialog_screen_change.isShowing()) {
						dialog_screen_change.dismiss();
					}
					submitUserDataToServer();
				}
			});
			dialog_screen_change.setCancelable(false);
			dialog_screen_change.show();

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: showBackDialog(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of showBackDialog(): ");
	}

	/**
	 * This funcion finishes the password change screen and goes back to the
	 * settings screen
	 */
	private void backToPreviousScreen() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of backToPreviousScreen(): ");
		try {

			ApplicationStateDataObject tempApp = EyewatchApp.getInstance()
					.getApplicationSession();
			// Screen id 19 is saved to the app-state table before the settings screen is started.
			tempApp._screenId = 19;
			EyewatchDbHandler.getInstance().performOpration(
					EyewatchDbHandler.ACTION_UPDATE,
					"TABLE_APPSTATE", tempApp);

			Intent myIntent = new Intent();
			myIntent.setClass(
					EyewatchApp.getInstance().getApplicationContext(),
					SettingScreen.class);
			// CLEAR_TOP brings an existing settings activity forward and removes this screen and
			// any above it from the stack.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);

			// Order: reset the flag, blank the stored passwords with cleanUp, then finish. The
			// onPause from finish then sees isFinishingScreen and saves nothing.
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			cleanUp();
			finish();

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: backToPrviousScreen(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of backToPreviousScreen(): ");
	}

	/**
	 * This function is called when validation error fails
	 * 
	 * @param msg
	 *            message for failed validation
	 */
	public void onValidationError(String msg) {
		// The msg argument is ignored; the alert always shows Validate.ERROR_MESSAGE.
		// runOnUiThread allows the validator to call this from any thread.
		runOnUiThread(new Runnable() {
			public void run() {
				EyewatchApp.getInstance().showAlert("", Validate.ERROR_MESSAGE,
						PasswordChangeScreen.this);
			}
		});

	}

	/**
	 * This function used for the validation
	 * 
	 */
	private boolean validateScreen() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of validateScreen(): ");
		// Unlike getCurrentDataObject, this copies the raw text, so empty fields reach the
		// validator as "". The result comes only from validateChangePassword, even when reading
		// the fields failed.
		ChangePasswordDataObject temp = new ChangePasswordDataObject();
		try {
			temp._oldPassword = textOldPassword.getText().toString();
			temp._newPassword = textNewPassword.getText().toString();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: validateScreen(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of validateScreen(): ");
		return ScreenValidator.getInstance().validateChangePassword(temp);
	}

	/**
	 * This function shows hardupgrade dialog
	 * 
	 * @param msg
	 *            message to display in dialog
	 */

	private void showHardUpgradeDialog(String msg, final String downloadLink,
			final Context c) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of showHardUpgradeDialog(): ");
		boolean flag = false;
		try {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
			TextView clickableMsg = new TextView(c);
			if (msg.equalsIgnoreCase("")) {
				msg = "New version available.Press ok to download.\n\n\n"
						+ downloadLink;
				flag = true;
			}
			final boolean flagLink = flag;
			SpannableString s = new SpannableString(msg);
			Linkify.addLinks(s, Linkify.ALL);
			clickableMsg.setText(s);
			clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
			clickableMsg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					exitAppCompletely(downloadLink);
				}
			});

			alertbox.setView(clickableMsg);
			alertbox.setCancelable(false);
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (flagLink) {
						exitAppCompletely(downloadLink);
					} else {
						backToPreviousScreen();
					}

				}
			});

			AlertDialog alert = alertbox.create();
			alert.setTitle("Upgrade Available");
			alert.setIcon(R.drawable.icon);
			alert.dismiss();
			alert.show();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: showHardUpgradeDialog(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of showHardUpgradeDialog(): ");
	}

	/**
	 * This function shows upgrade dialog
	 * 
	 * @param msg
	 *            message to display in dialog
	 */
	private void showUpgradeDialog(String msg) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of showUpgradeDialog(): ");
		try {
			// Yes opens the store or download page and closes the app. No goes to login and resets
			// the state the same way the success alert does.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						exitAppCompletely();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						Intent myIntent = new Intent();

						myIntent.setClass(EyewatchApp.getInstance()
								.getApplicationContext(), LoginScreen.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);

						EyewatchApp.getInstance().setActivityConfigChanged(
								false);
						cleanUp();
						finish();
						break;
					}
				}
			};

			// Built with the message made in onResponseSucess; the dialog keeps the default
			// cancelable setting.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
					.setPositiveButton("Yes", dialogClickListener)
					.setNegativeButton("No", dialogClickListener);
			builder.setTitle("Upgrade Available");
			builder.setIcon(R.drawable.icon);
			builder.show();

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of showUpgradeDialog(): ");
	}

	/**
	 * This function exit the application completly
	 */
	private void exitAppCompletely(String message) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of exitAppCompletely(): ");
		try {

			// A non-empty argument is opened as a URI in a new task, this activity finishes, and
			// then the app is closed. An empty argument only closes the app.
			if (message.length() > 0) {
				Uri uriUrl = Uri.parse(message);

				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(launchBrowser);
				finish();

			}
			EyewatchApp.getInstance().closeApplication();

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: exitAppCompletely(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of exitAppCompletely(): ");
	}

	/**
	 * This function exit the application completly
	 */
	private void exitAppCompletely() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of exitAppCompletely(): ");
		try {
			// The server setting chooses which page is opened: value 2 selects a web page and
			// anything else the store listing. Both paths finish this activity and then close the
			// app.
			if (EyewatchApp.getInstance().getServer() == 2) {
				startActivity(new Intent("android.intent.action.VIEW", Uri
						.parse("http://sandbox.example/selectmobile.jsp")));
				finish();
			} else {
				startActivity(new Intent("android.intent.action.VIEW", Uri
						.parse("market://details?id=com.tordezo")));
				finish();
			}
			EyewatchApp.getInstance().closeApplication();

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[LoginScreen]:: exitAppCompletely()" + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of exitAppCompletely(): ");
	}

	/**
	 * This function shows the password changed message and then opens the
	 * login screen
	 */
	public void showAlertDialog() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of showAlertDialog(): ");
		try {
			// Not cancelable, so the user must press OK. OK goes to login, because from then on
			// the new password is needed to sign in.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Password changed successfully."
							+ "\n"
							+ "Login With new password.")
					.setCancelable(false)
					.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent myIntent = new Intent();
							myIntent.setClass(EyewatchApp.getInstance()
									.getApplicationContext(), LoginScreen.class);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(myIntent);

							EyewatchApp.getInstance().setActivityConfigChanged(
									false);
							cleanUp();
							finish();

						}
					}).show();
			builder.create();

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: showAlertDialog(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of showAlertDialog(): ");
	}

	/**
	 * This function shows hardupgrade dialog
	 */
	private void showHardUpgradeDialog() {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of showHardUpgradeDialoag(): ");
		try {
			// A fixed-text upgrade notice whose only button opens the store or download page and
			// closes the app.
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			String msg = "New version available.Press ok to download.\n";

			alertbox.setMessage(msg);
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					exitAppCompletely();
				}
			});

			AlertDialog alert = alertbox.create();
			alert.setTitle("Upgrade Available");
			alert.setIcon(R.drawable.icon);
			alert.show();

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of showHardUpgradeDialoag(): ");
	}

	/**
	 * This function shows Cancel dialog
	 * 
	 * @param msg
	 *            message to display in dialog
	 */
	public void showCancelDialog(String msg) {
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: start of showCancelDialoag(): ");
		try {
			// Yes leaves for settings through backToPreviousScreen. No only cancels the dialog, so
			// the screen and its fields stay as they were.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									backToPreviousScreen();

								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							}).show();
			builder.create();

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[PasswordChangedScreen]:: showCancelDialog(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[PasswordChangedScreen]:: end of showCancelDialoag(): ");
	}

}
