/*
 * Activity that loads a user's medical details (doctor name, contact, comments, other conditions,
 * blood group and eight condition checkboxes) from the server, shows them in a form and sends the
 * edited form back. onCreate runs init(), which builds the views and then either sends the fetch
 * request (service id 803, shown with a progress dialog) or reuses the object kept across a
 * configuration change. The NetworkResponseListner callbacks read the shared serviceId field or
 * their argument to choose a branch, and post all UI work through runOnUiThread. Submit and Back
 * compare the fetched object with getCurrentDataObject(): a difference opens a Cancel/Discard/Save
 * dialog whose Save validates and sends service id 603, and no difference asks whether to leave.
 * Form values are also copied into app-wide state on every pause and read back on resume, and
 * cleanUp() blanks that state before the screen is left.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.MedicalDetailDataObject;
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
 * The activity is its own listener for button and tip clicks, for network results and for
 * validation errors. Every method below catches Exception and only logs it at INFO level, so a
 * failing step ends that method quietly instead of crashing the screen.
 */
public class MedicalBasicScreen extends Activity implements View.OnClickListener,
		NetworkResponseListner, ValidatorListner {
	/***************** Variable declaration part start ***********************/
	/* Following static keys used to save activity state */
	private static final String MEDICAL_KEY_DOCNAME = "DOCNAME";
	/**
	 * These keys index the app-wide string store used by EyewatchApp.saveActivityState and
	 * getActivityState. Checkbox states are stored as "true" or "false", and cleanUp writes an
	 * empty string to every key, which setActivityState reads as "nothing saved".
	 */
	private static final String MEDICAL_KEY_DOCCONTACT = "DOCCONTACT";
	private static final String MEDICAL_KEY_DOCCOMMENT = "DOCCOMMENT";
	private static final String MEDICAL_KEY_OTHERDESCP = "DOCDESCP";
	private static final String MEDICAL_KEY_ASTHMA = "ASTHMA";
	private static final String MEDICAL_KEY_BLOODTYPE = "Blood_Type";
	private static final String MEDICAL_KEY_HEARTCOND = "HEARTCOND";
	private static final String MEDICAL_KEY_DIABATIES = "DIABATIES";
	private static final String MEDICAL_KEY_EPILEPSY = "EPILEPSY";
	private static final String MEDICAL_KEY_HBP = "HBP";
	private static final String MEDICAL_KEY_LBP = "LBP";
	private static final String MEDICAL_KEY_PH = "PH";
	private static final String MEDICAL_KEY_PREGNANT = "PREGNANT";

	/* UI Visual Components */
	private TextView screenTitle = null;
	/**
	 * All view references stay null until intVisualComponent runs; setActivityState checks each
	 * one for null before using it.
	 */
	private EditText textDocName = null;
	private EditText textDocContactNo = null;
	private EditText textDocComment = null;
	private EditText textOtherDescription = null;
	private Button submitMedicalButton = null;
	private Button cancelMedicalButton = null;
	/**
	 * Its items come from R.array.blood_group_array; the item whose text is "Select" stands for no
	 * choice, and showBloodGroup and getCurrentDataObject map between it and "", "NULL" or "null".
	 */
	private Spinner selectBloodTypeSpinner = null;
	private CheckBox checkBoxHeartCond = null;
	private CheckBox checkBoxDiabaties = null;
	private CheckBox checkBoxAsthma = null;
	private CheckBox checkBoxEpilepsy = null;
	private CheckBox checkBoxHBP = null;
	private CheckBox checkBoxLBP = null;
	private CheckBox checkBoxPregnant = null;
	private CheckBox checkBoxPH = null;

	/**
	 * Becomes true only in cleanUp. finish() is followed by onPause, which calls saveState; this
	 * flag keeps saveState from writing the form back into the keys that cleanUp has just blanked.
	 */
	private boolean isFinishingScreen = false;
	/* DataObject used to put and fetch data from server */
	private MedicalDetailDataObject tempMedicalData = null;

	/* Used to store service id */
	private int serviceId = 0;

	/* Blood Group Spinner */
	private ArrayAdapter<CharSequence> adapter_bloodGp = null;

	/* Used to store blood group when user select an option */
	private String getBloodGroup = null;

	/*
	 * Dialog used to ask user whether want to save current details or not.
	 */
	Dialog dialog_screen_change = null;

	/*************** Variable declaration part end **********************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init() builds the layout and may start the network request, so this method is also the
		// path taken when setActivityState calls onCreate(null).
		super.onCreate(savedInstanceState);
		/* Initialise all UI components here */
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		// Runs after onCreate on every entry and after every return from the background, so values
		// saved by onPause replace what init() or a server response put into the fields, as long
		// as each saved value is non-empty.
		super.onResume();
		/* Fetch state of screen/activity if need to recreate */
		setActivityState();
	}

	@Override
	protected void onPause() {
		// Runs on each pause, including the one that follows finish(); isFinishingScreen decides
		// whether this write takes place.
		super.onPause();
		/* Used to save state of activity if required */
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

	/* Hand the fetched details to the instance created after a configuration change */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return tempMedicalData;
	}

	@Override
	public void onClick(View v) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of onClick()");
		try {
			switch (v.getId()) {

			// Each tip case shows a popup anchored to the tapped view with the validation hint for
			// the matching field.
			case R.id.tipsMedDocName:
				GlobleAlert.showCustomTips(v, getResources().getString(
						R.string.medDocNameValidation), this);
				break;
			case R.id.tipsMedDocNum:
				GlobleAlert.showCustomTips(v, getResources().getString(
						R.string.medDocNumValidation), this);
				break;
			case R.id.tipsMedDocComment:
				GlobleAlert.showCustomTips(v, getResources().getString(
						R.string.medCommentValidation), this);
				break;
			case R.id.tipsMedDocDesc:
				GlobleAlert.showCustomTips(v, getResources().getString(
						R.string.medDescValidation), this);
				break;
			// Submit sends nothing by itself: when the form differs from the fetched object, the
			// Cancel/Discard/Save dialog decides; when the two compare equal, an alert reports
			// that nothing changed and its OK leaves the screen through backToPreviousScreen.
			case R.id.buttonSubmitMedical:
				/* When submit button is clicked */
				if (!EyewatchApp.getInstance().compareMedicalDetailDataObject(
						tempMedicalData, getCurrentDataObject())) {
					showBackDialog();
				} else {
					showAlertDialog("Details not updated\n");
				}
				break;

			case R.id.buttonCancelMedical:
				/* When cancel button is clicked */
				/* ask user to confirm skipping the screen */
				showCancelDialog("Are you sure to skip this screen?\n");
				break;

			default:
				break;
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: onClick()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of onClick()");
	}

	/**
	 * Order matters: the views must exist before the fetch step, because on a recreated instance
	 * that step calls setActivityState, which writes into them. Step 3 only finds data when a
	 * previous instance handed over tempMedicalData; on a fresh entry it is null here and the
	 * fields are filled later by onResponseSucess.
	 */
	private void init() {
		// Step 1 : initialize all visual components
		intVisualComponent();
		// Step 2 : initilise data object
		initDataObject();
		// Step 3 : update UI data
		setDataInVisualComponent();
	}

	private void intVisualComponent() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of intVisualcomponent()");
		try {
			// The layout has to be set before any findViewById call below, or every lookup returns
			// null.
			setContentView(R.layout.medical_details);

			textDocName = (EditText) findViewById(R.id.EditTextDocName);
			textDocContactNo = (EditText) findViewById(R.id.EditTextDocContactNo);

			textDocComment = (EditText) findViewById(R.id.EditTextComments);
			textOtherDescription = (EditText) findViewById(R.id.EditTextOtherDescriptions);
			submitMedicalButton = (Button) findViewById(R.id.buttonSubmitMedical);
			cancelMedicalButton = (Button) findViewById(R.id.buttonCancelMedical);
			/* Set spinner here */
			selectBloodTypeSpinner = (Spinner) findViewById(R.id.SpinnerSelectBloodType);
			// The adapter and showBloodGroup both read the same string array, so an index found in
			// showBloodGroup is the same position in the spinner.
			adapter_bloodGp = ArrayAdapter.createFromResource(this,
					R.array.blood_group_array,
					android.R.layout.simple_spinner_item);
			adapter_bloodGp
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// This listener is replaced during setDataInVisualComponent: it is set to null while
			// the selection is changed from code and a new instance is attached afterwards.
			selectBloodTypeSpinner.setAdapter(adapter_bloodGp);
			/* Select item whenever user select any item */
			selectBloodTypeSpinner
					.setOnItemSelectedListener(new UserBloodGrpItemSelectedListener());

			checkBoxHeartCond = (CheckBox) findViewById(R.id.checkBoxHeartCond);
			checkBoxDiabaties = (CheckBox) findViewById(R.id.checkBoxDiabaties);
			checkBoxAsthma = (CheckBox) findViewById(R.id.checkBoxAsthma);
			checkBoxEpilepsy = (CheckBox) findViewById(R.id.checkBoxEpilepsy);
			checkBoxHBP = (CheckBox) findViewById(R.id.checkBoxHBP);
			checkBoxLBP = (CheckBox) findViewById(R.id.checkBoxLBP);
			checkBoxPregnant = (CheckBox) findViewById(R.id.checkBoxPregnant);
			checkBoxPH = (CheckBox) findViewById(R.id.checkBoxPH);
			/* attach listener for view component */
			submitMedicalButton.setOnClickListener(this);
			// After the buttons are wired, the activity registers itself with the ScreenValidator
			// singleton as a ValidatorListner; validateScreen later calls that singleton's
			// validateMedicalDetail.
			cancelMedicalButton.setOnClickListener(this);
			/* Add Listener for Screen Validator */
			ScreenValidator.getInstance().addValidationListner(this);
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: initVisualComponent()"
							+ e.toString());
		}
		LogManager.getInstance()
				.writeToLog(Log.VERBOSE,
						"[MedicalBasicScreen]:: end of intVisualcomponent()");
	}

	/* save state when screen goes to background */
	public void saveState() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of saveState()");
		try {
			// The guard skips every write once cleanUp has run. Booleans are turned into text
			// through StringBuilder.append, so a checked box is stored as "true" and an unchecked
			// one as "false".
			if (!isFinishingScreen) {
				EyewatchApp.getInstance().saveActivityState(
						MEDICAL_KEY_DOCNAME, textDocName.getText().toString());
				EyewatchApp.getInstance().saveActivityState(
						MEDICAL_KEY_DOCCONTACT,
						textDocContactNo.getText().toString());
				EyewatchApp.getInstance().saveActivityState(
						MEDICAL_KEY_DOCCOMMENT,
						textDocComment.getText().toString());
				EyewatchApp.getInstance().saveActivityState(
						MEDICAL_KEY_OTHERDESCP,
						textOtherDescription.getText().toString());
				// The spinner's item text is stored as shown, including the "Select" placeholder,
				// and showBloodGroup finds it again by a case-insensitive match.
				EyewatchApp.getInstance().saveActivityState(
						MEDICAL_KEY_BLOODTYPE,
						selectBloodTypeSpinner.getSelectedItem().toString());
				EyewatchApp.getInstance().saveActivityState(
						MEDICAL_KEY_HEARTCOND,
						new StringBuilder().append(
								checkBoxHeartCond.isChecked()).toString());
				EyewatchApp.getInstance().saveActivityState(
						MEDICAL_KEY_DIABATIES,
						new StringBuilder().append(
								checkBoxDiabaties.isChecked()).toString());
				EyewatchApp.getInstance().saveActivityState(
						MEDICAL_KEY_ASTHMA,
						new StringBuilder().append(checkBoxAsthma.isChecked())
								.toString());
				EyewatchApp.getInstance().saveActivityState(
						MEDICAL_KEY_EPILEPSY,
						new StringBuilder().append(
								checkBoxEpilepsy.isChecked()).toString());
				EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_HBP,
						new StringBuilder().append(checkBoxHBP.isChecked())
								.toString());
				EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_LBP,
						new StringBuilder().append(checkBoxLBP.isChecked())
								.toString());
				EyewatchApp.getInstance()
						.saveActivityState(
								MEDICAL_KEY_PREGNANT,
								new StringBuilder().append(
										checkBoxPregnant.isChecked()).toString());
				EyewatchApp.getInstance()
						.saveActivityState(MEDICAL_KEY_PH,
								new StringBuilder().append(
										checkBoxPH.isChecked()).toString());
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: saveState()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of saveState()");
	}

	/**
	 * Only the fetch step happens here; tempMedicalData is set inside fetchDataFromServer, from
	 * the retained instance or, later, from the server response.
	 */
	private void initDataObject() {
		/* Fetch data from server and update UI properly */
		fetchDataFromServer();
	}

	private void fetchDataFromServer() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of fetchDataFronServer()");
		try {
			// App-wide flag. When it is false this is a fresh entry: it is set to true and the
			// details are fetched. When it is already true, the activity is being created again
			// (for example after a configuration change), so the fetched details are taken from
			// the previous instance and the fields are refilled from saved state; the request is
			// sent again only if the previous instance had no details yet. In this file it goes
			// back to false only in backToPreviousScreen() and in the session-expired path.
			tempMedicalData = (MedicalDetailDataObject) getLastNonConfigurationInstance();
			if (!EyewatchApp.getInstance().isActivityConfigChanged()
					|| tempMedicalData == null) {
				EyewatchApp.getInstance().setActivityConfigChanged(true);
				/* start progress bar */
				EyewatchApp
						.getInstance()
						.setProgeressDialog("",
								"Fetching data from server, This may take a while",
								this);
				EyewatchApp.getInstance().showProgressDialog(120000);
				// The listener is registered before the request so the result reaches this
				// activity; every callback removes it again as its first step.
				NetworkManager.getInstance().addNetworkListner(this);
				// The id is kept in the field because onResponseSucess gets no id argument and
				// chooses its branch from this field alone.
				serviceId = 803;
				// The fetch request carries no payload (null); only the submit request sends a
				// data object.
				NetworkManager.getInstance()
						.makeRequest(serviceId, null);
			} else {
				// On a recreated instance the saved state is applied first, then init() step 3
				// writes the retained server values over it (every checkbox, and each text field
				// whose server value is not "null"), and then onResume applies the saved state
				// again. Where a saved value is non-empty, the user's pending edit ends up on
				// screen.
				setActivityState();
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: fetchDataFromServer(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of fetchDataFronServer()");
	}

	private void setDataInVisualComponent() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of setDataVisualComponent()");
		try {
			// Nothing happens until a retained object or a server response exists. Text values
			// that are null or the literal "null" (any case) are skipped and the field keeps its
			// current text; "null" is how getCurrentDataObject encodes an empty field, so the two
			// methods read each other's format.
			if (tempMedicalData != null) {
				/* Text fields are valid */
				if (tempMedicalData._doctorName != null
						&& !tempMedicalData._doctorName
								.equalsIgnoreCase("null")) {
					textDocName.setText(tempMedicalData._doctorName);
				}
				if (tempMedicalData._doctorContact != null
						&& !tempMedicalData._doctorContact
								.equalsIgnoreCase("null")) {
					textDocContactNo.setText(tempMedicalData._doctorContact);
				}
				if (tempMedicalData._healthComments != null
						&& !tempMedicalData._healthComments
								.equalsIgnoreCase("null")) {
					textDocComment.setText(tempMedicalData._healthComments);
				}
				if (tempMedicalData._otherMedicalCondition != null
						&& !tempMedicalData._otherMedicalCondition
								.equalsIgnoreCase("null")) {
					textOtherDescription
							.setText(tempMedicalData._otherMedicalCondition);
				}
				// Blood Group
				selectBloodTypeSpinner.setOnItemSelectedListener(null);
				if (tempMedicalData._bloodGroup != null
						&& !tempMedicalData._bloodGroup
								.equalsIgnoreCase("null")) {
					// showBloodGroup runs while no selection listener is attached, and a fresh
					// UserBloodGrpItemSelectedListener is set again right after it.
					showBloodGroup(tempMedicalData._bloodGroup);
				}
				selectBloodTypeSpinner
						.setOnItemSelectedListener(new UserBloodGrpItemSelectedListener());
				// checkbox
				if (tempMedicalData._heartCondition.equalsIgnoreCase("true")) {
					// Each condition flag is compared with "true" ignoring case, and any other
					// value clears the box. The flags are not null-checked like the text fields: a
					// null flag throws, and the catch below ends the method with the remaining
					// boxes left as they were.
					checkBoxHeartCond.setChecked(true);
				} else {
					checkBoxHeartCond.setChecked(false);
				}
				if (tempMedicalData._diabetes.equalsIgnoreCase("true")) {
					checkBoxDiabaties.setChecked(true);
				} else {
					checkBoxDiabaties.setChecked(false);
				}
				if (tempMedicalData._asthama.equalsIgnoreCase("true")) {
					checkBoxAsthma.setChecked(true);
				} else {
					checkBoxAsthma.setChecked(false);
				}
				if (tempMedicalData._epilepsy.equalsIgnoreCase("true")) {
					checkBoxEpilepsy.setChecked(true);
				} else {
					checkBoxEpilepsy.setChecked(false);
				}
				if (tempMedicalData._highBP.equalsIgnoreCase("true")) {
					checkBoxHBP.setChecked(true);
				} else {
					checkBoxHBP.setChecked(false);
				}
				if (tempMedicalData._lowBP.equalsIgnoreCase("true")) {
					checkBoxLBP.setChecked(true);
				} else {
					checkBoxLBP.setChecked(false);
				}
				if (tempMedicalData._pregnant.equalsIgnoreCase("true")) {
					checkBoxPregnant.setChecked(true);
				} else {
					checkBoxPregnant.setChecked(false);
				}
				if (tempMedicalData._handicap.equalsIgnoreCase("true")) {
					checkBoxPH.setChecked(true);
				} else {
					checkBoxPH.setChecked(false);
				}
			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: setDataInVisualComponent(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of setDataVisualComponent()");
	}

	private void showPopUp() {
	}

	private void submitUserDataToServer() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of submitUserDataToServer()");
		try {
			// When validation fails, no progress dialog is shown and nothing is sent; the user
			// stays on the screen.
			if (validateScreen()) {
				EyewatchApp.getInstance().setProgeressDialog("",
						"Please wait...", this);
				EyewatchApp.getInstance().showProgressDialog(120000);
				// The object sent comes from getCurrentDataObject, not the one validateScreen
				// built, so empty text fields are sent as "null" and the "Select" blood group as
				// "null".
				MedicalDetailDataObject temp = getCurrentDataObject();
				NetworkManager.getInstance().addNetworkListner(this);
				// Recorded before the request so that the callbacks, in particular
				// onResponseSucess, can tell a submit result from a fetch result.
				serviceId = 603;
				NetworkManager.getInstance().makeRequest(serviceId, temp);
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: submitDataToServer()"
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of submitUserDataToServer()");
	}

	private void cleanUp() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of cleanUp()");
		try {
			// The flag is set before the keys are blanked; once finish() triggers onPause,
			// saveState then writes nothing back.
			isFinishingScreen = true;
			/*
			 * Clear saved screen state.
			 */
			EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_DOCNAME,
					"");
			EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_DOCCONTACT,
					"");
			EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_DOCCOMMENT,
					"");
			EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_OTHERDESCP,
					"");
			EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_BLOODTYPE,
					"");
			EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_HEARTCOND,
					"");
			EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_DIABATIES,
					"");
			EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_ASTHMA, "");
			EyewatchApp.getInstance()
					.saveActivityState(MEDICAL_KEY_EPILEPSY, "");
			EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_HBP, "");
			EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_LBP, "");
			EyewatchApp.getInstance()
					.saveActivityState(MEDICAL_KEY_PREGNANT, "");
			EyewatchApp.getInstance().saveActivityState(MEDICAL_KEY_PH, "");
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: cleanUp()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of cleanUp()");
	}

	private void setActivityState() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of setActivityState()");
		// For each field, a saved value replaces what is on screen only when it is non-null and
		// non-empty. Checkbox values other than "true" (any case) clear the box, and the blood
		// group goes through showBloodGroup.
		try {
			/*
			 * Step 1 : Get saved value and check if it contains
			 * valid string or not
			 */
			if (textDocName != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_DOCNAME);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					textDocName.setText(tempValue);
				}
			} else {
				// If a view reference is still null, onCreate(null) is called, which runs init()
				// again: the layout is set, the views are looked up and the fetch logic runs once
				// more. This can happen once for each view found missing.
				onCreate(null);
			}
			if (textDocContactNo != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_DOCCONTACT);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					textDocContactNo.setText(tempValue);
				}
			} else {
				onCreate(null);
			}
			if (textDocComment != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_DOCCOMMENT);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					textDocComment.setText(tempValue);
				}
			} else {
				onCreate(null);
			}
			if (textOtherDescription != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_OTHERDESCP);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					textOtherDescription.setText(tempValue);
				}
			} else {
				onCreate(null);
			}
			if (checkBoxAsthma != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_ASTHMA);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					/* Set checkbox status here */
					if (tempValue.equalsIgnoreCase("true")) {
						checkBoxAsthma.setChecked(true);
					} else {
						checkBoxAsthma.setChecked(false);
					}
				}
			} else {
				onCreate(null);
			}
			if (selectBloodTypeSpinner != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_BLOODTYPE);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					// The saved text is matched case-insensitively against the spinner items; a
					// value with no match leaves the current selection unchanged.
					showBloodGroup(tempValue);
				}
			} else {
				onCreate(null);
			}
			if (checkBoxDiabaties != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_DIABATIES);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					if (tempValue.equalsIgnoreCase("true")) {
						checkBoxDiabaties.setChecked(true);
					} else {
						checkBoxDiabaties.setChecked(false);
					}
				}
			} else {
				onCreate(null);
			}
			if (checkBoxEpilepsy != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_EPILEPSY);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					if (tempValue.equalsIgnoreCase("true")) {
						checkBoxEpilepsy.setChecked(true);
					} else {
						checkBoxEpilepsy.setChecked(false);
					}
				}
			} else {
				onCreate(null);
			}
			if (checkBoxPH != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_PH);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					if (tempValue.equalsIgnoreCase("true")) {
						checkBoxPH.setChecked(true);
					} else {
						checkBoxPH.setChecked(false);
					}
				}
			} else {
				onCreate(null);
			}
			if (checkBoxHeartCond != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_HEARTCOND);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					if (tempValue.equalsIgnoreCase("true")) {
						checkBoxHeartCond.setChecked(true);
					} else {
						checkBoxHeartCond.setChecked(false);
					}
				}
			} else {
				onCreate(null);
			}
			if (checkBoxHBP != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_HBP);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					if (tempValue.equalsIgnoreCase("true")) {
						checkBoxHBP.setChecked(true);
					} else {
						checkBoxHBP.setChecked(false);
					}
				}
			} else {
				onCreate(null);
			}
			if (checkBoxLBP != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_LBP);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					if (tempValue.equalsIgnoreCase("true")) {
						checkBoxLBP.setChecked(true);
					} else {
						checkBoxLBP.setChecked(false);
					}
				}
			} else {
				onCreate(null);
			}
			if (checkBoxPregnant != null) {
				String tempValue = EyewatchApp.getInstance().getActivityState(
						MEDICAL_KEY_PREGNANT);
				if (tempValue != null && !tempValue.equalsIgnoreCase("")) {
					if (tempValue.equalsIgnoreCase("true")) {
						checkBoxPregnant.setChecked(true);
					} else {
						checkBoxPregnant.setChecked(false);
					}
				}
			} else {
				onCreate(null);
			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: setActivityState()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of setActivityState()");
	}

	public void showBloodGroup(String blood_group) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of showBloodGroup()");
		try {
			/**
			 * Find out item position in blood group String array and select
			 * corresponding item position from spinner item list
			 */
			if (blood_group.equalsIgnoreCase("")
					|| blood_group.equalsIgnoreCase("NULL")) {
				// An empty or "NULL" value is shown as the placeholder. For example "" becomes
				// "Select", and the loop below selects the index of the "Select" item.
				blood_group = "Select";
			}
			String[] bloodGroup = getResources().getStringArray(
					R.array.blood_group_array);
			// A linear search stops at the first case-insensitive match. A null argument throws at
			// the check above and is only logged; both callers in this file pass only non-null
			// values.
			for (int i = 0; i < bloodGroup.length; i++) {
				if (blood_group.equalsIgnoreCase(bloodGroup[i].toString())) {
					selectBloodTypeSpinner.setSelection(i);
					break;
				}
			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: showBloodGroup()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of showBloodGroup()");
	}

	@Override
	public void onResponseSucess(final EyewatchDataObject temp) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of onResponseSucess()");
		// use to show update information
		String tempString = "";
		try {
			// The listener is removed before the response is handled, as in every callback below,
			// so one registration serves exactly one result.
			NetworkManager.getInstance().removeListner();
			final ResponseDataObject tempResponse = (ResponseDataObject) temp;
			// The upgrade text is built only for "Hard" (it includes _discontinueDate) and "Soft";
			// a null or "No" type, or any other value, leaves upgradeMsg empty.
			if (tempResponse._upgradeType != null
					&& !tempResponse._upgradeType.equalsIgnoreCase("No")) {
				if (tempResponse._upgradeType.equalsIgnoreCase("Hard"))
					tempString = "A new version of Eyewatch is available. Current version will be discontinued after "
							+ tempResponse._discontinueDate
							+ ". Do you want to update now?";
				else if (tempResponse._upgradeType.equalsIgnoreCase("Soft"))
					tempString = "An upgrade is available for Eyewatch. Do you want to update now?";
			} else
				tempString = "";
			final String upgradeMsg = tempString;
			// The branch comes from the serviceId field set when the request was made. Only a
			// fetch result (803) stores data; after a submit (603), tempMedicalData keeps the
			// object fetched earlier.
			switch (serviceId) {
			case 803:
				if (temp != null) {
					if (tempResponse._objMedicalData != null) {
						// A response without medical data leaves tempMedicalData as it was, which
						// is null on a fresh entry, so the form then stays empty.
						tempMedicalData = tempResponse._objMedicalData;
					}
				}
				break;
			}
			// Dialog and view updates are posted to the UI thread through runOnUiThread.
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						// When dismissProgressDialog returns false, killProgressDialog is called
						// instead; every callback below uses the same pair.
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}
						/* Set data in UI Components here */
						setDataInVisualComponent();
						/*
						 * Check Upgrade msg will be shown or not according to
						 * the response.
						 */
						if (tempResponse._upgradeType != null
								&& (tempResponse._upgradeType
										.equalsIgnoreCase("Hard") || tempResponse._upgradeType
										.equalsIgnoreCase("Soft"))
								&& 803 == serviceId)
							showUpgradeDialog(upgradeMsg);
						else if (tempResponse._upgradeType != null
								&& (tempResponse._upgradeType
										.equalsIgnoreCase("Hard") || tempResponse._upgradeType
										.equalsIgnoreCase("Soft"))
								&& 603 == serviceId)
							showUpgradeDialogWhenSubmit(upgradeMsg);
						else if (603 == serviceId) {
							// Outcomes after setDataInVisualComponent: Hard or Soft on a fetch
							// shows a dialog whose "No" keeps the screen open; Hard or Soft on a
							// submit shows a dialog whose "No" leaves; a submit without an upgrade
							// shows a confirmation whose OK leaves; a fetch without an upgrade
							// shows no dialog. After a submit, setDataInVisualComponent writes the
							// earlier fetched values back into the form before the dialog appears.
							showAlertDialog("Medical basic details updated.\n");
						}
					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										Log.INFO,
										"[MedicalBasicScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: onResponseSucess(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of onResponseSucess()");
	}

	@Override
	public void onResponseFail(final int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of onResponseFail()");
		try {
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}
						// The switch reads the serviceId argument, which hides the field of the
						// same name. A failed submit keeps the user on the screen with the form
						// intact so it can be sent again; a failed fetch shows a toast and leaves
						// through backToPreviousScreen. Any other id only dismisses the progress
						// dialog.
						switch (serviceId) {
						case 603:
							EyewatchApp
									.getInstance()
									.showAlert(
											"",
											"Sorry, Please try again\n",
											MedicalBasicScreen.this);
							break;
						case 803:
							Toast.makeText(EyewatchApp.getInstance(),
									"Sorry, Please try again\n",
									Toast.LENGTH_LONG).show();
							/* Back to previous screen */
							backToPreviousScreen();
							break;
						}
					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										Log.INFO,
										"[MedicalBasicScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: onResponseFail(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of onResponseFail()");
	}

	@Override
	public void onResponseTimeout(final int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of onResponseTimeout()");
		try {
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}
						// A timeout is handled exactly like a failure, split on the same two
						// service ids.
						switch (serviceId) {
						case 603:
							EyewatchApp
									.getInstance()
									.showAlert(
											"",
											"Sorry, Please try again\n",
											MedicalBasicScreen.this);
							break;
						case 803:
							Toast.makeText(EyewatchApp.getInstance(),
									"Sorry, Please try again\n",
									Toast.LENGTH_LONG).show();
							/* Back to previous screen */
							backToPreviousScreen();
							break;
						}
					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										Log.INFO,
										"[MedicalBasicScreen]:: onResponseTimeOut(): run(): "
												+ e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: onResponseTimeout(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of onResponseTimeout()");
	}

	@Override
	public void onResponseSessionExpired(final int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of onResponseSessionExpired()");
		try {
			NetworkManager.getInstance().removeListner();
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance()
					.getApplicationSession();
			// Before the UI is touched, the stored session's _screenId is set to 3 and written to
			// TABLE_APPSTATE.
			tempApp._screenId = 3;
			EyewatchDbHandler.getInstance().performOpration(
					EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE",
					tempApp);
			/* Stop location thread */
			EyewatchApp.getInstance().stopLocationService();
			/* Reset Location and Location thread counter to its default value. */
			EyewatchApp.getInstance().setLocationCount(0);
			// The location service is stopped and both location counters are reset to 0, so a
			// later login starts them from zero.
			EyewatchApp.getInstance().setLocationThreadCounter(0);
			/* Clean Up data from alert table */
			EyewatchDbHandler.getInstance().recreateAlertTable();
			/* Delete Files Now */
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_nxt.amr");
			// The recordings at these fixed paths are deleted; this, like the table rebuild above,
			// runs on the calling thread before any UI work.
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_cur.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_prev.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvideo.3gp");
			// The login screen is started with FLAG_ACTIVITY_CLEAR_TOP, the fetch flag is reset
			// and cleanUp runs before finish(), so the pause that follows saves nothing.
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}
						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance()
								.getApplicationContext(), LoginScreen.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						/*
						 * Show message to user, ask for relogin
						 */
						Toast.makeText(
								MedicalBasicScreen.this,
								"Sorry, Login session expired, please login again\n",
								Toast.LENGTH_LONG).show();
						/* Reset flag */
						EyewatchApp.getInstance().setActivityConfigChanged(false);
						/* cleanup */
						cleanUp();
						/* finish current screen */
						finish();
					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										Log.INFO,
										"[TellAFriendScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: onResponseSessionExpired(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of onResponseSessionExpired()");
	}

	@Override
	public void onResponsePasrsingError(final int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of onResponseParsingError()");
		try {
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (!EyewatchApp.getInstance().dismissProgressDialog()) {
							EyewatchApp.getInstance().killProgressDialog();
						}
						// Unlike a failure or timeout, a parsing error on either service only
						// shows an alert and the screen stays open, even when the fetch produced
						// no data.
						EyewatchApp.getInstance().showAlert("",
								"Sorry, Please try again\n",
								MedicalBasicScreen.this);
					} catch (Exception e) {
						LogManager
								.getInstance()
								.writeToLog(
										Log.INFO,
										"[MedicalBasicScreen]:: onResponsePasrsingError(): run(): "
												+ e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: onResponsePasrsingError(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of onResponseParsingError()");
	}

	@Override
	public void onResponseHardUpgrade(EyewatchDataObject temp) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of onResponseHardUpgrade()");
		try {
			NetworkManager.getInstance().removeListner();
			ResponseDataObject object = (ResponseDataObject) temp;
			runOnUiThread(new Runnable() {
				public void run() {
					if (!EyewatchApp.getInstance().dismissProgressDialog()) {
						EyewatchApp.getInstance().killProgressDialog();
					}
					// The no-argument dialog is used here; its Ok calls exitAppCompletely(), which
					// finishes the activity and closes the application.
					showHardUpgradeDialog();
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: onResponseHardUpgrade(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of onResponseHardUpgrade()");
	}

	@Override
	public void onResponseOther(EyewatchDataObject temp) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of onResponseOther()");
		try {
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					// Only the progress dialog is closed; no message is shown and the screen stays
					// as it is.
					if (!EyewatchApp.getInstance().dismissProgressDialog()) {
						EyewatchApp.getInstance().killProgressDialog();
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: onResponseOther(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of onResponseOther()");
	}

	@Override
	public void onResponseNetworkError(final int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of onResponseNetworkError()");
		try {
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				public void run() {
					if (!EyewatchApp.getInstance().dismissProgressDialog()) {
						EyewatchApp.getInstance().killProgressDialog();
					}

					// Same split as onResponseFail. This Runnable has no try/catch of its own, so
					// an exception inside it is not logged by this method.
					switch (serviceId) {
					case 603:
						EyewatchApp.getInstance().showAlert("",
								"Sorry, Please try again\n",
								MedicalBasicScreen.this);
						break;
					case 803:
						Toast.makeText(EyewatchApp.getInstance(),
								"Sorry, Please try again\n", Toast.LENGTH_LONG)
								.show();
						/* Back to previous screen */
						backToPreviousScreen();
						break;
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: onResponseNetworkError(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of onResponseNetworkError()");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of onKeyDown()");
		try {
			// Both branches make the same comparison against tempMedicalData. For the Back key, a
			// changed form opens the Cancel/Discard/Save dialog and returns true; an unchanged
			// form opens the skip-confirm dialog and returns false. In both cases super.onKeyDown
			// is not called. Any other key, or an exception, falls through to super.onKeyDown.
			if (tempMedicalData == null) {
				/*
				 * Check if any value is entered by user or not. If not, no
				 * need to save user data on server.
				 */
				if (!EyewatchApp.getInstance().compareMedicalDetailDataObject(
						tempMedicalData, getCurrentDataObject())) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						showBackDialog();
						return result;
					}
				} else if (keyCode == KeyEvent.KEYCODE_BACK) {
					showCancelDialog("Are you sure to skip this screen?\n");
					return false;
				}
			} else {
				if (tempMedicalData != null) {
					/*
					 * Check if fetched medical information was changed by
					 * user or not
					 */
					if (!EyewatchApp.getInstance()
							.compareMedicalDetailDataObject(tempMedicalData,
									getCurrentDataObject())) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							showBackDialog();
							return result;
						}
					} else if (keyCode == KeyEvent.KEYCODE_BACK) {
						showCancelDialog("Are you sure to skip this screen?\n");
						return false;
					}
				}
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: onKeyDown()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of onKeyDown()");
		// Only keys not handled above reach the default Activity handling.
		return result = super.onKeyDown(keyCode, event);
	}

	/*
	 * Following method used to get user entered data and return object with the
	 * values.
	 */
	private MedicalDetailDataObject getCurrentDataObject() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of MedicalDetailDataObject()");
		MedicalDetailDataObject temp = new MedicalDetailDataObject();
		try {
			// Empty fields are written as the literal "null", the same marker
			// setDataInVisualComponent skips. For example, a blank contact field and a filled name
			// give _doctorContact = "null" and _doctorName = the typed text. If an exception
			// occurs, the partly filled object is still returned.
			if (textDocName.getText().toString().equalsIgnoreCase("")) {
				/* Empty field is sent as "null" */
				temp._doctorName = "null";
			} else {
				temp._doctorName = textDocName.getText().toString();
			}
			if (textDocContactNo.getText().toString().equalsIgnoreCase("")) {
				/* Empty field is sent as "null" */
				temp._doctorContact = "null";
			} else {
				temp._doctorContact = textDocContactNo.getText().toString();
			}
			if (textDocComment.getText().toString().equalsIgnoreCase("")) {
				/* Empty field is sent as "null" */
				temp._healthComments = "null";
			} else {
				temp._healthComments = textDocComment.getText().toString();
			}
			if (textOtherDescription.getText().toString()
					.equalsIgnoreCase("")) {
				/* Empty field is sent as "null" */
				temp._otherMedicalCondition = "null";
			} else {
				temp._otherMedicalCondition = textOtherDescription.getText()
						.toString();
			}

			/* Set checkbox status here */
			temp._asthama = new StringBuilder().append(
					checkBoxAsthma.isChecked()).toString();
			/* Blood Group */
			temp._bloodGroup = selectBloodTypeSpinner.getSelectedItem().toString();
			// The "Select" placeholder, in any case, becomes "null", matching what showBloodGroup
			// maps back to "Select".
			if (temp._bloodGroup.equalsIgnoreCase("select")) {
				temp._bloodGroup = "null";
			}
			/* Diabaties */
			temp._diabetes = new StringBuilder().append(
					checkBoxDiabaties.isChecked()).toString();
			/* Epilepsy */
			temp._epilepsy = new StringBuilder().append(
					checkBoxEpilepsy.isChecked()).toString();
			/* Physically handicapped */
			temp._handicap = new StringBuilder().append(
					checkBoxPH.isChecked()).toString();
			/* Heart Condition */
			temp._heartCondition = new StringBuilder().append(
					checkBoxHeartCond.isChecked()).toString();
			/* High Blood Pressure */
			temp._highBP = new StringBuilder().append(
					checkBoxHBP.isChecked()).toString();
			/* Low Blood Pressure */
			temp._lowBP = new StringBuilder().append(
					checkBoxLBP.isChecked()).toString();
			/* If user is pregnant */
			temp._pregnant = new StringBuilder().append(
					checkBoxPregnant.isChecked()).toString();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: getCurrentDataObject()"
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of MedicalDetailDataObject()");
		return temp;
	}

	private void showBackDialog() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of showBackDialog()");
		try {
			// A new Dialog is created on every call and stored in the field; the button handlers
			// below only dismiss the instance that the field currently holds.
			dialog_screen_change = new Dialog(this);
			dialog_screen_change.setContentView(R.layout.content_change_status_popup);
			dialog_screen_change.setTitle("Medical Detail");
			dialog_screen_change.setCancelable(true);
			Button buttonCancelDialog = (Button) dialog_screen_change
					.findViewById(R.id.btnCancelDialog);
			Button buttonDiscardDialog = (Button) dialog_screen_change
					.findViewById(R.id.btnDiscardDialog);
			Button buttonSaveDialog = (Button) dialog_screen_change
					.findViewById(R.id.btnSaveDialog);

			// Cancel: just close the dialog
			buttonCancelDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (dialog_screen_change != null
							&& dialog_screen_change.isShowing()) {
						dialog_screen_change.dismiss();
					}
				}
			});

			// Back Without Saving Any Data
			buttonDiscardDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (dialog_screen_change != null
							&& dialog_screen_change.isShowing()) {
						dialog_screen_change.dismiss();
					}
					/* Back to previous screen whithout saving any data */
					backToPreviousScreen();
				}
			});

			// Submit data to Server
			buttonSaveDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (dialog_screen_change != null
							&& dialog_screen_change.isShowing()) {
						dialog_screen_change.dismiss();
					}
					/* Submit data to server */
					submitUserDataToServer();
				}
			});
			// This overrides the setCancelable(true) set above, so only the three buttons can
			// close the dialog.
			dialog_screen_change.setCancelable(false);
			dialog_screen_change.show();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: showBackDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of showBackDialog()");
	}

	private void backToPreviousScreen() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of backToPreviousScreen()");
		try {
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance()
					.getApplicationSession();
			// Before the screen is left, the session's _screenId is set to 10 and written to
			// TABLE_APPSTATE.
			tempApp._screenId = 10;
			EyewatchDbHandler.getInstance().performOpration(
					EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE",
					tempApp);
			Intent myIntent = new Intent();
			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(),
					UserDetailsScreen.class);
			// FLAG_ACTIVITY_CLEAR_TOP is set on the intent for UserDetailsScreen, and this
			// activity is then finished.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			// Resetting the flag makes the next visit fetch fresh data; cleanUp runs before
			// finish() so the saved form state is blank and saveState skips the pause that
			// follows.
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			cleanUp();
			finish();
		} catch (Exception e) {
			LogManager
					.getInstance()
					.writeToLog(
							Log.INFO,
							"[MedicalBasicScreen]:: backToPreviousScreen()"
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of backToPreviousScreen()");
	}

	@Override
	public void onValidationError(final String msg) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of onValidationError()");
		// The msg argument is not used; the alert always shows Validate.ERROR_MESSAGE, posted to
		// the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				EyewatchApp.getInstance().showAlert("", Validate.ERROR_MESSAGE,
						MedicalBasicScreen.this);
			}
		});
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of onValidationError()");
	}

	/**
	 * @param msg
	 *            : response message
	 */
	private void showUpgradeDialog(final String msg) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of showUpgradeDialog()");
		try {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// "Yes" leaves for the download page and closes the application; "No" only
					// closes the dialog, and the fetched form stays open.
					switch (which) {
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
			LogManager
					.getInstance()
					.writeToLog(
							Log.INFO,
							"[LoginScreen]:: showHardUpgradeDialog()"
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of showUpgradeDialog()");
	}

	/*
	 * Following method used to validate entered data on MedicalBasicScreen, if
	 * invalid value found then return false otherwise return true.
	 */
	private boolean validateScreen() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of validateScreen()");
		MedicalDetailDataObject temp = new MedicalDetailDataObject();
		try {
			// A separate object is built from the raw text, so empty fields reach the validator as
			// empty strings and an unselected blood group as the placeholder text, not as "null".
			temp._doctorName = textDocName.getText().toString();
			temp._doctorContact = textDocContactNo.getText().toString();
			temp._healthComments = textDocComment.getText().toString();
			temp._otherMedicalCondition = textOtherDescription.getText()
					.toString();

			temp._asthama = (new Boolean(checkBoxAsthma.isSelected()))
					.toString();
			/* Blood Group */
			temp._bloodGroup = selectBloodTypeSpinner.getSelectedItem()
					.toString();
			/* Diabaties */
			temp._diabetes = (new Boolean(checkBoxDiabaties.isSelected()))
					.toString();
			/* Epilepsy */
			temp._epilepsy = (new Boolean(checkBoxEpilepsy.isSelected()))
					.toString();
			/* Physically handicapped */
			temp._handicap = (new Boolean(checkBoxPH.isSelected())).toString();
			/* Heart Condition */
			temp._heartCondition = (new Boolean(checkBoxHeartCond.isSelected()))
					.toString();
			/* High Blood Pressure */
			temp._highBP = (new Boolean(checkBoxHBP.isSelected())).toString();
			/* Low Blood Pressure */
			temp._lowBP = (new Boolean(checkBoxLBP.isSelected())).toString();
			/* If user is pregnant */
			temp._pregnant = (new Boolean(checkBoxPregnant.isSelected()))
					.toString();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: validateScreen()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of validateScreen()");
		// The validator's result is returned even when building the object above threw partway
		// through, in which case the remaining fields keep their initial values.
		return ScreenValidator.getInstance().validateMedicalDetail(temp);
	}

	/**
	 * @param msg
	 *            : response message
	 */
	public void showHardUpgradeDialog(String msg, final String downloadLink,
			Context c) {
		LogManager.getInstance()
				.writeToLog(Log.VERBOSE,
						"[MedicalBasicScreen]:: start of showHardUpgradeDialog()");
		boolean defaultMsg = false;
		try {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
			final TextView clickableMsg = new TextView(c);

			// When no message is given, the default text with the link appended is used and
			// useDefaultMsg is set, so Ok then opens the link; with a custom message, Ok goes back
			// only when the last request was a submit (603).
			if (msg.equalsIgnoreCase("")) {
				msg = "New version available.Press ok to download.\n\n\n"
						+ downloadLink;
				defaultMsg = true;
			}

			final boolean useDefaultMsg = defaultMsg;

			final String errMessage = msg;
			SpannableString s = new SpannableString(errMessage);
			// Linkify marks every link it finds in the text, and LinkMovementMethod makes them
			// clickable; a click anywhere else on the text also calls
			// exitAppCompletely(downloadLink).
			Linkify.addLinks(s, Linkify.ALL);

			clickableMsg.setText(s);
			clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
			clickableMsg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					exitAppCompletely(downloadLink);
				}
			});

			alertbox.setView(clickableMsg);
			alertbox.setCancelable(false);
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					if (useDefaultMsg)
						exitAppCompletely(downloadLink);
					else if (603 == serviceId) {
						// Back to previous screen because data submitted on
						// server.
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
			LogManager
					.getInstance()
					.writeToLog(
							Log.INFO,
							"[MedicalBasicScreen]:: showHardUpgradeDialog()"
									+ e.toString());
		}
		LogManager
				.getInstance()
				.writeToLog(Log.VERBOSE,
						"[MedicalBasicScreen]:: end of showHardUpgradeDialog()");
	}

	private void showHardUpgradeDialog() {
		LogManager
				.getInstance()
				.writeToLog(Log.VERBOSE,
						"[MedicalBasicScreen]:: start of showHardUpgradeDialog()");
		try {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			String msg = "New version available.Press ok to download.\n";
			alertbox.setMessage(msg);

			alertbox.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// Ok is the only button and leads to exitAppCompletely(), so this
							// dialog always ends with the application closing.
							exitAppCompletely();
						}
					});

			AlertDialog alert = alertbox.create();
			alert.setTitle("Upgrade Available");
			alert.setIcon(R.drawable.icon);
			alert.show();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of showHardUpgradeDialog()");
	}

	private void exitAppCompletely(String message) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of exitAppCompletely()");
		try {
			// A non-empty link is opened with ACTION_VIEW and the activity finishes; whether or
			// not a link is given, closeApplication is called. A null argument throws before
			// either step, and the exception is only logged.
			if (message.length() > 0) {
				Uri uriUrl = Uri.parse(message);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(launchBrowser);
				finish();
			}
			/* Exit the Application now */
			EyewatchApp.getInstance().closeApplication();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: exitAppCompeletely()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of exitAppCompletely()");
	}

	public void showAlertDialog(String msg) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of showAlertDialog()");
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The alert cannot be cancelled, so its OK, which always leaves through
			// backToPreviousScreen, is the only way out.
			builder.setMessage(msg)
					.setCancelable(false)
					.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									backToPreviousScreen();
								}
							}).show();
			builder.create();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: showAlertDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of showAlertDialog()");
	}

	/**
	 * @param msg
	 *            : upgrade message shown after user submitted data
	 */
	private void showUpgradeDialogWhenSubmit(final String msg) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of showUpgradeDialogWhenSubmit()");
		try {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						exitAppCompletely();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						// The submit has already been sent when this dialog appears, so "No"
						// leaves the screen instead of staying on the form.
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
			LogManager
					.getInstance()
					.writeToLog(
							Log.INFO,
							"[LoginScreen]:: showHardUpgradeDialog()"
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of showUpgradeDialogWhenSubmit()");
	}

	private void exitAppCompletely() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of exitAppCompletely()");
		try {
			// When getServer() returns 2, a web page is opened; for any other value a market: URI
			// is opened. Both paths finish the activity and then close the application.
			if (EyewatchApp.getInstance().getServer() == 2) {
				startActivity(new Intent(
						"android.intent.action.VIEW",
						Uri.parse("http://downloads.example/selectmobile.jsp")));
				finish();
			} else {
				startActivity(new Intent("android.intent.action.VIEW", Uri
						.parse("market://details?id=com.tordezo")));
				finish();
			}
			/* Exit the Application now */
			EyewatchApp.getInstance().closeApplication();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[LoginScreen]:: exitAppCompletely()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of exitAppCompletely()");
	}

	/*
	 * Ask user to confirm leaving the screen; "Yes" goes back to previous
	 * screen, "No" closes the dialog.
	 */
	public void showCancelDialog(String msg) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: start of showCancelDialog()");
		try {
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
									// "No" only cancels the dialog; the form and the saved state
									// stay as they are.
									dialog.cancel();
								}
							}).show();
			builder.create();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					Log.INFO,
					"[MedicalBasicScreen]:: showCancelDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalBasicScreen]:: end of showCancelDialog()");
	}

	/*
	 * Listener to fetch blood group whenever user select any option from
	 * spinner item.
	 */
	public class UserBloodGrpItemSelectedListener implements
			AdapterView.OnItemSelectedListener {
		/**
		 * Every selection, from the user or from code, replaces getBloodGroup with the chosen
		 * item's text. The form data sent and compared is read from the spinner directly by
		 * getCurrentDataObject, not from this field.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			/*
			 * Whenever user select any blood group option then store blood
			 * group string into string because this string contain data in the
			 * form which have to be send to server.
			 */
			getBloodGroup = (String) adapter_bloodGp.getItem(pos);
			// The placeholder is stored as an empty string, not as "null" as getCurrentDataObject
			// does.
			if (getBloodGroup.equalsIgnoreCase("Select")) {
				/* Blood group is not selected */
				getBloodGroup = "";
			}
		}

		/**
		 * An empty selection leaves getBloodGroup as it was.
		 */
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
