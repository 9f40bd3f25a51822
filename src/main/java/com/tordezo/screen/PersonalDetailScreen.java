/*
 * Lets the user view and change personal details (mobile number, name, email, gender and date of
 * birth) fetched from the server, and submit the changes back. onCreate builds the views, then
 * either sends request 801 or restores saved field values, and fills the views from the fetched
 * UserDetailDataObject; onResume then lays any values saved by onPause in EyewatchApp's activity
 * state over them. Network results arrive through the NetworkResponseListner callbacks, which
 * branch on the request id (801 fetch, 601 submit) and post to the UI thread to close the progress
 * dialog and show the next alert or screen. Submit and Back compare the current fields with the
 * fetched details to choose between a save/discard dialog and a plain exit. Leaving through
 * backToPreviousScreen or session expiry clears the config flag and empties the saved state before
 * finishing.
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
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.dataobject.UserDetailDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.network.NetworkResponseListner;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.util.GlobleAlert;
import com.tordezo.validator.ScreenValidator;
import com.tordezo.validator.Validate;
import com.tordezo.validator.ValidatorListner;
import com.dravario.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own click, network and validation listener; the NetworkManager listener is added
 * before each request and removed first thing in every network response callback.
 */
public class PersonalDetailScreen extends Activity implements View.OnClickListener,NetworkResponseListner, ValidatorListner {
	
	private TextView screenTitle = null;
	private EditText textMobileNo = null;
	private EditText textName = null;
	private EditText textEmailID = null;
	
	private Button datePickerButton = null;
	private Button submitPersonalDetailsButton = null;
	private Button cancelPersonalDetailsButton = null;
	private RadioButton genderMale = null;
	private RadioButton genderFeMale = null;
	/**
	 * Set by cleanUp so that saveState, which runs from the onPause that follows finish, does not
	 * write the field values back over the keys cleanUp just emptied.
	 */
	private boolean  isFinishingScreen = false; 
	/**
	 * Holds the checked radio button's label text; written by radio_listener and setActivityState,
	 * read by saveState and validateScreen.
	 */
	private String gender = null;
	/**
	 * Either a date string or the placeholder "Date Of Birth"/"Date of Birth"; every reader
	 * compares the placeholder with equalsIgnoreCase, so both spellings mean no date.
	 */
	private String dateOfBirth = null;
	/**
	 * Id of the last request sent (801 fetch, 601 submit); onResponseSucess and the three-argument
	 * upgrade dialog branch on it.
	 */
	private int serviceId = 0;
	boolean isDOBChanged = false;
	/**
	 * Keys under which saveState, setActivityState and cleanUp share the field values through
	 * EyewatchApp's activity state.
	 */
	private static final String PRSNL_DETAIL_KEY_MOBILENO = "MOBILENO";
	private static final String PRSNL_DETAIL_KEY_NAME= "NAME";
	private static final String PRSNL_DETAIL_KEY_EMAILID = "EMAILID";
	private static final String PRSNL_DETAIL_KEY_GENDER = "GENDER";
	private static final String PRSNL_DETAIL_KEY_DOB = "DOB";
	/**
	 * Details as fetched by request 801: the baseline Submit and Back compare against, the source
	 * for setDataInVisualComponent and the date dialog, and the object carried across a
	 * configuration change.
	 */
	private UserDetailDataObject tempPersonalDetail = null;
	Dialog dialog_screen_change = null;
	
	Date date;
	/**
	 * Date the picker reopens at; month is zero-based as in Calendar, filled from the fetched date
	 * or from the last accepted pick.
	 */
	private int dialogYear;
	private int month;
	private int day;
	DatePickerDialog datePickerDialog = null;	
	/**
	 * Attached to both gender radio buttons; the stored value is the button's label text, which
	 * setActivityState later checks against "female" ignoring case.
	 */
	public View.OnClickListener radio_listener = new View.OnClickListener() {
	    public void onClick(View v) {
	        // Remember the label of the selected gender
	        RadioButton rb = (RadioButton)v;
	        gender =  rb.getText().toString();
	         
	        
	    }
	};

