/*
 * Runs a form screen for residential details (phone, address, city, state, pin code and a country
 * spinner): it loads the current details from the server, lets the user edit them and submits the
 * edits back. onCreate builds the views and starts request 805, and the NetworkManager callbacks
 * (onResponse*) each remove the listener and post their UI work through runOnUiThread. The
 * serviceId field records which request is outstanding and steers how a response is handled. Typed
 * values are mirrored into EyewatchApp activity state under the RES_DETAIL_KEY_* keys in onPause
 * and restored in onResume. cleanUp blanks those keys and blocks further saving just before the
 * screen finishes.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.ResidentialDetailDataObject;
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

public class ResidentialDetailsScreen extends Activity implements OnClickListener, NetworkResponseListner,ValidatorListner {
	
	private TextView screenTitle=null;
	private EditText textAddress = null;
	private EditText textCity = null;
	private EditText textState = null;
	private EditText textPinCode = null;
	private Spinner sppinerCountry = null;
	/**
	 * Display names from country_array, backing the spinner rows.
	 */
	private ArrayAdapter<CharSequence> adapter = null;
	/**
	 * Country ids from country_id_array. Never attached to a view; it is read at the same index as
	 * adapter, so the two resource arrays must line up position by position.
	 */
	private ArrayAdapter<CharSequence> adapter_getId = null;
	/**
	 * Set only by UserCountryItemSelectedListener and null until the spinner reports a selection.
	 * The code value is what getCurrentDataObject sends as the country.
	 */
	private String residentialCountry = null;
	private String residentialCountryCode = null;
	/**
	 * Set when a country_array entry matches the device locale's display country, so
	 * setDataInVisualComponent knows whether to fall back to position 0.
	 */
	private boolean isCountryFound = false;
	
	private EditText textPhoneNumber = null;
	private Button buttonSubmitResidentialDetail = null;
	private Button buttonCancelResidentialDetail = null;
	
	private final static String RES_DETAIL_KEY_PHONE = "PHONE";
	private final static String RES_DETAIL_KEY_ADDRESS = "ADDRESS";
	private final static String RES_DETAIL_KEY_CITY = "CITY";
	private final static String RES_DETAIL_KEY_STATE = "STATE";
	private final static String RES_DETAIL_KEY_PINCODE = "PINCODE";
	private final static String RES_DETAIL_KEY_COUNTRY = "COUNTRY";
	
	/**
	 * Set by cleanUp so that the onPause which follows finish() does not write the form values
	 * back over the keys cleanUp has just blanked.
	 */
	private boolean isFinishingScreen = false;
	/**
	 * Holds 805 while the details fetch is outstanding and 605 while a submit is outstanding.
	 * onResponseSucess and the upgrade dialogs read it to decide what to show and where to go
	 * next.
	 */
	private int serviceId = 0;

	/**
	 * Details as last received from the server, or handed over by the previous instance after a
	 * configuration change. Stays null until the fetch succeeds. Used as the baseline that
	 * compareResidentialDataObject checks the form against to detect edits.
	 */
	private ResidentialDetailDataObject tempResidentialDetail = null;
	
	
	/**
	 * Kept in a field so the three button listeners created in showBackDialog can dismiss the same
	 * dialog instance.
	 */
	Dialog dialog_screen_change = null; 

	
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// init only issues the fetch and returns, so the form is first filled with locale defaults
		// and filled again when the response arrives.
		init();
	}
	
	protected void onStart()
	{
		super.onStart();
	}
	
	protected void onResume()
	{
		super.onResume();
		// Runs after onCreate, so any non-empty draft saved by the last onPause replaces the
		// defaults set by init. A later fetch response refills the fields it carries.
		setActivityState();
	}
	
	protected void onPause()
	{
		super.onPause();
		// Saves the typed values on every pause unless cleanUp has already marked the screen as
		// finishing.
		saveState();
	}
	
	protected void onStop()
	{
		super.onStop();
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/* Hand the fetched details to the instance created after a configuration change */
	@Override
	public Object onRetainNonConfigurationInstance()
	{
		return tempResidentialDetail;
	}

	@Override
	public void onClick(View v) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onclick(): " );
		try
		{
			// A false result from the comparison is taken to mean the user changed something,
			// which opens the save/discard/cancel dialog. Otherwise the "not updated" alert's OK
			// simply leaves the screen.
			if(v.getId()==R.id.buttonSubmitResidentialDetail)
			{
					if(!EyewatchApp.getInstance().compareResidentialDataObject(tempResidentialDetail, getCurrentDataObject()))
						showBackDialog();
					else
						showAlertDialog("Details not updated\n");
			}	
			else if(v.getId()==R.id.buttonCancelResidentialDetail)
			{
				// Skipping returns to the previous screen without sending anything.
				showCancelDialog("Are you sure to skip this screen?\n");
			}	
			else if(v.getId()==R.id.tipsResContact)
			{
				// Each tips id shows its own validation hint string next to the tapped view.
				GlobleAlert.showCustomTips(v, getResources().getString(R.string.resNumValidation),this);
			}	
			else if(v.getId()==R.id.tipsResAddress)
			{
				GlobleAlert.showCustomTips(v, getResources().getString(R.string.resAddValidation),this);
			}
			else if(v.getId()==R.id.tipsResCity)
			{
				GlobleAlert.showCustomTips(v, getResources().getString(R.string.resCityValidation),this);
			}
			else if(v.getId()==R.id.tipsResState)
			{
				GlobleAlert.showCustomTips(v, getResources().getString(R.string.resStateValidation),this);
			}
			else if(v.getId()==R.id.tipsResPin)
			{
				GlobleAlert.showCustomTips(v, getResources().getString(R.string.resPinValidation),this);
			}
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: onclick(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of onclick(): " );
	}
	 
	
	private void init() 
	{
		// Order matters: the views must exist before fetchDataFromServer can restore state into
		// them and before setDataInVisualComponent selects a spinner row.
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}

	private void intVisualComponent() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of intVisualComponent(): " );
		try
		{
			// A custom title feature has to be requested before setContentView, and the header
			// layout is only set after the content view exists.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.residential_detail);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
			screenTitle=(TextView)findViewById(R.id.title);
			screenTitle.setText("Eyewatch - Residental Detail");
			// The header's parent is the title-bar container; its horizontal padding is changed so
			// the custom header is laid out edge to edge.
			View v = (View) getWindow().findViewById(R.id.headerLinearLayout).getParent();
			v.setPadding(-1, 0, -1, 0);
			
			textPhoneNumber = (EditText)findViewById(R.id.EditTelephoneNumber);
			textAddress = (EditText)findViewById(R.id.EditTextResidentialAddress);
			textCity = (EditText)findViewById(R.id.EditTextCity);
			textState = (EditText)findViewById(R.id.EditTextState);
			textPinCode = (EditText)findViewById(R.id.EditTextPincode);
			sppinerCountry = (Spinner)findViewById(R.id.SpinnerSelectCountry);	
			
			adapter = ArrayAdapter.createFromResource(this,R.array.country_array, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sppinerCountry.setAdapter(adapter);
			adapter_getId = ArrayAdapter.createFromResource(this,R.array.country_id_array,android.R.layout.simple_spinner_item);
			// Every spinner selection, programmatic ones included, updates residentialCountry and
			// residentialCountryCode.
			sppinerCountry.setOnItemSelectedListener(new UserCountryItemSelectedListener());
			
			
			buttonSubmitResidentialDetail = (Button)findViewById(R.id.buttonSubmitResidentialDetail);
			buttonSubmitResidentialDetail.setOnClickListener(this);
			
			buttonCancelResidentialDetail = (Button)findViewById(R.id.buttonCancelResidentialDetail);
			buttonCancelResidentialDetail.setOnClickListener(this);
			
			// Registers this screen so ScreenValidator can report failures through
			// onValidationError.
			ScreenValidator.getInstance().addValidationListner(this);
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: inVisualComponent(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of intVisualComponent(): " );
	}

	private void initDataObject() 
	{
		fetchDataFromServer();
	}
	
	private void fetchDataFromServer() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of fetchDataFromServer(): " );
		try
		{
			// The app-wide flag marks that this screen has already requested its data. It is set
			// before the request and cleared only in backToPreviousScreen and on session expiry. A
			// recreated activity therefore restores saved fields and takes the details from the
			// previous instance; it fetches again only if that instance had no details yet.
			tempResidentialDetail = (ResidentialDetailDataObject) getLastNonConfigurationInstance();
			if(!EyewatchApp.getInstance().isActivityConfigChanged() || tempResidentialDetail == null)
			{
				EyewatchApp.getInstance().setActivityConfigChanged(true);
				EyewatchApp.getInstance().setProgeressDialog("","Fetching data from server, This may take a while",ResidentialDetailsScreen.this);
				// The progress dialog is given a 120000 ms limit, two minutes. The response
				// callbacks dismiss it earlier.
				EyewatchApp.getInstance().showProgressDialog(120000);
				// The listener is registered before the request is made, so every outcome reaches
				// one of the onResponse* methods here.
				NetworkManager.getInstance().addNetworkListner(this);
				serviceId=805;
				// Service 805 is sent with no payload. Its response carries the details in
				// _objResidentialData.
				NetworkManager.getInstance().makeRequest(serviceId, null);
			}
			else
				setActivityState();
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: fetchDataFromServer(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of fetchDataFromServer(): " );
	}

	private void setDataInVisualComponent() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of setDataInVisualComponet(): " );
		try
		{
			// With no server details yet, only the country is preset, from the device locale.
			if(tempResidentialDetail == null)
			{
				String arrayCountry[] = getResources().getStringArray(R.array.country_array);
				int trackPos = 0;
				// trackPos advances only on non-matching rows, so it equals the index of the
				// match. For rows [A, B, C] and locale country B: A gives trackPos 1, B selects
				// position 1, and C raises trackPos to 2 after the selection is already made.
				for(String eachItem : arrayCountry)
				{
					if(eachItem.equalsIgnoreCase(getResources().getConfiguration().locale.getDisplayCountry()))
					{
						isCountryFound =true;
						sppinerCountry.setSelection(trackPos);
					}
					else
					{
						trackPos++;
					}	
				}
				if(!isCountryFound)
					sppinerCountry.setSelection(0);
			}
			else
			{
				// A field is filled only when the value is neither null nor the literal text
				// "null". getCurrentDataObject writes that literal for empty fields, so an empty
				// field stays empty after a round trip.
				if(tempResidentialDetail._resTelephone != null && !tempResidentialDetail._resTelephone.equalsIgnoreCase("null"))
					textPhoneNumber.setText(tempResidentialDetail._resTelephone);
				if(tempResidentialDetail._resAddress != null && !tempResidentialDetail._resAddress.equalsIgnoreCase("null"))
					textAddress.setText(tempResidentialDetail._resAddress);
				if(tempResidentialDetail._resCity != null && !tempResidentialDetail._resCity.equalsIgnoreCase("null"))
					textCity.setText(tempResidentialDetail._resCity);
				if(tempResidentialDetail._resState != null && !tempResidentialDetail._resState.equalsIgnoreCase("null"))
					textState.setText(tempResidentialDetail._resState);
				if(tempResidentialDetail._resPostCode != null && !tempResidentialDetail._resPostCode.equalsIgnoreCase("null"))
					textPinCode.setText(tempResidentialDetail._resPostCode);
			
				// The listener is detached while the stored country is selected programmatically
				// and a new one is attached afterwards.
				sppinerCountry.setOnItemSelectedListener(null);
				
				// The stored country value is parsed as an integer and used directly as the
				// spinner position. For example "5" selects the sixth row. A missing value selects
				// row 0.
				if(tempResidentialDetail._resCountry != null && !tempResidentialDetail._resCountry.equalsIgnoreCase("null"))
					sppinerCountry.setSelection(Integer.parseInt(tempResidentialDetail._resCountry));
				else
					sppinerCountry.setSelection(0);
				sppinerCountry.setOnItemSelectedListener(new UserCountryItemSelectedListener());
			}
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: setDataInVisualComponent(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of setDataInVisualComponet(): " );
	}
	
	private void showPopUp() 
	{
		
	}
	
	private void submitUserDataToServer() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of submitUserDataToServer(): " );
		try
		{
		    // When validation fails nothing is sent and no progress dialog appears.
		    if(validateScreen())
		    {	
		    	EyewatchApp.getInstance().setProgeressDialog("", "Please wait...",ResidentialDetailsScreen.this);
				EyewatchApp.getInstance().showProgressDialog(120000);
				// The payload comes from getCurrentDataObject, so empty fields are sent as "null"
				// and the country as its id code.
				ResidentialDetailDataObject temp = getCurrentDataObject();			
				NetworkManager.getInstance().addNetworkListner(this);
				// Service 605 marks a submit. onResponseSucess uses it to show the success or
				// upgrade-on-submit dialog.
				serviceId=605;
				NetworkManager.getInstance().makeRequest(serviceId, temp);
		    }
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: submitUserDataToServer() : "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of submitUserDataToServer(): " );
	}
	
	private void cleanUp() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of cleanUp(): " );
		try
		{
			// The flag is set before the keys are blanked, so a pause triggered by the finish()
			// that follows cannot save the form again.
			isFinishingScreen = true;
			// Empty strings are written rather than removing the keys. setActivityState ignores
			// empty values, so the next visit restores nothing.
			EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_PHONE, "");
			EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_ADDRESS, "");
			EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_CITY, "");
			EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_STATE, "");
			EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_PINCODE, "");
			EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_COUNTRY, "");
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: cleanUp(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of cleanUp(): " );
	}
	
	private void setActivityState() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of setActivityState(): " );
		try
		{
			// Each saved value is applied only when non-empty, leaving other fields as init or the
			// fetch set them.
			String tempValue="";
			if(textAddress != null)
			{
				tempValue = EyewatchApp.getInstance().getActivityState(RES_DETAIL_KEY_ADDRESS);
				if(tempValue != null && !tempValue.equalsIgnoreCase(""))
					textAddress.setText(tempValue);
			}
			else
				onCreate(null);
		
			if(textCity != null)
			{
				tempValue = EyewatchApp.getInstance().getActivityState(RES_DETAIL_KEY_CITY);
				if(tempValue != null && !tempValue.equalsIgnoreCase(""))
					textCity.setText(tempValue);
			}
			else
				onCreate(null);
			
			if(textPhoneNumber != null)
			{
				tempValue = EyewatchApp.getInstance().getActivityState(RES_DETAIL_KEY_PHONE);
				if(tempValue != null && !tempValue.equalsIgnoreCase(""))
					textPhoneNumber.setText(tempValue);
			}
			else
				onCreate(null);
		
			if(textState != null)
			{
				tempValue = EyewatchApp.getInstance().getActivityState(RES_DETAIL_KEY_STATE);
				if(tempValue != null && !tempValue.equalsIgnoreCase(""))
					textState.setText(tempValue);
			}
			else
				onCreate(null);
			
			if(textPinCode != null)
			{
				tempValue = EyewatchApp.getInstance().getActivityState(RES_DETAIL_KEY_PINCODE);
				if(tempValue != null && !tempValue.equalsIgnoreCase(""))
					textPinCode.setText(tempValue);
			}
			else
				onCreate(null);
					
			if(sppinerCountry != null)
			{
				// The saved country is an id from country_id_array, not a display name, so it is
				// matched through showEmployerCountry rather than used as a position.
				tempValue = EyewatchApp.getInstance().getActivityState(RES_DETAIL_KEY_COUNTRY);
				if(tempValue != null && !tempValue.equalsIgnoreCase(""))
					showEmployerCountry(tempValue);
			}
			else
				onCreate(null);
			
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: SetActivityState(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of setActivityState(): " );
	}
	
	public void onResponseSucess(EyewatchDataObject temp) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onResponseSucess(): " );
		try
		{
			NetworkManager.getInstance().removeListner();
			// The result is cast to ResponseDataObject before use, so every field read below comes
			// from that type.
			final ResponseDataObject tempResponse = (ResponseDataObject)temp;
			String tempString="";
			// A null or "No" upgrade type leaves the message empty. "Hard" puts the discontinue
			// date into the text, "Soft" uses a shorter prompt, and any other value also leaves it
			// empty.
			if(tempResponse._upgradeType!=null &&  !tempResponse._upgradeType.equalsIgnoreCase("No"))
			{
				if(tempResponse._upgradeType.equalsIgnoreCase("Hard"))
				{
					tempString = "A new version of Eyewatch is available. Current version will be discontinued after " +
							 tempResponse._discontinueDate + ". Do you want to update now?";	
				}
				else if(tempResponse._upgradeType.equalsIgnoreCase("Soft"))
				{
					tempString = "An upgrade is available for Eyewatch. Do you want to update now?";
						
				}
			}
			// Copied into a final local so the Runnable below can capture it.
			final String upgradeMsg =tempString;
			switch (serviceId) 
			{
				case 805:
					
					// Only the fetch response replaces the baseline. After a submit,
					// tempResidentialDetail keeps the values that were loaded.
					if(temp!=null && tempResponse._objResidentialData != null)
						tempResidentialDetail = tempResponse._objResidentialData;
					
					break;

			}
			runOnUiThread(new Runnable() 
			{
			    public void run() 
			    {
			    	try
			    	{
			    		// If dismissProgressDialog reports false, the dialog is force-closed with
			    		// killProgressDialog instead.
			    		if(!EyewatchApp.getInstance().dismissProgressDialog())
			    			EyewatchApp.getInstance().killProgressDialog();
			    		
			    		// Runs for both services, so after a submit the form is refilled from
			    		// tempResidentialDetail.
			    		setDataInVisualComponent();
			    		
				    	// serviceId here is the field as it stands when the Runnable runs, not a
				    	// value captured at the time of the response.
				    	if(tempResponse._upgradeType!=null &&  ((tempResponse._upgradeType.equalsIgnoreCase("Hard")) || (tempResponse._upgradeType.equalsIgnoreCase("Soft"))) 
								&& 805 == serviceId)
						{
							showUpgradeDialog(upgradeMsg);
						}
						else if(tempResponse._upgradeType!=null &&  ((tempResponse._upgradeType.equalsIgnoreCase("Hard")) || (tempResponse._upgradeType.equalsIgnoreCase("Soft")))  
								&& 605 == serviceId)
						{
							// show popup
							showUpgradeDialogWhenSubmit(upgradeMsg);
						}
						else if(serviceId == 605)
							showAlertDialog("Residential details updated\n");
			    	}
			        catch (Exception e) 
			        {
			        	LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: onResponseSucess(): run(): "+e.toString());
					}
			    }	
			});
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: onResponseSucess(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of onResponseSucess(): " );
	}

	public void onResponseFail(final int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onResponseFail(): " );
		try
		{
			// Each callback removes the listener first, so a late duplicate callback is not
			// delivered to this screen.
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() 
			{
			    public void run() 
			    {
			    	try
			    	{
			    		if(!EyewatchApp.getInstance().dismissProgressDialog())
			    			EyewatchApp.getInstance().killProgressDialog();
			    		
			    		// The serviceId parameter hides the field here. A failed submit keeps the
			    		// user on the form to retry, while a failed fetch leaves the screen
			    		// because there is nothing loaded to edit.
			    		switch (serviceId) 
						{
							case 605:
								EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n",ResidentialDetailsScreen.this);
								break;
							
							case 805:
								// The toast uses the application context because the activity
								// finishes right after showing it.
								Toast.makeText(EyewatchApp.getInstance(), "Sorry, Please try again\n",Toast.LENGTH_LONG).show();
								backToPreviousScreen();
								break;
						}
					}
			        catch (Exception e) {
						LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: onResponsePasrsingError(): run(): "+e.toString());
					}
			    }
			});
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: onResponseFail(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of onResponseFail(): " );
	}

	public void onResponseTimeout(final int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onResponseTimeout(): " );
		try 
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
			    public void run() 
			    {
			    	try
			    	{
			    		if(!EyewatchApp.getInstance().dismissProgressDialog())
			    			EyewatchApp.getInstance().killProgressDialog();
			    		
			    		// Same split as onResponseFail: retry alert for a submit, toast and leave
			    		// for a fetch.
			    		switch (serviceId) 
						{
							case 605:
								EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n",ResidentialDetailsScreen.this);
								break;
							
							case 805:
								Toast.makeText(EyewatchApp.getInstance(), "Sorry, Please try again\n",Toast.LENGTH_LONG).show();
								backToPreviousScreen();
								break;
						}
			    	}
			        catch (Exception e) {
						LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: onResponseTimeOut(): run(): "+e.toString());
					}
			    }
			});
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: onResponseTimeout(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of onResponseTimeout(): " );
	}
	
	public void onResponseSessionExpired(final int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onResponseSessionExpire(): " );
		try
		{
			NetworkManager.getInstance().removeListner();
			
			ApplicationStateDataObject tempApp =EyewatchApp.getInstance().getApplicationSession();
			// The session row is updated with screen id 3 before the local clean-up runs.
			tempApp._screenId = 3;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE,	"TABLE_APPSTATE", tempApp);
			// The location service is stopped, the counters reset, the alert table recreated and
			// the recorded media files deleted on the calling thread, before any UI work is
			// posted.
			EyewatchApp.getInstance().stopLocationService();
			EyewatchApp.getInstance().setLocationCount(0);
			EyewatchApp.getInstance().setLocationThreadCounter(0);
			EyewatchDbHandler.getInstance().recreateAlertTable();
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
			    		if(!EyewatchApp.getInstance().dismissProgressDialog())
			    			EyewatchApp.getInstance().killProgressDialog();
			    		
						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
						// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing login
						// screen in the task.
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						Toast.makeText(ResidentialDetailsScreen.this,"Sorry, Login session expired, please login again\n",Toast.LENGTH_LONG).show();
						// Clearing the flag makes the next visit to this screen fetch again
						// instead of trusting retained data.
						EyewatchApp.getInstance().setActivityConfigChanged(false);
						cleanUp();
						finish();
			    	}
			        catch (Exception e) {
						LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: onResponsePasrsingError(): run(): "+e.toString());
					}
			    }
			});
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidenttialDetailScreen]:: onResponseSessionExpired(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of onResponseSessionExpire(): " );
	}
	
	public void onResponsePasrsingError(int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onResponseParsingError(): " );
		try 
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() 
			{
			    public void run() 
			    {
			    	try
			    	{
			    		if(!EyewatchApp.getInstance().dismissProgressDialog())
			    			EyewatchApp.getInstance().killProgressDialog();
			    		
				    	// A parsing error shows the retry alert for either service and keeps the
				    	// screen open.
				    	EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n",ResidentialDetailsScreen.this);
			    	}
			        catch (Exception e) {
						LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: onResponsePasrsingError(): run(): "+e.toString());
					}
			    }
			});
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: onResponsePasrsingError(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of onResponseParsingError(): " );
	}
	
	public void onResponseHardUpgrade(final EyewatchDataObject temp) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onResponseHardUpgrade(): " );
		try
		{
			NetworkManager.getInstance().removeListner();
			final ResponseDataObject object = (ResponseDataObject)temp;
			runOnUiThread(new Runnable() 
			{
			    public void run() 
			    {
			    	if(!EyewatchApp.getInstance().dismissProgressDialog())
		    			EyewatchApp.getInstance().killProgressDialog();
			    	// The hard upgrade dialog's only button leads to exitAppCompletely, which
			    	// opens the download page and closes the application.
			    	showHardUpgradeDialog();	
			    }
			});
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: onResponseHardUpgrade(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of onResponseHardUpgrade(): " );
	}
	
	public void onResponseOther(final EyewatchDataObject temp) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onResponseOther(): " );
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() 
			{
			    public void run() 
			    {
			    	// Only the progress dialog is closed. The screen shows nothing else and stays
			    	// where it is.
			    	if(!EyewatchApp.getInstance().dismissProgressDialog())
		    			EyewatchApp.getInstance().killProgressDialog();
			    	
			    }
			});
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: onResponseOther(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of onResponseOther(): " );
	}
	
	public void onResponseNetworkError(final int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onResponseNetworkError(): " );
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() 
			{
			    public void run() 
			    {
			    	if(!EyewatchApp.getInstance().dismissProgressDialog())
			    		EyewatchApp.getInstance().killProgressDialog();
			    	
			    	// Same split as onResponseFail: a submit gets a retry alert, a fetch gets a
			    	// toast and a return to the previous screen.
			    	switch (serviceId) 
					{
						case 605:
							EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n",ResidentialDetailsScreen.this);
							break;
						
						case 805:
							Toast.makeText(EyewatchApp.getInstance(), "Sorry, Please try again\n",Toast.LENGTH_LONG).show();
							backToPreviousScreen();
							break;
					}
			 	}
			});
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailsScreen]:: onResponseNetworkError(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of onResponseNetworkError(): " );
	}
	
	//Spinner for User Country Selection
	public class UserCountryItemSelectedListener implements OnItemSelectedListener{
		 
	    public void onItemSelected(AdapterView<?> parent, View view, int pos,
	            long id) {
	      // The name and the id come from the same index. For example pos 2 takes the third entry
	      // of country_array and the third of country_id_array.
	      residentialCountry = (String) adapter.getItem(pos);	
	      residentialCountryCode = (String) adapter_getId.getItem(pos);
	      System.out.println("--------------Accessable onItemSelected-----------");
	    }
	 
	    public void onNothingSelected(AdapterView arg0) {
	    }
	}
	/**
	 * Searches country_id_array case-insensitively and selects the first matching row. With no
	 * match the current selection is left unchanged.
	 */
	public void showEmployerCountry(String e_country)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onResponseEmployerCountry(): " );
		String countries[] = this.getResources().getStringArray(R.array.country_id_array);
		for (int i=0; i <countries.length; i++)
		{
			if (e_country.equalsIgnoreCase(countries[i].toString()))
			{	
				sppinerCountry.setSelection(i);
				break;
			}	
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onResponseEmployerCountry(): " );
	}
	
	public void saveState() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of saveState(): " );
		try
		{
			// Skipped once cleanUp has run, so blanked keys stay blank.
			if(!isFinishingScreen)
			{
				EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_PHONE, textPhoneNumber.getText().toString());
				EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_ADDRESS, textAddress.getText().toString());
				EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_CITY, textCity.getText().toString());
				EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_STATE, textState.getText().toString());
				EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_PINCODE, textPinCode.getText().toString());
				// The country is saved as its id from adapter_getId at the selected row, the form
				// showEmployerCountry expects when restoring.
				EyewatchApp.getInstance().saveActivityState(RES_DETAIL_KEY_COUNTRY, adapter_getId.getItem(sppinerCountry.getSelectedItemPosition()).toString());
			}
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: saveState(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of saveState(): " );
	}
	
	public boolean onKeyDown ( int keyCode, KeyEvent event ) 
	{  
        LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onKeyDown(): " );
        try
        {
        	// Both branches apply the same rule. With unsaved edits, BACK opens the three-choice
        	// dialog and the key is consumed (true). Without edits it asks to skip and returns
        	// false without passing the key to super. Keys other than BACK reach super.onKeyDown.
        	if(tempResidentialDetail == null)
        	{
	    		if(!EyewatchApp.getInstance().compareResidentialDataObject(tempResidentialDetail, getCurrentDataObject()))
	    		{
	    			if (keyCode == KeyEvent.KEYCODE_BACK) 
	                {
	        			showBackDialog();
	        			return true;
	                }	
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
        	else if(tempResidentialDetail !=null)
        	{
        		if(!EyewatchApp.getInstance().compareResidentialDataObject(tempResidentialDetail, getCurrentDataObject()))
	    		{
	    			if (keyCode == KeyEvent.KEYCODE_BACK) 
	                {
	        			showBackDialog();
	        			return true;
	                }	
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
        }
        catch (Exception e) 
        {
        	LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: onKeyDown(): "+e.toString());
		}
        LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of onKeyDown(): " );
        return super.onKeyDown ( keyCode, event );  
	}  
	
	/**
	 * Builds the object both for change detection and for the submit payload, so both see the same
	 * normalized values.
	 */
	private ResidentialDetailDataObject getCurrentDataObject() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of getCurrentDataObject(): " );
		ResidentialDetailDataObject temp = new ResidentialDetailDataObject();
		try
		{
			// An empty field becomes the literal "null". For example an empty city gives _resCity
			// "null", which setDataInVisualComponent treats as absent.
			if(textAddress.getText().toString().equalsIgnoreCase(""))
				temp._resAddress = "null";
			else
				temp._resAddress = textAddress.getText().toString();
			
			if(textCity.getText().toString().equalsIgnoreCase(""))
				temp._resCity = "null";
			else
				temp._resCity = textCity.getText().toString();
			
			if(textPhoneNumber.getText().toString().equalsIgnoreCase(""))
				temp._resTelephone = "null";
			else
				temp._resTelephone = textPhoneNumber.getText().toString();
			
			if(textState.getText().toString().equalsIgnoreCase(""))
				temp._resState = "null";
			else
				temp._resState = textState.getText().toString();
			
			if(textPinCode.getText().toString().equalsIgnoreCase(""))
				temp._resPostCode = "null";
			else
				temp._resPostCode = textPinCode.getText().toString();
			
			// The country is the id code from the last spinner selection, not the display name.
			if(residentialCountryCode.equalsIgnoreCase(""))
				temp._resCountry = "null";
			else
				temp._resCountry = residentialCountryCode;
			
			
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: getcurrentData(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of getCurrentDataObject(): " );
		return temp;
	}
	
	/**
	 * Three choices: Cancel closes the dialog and stays, Discard leaves without sending, Save runs
	 * validation and submits. Each button dismisses the dialog before acting.
	 */
	private void showBackDialog()
	{     
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of showBackDialog(): " );
		try
		{
			dialog_screen_change = new Dialog(this);
			dialog_screen_change.setContentView(R.layout.content_change_status_popup);
			dialog_screen_change.setTitle("Residential Details");
			dialog_screen_change.setCancelable(true);	        
			
			Button buttonCancelDialog = (Button)dialog_screen_change.findViewById(R.id.btnCancelDialog);
			Button buttonDiscardDialog = (Button)dialog_screen_change.findViewById(R.id.btnDiscardDialog);
			Button buttonSaveDialog = (Button)dialog_screen_change.findViewById(R.id.btnSaveDialog);
			
			buttonCancelDialog.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					if(dialog_screen_change!=null && dialog_screen_change.isShowing())
						dialog_screen_change.dismiss();
				}
			});
			
			buttonDiscardDialog.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					if(dialog_screen_change!=null && dialog_screen_change.isShowing())
						dialog_screen_change.dismiss();
					
					backToPreviousScreen();
				}
			});
		
			buttonSaveDialog.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					if(dialog_screen_change!=null && dialog_screen_change.isShowing())
						dialog_screen_change.dismiss();
					
					submitUserDataToServer();
				}
			});
			
			
			// This later call overrides the earlier setCancelable(true), so the dialog can only be
			// closed through its buttons.
			dialog_screen_change.setCancelable(false);
			dialog_screen_change.show();
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: showBackDialog(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of showBackDialog(): " );
	}
	
	private void backToPreviousScreen() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of backToPreviousScreen(): " );
		try
		{
			ApplicationStateDataObject tempApp =EyewatchApp.getInstance().getApplicationSession();
			// The session row is updated with screen id 10 before moving to UserDetailsScreen.
			tempApp._screenId = 10;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE,	"TABLE_APPSTATE", tempApp);
			
			
			Intent myIntent = new Intent();
			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), UserDetailsScreen.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			// The flag is cleared so the next entry to this screen fetches fresh details.
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			// cleanUp must run before finish() so the resulting onPause finds isFinishingScreen
			// set and does not save the form again.
			cleanUp();
			finish();
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: backToPreviousScreen(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of backToPreviousScreen(): " );
	}

	/**
	 * May be called off the UI thread, so the alert is posted with runOnUiThread. It shows
	 * Validate.ERROR_MESSAGE rather than the msg argument.
	 */
	@Override
	public void onValidationError(final String msg) 
	{
		runOnUiThread(new Runnable() 
		{
		    public void run() 
		    {
		    	EyewatchApp.getInstance().showAlert("", Validate.ERROR_MESSAGE ,ResidentialDetailsScreen.this);
		    }
		});
		return;
	}
	
	/**
	 * Unlike getCurrentDataObject, the validator receives the raw text (empty strings stay empty)
	 * and the spinner's display name as the country. The return value comes from ScreenValidator
	 * even if filling the object throws.
	 */
	private boolean validateScreen() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of backToPreviousScreen(): " );
		ResidentialDetailDataObject temp = new ResidentialDetailDataObject();
		try
		{
			temp._resAddress =textAddress.getText().toString();
			temp._resCity=textCity.getText().toString();
			temp._resCountry=sppinerCountry.getSelectedItem().toString();
			temp._resPostCode=textPinCode.getText().toString();
			temp._resState=textState.getText().toString();
			temp._resTelephone=textPhoneNumber.getText().toString();
			
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: validateScreen(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of backToPreviousScreen(): " );
		return ScreenValidator.getInstance().validateResidentialDetail(temp);
	}
	
	
	private void showHardUpgradeDialog(String msg, final String downloadLink, Context c) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of showHardUpgradeDialog(): " );
		boolean f=false;
		try
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
			TextView clickableMsg = new TextView(c);
			if(msg.equalsIgnoreCase(""))
			{	
				msg = "New version available.Press ok to download.\n\n\n"+downloadLink;
				f = true;
			}	
			final boolean flag = f;
			final SpannableString s = new SpannableString(msg);
			Linkify.addLinks(s, Linkify.ALL);
			clickableMsg.setText(s);
			clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
			
			clickableMsg.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					exitAppCompletely(downloadLink);
				}
			});
			
			alertbox.setView(clickableMsg);
			alertbox.setCancelable(false);
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
					if(flag)
						exitAppCompletely(downloadLink);
					else if(serviceId==605)
						backToPreviousScreen();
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
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: showhardUpgradeDialog(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of showHardUpgradeDialog(): " );
	}
		
	private void exitAppCompletely(String message) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of exitAppCompletely(): " );
		try 
		{	
			if (message.length()>0)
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
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: exitAppCompeletely(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of exitAppCompletely(): " );
	}
	
	/**
	 * Not cancelable, and its only button returns to the previous screen. It is used both for "not
	 * updated" and for a successful submit.
	 */
	public void showAlertDialog(String msg) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of showAlertDialog(): " );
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
			       }).show();
			
			AlertDialog alert = builder.create();
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: showAlertDialog(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of showAlertDialog(): " );
	}
	
	/**
	 * Opens one of two download targets in an ACTION_VIEW activity, picked by
	 * EyewatchApp.getServer() (value 2 or the app-store listing for the package). It then finishes
	 * this screen and asks EyewatchApp to close the application.
	 */
	private void exitAppCompletely()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of exitAppCompletely(): " );
		try 
		{	
			if(EyewatchApp.getInstance().getServer()==2)
			{
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://staging.example/selectmobile.jsp")));
				finish();
			}
			else
			{
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.tordezo")));
				finish();
			}
			
			EyewatchApp.getInstance().closeApplication();
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[LoginScreen]:: exitAppCompletely()"+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of exitAppCompletely(): " );
	}
	
	/**
	 * Shown after a fetch: Yes leads to the download through exitAppCompletely, while No only
	 * closes the dialog and leaves the loaded form open.
	 */
	private void showUpgradeDialog(String msg) 
	{
		
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of showUpgradedDialog(): " );
		try
		{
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
			        }
			    }
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg).setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener);
			builder.setTitle("Upgrade Available");
			builder.setIcon(R.drawable.icon);
			builder.show();
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[LoginScreen]:: showHardUpgradeDialog()"+e.toString());
		}
		
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of showUpgradedDialog(): " );
		return;
	}
	
	/**
	 * Shown after a successful submit: Yes leads to the download, No returns to the previous
	 * screen because the submit has already gone through.
	 */
	private void showUpgradeDialogWhenSubmit(String msg) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of showUpgradedDialogWhenSubmit(): " );
		try
		{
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
			    	   backToPreviousScreen();
				           break;
			        }
			    }
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg).setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener);
			builder.setTitle("Upgrade Available");
			builder.setIcon(R.drawable.icon);
			builder.show();
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[LoginScreen]:: showHardUpgradeDialog()"+e.toString());
		}
		
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of showUpgradedDialogWhenSubmit(): " );
		return;
	}
	
	/**
	 * Its single Ok button leads to exitAppCompletely. No other way out of the dialog is set up
	 * here.
	 */
	private void showHardUpgradeDialog() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of showHardUpgrade(): " );
		try
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			String msg = "New version available.Press ok to download.\n";
			alertbox.setMessage(msg);
			
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{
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
			LogManager.getInstance().writeToLog(Log.INFO,"[LoginScreen]:: showHardUpgradeDialog()"+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of showHardUpgrade(): " );
	}
	
	/**
	 * Yes returns to the previous screen without submitting. No cancels the dialog and keeps the
	 * form as typed.
	 */
	public void showCancelDialog(String msg) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: start of showCancelUpgrade(): " );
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
			       }).show();
			AlertDialog alert = builder.create();
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[ResidentialDetailScreen]:: showCancelDialog(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[ResidentialDetailScreen]:: end of showCancelUpgrade(): " );
	}
}
