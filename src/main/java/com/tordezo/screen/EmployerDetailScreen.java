/*
 * Lets the user view and edit employer name, address, city, state, postcode and country, loading
 * stored values from the server and sending edits back. On creation the form is built and a fetch
 * (service 802) is started, and the form is filled right away with a country guessed from the
 * locale. When the fetch succeeds the form is filled again from the returned object, which stays
 * in tempEmployerDetail as the baseline that submit and back compare the form against. Field text
 * is copied into the application-wide activity-state store on pause and restored on resume, and
 * each exit path blanks that store before leaving.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.EmployerDetailDataObject;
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

public class EmployerDetailScreen extends Activity implements View.OnClickListener,
		NetworkResponseListner, ValidatorListner {

	/**
	 * Keys under which saveState stores field text in the application-wide activity state;
	 * setActivityState reads them back and cleanUp blanks them, so all three methods must use this
	 * same set of keys.
	 */
	private static final String EMP_DETAIL_KEY_EMPADDRESS = "EMPADDRESS";
	private static final String EMP_DETAIL_KEY_EMPCITY = "EMPCITY";
	private static final String EMP_DETAIL_KEY_EMPSTATE = "EMPSTATE";
	private static final String EMP_DETAIL_KEY_EMPPINCODE = "EMPPINCODE";
	/**
	 * The value kept under this key is a country id taken from country_id_array, not the display
	 * name; showEmployerCountry maps it back to a spinner position.
	 */
	private static final String EMP_DETAIL_KEY_EMPCOUNTRY = "EMPCONTRY";
	private static final String EMP_DETAIL_KEY_EMPNAME = "EMPNAME";

	private TextView screenTitle = null;
	private EditText textEmpName = null;
	private EditText textEmpAddress = null;
	private EditText textEmpCity = null;
	private EditText textEmpState = null;
	private EditText textEmpPincode = null;

	private Button submitEmpDetailsButton = null;
	private Button cancelEmpDetailsButton = null;

	Spinner spinnerForSelectEmpCountry = null;

	/**
	 * adapter holds display names from country_array and adapter_getId holds ids from
	 * country_id_array; the code reads both at the same position, so the two resource arrays must
	 * have equal length and matching order.
	 */
	private ArrayAdapter<CharSequence> adapter = null;
	private ArrayAdapter<CharSequence> adapter_getId = null;

	/**
	 * Written only by UserCountryItemSelectedListener; getCurrentDataObject calls equalsIgnoreCase
	 * on employerCountryCode, so the spinner must have reported a selection before that method
	 * runs.
	 */
	private String employerCountry = null;
	private String employerCountryCode = null;
	/**
	 * Set when the locale's display country matches an entry of country_array during the first
	 * fill; if it stays false, position 0 is selected.
	 */
	private boolean isCountryFound = false;

	/**
	 * Employer details returned by service 802. Null means nothing was loaded, which sends
	 * setDataInVisualComponent down its first-entry branch; when set, it is the baseline compared
	 * with the form before saving or leaving.
	 */
	private EmployerDetailDataObject tempEmployerDetail = null;

	/**
	 * Id of the last request sent, 802 for the fetch or 602 for the submit; onResponseSucess
	 * branches on this field, while the failure callbacks use the id passed to them.
	 */
	private int serviceId = 0;

	/**
	 * Set by cleanUp so that the onPause caused by finish() does not write field text back into
	 * the store that cleanUp has just blanked.
	 */
	private boolean isFinishingScreen = false;
	
	/**
	 * Kept in a field so the button listeners built in showBackDialog can dismiss the same dialog
	 * instance.
	 */
	Dialog dialog_screen_change = null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init builds views, starts the fetch and fills the form in that order; the fill runs
		// before any response can arrive, so it always sees the state from before the fetch.
		init();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores any field text saved by saveState, overwriting what the fill wrote; this runs
		// on every resume, including the one right after onCreate.
		setActivityState();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves current input on every pause so it can be put back by setActivityState.
		saveState();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of onClick(): ");

		try {
			// Submit compares the baseline with the form: a difference opens the
			// cancel/discard/save dialog, no difference shows an alert whose OK returns to the
			// previous screen.
			if (v.getId() == R.id.buttonSubmitEmpDetails) {
				if(!EyewatchApp.getInstance().compareEmployerDetailDataObject(tempEmployerDetail, getCurrentDataObject())){
					showBackDialog();
				}else
				{
					showAlertDialog("Details not updated\n");
				}
			} else if (v.getId() == R.id.buttonCancelEmpDetails) {
				// Cancel always asks for confirmation, whether or not anything was edited.
				showCancelDialog("Are you sure to skip this screen?\n");
			} else if (v.getId() == R.id.tipsEmpName) {
				// Each tips view shows the validation rule for its own field in a popup anchored
				// to the tapped view v.
				GlobleAlert.showCustomTips(v, getResources().getString(
						R.string.empNameValidation), this);
			} else if (v.getId() == R.id.tipsEmpAddress) {
				GlobleAlert.showCustomTips(v, getResources().getString(
						R.string.empAddValidation), this);
			} else if (v.getId() == R.id.tipsEmpCity) {
				GlobleAlert.showCustomTips(v, getResources().getString(
						R.string.empCityValidation), this);
			} else if (v.getId() == R.id.tipsEmpState) {
				GlobleAlert.showCustomTips(v, getResources().getString(
						R.string.empStateValidation), this);
			} else if (v.getId() == R.id.tipsEmpPincode) {
				GlobleAlert.showCustomTips(v, getResources().getString(
						R.string.empPinValidation), this);
			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[EmployeerDetailScreen]:: onClick(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of onClick(): ");

	}

	// ==============================================
	// LOCAL METHODS
	// ==============================================

	private void init() {

		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();

	}

	private void intVisualComponent() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of intVisualComponent(): ");

		try {
			// Android requires requestWindowFeature before setContentView; the custom title layout
			// can only be set with setFeatureInt once the content view is in place.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.employer_details);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.header);
			screenTitle = (TextView) findViewById(R.id.title);
			screenTitle.setText("Eyewatch - Employer Detail");
			((View) getWindow().findViewById(R.id.headerLinearLayout)
					.getParent()).setPadding(0, 0, 0, 0);

			textEmpName = (EditText) findViewById(R.id.EditTextEmpName);
			textEmpAddress = (EditText) findViewById(R.id.EditTextEmpAddress);
			textEmpCity = (EditText) findViewById(R.id.EditTextEmpCity);
			textEmpState = (EditText) findViewById(R.id.EditTextEmpState);
			textEmpPincode = (EditText) findViewById(R.id.EditTextEmpPincode);

			spinnerForSelectEmpCountry = (Spinner) findViewById(R.id.SpinnerSelectEmpCountry);
			// The spinner shows display names; adapter_getId is never attached to a view and only
			// serves position-to-id lookups.
			adapter = ArrayAdapter.createFromResource(this,
					R.array.country_array, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerForSelectEmpCountry.setAdapter(adapter);
			adapter_getId = ArrayAdapter.createFromResource(this,
					R.array.country_id_array,
					android.R.layout.simple_spinner_item);

			// Each selection updates employerCountry and employerCountryCode from the two adapters
			// at the same position.
			spinnerForSelectEmpCountry
					.setOnItemSelectedListener(new UserCountryItemSelectedListener());

			submitEmpDetailsButton = (Button) findViewById(R.id.buttonSubmitEmpDetails);
			submitEmpDetailsButton.setOnClickListener(this);

			cancelEmpDetailsButton = (Button) findViewById(R.id.buttonCancelEmpDetails);
			cancelEmpDetailsButton.setOnClickListener(this);

			// Registers this activity with ScreenValidator through the ValidatorListner interface,
			// whose onValidationError method is implemented below.
			ScreenValidator.getInstance().addValidationListner(this);
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[EmployerDetailScreen]:: intVisualComponent(): "
							+ e.toString());
		}

		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of intVisualComponent(): ");

	}

	public void saveState() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of saveState(): ");

		try {
			// Skipped once cleanUp has run, so a finishing screen does not refill the store with
			// the text it is leaving behind.
			if (!isFinishingScreen) {
				EyewatchApp.getInstance().saveActivityState(
						EMP_DETAIL_KEY_EMPADDRESS,
						textEmpAddress.getText().toString());
				EyewatchApp.getInstance().saveActivityState(
						EMP_DETAIL_KEY_EMPCITY,
						textEmpCity.getText().toString());
				EyewatchApp.getInstance().saveActivityState(
						EMP_DETAIL_KEY_EMPSTATE,
						textEmpState.getText().toString());
				EyewatchApp.getInstance().saveActivityState(
						EMP_DETAIL_KEY_EMPPINCODE,
						textEmpPincode.getText().toString());
				// Saves the id at the selected position, not the name; selecting position 5 saves
				// item 5 of adapter_getId, which showEmployerCountry later finds in
				// country_id_array and selects again as position 5.
				EyewatchApp.getInstance().saveActivityState(
						EMP_DETAIL_KEY_EMPCOUNTRY,
						adapter_getId.getItem(spinnerForSelectEmpCountry.getSelectedItemPosition())
								.toString());
				EyewatchApp.getInstance().saveActivityState(
						EMP_DETAIL_KEY_EMPNAME,
						textEmpName.getText().toString());

			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[EmployeerDetailScreen]:: saveState(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of saveState(): ");

	}

	// ==============================================
	// INITIALIZE DATA OBJECT
	// ==============================================

	private void initDataObject() {
		fetchDataFromServer();
	}

	private void fetchDataFromServer() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of fetchDataFromServer(): ");

		// The flag is set true at the end of every setDataInVisualComponent call and set false on
		// the exit paths, so a new instance created while it is true skips the network call and
		// only restores the saved field text.
		if (EyewatchApp.getInstance().isActivityConfigChanged() != true) {

			try {
				EyewatchApp
						.getInstance()
						.setProgeressDialog("",
								"Fetching data from server, This may take a while",
								EmployerDetailScreen.this);
				// The value passed works out to 2 * 60 * 1000 = 120000.
				EyewatchApp.getInstance().showProgressDialog(2 * 60 * 1000);

				// The listener is registered before makeRequest so the callbacks below receive the
				// outcome; each callback removes it again first.
				NetworkManager.getInstance().addNetworkListner(this);
				// serviceId is assigned before the request goes out because onResponseSucess reads
				// the field to decide what to do with the result.
				serviceId = 802;
				// The fetch sends no payload, while the submit with id 602 sends the form object.
				NetworkManager.getInstance().makeRequest(serviceId, null);

			} catch (Exception e) {
				LogManager.getInstance().writeToLog(
						4,
						"[EmployerDetailScreen]:: fetchDataFromServer(): "
								+ e.toString());
			}
		} else {
			setActivityState();
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of fetchDataFromServer(): ");

	}

	// ==============================================
	// SET DATA TO VISUAL COMPONENTS
	// ==============================================

	private void setDataInVisualComponent() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of setDataInVisualComponent(): ");

		try {

			// On the call from init this branch runs, because the fetch has not answered yet; it
			// also runs again after a success whose response had no employer object.
			if (tempEmployerDetail == null) { // registartion initialization

				String[] arrayCountry = getResources().getStringArray(
						R.array.country_array);
				int trackPos = 0;
				// Compares each name with the device locale's display country, ignoring case;
				// trackPos counts only the items that did not match, so a match at the fourth
				// entry selects position 3.
				for (String eachItem : arrayCountry) {
					if (eachItem.equalsIgnoreCase(getResources()
							.getConfiguration().locale.getDisplayCountry())) {
						spinnerForSelectEmpCountry.setSelection(trackPos);
						isCountryFound = true;
					} else {
						trackPos++;
					}
				}
				// Without a match the spinner falls back to its first entry.
				if (!isCountryFound) {
					spinnerForSelectEmpCountry.setSelection(0);
				}

			} else { // updation initialization

				// The string "null" is the placeholder getCurrentDataObject writes for a blank
				// field, so it is skipped here and the field stays empty instead of showing the
				// word.
				if (tempEmployerDetail._empCompanyName != null && 
						!tempEmployerDetail._empCompanyName.equalsIgnoreCase("null")) {
					textEmpName.setText(tempEmployerDetail._empCompanyName);
				}

				if (tempEmployerDetail._empAddress != null && 
						!tempEmployerDetail._empAddress.equalsIgnoreCase("null")) {
					textEmpAddress.setText(tempEmployerDetail._empAddress);
				}
				if (tempEmployerDetail._empCity != null&& 
						!tempEmployerDetail._empCity.equalsIgnoreCase("null")) {
					textEmpCity.setText(tempEmployerDetail._empCity);
				}
				if (tempEmployerDetail._empState != null && 
						!tempEmployerDetail._empState.equalsIgnoreCase("null")) {
					textEmpState.setText(tempEmployerDetail._empState);
				}
				if (tempEmployerDetail._empPostcode != null && 
						!tempEmployerDetail._empPostcode.equalsIgnoreCase("null")) {
					textEmpPincode.setText(tempEmployerDetail._empPostcode);
				}
				// The listener is detached while the country from the server is applied, then a
				// new listener is attached.
				spinnerForSelectEmpCountry.setOnItemSelectedListener(null);
				if (tempEmployerDetail._empCountry != null && 
						!tempEmployerDetail._empCountry.equalsIgnoreCase("null")) {
					// The stored country is parsed as an integer and used directly as a spinner
					// position; a non-numeric value throws NumberFormatException, which the catch
					// below logs.
					spinnerForSelectEmpCountry.setSelection(Integer
							.parseInt(tempEmployerDetail._empCountry));
				} else {
					spinnerForSelectEmpCountry.setSelection(0);
				}
				spinnerForSelectEmpCountry
						.setOnItemSelectedListener(new UserCountryItemSelectedListener());

			}

		} catch (Exception e) {
			LogManager.getInstance()
					.writeToLog(
							4,
							"[EmployerDetailScreen]:: setDataInVisualComponent(): "
									+ e.toString());
		} finally {
			// In finally, so even a fill that threw still sets the flag that makes later
			// fetchDataFromServer calls restore from saved state instead of requesting again.
			EyewatchApp.getInstance().setActivityConfigChanged(true);

		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of setDataInVisualComponent(): ");

	}

	private void showPopUp() {

	}

	private void submitUserDataToServer() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of submitUserDataToServer(): ");

		try {
			// If validation fails nothing is sent and no progress dialog appears.
			if(validateScreen()){// for validation screen

			EyewatchApp.getInstance().setProgeressDialog("", "Please wait...",
					EmployerDetailScreen.this);
			EyewatchApp.getInstance().showProgressDialog(2 * 60 * 1000);

			// The payload is built the same way as the object used for change detection, with
			// blanks turned into "null".
			EmployerDetailDataObject temp = getCurrentDataObject();
			NetworkManager.getInstance().addNetworkListner(this);
			serviceId = 602;
			NetworkManager.getInstance().makeRequest(serviceId, temp);
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[RegistrationScreen]:: submitUserDataToServer() : " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of submitUserDataToServer(): ");

	}

	/**
	 * Builds an object from the form, turning each empty field into the string "null"; an empty
	 * city gives _empCity "null", the same placeholder setDataInVisualComponent treats as absent,
	 * so a blank field reads back as blank.
	 */
	private EmployerDetailDataObject getCurrentDataObject() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of getCurrentDataObject(): ");

		EmployerDetailDataObject temp = new EmployerDetailDataObject();

		if (textEmpName.getText().toString().equalsIgnoreCase("")) {
			temp._empCompanyName = "null";
		} else {
			temp._empCompanyName = textEmpName.getText().toString();
		}

		if (textEmpAddress.getText().toString().equalsIgnoreCase("")) {
			temp._empAddress = "null";
		} else {
			temp._empAddress = textEmpAddress.getText().toString();
		}

		if (textEmpCity.getText().toString().equalsIgnoreCase("")) {
			temp._empCity = "null";
		} else {
			temp._empCity = textEmpCity.getText().toString();
		}

		if (textEmpState.getText().toString().equalsIgnoreCase("")) {
			temp._empState = "null";
		} else {
			temp._empState = textEmpState.getText().toString();
		}

		if (textEmpPincode.getText().toString().equalsIgnoreCase("")) {
			temp._empPostcode = "null";
		} else {
			temp._empPostcode = textEmpPincode.getText().toString();
		}

		// A country code of "" or "0" counts as no country and becomes "null"; any other id is
		// copied as is.
		if (employerCountryCode.equalsIgnoreCase("")
				|| employerCountryCode.equalsIgnoreCase("0")) {
			temp._empCountry = "null";
		} else {
			temp._empCountry = employerCountryCode;
		}

		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of getCurrentDataObject(): ");
		return temp;

	}

	private void cleanUp() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of cleanUp(): ");

		try {
			// The flag is set before the keys are blanked, so the pause that follows finish does
			// not save the fields again.
			isFinishingScreen = true;
			// Keys are set to empty strings rather than removed; setActivityState ignores empty
			// values, so the next visit restores nothing.
			EyewatchApp.getInstance().saveActivityState(
					EMP_DETAIL_KEY_EMPADDRESS, "");
			EyewatchApp.getInstance()
					.saveActivityState(EMP_DETAIL_KEY_EMPCITY, "");
			EyewatchApp.getInstance().saveActivityState(
					EMP_DETAIL_KEY_EMPSTATE, "");
			EyewatchApp.getInstance().saveActivityState(
					EMP_DETAIL_KEY_EMPPINCODE, "");
			EyewatchApp.getInstance().saveActivityState(
					EMP_DETAIL_KEY_EMPCOUNTRY, "");
			EyewatchApp.getInstance().saveActivityState(EMP_DETAIL_KEY_EMPNAME,
					"");
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[EmployeerDetailScreen]:: cleanUp(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of cleanUp(): ");

	}

	private void setActivityState() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of setActivityState(): ");

		try {

			// Each field is restored only when its view exists and the stored text is non-null and
			// non-empty, so blank keys leave the text written by the fill untouched.
			if (textEmpAddress != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						EMP_DETAIL_KEY_EMPADDRESS);

				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					textEmpAddress.setText(tempValue);
				}
			} else {
				onCreate(null);
			}

			if (textEmpCity != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						EMP_DETAIL_KEY_EMPCITY);

				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					textEmpCity.setText(tempValue);
				}
			} else {
				onCreate(null);
			}

			if (textEmpName != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						EMP_DETAIL_KEY_EMPNAME);

				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					textEmpName.setText(tempValue);
				}
			} else {
				onCreate(null);
			}

			if (textEmpState != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						EMP_DETAIL_KEY_EMPSTATE);

				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					textEmpState.setText(tempValue);
				}
			} else {
				onCreate(null);
			}

			if (textEmpPincode != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						EMP_DETAIL_KEY_EMPPINCODE);

				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					textEmpPincode.setText(tempValue);
				}
			} else {
				onCreate(null);
			}

			// The country goes through showEmployerCountry, which looks the stored id up in
			// country_id_array.
			if (spinnerForSelectEmpCountry != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						EMP_DETAIL_KEY_EMPCOUNTRY);

				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					showEmployerCountry(tempValue);
				}
			} else {
				onCreate(null);
			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[EmployeerDetailScreen]:: setActivityState(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of setActivityState(): ");

	}

	// ****Network Response Call Back Methods ***********************//
	@Override
	public void onResponseSucess(final EyewatchDataObject temp) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of onResponseSucess(): ");

		try {
			// Each callback detaches this activity from NetworkManager before handling the result.
			NetworkManager.getInstance().removeListner();
			final ResponseDataObject tempResponse = (ResponseDataObject) temp;

			// upgradeMsg stays empty when _upgradeType is null, "No" or any value other than
			// "Hard" or "Soft"; "Hard" includes the discontinue date and "Soft" is a plain prompt.
			String upgradeMsg = "";
			if (tempResponse._upgradeType != null
					&& !tempResponse._upgradeType.equalsIgnoreCase("No")) {
				if (tempResponse._upgradeType.equalsIgnoreCase("Hard")) {
					upgradeMsg = "A new version of Eyewatch is available. Current version will be discontinued after "
							+ tempResponse._discontinueDate
							+ ". Do you want to update now?";
				} else if (tempResponse._upgradeType.equalsIgnoreCase("Soft")) {
					upgradeMsg = "An upgrade is available for Eyewatch. Do you want to update now?";
				}
			}

			// Only the fetch keeps data; a submit success carries nothing to store.
			switch (serviceId) {
			case 802:
				if (temp != null) {
					// A response without an employer object leaves tempEmployerDetail as it was.
					if (tempResponse._objEmployerData != null) {
						tempEmployerDetail = tempResponse._objEmployerData;
					}
				}

				break;

			case 602:

				break;
			}

			final String upgradeMsg2 = upgradeMsg;

			// View and dialog work is posted with runOnUiThread, since Android requires views to
			// be touched only on the main thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						// If dismissProgressDialog returns false, killProgressDialog is the
						// fallback.
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}

						// Refills the form from tempEmployerDetail; after a submit this repeats
						// with the data from the earlier fetch.
						EmployerDetailScreen.this.setDataInVisualComponent();

						// Upgrade prompts come before the success alert: Hard or Soft after the
						// fetch shows showUpgradeDialog, after the submit
						// showUpgradeDialogWhenSubmit; otherwise only a submit shows the updated
						// alert, whose OK returns to the previous screen.
						if (tempResponse._upgradeType != null
								&& (tempResponse._upgradeType
										.equalsIgnoreCase("Hard") || tempResponse._upgradeType
										.equalsIgnoreCase("Soft"))
								&& 802 == serviceId) {
							showUpgradeDialog(upgradeMsg2);
						} else if (tempResponse._upgradeType != null
								&& (tempResponse._upgradeType
										.equalsIgnoreCase("Hard") || tempResponse._upgradeType
										.equalsIgnoreCase("Soft"))
								&& 602 == serviceId) {
							showUpgradeDialogWhenSubmit(upgradeMsg2);
						} else {
							if (serviceId == 602) {
								showAlertDialog("Employer details updated\n");
							}
						}
					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										4,
										"[EmployerDetailScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});

		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							4,
							"[EmployerDetailScreen]:: onResponseSucess(): "
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of onResponseSucess(): ");

	}

	@Override
	public void onResponseFail(final int serviceId) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of onResponseFail(): ");

		try {
			NetworkManager.getInstance().removeListner();

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}

						switch (serviceId) {

						case 602:
							EyewatchApp
									.getInstance()
									.showAlert("",
											"Sorry, Please try again\n",
											EmployerDetailScreen.this);

							break;
						case 802:
							// The toast uses the application context; backToPreviousScreen
							// finishes this activity right after.
							Toast.makeText(EyewatchApp.getInstance(),
									"Sorry, Please try again\n",
									Toast.LENGTH_LONG).show();
							backToPreviousScreen();
							break;

						}

					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										4,
										"[EmployerDetailScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});

		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							4,
							"[EmployerDetailScreen]:: onResponseFail(): "
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of onResponseFail(): ");

	}

	@Override
	public void onResponseTimeout(final int serviceId) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of onResponseTimeout(): ");

		try {
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}

						switch (serviceId) {

						case 602:

							EyewatchApp
									.getInstance()
									.showAlert("",
											"Sorry, Please try again\n",
											EmployerDetailScreen.this);
							break;
						case 802:
							Toast.makeText(EyewatchApp.getInstance(),
									"Sorry, Please try again\n",
									Toast.LENGTH_LONG).show();
							backToPreviousScreen();
							break;

						}

					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										4,
										"[EmployerDetailScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});

		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							4,
							"[EmployerDetailScreen]:: onResponseTimeout(): "
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of onResponseTimeout(): ");

	}

	@Override
	public void onResponseSessionExpired(int serviceId) {
		LogManager
				.getInstance()
				.writeToLog(2,
						"[EmployeerDetailScreen]::  start of onResponseSessionExpire(): ");

		try {
			NetworkManager.getInstance().removeListner();

			// Records screen id 3 in the session object and writes it to TABLE_APPSTATE; then the
			// location service is stopped, its counters zeroed, the alert table recreated and four
			// recorded media files deleted, all before the switch to the login screen.
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance()
					.getApplicationSession();
			tempApp._screenId = 3;
			EyewatchDbHandler.getInstance().performOpration(
					EyewatchDbHandler.ACTION_UPDATE,
					"TABLE_APPSTATE", tempApp);

			EyewatchApp.getInstance().stopLocationService();
			EyewatchApp.getInstance().setLocationCount(0);
			EyewatchApp.getInstance().setLocationThreadCounter(0);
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

				@Override
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}

						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance()
								.getApplicationContext(), LoginScreen.class);
						// FLAG_ACTIVITY_CLEAR_TOP removes the activities above LoginScreen if it
						// is already in the task.
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// flag
																			// for
																			// killing
																			// background
																			// screens
						EmployerDetailScreen.this.startActivity(myIntent);
						Toast.makeText(EmployerDetailScreen.this,
								"Sorry, Login session expired, please login again\n",
								Toast.LENGTH_LONG).show();
						// The flag is reset so the next visit fetches from the server again;
						// cleanUp then blanks the saved fields and sets isFinishingScreen before
						// finish, so onPause does not save them again.
						EyewatchApp.getInstance().setActivityConfigChanged(
								false);
						cleanUp();
						EmployerDetailScreen.this.finish();

					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										4,
										"[TellAFriendScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});

		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							4,
							"[TellAFriendScreen]:: onResponseSessionExpired(): "
									+ e.toString());
		}
		LogManager
				.getInstance()
				.writeToLog(2,
						"[EmployeerDetailScreen]::  end of onResponseSessionExpire(): ");

	}

	@Override
	public void onResponsePasrsingError(final int serviceId) {
		LogManager
				.getInstance()
				.writeToLog(2,
						"[EmployeerDetailScreen]::  start of onResponseParsingError(): ");

		try {

			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}

						// Unlike fail and timeout, a parsing error shows an alert and leaves the
						// screen for either service id.
						EyewatchApp.getInstance().showAlert("",
								"Sorry, Please try again\n",
								EmployerDetailScreen.this);
						backToPreviousScreen();
					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										4,
										"[EmployerDetailScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});

		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							4,
							"[EmployerDetailScreen]:: onResponsePasrsingError(): "
									+ e.toString());
		}
		LogManager
				.getInstance()
				.writeToLog(2,
						"[EmployeerDetailScreen]::  end of onResponseParsingError(): ");

	}

	@Override
	public void onResponseHardUpgrade(final EyewatchDataObject temp) {
		LogManager
				.getInstance()
				.writeToLog(2,
						"[EmployeerDetailScreen]::  start of onResponseHardUpgrade(): ");

		try {
			NetworkManager.getInstance().removeListner();
			final ResponseDataObject object = (ResponseDataObject) temp;
			// Any hard-upgrade response shows a single-button dialog whose Ok runs
			// exitAppCompletely.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!EyewatchApp.getInstance().dismissProgressDialog()) {
						EyewatchApp.getInstance().killProgressDialog();
					}

					showHardUpgradeDialog();
				}
			});

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[EmployerDetailScreen]:: onResponseHardUpgrade(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of onResponseHardUpgrade(): ");

	}

	/**
	 * This method is called when some response occurs other then above.
	 * 
	 * @param temp
	 */
	@Override
	public void onResponseOther(final EyewatchDataObject temp) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of onResponseOther(): ");

		try {
			NetworkManager.getInstance().removeListner();

			// Only the progress dialog is closed; the form and its state stay as they are.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!EyewatchApp.getInstance().dismissProgressDialog()) {
						EyewatchApp.getInstance().killProgressDialog();
					}

				}
			});

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[EmployerDetailScreen]:: onResponseOther(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of onResponseOther(): ");
	}

	@Override
	public void onResponseNetworkError(final int serviceId) {
		LogManager
				.getInstance()
				.writeToLog(2,
						"[EmployeerDetailScreen]::  start of onResponseNetworkError(): ");

		try {
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!EyewatchApp.getInstance().dismissProgressDialog()) {
						EyewatchApp.getInstance().killProgressDialog();
					}

					// Same split as the other failures, with a network error message: a submit
					// error keeps the form, a fetch error leaves the screen.
					switch (serviceId) {

					case 602:
						EyewatchApp.getInstance().showAlert("",
								"Network Error, please try again\n",
								EmployerDetailScreen.this);
						break;
					case 802:
						Toast.makeText(EyewatchApp.getInstance(),
								"Network Error, please try again\n",
								Toast.LENGTH_LONG).show();
						backToPreviousScreen();
						break;

					}
				}
			});

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[EmployerDetailScreen]:: onResponseNetworkError(): "
							+ e.toString());
		}
		LogManager
				.getInstance()
				.writeToLog(2,
						"[EmployeerDetailScreen]::  end of onResponseNetworkError(): ");

	}

	// ====================**Listener Classes

	public class UserCountryItemSelectedListener implements
			AdapterView.OnItemSelectedListener {

		/**
		 * Reads the display name and id at the same pos from the two adapters; pos 0 gives the
		 * first entry of each array, and an id of "0" later counts as no country in
		 * getCurrentDataObject.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			LogManager.getInstance().writeToLog(2,
					"[EmployeerDetailScreen]: start of onItemSelected(): ");

			try {
				employerCountry = (String) adapter.getItem(pos);
				employerCountryCode = (String) adapter_getId.getItem(pos);

			} catch (Exception e) {
				LogManager.getInstance().writeToLog(4,
						"[EmployeerDetailScreen]: onItemSelected(): "
								+ e.toString());
			}
			LogManager.getInstance().writeToLog(2,
					"[EmployeerDetailScreen]: end of onItemSelected(): ");
		}

		/**
		 * With nothing selected the last name and id are kept.
		 */
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Scans country_id_array for the stored id, ignoring case; the first match becomes the spinner
	 * position, and if nothing matches the selection is left unchanged.
	 */
	public void showEmployerCountry(String countryName) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  start of showEmployerCountry(): ");

		try {
			String[] countries = getResources().getStringArray(
					R.array.country_id_array);

			for (int i = 0; i < countries.length; i++) {
				if (countryName.equalsIgnoreCase(countries[i].toString())) {
					spinnerForSelectEmpCountry.setSelection(i);
					break;
				}
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[EmployeerDetailScreen]:: showEmployeeCountry(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]::  end of showEmployerCountry(): ");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: start of onKeyDown(): ");
		boolean consumed = true;
		try {
			if (tempEmployerDetail == null) {

				// Whether the form differs from the baseline is decided by
				// compareEmployerDetailDataObject; a difference routes back to the three-button
				// dialog.
				if(!EyewatchApp.getInstance().compareEmployerDetailDataObject(tempEmployerDetail, getCurrentDataObject())){
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						showBackDialog();
						// Returning true consumes the back key, so the activity stays open until a
						// dialog button is chosen.
						return consumed;
					}
				} else {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						showCancelDialog("Are you sure to skip this screen?\n");
						// Returning false here means the key was not handled by this method, but
						// the skip prompt has already been shown.
						return false;
					}
				}

			} else if (tempEmployerDetail != null) {

				if(!EyewatchApp.getInstance().compareEmployerDetailDataObject(tempEmployerDetail, getCurrentDataObject())){
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						showBackDialog();
						return consumed;
					}
				}else {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						showCancelDialog("Are you sure to skip this screen?\n");
						return false;
					}
				}

			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[EmployeerDetailScreen]:: onKeyDown(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: end of onKeyDown(): ");

		// Reached for every key other than back, and for back when an exception was caught, so the
		// base Activity handles them.
		consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}

	private void showBackDialog() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: start of showBackDialog(): ");
		try {
				// A new Dialog is built from content_change_status_popup on every call, replacing
				// the one held in the field.
				dialog_screen_change = new Dialog(this);
				dialog_screen_change.setContentView(R.layout.content_change_status_popup);
				dialog_screen_change.setTitle("Employer Details");
				dialog_screen_change.setCancelable(true);
				Button buttonCancelDialog = (Button)dialog_screen_change.findViewById(R.id.btnCancelDialog);
				Button buttonDiscardDialog = (Button)dialog_screen_change.findViewById(R.id.btnDiscardDialog);
				Button buttonSaveDialog = (Button)dialog_screen_change.findViewById(R.id.btnSaveDialog);
				
				// Cancel only closes the dialog and leaves the edits on screen.
				buttonCancelDialog.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {		
						if(dialog_screen_change != null && dialog_screen_change.isShowing()){				
							dialog_screen_change.dismiss();
						}
					}
				});
				
				// Discard closes the dialog and leaves without sending anything.
				buttonDiscardDialog.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {	
						if(dialog_screen_change != null && dialog_screen_change.isShowing()){					
							dialog_screen_change.dismiss();
						}
						backToPreviousScreen();
					}
				});
				
				// Save closes the dialog and submits; if validation fails the user stays on the
				// form.
				buttonSaveDialog.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {	
						if(dialog_screen_change != null && dialog_screen_change.isShowing()){					
							dialog_screen_change.dismiss();
						}
						submitUserDataToServer();

					}
				});
				
				// This later call wins over setCancelable(true), so the back key does not close
				// the dialog and only its three buttons do.
				dialog_screen_change.setCancelable(false);
				dialog_screen_change.show();				

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[EmployeerDetailScreen]:: showBackDialog(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: end of showBackDialog(): ");
	}

	private void backToPreviousScreen() {
		LogManager
				.getInstance()
				.writeToLog(2,
						"[EmployeerDetailScreen]: start of backToPreviousScreen(): ");
		try {
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance()
					.getApplicationSession();
			// Screen id 10 goes into the session object and is written to TABLE_APPSTATE before
			// moving to UserDetailsScreen.
			tempApp._screenId = 10;
			EyewatchDbHandler.getInstance().performOpration(
					EyewatchDbHandler.ACTION_UPDATE,
					"TABLE_APPSTATE", tempApp);

			Intent myIntent = new Intent();
			myIntent.setClass(
					EyewatchApp.getInstance().getApplicationContext(),
					UserDetailsScreen.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// flag for
																// killing
																// background
																// screens
			startActivity(myIntent);
			// Order matters: the flag reset makes the next entry fetch again, and cleanUp sets
			// isFinishingScreen before finish triggers onPause.
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			cleanUp();
			finish();
		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							4,
							"[EmployeerDetailScreen]:: backToPreviousScreen(): "
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]:  end of backToPreviousScreen(): ");

	}

	private void showUpgradeDialog(String msg) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: start of showUpgradeDialog(): ");
		try {
			

			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					// Yes opens the download target and closes the app; No only dismisses, leaving
					// the user on the form.
					case DialogInterface.BUTTON_POSITIVE:
						exitAppCompletely();
						break;

					case DialogInterface.BUTTON_NEGATIVE:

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

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: end of showUpgradeDialog(): ");

	}

	private void showUpgradeDialogWhenSubmit(String msg) {
		LogManager
				.getInstance()
				.writeToLog(2,
						"[EmployeerDetailScreen]: start of showUpgradeDialogWhenSubmit(): ");
		try {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						exitAppCompletely();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						// Differs from showUpgradeDialog only here: this dialog follows a
						// successful submit, so No returns to the previous screen.
						backToPreviousScreen();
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

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager
				.getInstance()
				.writeToLog(2,
						"[EmployeerDetailScreen]: end of showUpgradeDialogWhenSubmit(): ");

	}

	private void exitAppCompletely() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: start of exitAppCompletely(): ");

		try {

			// A getServer() value of 2 opens a web download page; any other value opens the app
			// store listing by package; in both cases closeApplication runs afterwards.
			if (EyewatchApp.getInstance().getServer() == 2) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://download.example/selectmobile.jsp")));
				finish();
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.tordezo")));
				finish();
			}

			EyewatchApp.getInstance().closeApplication();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[LoginScreen]:: exitAppCompletely()" + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: end of exitAppCompletely(): ");

	}

	private boolean validateScreen() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: start of validateScreen(): ");

		// Stays false unless validateEmployerDetail accepts the data; any exception while reading
		// the views also yields false.
		boolean retValue = false;
		try {
			EmployerDetailDataObject temp = new EmployerDetailDataObject();
			// Raw text is validated, so blank fields reach the validator as empty strings; only
			// the country, taken as the display name, is changed, with "select" mapped to "null".
			temp._empCompanyName = textEmpName.getText().toString();
			temp._empAddress = textEmpAddress.getText().toString();
			temp._empCity = textEmpCity.getText().toString();
			temp._empCountry = spinnerForSelectEmpCountry.getSelectedItem()
					.toString();
			if (temp._empCountry.equalsIgnoreCase("select")) {
				temp._empCountry = "null";
			}
			temp._empPostcode = textEmpPincode.getText().toString();
			temp._empState = textEmpState.getText().toString();

			if (ScreenValidator.getInstance().validateEmployerDetail(temp)) {
				retValue = true;
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[EmployeerDetailScreen]:: validateScreen(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: end of validateScreen(): ");
		return retValue;
	}

	public void onValidationError(final String msg) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: start of onValidataionError(): ");
		// msg is not shown; the fixed Validate.ERROR_MESSAGE is posted to the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				EyewatchApp.getInstance().showAlert("", Validate.ERROR_MESSAGE,
						EmployerDetailScreen.this);

			}
		});

		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: end of onValidataionError(): ");
	}
	
	private void showHardUpgradeDialog(String msg, final String downloadLink, final Context c) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: start of showUpgradeDialog(): ");
		try {

			AlertDialog.Builder alertbox = new AlertDialog.Builder(c);//to work outside this class
			TextView clickableMsg = new TextView(c);

			boolean flag = false;

			if (msg.equalsIgnoreCase("")) {
				msg = "New version available.Press ok to download.\n\n\n" + downloadLink;

				flag = true;
			}

			SpannableString s = new SpannableString(msg);
			Linkify.addLinks(s, Linkify.ALL);

			clickableMsg.setText(s);
			clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
			clickableMsg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					exitAppCompletely(downloadLink);
				}
			});
			alertbox.setView(clickableMsg);
			alertbox.setCancelable(false);

			final boolean flagFinal = flag;

			alertbox.setNeutralButton(
					"Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();

							if (flagFinal) {
								exitAppCompletely(downloadLink);
							}
							if(serviceId == 602){
								backToPreviousScreen();
							}
						}
					});

			AlertDialog alert = alertbox.create();
			alert.setTitle("Upgrade Available");
			alert.setIcon(R.drawable.icon);
			alert.show();

		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							4,
							"[EmployeerDetailScreen]:: showHardUpgradeMessage(): "
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: end of showUpgradeDialog(): ");

	}
	
	private void exitAppCompletely(String message) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: start of exitAppCompletely(): ");

		try {

			if(message.length() > 0)
			{				

				Uri uriUrl = Uri.parse(message);

				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(launchBrowser);
				
				finish();
			}
			
			EyewatchApp.getInstance().closeApplication();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[EmployeerDetailScreen]:: exitAppCompletely(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: end of exitAppCompletely(): ");

	}
	
	public void showAlertDialog(String msg) {
		LogManager.getInstance().writeToLog(2, "[EmployeerDetailScreen]: start of showAlertDialog(): ");
		try {
			
	        // The dialog has a single OK that always returns to the previous screen; it serves the
	        // updated message and the not-updated message alike.
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage(msg)
	        .setCancelable(false)
	        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   backToPreviousScreen();
	           }
	       })
	        .show();
	        builder.create();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[EmployeerDetailScreen]:: showAlertDialog(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[EmployeerDetailScreen]: end of showAlertDialog(): ");
	}
	
	

	

	private void showHardUpgradeDialog() {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: start of showUpgradeDialog(): ");
		try {

			
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			String msg = "New version available.Press ok to download.\n";
			alertbox.setMessage(msg);
			alertbox.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							exitAppCompletely();

						}

					});

			AlertDialog alert = alertbox.create();
			alert.setTitle("Upgrade Available");
			alert.setIcon(R.drawable.icon);
			alert.show();

			
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: end of showUpgradeDialog(): ");

	}

	public void showCancelDialog(String msg) {
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: start of showCancelDialog(): ");
		try {
				
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        // Yes leaves through backToPreviousScreen, which blanks the saved fields; No
		        // cancels only this dialog and keeps the form.
		        builder.setMessage(msg)
		        .setCancelable(false)
		        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   backToPreviousScreen();
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       })
		        .show();
		        builder.create();

			
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[EmployeerDetailScreen]:: showCancelDialog(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[EmployeerDetailScreen]: end of showCancelDialog(): ");

	}	

}