	/**
	 * Id passed to showDialog, onCreateDialog and onPrepareDialog for the date picker.
	 */
	static final int DATE_DIALOG_ID = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// init runs the build, fetch-or-restore and fill steps; onResume then runs
		// setActivityState, so saved values override the fetched ones.
		init();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Restores values saved by the last onPause; keys emptied by cleanUp leave the views as
		// filled from the fetched details.
		setActivityState();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Skipped once cleanUp has marked the screen as finishing.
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
		return tempPersonalDetail;
	}

	@Override
	public void onClick(View v) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of onClick(): ");
		try{
			if(v.getId() == R.id.buttonSubmitPersonalDetails){
				// Differences per compareUserDetailDataObject open the save/discard dialog; no
				// differences end on an alert whose OK returns to UserDetailsScreen.
				if(!EyewatchApp.getInstance().compareUserDetailDataObject(tempPersonalDetail, getCurrentDataObject()))
						showBackDialog();
				else
					showAlertDialog("Details not updated\n");
				
			} else if(v.getId() == R.id.buttonCancelPersonalDetails){
				// Skip asks for confirmation without comparing the fields.
				showCancelDialog("Are you sure to skip this screen?\n");
			} else if(v.getId() == R.id.DatePickerDOB){
				// The first call builds the dialog through onCreateDialog; each call then passes
				// through onPrepareDialog, which resets its date.
				showDialog(DATE_DIALOG_ID);
			}
			else if(v.getId() == R.id.tipsPersContact)
			{
				// Each tips view shows the matching validation hint string from resources.
				String txtVal;
				txtVal =getResources().getString(R.string.persNumValidation);
				GlobleAlert.showCustomTips(v,txtVal,this);
			}
			else if(v.getId() == R.id.tipsPersName){
				GlobleAlert.showCustomTips(v,getResources().getString(R.string.persNameValidation),this);
			}
			else if(v.getId() == R.id.tipsPersEMail){
				GlobleAlert.showCustomTips(v,getResources().getString(R.string.persEMailValidation),this);				
			}
		} catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onClick(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of onClick(): ");
	}

	/**
	 * Order matters: the views must exist before the restore branch of initDataObject writes into
	 * them and before setDataInVisualComponent fills them from tempPersonalDetail.
	 */
	private void init() {
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
		
	}

	private void intVisualComponent() {
		  LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of intVisualComponent(): ");
	      try{
				// The custom title feature has to be requested before setContentView, otherwise
				// the window rejects the request.
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				setContentView(R.layout.personaldetail_change);
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
				screenTitle = (TextView)findViewById(R.id.title);
				screenTitle.setText("Eyewatch - Change Personal Detail ");
				
				((View)getWindow().findViewById(R.id.headerLinearLayout).getParent()).setPadding(-1, 0, -1, 0);
			
				
				textMobileNo = (EditText)findViewById(R.id.EditTextMobileNo);
				textName = (EditText)findViewById(R.id.EditTextName);
				textEmailID = (EditText)findViewById(R.id.EditTextEmailID);
				genderMale = (RadioButton)findViewById(R.id.genderMale);
				genderFeMale = (RadioButton)findViewById(R.id.genderFemale);
				genderMale.setOnClickListener(radio_listener);
				genderFeMale.setOnClickListener(radio_listener);
				datePickerButton = (Button)findViewById(R.id.DatePickerDOB);
				datePickerButton.setOnClickListener(this);
				submitPersonalDetailsButton = (Button)findViewById(R.id.buttonSubmitPersonalDetails);
				submitPersonalDetailsButton.setOnClickListener(this);
				cancelPersonalDetailsButton = (Button)findViewById(R.id.buttonCancelPersonalDetails);
				cancelPersonalDetailsButton.setOnClickListener(this);
				// Registers this screen so ScreenValidator can report failures to
				// onValidationError.
				ScreenValidator.getInstance().addValidationListner(this);
				
			} catch(Exception e){
				LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: intVisualComponent(): " + e.toString());
			}
			LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of intVisualComponent(): ");
		
		
		
	}

	/**
	 * Receives the picked date; the text form is built first and kept only if isValidDOB accepts
	 * the date, otherwise the button and dateOfBirth fall back to the placeholder.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {

	        public void onDateSet(DatePicker view, int year, 
	                              int monthOfYear, int dayOfMonth) {
	          	// No zero padding: year 1990, monthOfYear 2, day 7 gives "1990-3-7".
	          	dateOfBirth = new StringBuilder()
                // Month is 0 based so add 1
                .append(year).append("-")
                .append(monthOfYear + 1).append("-")
                .append(dayOfMonth).toString();
	          	
	          	// A fresh Calendar keeps the current time of day; only its year, month and day are
	          	// replaced before the check.
	          	Calendar cal = Calendar.getInstance();
	          				cal.set(year, monthOfYear, dayOfMonth);
					System.out.println();
	          				if(isValidDOB(cal)){
								
								// Only an accepted date updates dialogYear, month and day, so
								// reopening the picker starts from the last accepted pick.
								datePickerButton.setText(dateOfBirth);
								dialogYear = year;
								month = monthOfYear;
								day = dayOfMonth;
								isDOBChanged = true;
							}else{					
								// A rejected date replaces any earlier pick with the placeholder;
								// dialogYear, month and day keep their earlier values, but
								// onPrepareDialog now opens at today because of the placeholder.
								datePickerButton.setText("Date Of Birth");
								dateOfBirth = "Date Of Birth";
								isDOBChanged = false;
							}
								
	        }
	    };
	

	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case DATE_DIALOG_ID:
	    	try {
	    		// Starts at the fetched date when one exists, or at today when the fetched date is
	    		// the text "null".
	    		final Calendar cal = Calendar.getInstance(Locale.ENGLISH);
	    		String dateStr =  tempPersonalDetail._dob;
	    		cal.getTime().getMonth();
	    		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
	    		
	    		if(!dateStr.equalsIgnoreCase("null"))
	    		{
	    			date = f.parse(dateStr);
	    			// Date.getYear counts from 1900 and getMonth is zero-based, so "1990-03-07"
	    			// opens at year 1990, month index 2, day 7.
	    			datePickerDialog =new  DatePickerDialog(this,
	    					mDateSetListener,
	    					date.getYear()+1900, date.getMonth(), date.getDate());	    		
	    		}
	    		else
	    		{
	    			datePickerDialog =new  DatePickerDialog(this,
	    					mDateSetListener,
	    					cal.getTime().getYear()+1900, cal.getTime().getMonth(), cal.getTime().getDate());
	    		}
	    		return datePickerDialog;
			}
	    	catch(Exception e) {
	    	 	// Any failure, such as an unparsable date, is logged and the method returns null.
	    	 	LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onCreateDialog(): " + e.toString());
	    	 	break;
			}
		default:
			break;
		}
		return null;
	}
	
	/**
	 * Accepts any date that is not after the current moment with today's date; before-or-not-after
	 * reduces to not after. A pick for today was built just before currentcal, so it passes;
	 * tomorrow is after and fails.
	 */
	public static boolean isValidDOB(Calendar cal)
	{
		Calendar currentcal =Calendar.getInstance();
		// Setting today's year, month and day again leaves the time of day in place, so currentcal
		// is still the current moment.
		currentcal.set(currentcal.get(Calendar.YEAR), currentcal.get(Calendar.MONTH),currentcal.get(Calendar.DAY_OF_MONTH));
		
		if(cal.before(currentcal) || ! cal.after(currentcal))
		{
			return true;
		}
		else
		return false;
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
	    case DATE_DIALOG_ID:
	    		// The placeholder resets the picker to today; any other value, including an empty
	    		// string, reuses dialogYear, month and day.
	    		if(dateOfBirth.equalsIgnoreCase("Date Of Birth")){
	    			final Calendar c = Calendar.getInstance();
	    			((DatePickerDialog)dialog).updateDate(c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DATE));
	    		} else	if(dateOfBirth == ""){
	    			((DatePickerDialog)dialog).updateDate(dialogYear,month, day);
	    		}else {
					((DatePickerDialog)dialog).updateDate(dialogYear,month,day);
				}
			
			break;
		default:
			break;
	} 
		
	}

	/**
	 * Copies the field values into EyewatchApp's activity state on every pause, so onResume and a
	 * rebuilt instance can restore them.
	 */
	public void saveState(){
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of saveState(): ");
		try{
			if(!isFinishingScreen){
				EyewatchApp.getInstance().saveActivityState(PRSNL_DETAIL_KEY_MOBILENO, textMobileNo.getText().toString());
				EyewatchApp.getInstance().saveActivityState(PRSNL_DETAIL_KEY_NAME, textName.getText().toString());
				EyewatchApp.getInstance().saveActivityState(PRSNL_DETAIL_KEY_EMAILID, textEmailID.getText().toString());
				// Gender is stored only when one button is checked, and the stored value is the
				// gender field, not the button's state.
				if(genderMale.isChecked()){
					EyewatchApp.getInstance().saveActivityState(PRSNL_DETAIL_KEY_GENDER, gender);
					
				} else if(genderFeMale.isChecked()){
					EyewatchApp.getInstance().saveActivityState(PRSNL_DETAIL_KEY_GENDER, gender);
				}
				EyewatchApp.getInstance().saveActivityState(PRSNL_DETAIL_KEY_DOB, dateOfBirth);
			
			}
			} catch(Exception e){
			 LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: saveState(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of saveState(): ");
	}

	private void initDataObject() {
		System.out.println("nfjfdjfsd");
		fetchDataFromServer();
		
	}

	private void fetchDataFromServer() {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of fetchDataFromserver(): ");
		try{
			// The app-wide config flag decides between fetching and restoring. The first entry
			// sets it and sends request 801. A later onCreate while it is still set, such as a
			// rebuild after a configuration change, restores the saved field values instead of
			// fetching again, with the details taken from the previous instance; the request is
			// sent again only if that instance had no details yet. backToPreviousScreen and the
			// session-expiry path clear it, so the next visit fetches again.
			tempPersonalDetail = (UserDetailDataObject) getLastNonConfigurationInstance();
			if(!EyewatchApp.getInstance().isActivityConfigChanged() || tempPersonalDetail == null){
				EyewatchApp.getInstance().setActivityConfigChanged(true);
				// The progress dialog is bound to this instance; each response callback closes it
				// again.
				EyewatchApp.getInstance().setProgeressDialog("", "Fetching data from server, This may take a while",PersonalDetailScreen.this);
			EyewatchApp.getInstance().showProgressDialog(120000);
			// Added before the request so the response callbacks reach this screen.
			NetworkManager.getInstance().addNetworkListner(this);
			// Set before makeRequest so onResponseSucess can tell a fetch from a submit.
			serviceId = 801;
			NetworkManager.getInstance().makeRequest(serviceId, null);
		} else{
			// Restore branch: writes the saved values into the views built by intVisualComponent.
			setActivityState();
		}
		
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: fetchDataFromServer(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of fetchDataFromserver(): ");
	}

	/**
	 * Fills the views from tempPersonalDetail, skipping fields that hold the text "null" so the
	 * view keeps its current value. Does nothing until details exist, and runs again after each
	 * successful response.
	 */
	private void setDataInVisualComponent() {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of setDataInVisualComponent(): ");
		try {

				if(tempPersonalDetail != null)
				{
					
						
					if(tempPersonalDetail._dob != null && !tempPersonalDetail._dob.equalsIgnoreCase("null")){
								tempPersonalDetail._dob.length();

														
							// Expects yyyy-MM-dd: "1990-03-07" gives dialogYear 1990, month 2
							// after the minus one that matches Calendar's zero-based months, and
							// day 7. A shorter string throws and the catch ends the fill.
							dialogYear = Integer.parseInt(tempPersonalDetail._dob.substring(0, 4));
				 			 		month = Integer.parseInt(tempPersonalDetail._dob.substring(5, 7)) - 1;
				 			 		day = Integer.parseInt(tempPersonalDetail._dob.substring(8, 10));
				 			 		
							
				 			 		
				}
					if(tempPersonalDetail._name != null  && !tempPersonalDetail._name.equalsIgnoreCase("null")){
						textName.setText(tempPersonalDetail._name);
					}
					if(tempPersonalDetail._mobile != null  &&  !tempPersonalDetail._mobile.equalsIgnoreCase("null")){
						textMobileNo.setText(tempPersonalDetail._mobile);
					}
				
					// The listeners are detached while the fetched gender is checked and
					// reattached afterwards; the gender field is not changed by this step. Any
					// value other than "female" checks male.
					genderMale.setOnClickListener(null);
					genderFeMale.setOnClickListener(null);
					if(tempPersonalDetail._gender.equalsIgnoreCase("female")){
						genderFeMale.setChecked(true);
					} else{
						genderMale.setChecked(true);
					}
					genderMale.setOnClickListener(radio_listener);
					genderFeMale.setOnClickListener(radio_listener);
					
					if(tempPersonalDetail._email != null  &&  !tempPersonalDetail._email.equalsIgnoreCase("null")){
						textEmailID.setText(tempPersonalDetail._email);
					}
					// A missing date sets the placeholder that onPrepareDialog and
					// getCurrentDataObject recognise.
					if(tempPersonalDetail._dob != null  && !tempPersonalDetail._dob.equalsIgnoreCase("null")){
						dateOfBirth = tempPersonalDetail._dob;
						datePickerButton.setText(dateOfBirth);
					}else{
						dateOfBirth = "Date Of Birth";
					}
			}
		} catch (Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[personalScreenDetail]:: setDataInVisualComponent(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of setDataInVisualComponent(): ");
	}
	private void showPopUp() {
		
	}
	
	/**
	 * Nothing is sent when validateScreen returns false; otherwise a progress dialog is shown and
	 * request 601 carries the current details.
	 */
	private void submitUserDataToServer() {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of submitUserDataToServer(): ");
		try{
			if(validateScreen()){
			EyewatchApp.getInstance().setProgeressDialog("", "Please wait...",this);
			EyewatchApp.getInstance().showProgressDialog(120000);
			
			// The submitted object has getCurrentDataObject's form, with "null" text for empty
			// fields, while validation saw the raw values.
			UserDetailDataObject temp = getCurrentDataObject();
			
			NetworkManager.getInstance().addNetworkListner(this);
			// Marks this as a submit for onResponseSucess and the upgrade dialogs.
			serviceId = 601;
			NetworkManager.getInstance().makeRequest(serviceId, temp);
		}
		
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDeatailScreen]:: submitUserDataToServer() : " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of submitUserDataToServer(): ");
	}
	
	/**
	 * Empties every saved key so the next visit's setActivityState finds nothing to restore;
	 * isFinishingScreen is set first so the pause that follows finish does not save the fields
	 * again.
	 */
	private void cleanUp() {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of cleanUp(): ");
		try{
			isFinishingScreen = true;
			EyewatchApp.getInstance().saveActivityState(PRSNL_DETAIL_KEY_MOBILENO, "");
			EyewatchApp.getInstance().saveActivityState(PRSNL_DETAIL_KEY_NAME, "");
			EyewatchApp.getInstance().saveActivityState(PRSNL_DETAIL_KEY_EMAILID, "");
			EyewatchApp.getInstance().saveActivityState(PRSNL_DETAIL_KEY_GENDER, "");
			EyewatchApp.getInstance().saveActivityState(PRSNL_DETAIL_KEY_DOB, "");

			
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: cleanUp(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of cleanUp(): ");
	}
	
	/**
	 * Each view that exists takes its saved value, and empty or missing values leave it unchanged.
	 * A view that is still null makes it call onCreate(null) to rebuild the screen before
	 * continuing.
	 */
	private void setActivityState() {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of setActivityState(): ");
		try{
			if(textEmailID != null){
				String tempValue = EyewatchApp.getInstance().getActivityState(PRSNL_DETAIL_KEY_EMAILID);
				if(tempValue != null && !tempValue.equalsIgnoreCase("")){
					textEmailID.setText(tempValue);
				}
				} else{
					onCreate(null);
				}
			if(textMobileNo != null){
				String tempValue = EyewatchApp.getInstance().getActivityState(PRSNL_DETAIL_KEY_MOBILENO);
				if(tempValue != null && !tempValue.equalsIgnoreCase("")){
					textMobileNo.setText(tempValue);
				}
				} else{
					onCreate(null);
				}
			if(textName != null){
				String tempValue = EyewatchApp.getInstance().getActivityState(PRSNL_DETAIL_KEY_NAME);
				if(tempValue != null && !tempValue.equalsIgnoreCase("")){
					textName.setText(tempValue);
				}
				} else{
					onCreate(null);
				}
			if(genderFeMale != null && genderMale != null){
				// Any stored value other than "female", including an empty string, checks male. A
				// null stored value throws here and the catch skips the date restore.
				gender = EyewatchApp.getInstance().getActivityState(PRSNL_DETAIL_KEY_GENDER);
				if(gender.equalsIgnoreCase("female")){
				genderFeMale.setChecked(true);
				} else{
					genderMale.setChecked(true);
				}
			} else{
				onCreate(null);
			}
			if(datePickerButton != null ){
				// An empty saved date becomes the "Date of Birth" placeholder, which later code
				// matches ignoring case.
				dateOfBirth = EyewatchApp.getInstance().getActivityState(PRSNL_DETAIL_KEY_DOB);
				if(dateOfBirth != null && !dateOfBirth.equalsIgnoreCase("")){
					datePickerButton.setText(dateOfBirth);
				}else{
					dateOfBirth = "Date of Birth";
				}
				
			} else{
				onCreate(null);
			}
			
			} catch(Exception e){
			 LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: setActivityState(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of setActivityState(): ");
	}
	

	@Override
	public void onResponseSucess(EyewatchDataObject temp) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of onResponseSucess(): ");
		try{
			NetworkManager.getInstance().removeListner();
			
			
			// Any other response type throws ClassCastException, which the catch logs before any
			// UI work is posted.
			final ResponseDataObject tempResponse = (ResponseDataObject)temp;
			String tempString = "";
			// "Hard" builds a message naming the discontinue date and "Soft" a plain prompt; null,
			// "No" or any other value leaves the message empty.
			if(tempResponse._upgradeType != null && !tempResponse._upgradeType.equalsIgnoreCase("No")){ 
				if(tempResponse._upgradeType.equalsIgnoreCase("Hard")){
					tempString = "A new version of Eyewatch is available. Current version will be discontinued after " + tempResponse._discontinueDate + ". Do you want to update now?";
				 
				}
				else if(tempResponse._upgradeType.equalsIgnoreCase("Soft")){
					tempString = "An upgrade is available for Eyewatch. Do you want to update now?" ;
					
				} 

			}else{
				tempString = "";
			}
			final String upgradeMsg = tempString;
		
			
			// Only a fetch replaces tempPersonalDetail; after a submit it stays the fetched
			// baseline.
			switch(serviceId){
				case 801:
					// A response without personal data keeps whatever tempPersonalDetail held
					// before.
					if( temp != null && tempResponse._objPersonalData != null){
						tempPersonalDetail = tempResponse._objPersonalData;
					}
				break;
					
				
				default:
					break;
			}
			
			runOnUiThread(new Runnable() {
				
				public void run() {
					try{
						// When dismissProgressDialog returns false, killProgressDialog is the
						// fallback; every callback closes the progress dialog this way.
						if(!EyewatchApp.getInstance().dismissProgressDialog()){
							EyewatchApp.getInstance().killProgressDialog();
						}
						// Refills the views from tempPersonalDetail after either request.
						setDataInVisualComponent();
						// Upgrade after a fetch: No just closes the dialog. Upgrade after a
						// submit: No returns to UserDetailsScreen. A submit without upgrade ends
						// on the confirmation alert; a fetch without upgrade shows nothing more.
						if(tempResponse._upgradeType != null && (tempResponse._upgradeType.equalsIgnoreCase("Hard") || tempResponse._upgradeType.equalsIgnoreCase("Soft")) && 801 == serviceId ){
							showUpgradeDialog(upgradeMsg);
						}
						else if(tempResponse._upgradeType != null && (tempResponse._upgradeType.equalsIgnoreCase("Hard") || tempResponse._upgradeType.equalsIgnoreCase("Soft")) && 601 == serviceId ){
							showUpgradeDialogWhenSubmit(upgradeMsg);
						}
						else if(serviceId == 601)
						{
							showAlertDialog("Personal details updated\n");
						}
					}catch(Exception e){
						LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onResponsePasrsingError(): run(): " + e.toString());
						
					}
				}
			});
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onResponseSucess(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of onResponseSucess(): ");
	}

	@Override
	public void onResponseFail(final int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of onResponseFail(): ");
		try{
			NetworkManager.getInstance().removeListner();
			// Alerts, toasts and navigation are posted to the UI thread; this method returns right
			// after posting.
			runOnUiThread(new Runnable() {
				
				public void run() {
					try{
						switch(serviceId){
				
							case 601:
								EyewatchApp.getInstance().showAlert("","Sorry, Please try again\n",PersonalDetailScreen.this);
								break;
								
							case 801:
								Toast.makeText(EyewatchApp.getInstance(), "Sorry, Please try again\n", Toast.LENGTH_LONG).show();
								backToPreviousScreen();
								break;
						}
						if(!EyewatchApp.getInstance().dismissProgressDialog()){
							EyewatchApp.getInstance().killProgressDialog();
						}
					}catch(Exception e){
						LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onResponseFail(): run(): " + e.toString());
						
					}
				}
			});
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onResponseFail(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of onResponseFail(): ");
	}

	@Override
	public void onResponseTimeout(final int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of onResponseTimeout(): ");
		try{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				
				public void run() {
					try{
						switch(serviceId){
				
							case 601:
								EyewatchApp.getInstance().showAlert("","Sorry, Please try again\n",PersonalDetailScreen.this);
								break;
								
							case 801:
								Toast.makeText(EyewatchApp.getInstance(), "Sorry, Please try again\n", Toast.LENGTH_LONG).show();
								backToPreviousScreen();
								break;
						}
						if(!EyewatchApp.getInstance().dismissProgressDialog()){
							EyewatchApp.getInstance().killProgressDialog();
						}
					}catch(Exception e){
						LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onResponseTimeOut(): run(): " + e.toString());
						
					}
				}
			});
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onResponseTimeout(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of onResponseTimeout(): ");
	}

	@Override
	public void onResponseSessionExpired(int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of onResponseSessionExpire(): ");
		try{
			NetworkManager.getInstance().removeListner();
			
			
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
				
				public void run() {
					try{
						if(!EyewatchApp.getInstance().dismissProgressDialog()){
							EyewatchApp.getInstance().killProgressDialog();
						}
						
						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
						// FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginScreen to the front and
						// closes the activities above it in the task.
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						Toast.makeText(PersonalDetailScreen.this, "Sorry, Login session expired, please login again\n", Toast.LENGTH_LONG).show();
						// Clearing the flag makes the next visit fetch again.
						EyewatchApp.getInstance().setActivityConfigChanged(false);
						cleanUp();
						finish();
					}catch(Exception e){
						LogManager.getInstance().writeToLog(Log.INFO, "[TellAFriendScreen]:: onResponseSessionExpired(): run(): " + e.toString());
						
					}
				}
			});
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAFriendScreen]:: onResponseSessionExpired(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of onResponseSessionExpire(): ");
	}

	@Override
	public void onResponsePasrsingError(int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of onResponseParsinggError(): ");
		try{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				
				public void run() {
					try{
						if(!EyewatchApp.getInstance().dismissProgressDialog()){
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n",PersonalDetailScreen.this);
					}catch(Exception e){
						LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onResponsePasrsingError(): run(): " + e.toString());
						
					}
				}
			});
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onResponsePasrsingError(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of onResponseParsinggError(): ");
	}

	@Override
	public void onResponseHardUpgrade(EyewatchDataObject temp) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of onResponseHardUpgrade(): ");
		try{
			NetworkManager.getInstance().removeListner();
			final ResponseDataObject object = (ResponseDataObject)temp;
			runOnUiThread(new Runnable() {
				
				public void run() {
					if(!EyewatchApp.getInstance().dismissProgressDialog()){
						EyewatchApp.getInstance().killProgressDialog();
					}
					showHardUpgradeDialog();
				}
			});
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onResponseHardUpgrade(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of onResponseHardUpgrade(): ");
	}

	@Override
	public void onResponseOther(EyewatchDataObject temp) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of onResponseOther(): ");
		try{
				NetworkManager.getInstance().removeListner();
				runOnUiThread(new Runnable() {
				
				public void run() {
					if(!EyewatchApp.getInstance().dismissProgressDialog()){
						EyewatchApp.getInstance().killProgressDialog();
					}
				}
			});
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onResponseOther(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of onResponseOther(): ");
	}

	@Override
	public void onResponseNetworkError(final int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of onResponseNetworkError(): ");
		try{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() {
				
				public void run() {
					if(!EyewatchApp.getInstance().dismissProgressDialog()){
						EyewatchApp.getInstance().killProgressDialog();
					}
					switch(serviceId){
						case 601:
							EyewatchApp.getInstance().showAlert("","Sorry, Please try again\n",PersonalDetailScreen.this);
							break;
							
						case 801:
							Toast.makeText(EyewatchApp.getInstance(), "Sorry, Please try again\n", Toast.LENGTH_LONG).show();
							backToPreviousScreen();
							break;
					}
				}
			});
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onResponseNetworkError(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of onResponseNetworkError(): ");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of onKeyDown(): ");
		try{
			if(tempPersonalDetail == null){
				if(!EyewatchApp.getInstance().compareUserDetailDataObject(tempPersonalDetail, getCurrentDataObject())){
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						showBackDialog();
						return result;
					}
				} else{
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						showCancelDialog("Are you sure to skip this screen?\n");
						return false;
					}
				}
			} else if(tempPersonalDetail != null){
				if(!EyewatchApp.getInstance().compareUserDetailDataObject(tempPersonalDetail, getCurrentDataObject())){
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						showBackDialog();
						return result;
					}
				} else{
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						showCancelDialog("Are you sure to skip this screen?\n");
						return false;
					}
				}
			}
		} catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: onKeyDown(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of onKeyDown(): ");
		result = super.onKeyDown(keyCode, event);
		return result;
	}
	
	/**
	 * Builds the object Submit and Back compare and submit sends. Empty text fields become the
	 * text "null", the same text setDataInVisualComponent skips, so an empty field that was "null"
	 * when fetched counts as unchanged. Gender is "Female" whenever male is not checked.
	 */
	private UserDetailDataObject getCurrentDataObject(){
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of getCurrentDataObject(): ");
		UserDetailDataObject temp = new UserDetailDataObject();
		try{
			if(textName.getText().toString().equalsIgnoreCase("")){
				temp._name = "null";
			}else
			temp._name = textName.getText().toString();
			if(textMobileNo.getText().toString().equalsIgnoreCase("")){
				temp._mobile = "null";
			}else
			temp._mobile = textMobileNo.getText().toString();
			if(genderMale.isChecked()){
				temp._gender = "Male";
			}else
				temp._gender = "Female";
			if(textEmailID.getText().toString().equalsIgnoreCase("")){
				temp._email = "null";
			} else
			temp._email = textEmailID.getText().toString();
			// An empty or placeholder date becomes "null"; a picked date keeps onDateSet's
			// unpadded form, such as "1990-3-7".
			if(dateOfBirth .equalsIgnoreCase("") || dateOfBirth .equalsIgnoreCase("Date of Birth"))
				{temp._dob = "null";}
		else
			temp._dob = dateOfBirth;
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: getCurrentDataObject(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of getCurrentDataObject(): ");
		return temp;
	}
	
/**
 * Three-way prompt: Cancel just closes it, Discard closes it and leaves without saving, Save
 * closes it and runs submitUserDataToServer, which validates before sending.
 */
private void showBackDialog() {
		
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of showBackDialog(): ");
		try {

			

			dialog_screen_change = new Dialog(this);

			dialog_screen_change.setContentView(R.layout.content_change_status_popup);
			dialog_screen_change.setTitle("Personal Details");
			dialog_screen_change.setCancelable(true);

			Button buttonCancelDialog = (Button) dialog_screen_change.findViewById(R.id.btnCancelDialog);
			Button buttonDiscardDialog = (Button) dialog_screen_change.findViewById(R.id.btnDiscardDialog);
			Button buttonSaveDialog = (Button) dialog_screen_change.findViewById(R.id.btnSaveDialog);

			buttonCancelDialog.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					// Close dialog
					if(dialog_screen_change != null && dialog_screen_change.isShowing()){
						dialog_screen_change.dismiss();
					}
				}

			});
			buttonDiscardDialog.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					// Close dialog
					if(dialog_screen_change != null && dialog_screen_change.isShowing()){
						dialog_screen_change.dismiss();
					}
					backToPreviousScreen();
				}

			});
			buttonSaveDialog.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					// Close dialog
					if(dialog_screen_change != null && dialog_screen_change.isShowing()){
						dialog_screen_change.dismiss();
					}	
					submitUserDataToServer();
					
				}

			});

			// Made non-cancelable just before show, so only the three buttons close it.
			dialog_screen_change.setCancelable(false);
			dialog_screen_change.show();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: showBackDialog(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of showBackDialog(): ");

	}

		
	/**
	 * Common exit: records screen id 10 in the app-state row, opens UserDetailsScreen with
	 * CLEAR_TOP, clears the config flag so the next visit fetches again, empties the saved fields
	 * and finishes.
	 */
	private void backToPreviousScreen() {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of backToPreviousScreen(): ");
		try {
				ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
				tempApp._screenId = 10;
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
					Intent myIntent = new Intent();
					//open user details screen 
					myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), UserDetailsScreen.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myIntent);
					EyewatchApp.getInstance().setActivityConfigChanged(false);
					// cleanUp must run before finish so the onPause that finish triggers sees
					// isFinishingScreen and does not save the fields back.
					cleanUp();
					finish();
					
	
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: backToPreviousScreen(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of backToPreviousScreen(): ");

	}

	@Override
	public void onValidationError(String msg) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				EyewatchApp.getInstance().showAlert("",Validate.ERROR_MESSAGE,PersonalDetailScreen.this);
				
			}
		});
	}
	
	/**
	 * Validates the raw values: empty text stays empty, gender is the stored label text and the
	 * date may be the placeholder; only the boolean from validateChangePersonalDetail decides
	 * whether the submit goes ahead.
	 */
	private boolean validateScreen() {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of validateScreen(): ");
		UserDetailDataObject temp = new UserDetailDataObject();
		try {
		 
			temp._name = textName.getText().toString();
			temp._mobile = textMobileNo.getText().toString();
			temp._gender = gender;
			temp._email = textEmailID.getText().toString();
			temp._dob = dateOfBirth;
			
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: validateScreen(): " + e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]:: end of validateScreen(): ");

		return ScreenValidator.getInstance()
				.validateChangePersonalDetail(temp);
	}
	
	/**
	 * An empty msg is replaced by a default text ending with downloadLink, and OK then leaves
	 * through exitAppCompletely(downloadLink); with a custom msg, OK returns to UserDetailsScreen
	 * after a submit (serviceId 601) and otherwise only closes. Tapping the text also opens
	 * downloadLink.
	 */
	public void showHardUpgradeDialog(String msg , final String downloadLink,final Context context){
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of showHardUpgradeDialog(): ");
		try{
		    AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		    TextView clickableMsg = new TextView(context);
		    boolean defaultMessage = false;
		    if(msg.equalsIgnoreCase("")){
		    	msg = "New version available.Press ok to download.\n\n\n" + downloadLink;
		    	defaultMessage = true;
		    }
		    final boolean exitAfterOk = defaultMessage;
		    SpannableString s = new SpannableString(msg);
		    // Linkify.ALL turns web addresses, emails and phone numbers in the text into link
		    // spans, and LinkMovementMethod makes them respond to taps.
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
		    	alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		    	
		        public void onClick(DialogInterface arg0, int arg1) {
		        	arg0.dismiss();
		        	if(exitAfterOk){
		        		exitAppCompletely(downloadLink);
		        	} else if(serviceId == 601){
		        		backToPreviousScreen();
		        	}
		        }
		    });
		    
		    AlertDialog alert = alertbox.create();
		    alert.setTitle("Upgrade Available");
		    alert.setIcon(R.drawable.icon);
		    alert.dismiss();
		    alert.show();
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: showHardUpgradeDialog(): " + e.toString());
		}
		    LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of showHardUpgradeDialog(): ");
	}
	
	/**
	 * A non-empty value is opened as a URI with ACTION_VIEW and the activity finishes; an empty
	 * one goes straight to closeApplication, which runs in both cases.
	 */
	private void exitAppCompletely(String message) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of exitAppCompletely(): ");
		try {
			if(message.length() > 0){
				Uri uriUrl = Uri.parse(message);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(launchBrowser);
				finish();
			}
			EyewatchApp.getInstance().closeApplication();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: exitAppCompletely(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of exitAppCompletely(): ");
	}
	
	/**
	 * Used after a fetch: Yes opens the upgrade page and closes the app, No only closes the dialog
	 * so editing continues.
	 */
	private void showUpgradeDialog(String msg){
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of showUpgradeDialog(): ");
		try{
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			        	exitAppCompletely();
			            break;

			        case DialogInterface.BUTTON_NEGATIVE:
			           //No button clicked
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
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of showUpgradeDialog(): ");
	}
	
	 /**
	  * Non-cancelable one-button alert; OK always leaves through backToPreviousScreen, for both
	  * "Details not updated" and a successful submit.
	  */
	 public void showAlertDialog(String msg){
		 LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of showAlertDialog(): ");
			try{
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(msg)
						.setCancelable(false)
						.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								backToPreviousScreen();
							}
						}).show();
				AlertDialog alert = builder.create();
			}catch(Exception e){
				LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: showAlertDialog(): " + e.toString());
			}
			LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of showAlertDialog(): ");
		}
	
	/**
	 * Prompt for onResponseHardUpgrade: OK runs exitAppCompletely(). The dialog keeps the default
	 * cancelable setting, so Back closes it without exiting.
	 */
	private void showHardUpgradeDialog(){
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of showHardUpgradeDialog(): ");
		try{
		    AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		    String  msg = "New version available.Press ok to download.\n";
		    alertbox.setMessage(msg);
		    alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		    	
		        public void onClick(DialogInterface arg0, int arg1) {
		        	exitAppCompletely();        
		        }
		    });
		    
		    AlertDialog alert = alertbox.create();
		    alert.setTitle("Upgrade Available");
		    alert.setIcon(R.drawable.icon);
		    alert.show();
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		    LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of showHardUpgradeDialog(): ");
	}
	
	/**
	 * A server setting of 2 opens a web page. Any other value opens the market listing for
	 * com.tordezo. In both cases the activity finishes and the app is closed.
	 */
	private void exitAppCompletely() {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of exitAppCompletely(): ");
		try{
			if(EyewatchApp.getInstance().getServer() == 2){
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://staging.example/selectmobile.jsp")));
				finish();
			} else{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tordezo")));
				finish();
			}	
			EyewatchApp.getInstance().closeApplication();
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[LoginScreen]:: exitAppCompletely()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of exitAppCompletely(): ");
	}
	
	/**
	 * Used after a successful submit: Yes opens the upgrade page and closes the app, No returns to
	 * UserDetailsScreen.
	 */
	private void showUpgradeDialogWhenSubmit(String msg){
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of showUpgradeDialogWhenSubmit(): ");
		try{
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			        	exitAppCompletely();
			            break;

			        case DialogInterface.BUTTON_NEGATIVE:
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
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of showUpgradeDialogWhenSubmit(): ");
	}

	/**
	 * Yes leaves through backToPreviousScreen without saving; No just cancels the dialog and keeps
	 * the screen.
	 */
	public void showCancelDialog(String msg){
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  start of showCancelDialog(): ");
		try{
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton("Yes",	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							backToPreviousScreen();
						}
					}).setNegativeButton("No",	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).show();
			AlertDialog alert = builder.create();
		}catch(Exception e){
			LogManager.getInstance().writeToLog(Log.INFO, "[PersonalDetailScreen]:: showCancelDialog(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[PersonalDetailScreen]::  end of showCancelDialog(): ");
	}
		
}
