/*
 * Shows an editable form of medical-insurance details (insurer, policy number and a validity date
 * picked from a date dialog), fills it from a server fetch and sends edits back. Creation runs
 * init, which binds the views, may start request 804 through the NetworkManager singleton with
 * this activity as listener, and fills the form from tempInsurerData. The network callbacks remove
 * the listener, then post dialog and form work with runOnUiThread, branching on the request id to
 * tell the fetch (804) from the submission (604). Field texts are copied into app-wide activity
 * state on pause and copied back on resume. Both ways out, backToPreviousScreen and session
 * expiry, reset the app's config-changed flag and blank that saved state.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.InsurerDetailDataObject;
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

import java.util.Calendar;
import java.util.Locale;

public class MedicalInsuranceScreen  extends Activity implements OnClickListener, NetworkResponseListner, ValidatorListner{

	/**
	 * Keys for the three field texts in the app singleton's activity state: saveState writes them,
	 * setActivityState reads them back and cleanUp blanks them.
	 */
	private static final String INSURANCE_KEY_INSURER = "INSURER";
	private static final String INSURANCE_KEY_POLICYNUMBER = "POLICYNUMBER";
	private static final String INSURANCE_KEY_VALIDITY = "VALIDITY";
	private TextView screenTitle = null;
	private EditText textInsurer=null;
	private EditText textPolicyNumber=null;
	private Button validityButton=null;
	private Button submitMedicalButton=null;
	private Button cancelMedicalButton=null;
	/**
	 * Set by cleanUp so that the onPause which follows finish() does not write the field texts
	 * back after they were blanked.
	 */
	private boolean isFinishingScreen = false;
	/**
	 * Id of the last request sent: 804 for the fetch, 604 for the submission. onResponseSucess and
	 * the upgrade dialogs read this field; the other callbacks switch on their own serviceId
	 * parameter, which hides it.
	 */
	private int serviceId = 0;
	/**
	 * Holds the validity text last picked or loaded; onPrepareDialog treats null, "null" and
	 * "Validity" as no date and opens the picker on today instead.
	 */
	private String dateOfBirth = null;
	/**
	 * Details as last received from the server or handed over by the previous instance; onClick
	 * and onKeyDown compare it with the form to decide which dialog to show.
	 */
	private InsurerDetailDataObject tempInsurerData = null;
	private String validity = null;
	private boolean isValidityChanged = false;
	Dialog dialog_screen_change = null;
	/**
	 * Picker position used by onPrepareDialog; month is zero-based as DatePicker expects, so May
	 * is 4.
	 */
	private int dialogYear;
	private int month;
	private int day;

	 /**
	  * Id for the activity-managed date dialog: showDialog builds it once through onCreateDialog,
	  * then onPrepareDialog resets its date before each showing.
	  */
	 static final int DATE_DIALOG_ID = 1;
	@Override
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
		// Runs on every resume, so any non-empty saved text overwrites what
		// setDataInVisualComponent put into the same field.
		setActivityState();

	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// Keeps the field texts in app-wide state so a recreated instance can restore them in
		// setActivityState.
		saveState();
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

	/* Hand the fetched details to the instance created after a configuration change */
	@Override
	public Object onRetainNonConfigurationInstance()
	{
		// Null when the previous instance had no details yet; fetchDataFromServer then asks the
		// server again.
		return tempInsurerData;
	}

	@Override
	public void onClick(View v) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of onClick()");
		try
		{

			if(v.getId() == R.id.buttonSubmitMedical)
			{

				// When the form differs from the loaded details the save, discard and cancel
				// dialog opens; otherwise the user is told nothing changed, and that alert's OK
				// also leaves the screen.
				if(!EyewatchApp.getInstance().compareInsuranceDataObject(tempInsurerData, getCurrentDataObject()))
				{
					showBackDialog();

				
					
				}
				else
				{
					showAlertDialog("Details not updated\n");
					
				}

			}
			else if(v.getId() == R.id.buttonCancelMedical)
			{
				showCancelDialog("Are you sure to skip this screen?\n");

			}
			else if(v.getId()==R.id.buttonValidity)
			{
				// The first call builds the dialog in onCreateDialog; each call, the first
				// included, then passes through onPrepareDialog.
				showDialog(DATE_DIALOG_ID);

			}
			else if(v.getId()==R.id.tipsMedInsurer)
			{
				// The tip shows the matching validation text from resources, anchored to the
				// tapped view.
				GlobleAlert.showCustomTips(v, this.getResources().getString(R.string.medInsurerValidation), this);
			}
			else if(v.getId()==R.id.tipsMedPolNum)
			{
				GlobleAlert.showCustomTips(v, this.getResources().getString(R.string.medPolicyNumValidation), this);
			}



		}
		catch (Exception e){
			// Priority 4 equals Log.INFO; any failure in a click handler is only logged and the
			// screen stays as it was.
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onClick()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of onClick()");
	}

	private void init()
	{
		// Views must be bound before the fetch and the fill run. On a fresh creation
		// tempInsurerData is still null here, so the fill does nothing and the form is filled
		// later when the response arrives.
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}

	private void intVisualComponent()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of intVisualComponent()");
		try
		{


			// The layout must be set before any findViewById, or every lookup returns null.
			setContentView(R.layout.medical_insurance_details);

			textInsurer=((EditText)findViewById(R.id.EditTextInsurer));
			textPolicyNumber=((EditText)findViewById(R.id.EditTextPolicyNumber));
			validityButton=((Button)findViewById(R.id.buttonValidity));
			validityButton.setOnClickListener(this);
			submitMedicalButton=((Button)findViewById(R.id.buttonSubmitMedical));
			cancelMedicalButton=((Button)findViewById(R.id.buttonCancelMedical));

			submitMedicalButton.setOnClickListener(this);
			cancelMedicalButton.setOnClickListener(this);
			// Registers this screen so the validator can report failures to onValidationError.
			ScreenValidator.getInstance().addValidationListner(this);

		}

		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: initVisualComponent()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of intVisualComponent()");
	}								

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case DATE_DIALOG_ID:
			// Use the current date as the default date in the picker
			Calendar cal=Calendar.getInstance(Locale.ENGLISH);
			dialog = new DatePickerDialog(this,
					mDateSetListener,
					(cal.getTime().getYear()+1900),(cal.getTime().getMonth()),cal.getTime().getDate());return dialog;

		}
		// Any other id yields no dialog.
		return null;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener =
		new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {

			// Month and day are not zero-padded: a picked month index of 4 and day 7 give
			// "YYYY-5-7", and this text becomes the button label.
			validity = String.valueOf(year)+"-"+(monthOfYear+1)+"-"+dayOfMonth;
			// Copying the text here makes the next onPrepareDialog reopen the picker on this date
			// instead of today.
			dateOfBirth=validity;
			validityButton.setText(validity);
			isValidityChanged = true;
			// Kept so onPrepareDialog can set the picker back to exactly what was chosen.
			dialogYear=year;
			month=monthOfYear;
			day=dayOfMonth;
		}
	};
	
	/**
	 * cal.before(x) || !cal.after(x) reduces to !cal.after(x): true for any moment up to now,
	 * false for a later one. The set call rewrites year, month and day with their current values,
	 * so the current time of day stays.
	 */
	public static boolean isValidDOB(Calendar cal)
	{
		Calendar currentcal = Calendar.getInstance();
		currentcal.set(currentcal.get(Calendar.YEAR), currentcal.get(Calendar.MONTH), currentcal.get(Calendar.DAY_OF_MONTH));
		if (cal.before(currentcal) || !cal.after(currentcal))
		{
			return true;
		}
		return false;

	}


	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch(id) {
		case DATE_DIALOG_ID:
			Calendar cal=Calendar.getInstance(Locale.ENGLISH);
			// "null" comes from setDataInVisualComponent or the server when there is no date;
			// "Validity" is compared as literal text. In those cases the picker opens on today,
			// otherwise on the stored year, month and day.
			if(dateOfBirth == null || dateOfBirth.equalsIgnoreCase("null") || dateOfBirth.equalsIgnoreCase("Validity"))
			{
				final Calendar c = Calendar.getInstance();
				((DatePickerDialog) dialog).updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH));
			}
			else 
				((DatePickerDialog) dialog).updateDate(dialogYear, month, day);
			break;
		}
	}


	public void saveState()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of saveState()");
		try
		{
			// After cleanUp the blanked values must stay blank, or the next visit would show the
			// old input.
			if(!isFinishingScreen)
			{
				EyewatchApp.getInstance().saveActivityState(INSURANCE_KEY_INSURER, textInsurer.getText().toString());
				EyewatchApp.getInstance().saveActivityState(INSURANCE_KEY_POLICYNUMBER, textPolicyNumber.getText().toString());
				// The button label is saved as shown, so a placeholder label is saved too.
				EyewatchApp.getInstance().saveActivityState(INSURANCE_KEY_VALIDITY, validityButton.getText().toString());
			}
		}
		catch (Exception e){
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: saveState()" + e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of saveState()");
	}

	private void initDataObject() 
	{
		fetchDataFromServer();
	}

	private void fetchDataFromServer() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of fetchDataFromServer()");
		try
		{
			// This app-wide flag makes the fetch happen only on the first creation. A recreated
			// activity, for example after rotation, restores the fields from saved state instead
			// of asking again, and takes the details from the previous instance; it asks again
			// only if that instance had no details yet. Both ways out of this screen reset the
			// flag to false, so the next visit fetches again.
			tempInsurerData = (InsurerDetailDataObject) getLastNonConfigurationInstance();
			if(!EyewatchApp.getInstance().isActivityConfigChanged() || tempInsurerData == null)
			{
				// Set before the request goes out, so an instance recreated while it is pending
				// finds the flag set and, if details were handed over, skips a second fetch.
				EyewatchApp.getInstance().setActivityConfigChanged(true);
				EyewatchApp.getInstance().setProgeressDialog("","Fetching data from server, This may take a while",this);
				// The argument is 2*60*1000, which is 120000.
				EyewatchApp.getInstance().showProgressDialog(2*60*1000);
				// The listener must be added before makeRequest so the response has a receiver;
				// each callback removes it again.
				NetworkManager.getInstance().addNetworkListner(this);
				serviceId = 804;
				// The fetch sends no payload; the reply is read in onResponseSucess under case
				// 804.
				NetworkManager.getInstance().makeRequest(serviceId, null);
			}
			else {
				// Restores the saved texts now; init then fills the form from the details handed
				// over by the previous instance.
				setActivityState();
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: fetchDataFromServer(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of fetchDataFromServer()");
	}

	private void setDataInVisualComponent()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of setDataInVisualComponent()");
		try
		{
			if(tempInsurerData!=null)
			{
				// The literal "null" counts as no value, matching how getCurrentDataObject marks
				// empty fields.
				if(tempInsurerData._insurer!=null&&!tempInsurerData._insurer.equalsIgnoreCase("null"))
				{
					textInsurer.setText(tempInsurerData._insurer);
				}
				if(tempInsurerData._policyNo!=null&&!tempInsurerData._policyNo.equalsIgnoreCase("null"))
				{
					textPolicyNumber.setText(tempInsurerData._policyNo);
				}
				if(tempInsurerData._validity!=null&&!tempInsurerData._validity.equalsIgnoreCase("null"))
				{
					validityButton.setText(tempInsurerData._validity);
				}

				// Characters 0–3 are read as the year, 5–6 as the month, made zero-based for the
				// picker, and 8–9 as the day. So a value shaped like YYYY-MM-DD with month 05 and
				// day 20 gives dialogYear YYYY, month 4, day 20. A null or shorter value throws
				// here, and the catch below leaves dateOfBirth and the picker fields as they were.
				if(!(tempInsurerData._validity.equalsIgnoreCase("null"))&&(!tempInsurerData._validity.equalsIgnoreCase("Validity"))){

					dialogYear=Integer.parseInt(tempInsurerData._validity.substring(0, 4))   ;
					month =  Integer.parseInt(tempInsurerData._validity.substring(5, 7)) - 1;
					day =  Integer.parseInt(tempInsurerData._validity.substring(8, 10));
					dateOfBirth = tempInsurerData._validity;
				}
				else{
					// Makes onPrepareDialog open the picker on today.
					dateOfBirth="null";
				}
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: setDataInVisualComponent(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of setDataInVisualComponent()");
	}
	
	private void showPopUp()
	{
	}

	private void submitUserDataToServer() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of submitUserDataToServer()");
		try
		{

			// When validation fails nothing is sent and no progress dialog is shown.
			if(validateScreen())
			{
				EyewatchApp.getInstance().setProgeressDialog("","Please wait...",this);
				EyewatchApp.getInstance().showProgressDialog(2*60*1000);
				// Empty fields go to the server as "null".
				InsurerDetailDataObject temp = getCurrentDataObject();
				NetworkManager.getInstance().addNetworkListner(this);
				// Setting the id before the request lets onResponseSucess pick the submission
				// branch for the reply.
				serviceId = 604;
				NetworkManager.getInstance().makeRequest(serviceId, temp);

			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: submitUserDataToServer() : " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of submitUserDataToServer()");
	}

	private void cleanUp() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of cleanUp()");
		try
		{
			// Set first, because finish() leads to onPause and saveState must then skip writing.
			isFinishingScreen = true;
			// Blank values fail setActivityState's non-empty check, so the next visit starts from
			// server data.
			EyewatchApp.getInstance().saveActivityState(INSURANCE_KEY_INSURER, "");
			EyewatchApp.getInstance().saveActivityState(INSURANCE_KEY_POLICYNUMBER, "");
			EyewatchApp.getInstance().saveActivityState(INSURANCE_KEY_VALIDITY, "");
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: cleanUp()" + e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of cleanUp()");
	}


	private void setActivityState()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of setActivityState()");
		try
		{

			// A null view means the views were never bound; onCreate(null) runs init again, which
			// rebinds them and may start another fetch depending on the app flag.
			if(textInsurer!=null)
			{
				String tempValue = EyewatchApp.getInstance().getActivityState(INSURANCE_KEY_INSURER);
				// An empty string means nothing was saved, for example after cleanUp, and the
				// field keeps its current text.
				if(tempValue != null&&!tempValue.equalsIgnoreCase(""))
				{
					textInsurer.setText(tempValue);
				}	
			}
			else{
				onCreate(null);
			}


			if(textPolicyNumber!=null)
			{
				String tempValue = EyewatchApp.getInstance().getActivityState(INSURANCE_KEY_POLICYNUMBER);
				if(tempValue != null&&!tempValue.equalsIgnoreCase(""))
				{
					textPolicyNumber.setText(tempValue);
				}	
			}	
			else{
				onCreate(null);
			}
			if(validityButton!=null)	
			{

				String tempValue = EyewatchApp.getInstance().getActivityState(INSURANCE_KEY_VALIDITY);
				if(tempValue != null&&!tempValue.equalsIgnoreCase(""))
				{
					validityButton.setText(tempValue);
				}	
			}
			else{
				onCreate(null);
			}

		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: setActivtyState()" + e.toString());	
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of setActivityState()");
	}


	@Override
	public void onResponseSucess(EyewatchDataObject temp) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of onResponseSucess()");
		try
		{
			// Removing the listener first keeps a later response for another screen from reaching
			// this one.
			NetworkManager.getInstance().removeListner();
			// The cast assumes every reply here is a ResponseDataObject; any other type throws and
			// the catch only logs it.
			final ResponseDataObject tempResponse = (ResponseDataObject)temp;
			String tempString = "";

			// A null value or "No" means no upgrade message. "Hard" builds a message that includes
			// the discontinue date, "Soft" a shorter one, and any other value leaves the message
			// empty.
			if((tempResponse._upgradeType != null) && !tempResponse._upgradeType.equalsIgnoreCase("No"))
			{
				if(tempResponse._upgradeType.equalsIgnoreCase("Hard"))
				{
					tempString = "A new version of Eyewatch is available. Current version will be discontinued after "+tempResponse._discontinueDate+". Do you want to update now?";
				}
				else if(tempResponse._upgradeType.equalsIgnoreCase("Soft"))
				{
					tempString = "An upgrade is available for Eyewatch. Do you want to update now?";
				}
			}
			final String upgradeMsg =tempString;
			int tempServiceId = serviceId;
			switch(tempServiceId)
			{
			// Only the fetch replaces tempInsurerData, and only when the reply carries details;
			// otherwise the previous details stay.
			case 804:
				if(temp!=null)
				{
					if(tempResponse._objInsurerData != null)
					{
						tempInsurerData = tempResponse._objInsurerData;
					}
				}
				break;


			}
			// Form updates and dialogs must run on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					try
					{
						// When dismissProgressDialog returns false, killProgressDialog is used
						// instead.
						if(!EyewatchApp.getInstance().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						// Runs after a submission too; tempInsurerData is unchanged then, so the
						// fields get the fetched values back.
						setDataInVisualComponent();
						// The serviceId field is read when the runnable runs. With upgrade type
						// "Soft": for 804 the plain upgrade dialog shows, for 604 the submit
						// variant shows. With "No" and 604 the success alert shows, and its OK
						// leaves the screen; with "No" and 804 only the form is filled.
						if((tempResponse._upgradeType != null) && (tempResponse._upgradeType.equalsIgnoreCase("Hard")||tempResponse._upgradeType.equalsIgnoreCase("Soft"))&&804 ==  serviceId )
						{
							showUpgradeDialog(upgradeMsg);
						}
						else if((tempResponse._upgradeType != null) && (tempResponse._upgradeType.equalsIgnoreCase("Hard")||tempResponse._upgradeType.equalsIgnoreCase("Soft"))&&604 ==  serviceId )
						{
							showUpgradeDialogWhenSubmit(upgradeMsg);
						}
						else if(serviceId == 604 )
							showAlertDialog("Insurance details updated\n");
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponsePasrsingError(): run(): " + e.toString());
					}

				}
			});
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponseSucess(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of onResponseSucess()");
	}

	@Override
	public void onResponseFail(int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of onResponseFail()");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					try
					{
						if(!EyewatchApp.getInstance().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						switch(serviceId)
						{
						case 604:
							EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", MedicalInsuranceScreen.this);
							break;
						case 804:
							Toast.makeText(EyewatchApp.getInstance(),"Sorry, Please try again\n",Toast.LENGTH_LONG).show();
							break;
						}
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponsePasrsingError(): run(): " + e.toString());
					}
				}
			});	
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponseFail(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of onResponseFail()");
	}

	@Override
	public void onResponseTimeout(int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of onResponseTimeout()");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					try
					{
						if(!EyewatchApp.getInstance().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						switch(serviceId)
						{
						case 604:
							EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", MedicalInsuranceScreen.this);
							break;
						case 804:
							Toast.makeText(EyewatchApp.getInstance(),"Sorry, Please try again\n",Toast.LENGTH_LONG).show();
							// Unlike onResponseFail, a timed-out fetch leaves the screen, because
							// the form has nothing to show.
							backToPreviousScreen();
							break;
						}
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponsePasrsingError(): run(): " + e.toString());
					}
				}
			});	
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponseTimeout(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of onResponseTimeout()");
	}

	@Override
	public void onResponseSessionExpired(int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of onResponseSessionExpire()");
		try
		{
			NetworkManager.getInstance().removeListner();
			// Before going to login, records screen id 3 in the app-state table, stops location
			// tracking, resets both location counters, recreates the alert table and deletes four
			// recorded media files.
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			tempApp._screenId = 3;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
			EyewatchApp.getInstance().stopLocationService();
			EyewatchApp.getInstance().setLocationCount(0);
			EyewatchApp.getInstance().setLocationThreadCounter(0);
			EyewatchDbHandler.getInstance().recreateAlertTable();
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_nxt.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_cur.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_prev.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvideo.3gp");
			runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					try
					{
						if(!EyewatchApp.getInstance().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
						// With FLAG_ACTIVITY_CLEAR_TOP, an instance of LoginScreen already in the
						// task comes to the front and the activities above it are finished.
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						Toast.makeText(MedicalInsuranceScreen.this,"Sorry, Login session expired, please login again\n",Toast.LENGTH_LONG).show();
						// Resetting the flag and blanking saved state make the next visit fetch
						// again and start from server data.
						EyewatchApp.getInstance().setActivityConfigChanged(false);
						cleanUp();
						finish();
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponsePasrsingError(): run(): " + e.toString());
					}
				}
			});	
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponseSessionExpired(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of onResponseSessionExpire()");
	}

	@Override
	public void onResponsePasrsingError(int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of onResponseParsingError()");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					try
					{
						if(!EyewatchApp.getInstance().dismissProgressDialog())
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", MedicalInsuranceScreen.this);
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponsePasrsingError(): run(): " + e.toString());
					}
				}
			});	
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponsePasrsingError(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of onResponseParsingError()");
	}

	@Override
	public void onResponseHardUpgrade(EyewatchDataObject temp) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of onResponseHardUpgrade()");
		try
		{
			NetworkManager.getInstance().removeListner();
			ResponseDataObject object = (ResponseDataObject) temp;
			runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					if(!EyewatchApp.getInstance().dismissProgressDialog())
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					// The only button is Ok, which leads to exitAppCompletely.
					showHardUpgradeDialog();
				}
			});	
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[EmployerDetailScreen]:: onResponseHardUpgrade(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of onResponseHardUpgrade()");
	}

	@Override
	public void onResponseOther(EyewatchDataObject temp) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of onResponseOther()");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					// Only the progress dialog is closed; no message is shown and the form stays
					// as it was.
					if(!EyewatchApp.getInstance().dismissProgressDialog())
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
				}
			});	
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponseOther(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of onResponseOther()");
	}

	@Override
	public void onResponseNetworkError(int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of onResponseNetworkError()");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					if(!EyewatchApp.getInstance().dismissProgressDialog())
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					// Same handling as a timeout: a failed submission keeps the form, a failed
					// fetch returns to the previous screen.
					switch(serviceId)
					{
					case 604:
						EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", MedicalInsuranceScreen.this);
						break;
					case 804:
						Toast.makeText(EyewatchApp.getInstance(),"Sorry, Please try again\n",Toast.LENGTH_LONG).show();
						backToPreviousScreen();
						break;
					}
				}
			});	
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onResponseNetworkError(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of onResponseNetworkError()");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of onKeyDown()");
		try
		{
			// The null and non-null branches run the same checks. For the back key: if the form
			// differs from tempInsurerData the save dialog opens and true is returned; otherwise
			// the skip dialog opens and false is returned without calling super.
			if(tempInsurerData==null){
				if(!EyewatchApp.getInstance().compareInsuranceDataObject(tempInsurerData, getCurrentDataObject()))
				{
					if(keyCode==KeyEvent.KEYCODE_BACK)
					{
						showBackDialog();
						return true;
					}
				}
				else{
					if(keyCode==KeyEvent.KEYCODE_BACK)
					{
						showCancelDialog("Are you sure to skip this screen?\n");
						return false;
					}
				}

			}
			else if(tempInsurerData!=null){
				if(!EyewatchApp.getInstance().compareInsuranceDataObject(tempInsurerData, getCurrentDataObject()))
				{
					if(keyCode==KeyEvent.KEYCODE_BACK)
					{
						showBackDialog();
						return true;
					}
				}
				else{
					if(keyCode==KeyEvent.KEYCODE_BACK)
					{
						showCancelDialog("Are you sure to skip this screen?\n");
						return false;
					}
				}
			}





		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: onKeyDown()" + e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of onKeyDown()");
		// Keys other than back reach the default handling here.
		return super.onKeyDown(keyCode, event);
	}

	private InsurerDetailDataObject getCurrentDataObject()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of getCurrentDataObject()");
		// Each empty field becomes the literal "null". The validity label is taken as shown, so
		// unlike validateScreen a "Validity" label is kept as is.
		InsurerDetailDataObject temp = new InsurerDetailDataObject();
		try
		{
			if(textInsurer.getText().toString().equalsIgnoreCase(""))
			{
				temp._insurer = "null";
			}
			else
			{
				temp._insurer = textInsurer.getText().toString();
			}

			if(textPolicyNumber.getText().toString().equalsIgnoreCase(""))
			{
				temp._policyNo = "null";
			}
			else
			{
				temp._policyNo = textPolicyNumber.getText().toString();
			}
			if(validityButton.getText().toString().equalsIgnoreCase(""))
			{
				temp._validity = "null";
			}
			else
			{
				temp._validity = validityButton.getText().toString();
			}


		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: getCureentDataObject()" + e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of getCurrentDataObject()");
		return temp;}

	private void showBackDialog()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of showBackDialog()");
		try
		{

			// Kept in a field so the button handlers below can check and dismiss it.
			dialog_screen_change = new Dialog(this);
			dialog_screen_change.setContentView(R.layout.content_change_status_popup);
			dialog_screen_change.setTitle("Insurance Detail");
			dialog_screen_change.setCancelable(true);
			Button buttonCancelDialog = (Button) dialog_screen_change.findViewById(R.id.btnCancelDialog);
			Button buttonDiscardDialog = (Button) dialog_screen_change.findViewById(R.id.btnDiscardDialog);
			Button buttonSaveDialog = (Button) dialog_screen_change.findViewById(R.id.btnSaveDialog);

			buttonCancelDialog.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(dialog_screen_change!=null && dialog_screen_change.isShowing())
					{
						dialog_screen_change.dismiss();
					}
				}
			});

			// Discard leaves without sending anything.
			buttonDiscardDialog.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(dialog_screen_change!=null && dialog_screen_change.isShowing())
					{
						dialog_screen_change.dismiss();
					}
					backToPreviousScreen();
				}
			});

			// Save validates first, so on invalid input the dialog is gone and the user stays on
			// the form.
			buttonSaveDialog.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(dialog_screen_change!=null && dialog_screen_change.isShowing())
					{
						dialog_screen_change.dismiss();
					}
					submitUserDataToServer();
				}
			});
			// This overrides the earlier setCancelable(true): the back key does not close the
			// dialog, only its three buttons do.
			dialog_screen_change.setCancelable(false);
			dialog_screen_change.show();
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: showBackDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of showBackDialog()");
	}

	private void backToPreviousScreen()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of backToPreviousScreen()");
		try
		{
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			// Screen id 10 is written to the app-state table before UserDetailsScreen is started.
			tempApp._screenId = 10;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
			Intent myIntent = new Intent();
			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), UserDetailsScreen.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			// The flag reset and cleanUp must come before finish(), so the onPause that follows
			// skips saveState.
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			cleanUp();
			finish();

		}
		catch (Exception e){
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: backToPreviousScreen()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of backToPreviousScreen()");

	}

	private boolean validateScreen()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of validateScreen()");
		// Unlike getCurrentDataObject, empty texts stay empty; only the validity label "Validity"
		// is turned into "null".
		InsurerDetailDataObject temp = new InsurerDetailDataObject();
		try
		{

			temp._insurer = textInsurer.getText().toString();
			temp._policyNo = textPolicyNumber.getText().toString();
			temp._validity = validityButton.getText().toString();
			if(temp._validity.equalsIgnoreCase("Validity"))
			{
				temp._validity = "null";
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: validateScreen()" + e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of validateScreen()");

		// This call sits outside the try, so if reading a view fails the partly filled object is
		// still validated.
		return ScreenValidator.getInstance().ValidateInsurerDetail(temp);
	}

	@Override
	public void onValidationError(String msg) {
		// The alert text is Validate.ERROR_MESSAGE; msg is not shown.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EyewatchApp.getInstance().showAlert("", Validate.ERROR_MESSAGE, MedicalInsuranceScreen.this);

			}
		});
	}

	/**
	 * An empty msg is replaced by a fixed text followed by downloadLink. Linkify makes links in
	 * the text clickable, a tap on the text view passes downloadLink to exitAppCompletely, and Ok
	 * closes the dialog, also leaving the screen when the last request was 604.
	 */
	public void showHardUpgradeDialog(String msg,String downloadLink,Context c){

		LogManager
				.getInstance()
				.writeToLog(Log.VERBOSE,
						"[MedicalInsuranceScreen]:: start of showHardUpgradeDialog()");
		try {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
			final TextView clickableMsg = new TextView(c);
			msg = (msg.equalsIgnoreCase("")) ? "New version available.Press ok to download.\n\n\n"
					+ downloadLink
					: msg;
			SpannableString s = new SpannableString(msg);
			Linkify.addLinks(s, Linkify.ALL);
			clickableMsg.setText(s);
			clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
			clickableMsg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					exitAppCompletely(downloadLink);
				}
			});
			alertbox.setView(clickableMsg);
			alertbox.setCancelable(false);
			alertbox.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if(serviceId == 604)
								backToPreviousScreen();
						}
					});
			AlertDialog alert = alertbox.create();
			alert.setTitle("Upgrade Available");
			alert.setIcon(R.drawable.icon);
			alert.dismiss();
			alert.show();

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,
					"[MedicalInsuranceScreen]:: showHardUpgradeScreen()"
							+ e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[MedicalInsuranceScreen]:: end of showHardUpgradeDialog()");

	}

	private void showUpgradeDialog(String msg)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of showHardUpgradeDialog()");
		try
		{
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					// Only Yes acts. No just closes the dialog and the user stays on the filled
					// form.
					switch (which)
					{
					case DialogInterface.BUTTON_POSITIVE:
						//Yes button clicked
						exitAppCompletely();

						break;
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg).setPositiveButton("Yes", dialogClickListener)
			.setNegativeButton("No", dialogClickListener);
			builder.setTitle("Upgrade Available");
			builder.setIcon(R.drawable.icon);
			builder.show();
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of showHardUpgradeDialog()");
	}

	private void exitAppCompletely()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of exitAppCompletely()");
		try
		{
			// When getServer() returns 2 the web page URI is opened, otherwise the market details
			// URI; either way the screen finishes and the application is closed.
			if(EyewatchApp.getInstance().getServer() == 2)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://staging.example/selectmobile.jsp")));
				finish();
			}
			else
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tordezo")));
				finish();
			}

			EyewatchApp.getInstance().closeApplication();	
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[LoginScreen]:: exitAppCompletely()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of exitAppCompletely()");
	}
	private void exitAppCompletely(String message){
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of exitAppCompletely()");
		try
		{
			// An empty string skips the browser and only closes the application; a null message
			// throws and the catch only prints the stack trace.
			if(message.length()>0)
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
			e.printStackTrace();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of exitAppCompletely()");
	}

	public void showAlertDialog(String msg)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of showAlertDialog()");
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// OK always leaves the screen; both the "not updated" and the "updated" messages use
			// this.
			builder.setMessage(msg)
			.setCancelable(false)
			.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) 
				{
					backToPreviousScreen();
				}
			}).show();
			AlertDialog alert = builder.create();

		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: exitAppCompletely()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of showAlertDialog()");
	}


	private void showHardUpgradeDialog()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of showHardUpgradeDialog()");
		try
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			String msg = "New version available.Press ok to download.\n";
			alertbox.setMessage(msg);
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) 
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
			LogManager.getInstance().writeToLog(4, "[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of showHardUpgradeDialog()");
	}

	private void showUpgradeDialogWhenSubmit(String msg)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of showHardUpgradeDialog()");
		try
		{
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					// After a submission both answers leave the screen: Yes goes to
					// exitAppCompletely, No to the previous screen.
					switch (which)
					{
					case DialogInterface.BUTTON_POSITIVE:
						//Yes button clicked
						exitAppCompletely();

						break;
					case DialogInterface.BUTTON_NEGATIVE:
						backToPreviousScreen();
						//No button clicked
						break;
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg).setPositiveButton("Yes", dialogClickListener)
			.setNegativeButton("No", dialogClickListener);
			builder.setTitle("Upgrade Available");
			builder.setIcon(R.drawable.icon);
			builder.show();
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: end of showHardUpgradeDialog()");
	}
	
	public void	showCancelDialog(String msg)
	{
		
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of showCancelDialog()");
		try
		{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Yes leaves the screen without saving; No cancels the dialog and keeps the form.
		builder.setMessage(msg)
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) 
			{
				backToPreviousScreen();
			}
		}
				).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) 
					{
						dialog.cancel();
					}
				}).show();
			AlertDialog alert = builder.create();

		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(4, "[MedicalInsuranceScreen]:: showCancelDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[MedicalInsuranceScreen]:: start of showCancelDialog()");
	}
	
	

}
