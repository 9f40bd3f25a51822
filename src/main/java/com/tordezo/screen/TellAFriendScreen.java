/*
 * Lets the user name a friend by mobile number and/or email, typed or picked from the device
 * contacts, and submits the pair to the server through NetworkManager; after a successful reply an
 * SMS with a download link goes to the typed number. Typed values survive pause and recreation
 * through EyewatchApp's activity-state store under two keys, and an app-wide config-changed flag
 * decides whether a new instance restores them. A snapshot of the fields taken at start is
 * compared with the current fields to decide what Save and Back do. The activity registers itself
 * as network listener just before each request, and every response callback unregisters it before
 * touching the UI on the UI thread. Moving on to the home or login screen goes through cleanUp(),
 * which blanks the stored values and stops further saving.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.dataobject.TellAFriendDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.network.NetworkResponseListner;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.util.GlobleAlert;
import com.tordezo.validator.ScreenValidator;
import com.tordezo.validator.Validate;
import com.tordezo.validator.ValidatorListner;
import com.dravario.R;

import java.util.ArrayList;

/**
 * Acts as click handler for its own buttons, as the listener for the single outstanding network
 * request, and as the ScreenValidator error listener registered during view setup.
 */
public class TellAFriendScreen extends Activity implements OnClickListener, NetworkResponseListner, ValidatorListner 
{
	private TextView screenTitle						= null;
	private EditText textTellFriendMobileNo				= null;
	private EditText textTellFriendEMail				= null;
	private Button searchContactButton					= null;
	private Button saveButton							= null;
	private Button cancelButton							= null;
	/**
	 * Set only by cleanUp(); once true, onPause stops writing the field text back, so the blanked
	 * state keys stay blank after finish() pauses the activity.
	 */
	private boolean isFinishingScreen					= false;  
	private ArrayList listPhoneNum						= null;
	private ArrayList listEmailId						= null;
	private RadioButton rb0								= null;            
	private RadioButton rb1								= null;
	private RadioButton rb2								= null;
	private RadioButton rb3								= null;
	private RadioButton rb4								= null;
	private RadioButton rb5								= null;
	/**
	 * Last radio choices from the contact-picker dialog; they are not reset between picks, so the
	 * OK button can reuse a choice made in an earlier dialog if nothing new is tapped.
	 */
	private String getTelNum							= null;             
	private String getEMail								= null;
	private Dialog dialog_screen_change					= null;
	boolean checkContactList 							= false;
	private static final String KEY_FOR_TELL_FRD_MOBILE	= "TELL_FRD_MOBILE";
	private static final String KEY_FOR_FRD_MAIL		= "FRD_MAIL"; 
	private RadioGroup radioButtonGroupForContact		= null;
	private RadioGroup radioButtonGroupForEmail			= null;
	private RadioButton radioButtonForContact			= null;
	private RadioButton radioButtonForEmail				= null;
	/**
	 * Id counters for the views built in onActivityResult; they only grow, so each new contact
	 * dialog continues numbering where the previous one stopped.
	 */
	private int idForViewComponents						= 1000;
	private int idForContactButtomComponent				= 2000;	
	private int idForEmailButtonComponent				= 3000;	
	private ScrollView scrollViewForContactAndEmail		= null;
	private View viewForSepratorLine					= null;
	private TextView tvTellFriend						= null;
	private TextView tvTellFriendNote					= null;
	private RelativeLayout contactAndEmailListLayout	= null;
	private RelativeLayout.LayoutParams layoutForSetParameter	= null;
	private Button buttonForSetContactAndEmail	= null;
	private Dialog dialog_settings						= null;
	private static Intent contactIntent =  null;
	/**
	 * Field values captured once at creation, before any restore, used as the "unchanged"
	 * reference by Save and Back.
	 */
	private TellAFriendDataObject prvTellAFriendDataObject	= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Builds the views, then takes the snapshot and possibly restores saved text; the order
		// matters because the snapshot must see the fields before restoration.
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
	    // Refills the fields from the state store on every resume, but only with non-empty stored
	    // values, so text already on screen is not blanked.
	    setActivityState();
	}
	 
	@Override
	protected void onPause()
	{
	    super.onPause();
	    // Persists the current field text so a recreated instance or a later resume can restore
	    // it.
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
	
	@Override
	public void onClick(View v)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of onClick(): ");
		
		try
		{
			if (v.getId() == R.id.searchContactButton)
			{
				// Opens the system contact picker; the chosen contact comes back in
				// onActivityResult with request code 0, which is not checked there.
				contactIntent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(contactIntent, 0);
			} else if (v.getId() == R.id.btnSave)
			{
				// Submits only when the helper reports the current fields as differing from the
				// start snapshot; with both fields still empty the snapshot and current object
				// both hold "null" strings and the user is asked to enter details instead.
				if(!EyewatchApp.getInstance().compareTellAFriendDataObject(prvTellAFriendDataObject,getCurrentDataObject()))
				{
					submitUserDataToServer();
				}else
				{
					EyewatchApp.getInstance().showAlert( "", "Sorry, please enter details\n", this );
				}
			} else if (v.getId() == R.id.buttonCancel) 
			{
				// Cancel always asks for confirmation; Yes goes home through
				// backToPreviousScreen().
				showCancelDialog("Are you sure to skip this screen?\n" );
			}else if(v.getId() == R.id.tipsTellFndContact)
			{
				GlobleAlert.showCustomTips(v, getResources().getString(R.string.contactValidation), this);
			}else if(v.getId() == R.id.tipsTellFndEMail)
			{
				GlobleAlert.showCustomTips(v,getResources().getString(R.string.eMailValidation), this);
			}
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriend]:: onClick(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of onClick(): ");
	}
	
	private void init()
	{
		// Views must exist before the snapshot, since getCurrentDataObject() reads the two
		// EditTexts.
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}

	private void intVisualComponent()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of intVisualComponent(): ");
		
		try
		{
			// The custom-title feature has to be requested before setContentView, and the header
			// layout can be set only after it.
			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.tell_friend);
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);

			screenTitle = (TextView) findViewById(R.id.title);
			screenTitle.setText("Eyewatch - Tell A Friend");

			((View) getWindow().findViewById(R.id.headerLinearLayout).getParent()).setPadding(-1, 0, -1, 0);

			textTellFriendMobileNo = (EditText) findViewById(R.id.editTextTellFriend);
			textTellFriendEMail = (EditText) findViewById(R.id.editTextTellFriendEMail);
			tvTellFriend = (TextView) findViewById(R.id.labelTellFriend);
			tvTellFriend.setText(Html.fromHtml("Mobile Number <b><i>(Country-Code is required)</i></b> :"));
			
			tvTellFriendNote = (TextView) findViewById(R.id.TextViewNote);
			tvTellFriendNote.setText(Html.fromHtml(("<font color='green'><b><i>( Atleast one detail is required )</i></b></font>")));
			
			searchContactButton = (Button)findViewById(R.id.searchContactButton);
			saveButton = (Button)findViewById(R.id.btnSave);
			cancelButton = (Button)findViewById(R.id.buttonCancel);
			searchContactButton.setOnClickListener(this);
			saveButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);	
			// Registers for onValidationError, which validateScreen() may trigger through
			// ScreenValidator.
			ScreenValidator.getInstance().addValidationListner(this);
			
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriendScreen]:: intVisualComponent(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of intVisualComponent(): ");
	}

	public void saveState()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of saveState(): ");
		try
		{
			// After cleanUp() the keys are left blank on purpose; skipping the save here keeps the
			// final onPause from refilling them.
			if(!isFinishingScreen)
			{
				EyewatchApp.getInstance().saveActivityState(KEY_FOR_TELL_FRD_MOBILE, textTellFriendMobileNo.getText().toString());
				EyewatchApp.getInstance().saveActivityState(KEY_FOR_FRD_MAIL, textTellFriendEMail.getText().toString());
			}
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriendScreen]:: saveState(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of saveState(): ");		
	}
	
	private void initDataObject()
	{
		fetchDataFromServer();
	}
	
	private void fetchDataFromServer()
	{}
	
	private void setDataInVisualComponent()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of setDataVisualComponent(): ");
		// Taken before the restore below, so on a recreated instance the restored text already
		// counts as a change relative to this snapshot.
		prvTellAFriendDataObject = getCurrentDataObject();
		try
		{
			// First creation only raises the app-wide flag; any later creation while it is still
			// raised (for example after rotation) restores the saved text. Leaving the screen
			// lowers the flag so the next visit starts empty.
			if(!EyewatchApp.getInstance().isActivityConfigChanged())
			{
				EyewatchApp.getInstance().setActivityConfigChanged(true);
			}else
			{
				setActivityState();
			}
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriendScreen]:: setDataInVisualComponent(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of setDataVisualComponent(): ");		
	}

	private void showPopUp()
	{}
	
	private void submitUserDataToServer()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of submitUserDataToServer(): ");
		
		try
		{
			// Validation uses the raw field text, not the "null"-substituted object; on failure
			// ScreenValidator reports through onValidationError and nothing is sent.
			if(validateScreen())
			{
				// The progress dialog stays up until one of the response callbacks dismisses or
				// kills it.
				EyewatchApp.getInstance().setProgeressDialog("", "Please wait...", this);
				EyewatchApp.getInstance().showProgressDialog(120000);
			
				TellAFriendDataObject temp = getCurrentDataObject();
			
				// The listener has to be registered before the request so the response callbacks
				// reach this activity; each callback removes it again.
				NetworkManager.getInstance().addNetworkListner(this);
				NetworkManager.getInstance().makeRequest(606, temp);
			}
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAFriendScreen]:: submitUserDataToServer() : "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of submitUserDataToServer(): ");
	}
	
	private void cleanUp()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of cleanUp(): ");		
		try
		{
			// Raised first so that the onPause caused by the finish() that follows does not save
			// the fields again.
			isFinishingScreen = true;
			
			EyewatchApp.getInstance().saveActivityState(KEY_FOR_TELL_FRD_MOBILE, "");
			EyewatchApp.getInstance().saveActivityState(KEY_FOR_FRD_MAIL, "");						
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriendScreen]:: cleanUp(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of cleanUp(): ");		
	}

	private void setActivityState()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of setActivityState(): ");
		try
		{
			if (this.textTellFriendEMail != null)
			{
				String tempValue = EyewatchApp.getInstance().getActivityState(KEY_FOR_FRD_MAIL);
			
				// Empty stored values are ignored, so a blank key never clears text the user
				// already typed.
				if (tempValue != null && !tempValue.equalsIgnoreCase(""))
				{
					this.textTellFriendEMail.setText(tempValue);
				}
			}else
			{
				onCreate(null);
			}
			
			if (this.textTellFriendMobileNo != null)
			{
				String tempValue = EyewatchApp.getInstance().getActivityState(KEY_FOR_TELL_FRD_MOBILE);
			
				if (tempValue != null && !tempValue.equalsIgnoreCase(""))
				{
					this.textTellFriendMobileNo.setText(tempValue);
				}
			}else
			{
				onCreate(null);
			}
			
		} catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriendScreen]:: setActivityState(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of setActivityState(): ");
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data)
	{
		super.onActivityResult(reqCode, resultCode, data);
		try {
			LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of setActivityResult(): ");
			// Any cancelled pick leaves the screen unchanged; only an OK result builds the
			// selection dialog.
			if (resultCode == Activity.RESULT_OK) {

				Uri uri = data.getData();
				// Managed query over the picked contact's URI; the same cursor is read first by
				// getPhoneNumber and then by getEMailAddress.
				Cursor cursor = managedQuery(uri, null, null, null, null);

				// Phone numbers are read before emails because getPhoneNumber walks the cursor
				// forward with moveToNext and getEMailAddress rewinds it with moveToFirst.
				Object phoneNum [] = getPhoneNumber(uri, cursor).toArray();
				Object emailId[]  = getEMailAddress(uri, cursor).toArray();

				// Builds the dialog content in code: separator, phone radio group, separator,
				// email radio group, then an OK button, each placed below the previous view by id.
				scrollViewForContactAndEmail = new ScrollView(this);
				contactAndEmailListLayout = new RelativeLayout(this);
				layoutForSetParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				scrollViewForContactAndEmail.addView(contactAndEmailListLayout);

				viewForSepratorLine = new View(this);
				viewForSepratorLine.setBackgroundColor(Color.WHITE);
				// Worked ids on a first pick: separator 1000, phone group 1001 below 1000, second
				// separator 1002 below 1001, email group 1003 below 1002, OK button 1004 below
				// 1003; a second pick starts its separator at 1004.
				viewForSepratorLine.setId(idForViewComponents);
				layoutForSetParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 2);
				layoutForSetParameter.setMargins(0, 20, 0, 0);				
				contactAndEmailListLayout.addView(viewForSepratorLine,layoutForSetParameter);
						
				radioButtonGroupForContact = new RadioGroup(this);
				radioButtonGroupForContact.setId(++idForViewComponents);
				layoutForSetParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);			
				layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents-1);
				contactAndEmailListLayout.addView(radioButtonGroupForContact, layoutForSetParameter);
				
				
				for(int i=0; i < phoneNum.length; i++)
				{
					radioButtonForContact = new RadioButton(this);
					radioButtonForContact.setText((phoneNum[i]).toString());
					radioButtonForContact.setOnClickListener(radio_listener_phone);
					// Each phone button takes the next id from 2000 upward, and email buttons from
					// 3000 upward, continuing across picks.
					radioButtonForContact.setId(idForContactButtomComponent);
					layoutForSetParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutForSetParameter.addRule(RelativeLayout.BELOW,++idForContactButtomComponent-1);
					radioButtonGroupForContact.addView(radioButtonForContact, layoutForSetParameter);					
				}

				viewForSepratorLine = new View(this);
				viewForSepratorLine.setBackgroundColor(Color.WHITE);
				viewForSepratorLine.setId(++idForViewComponents);
				layoutForSetParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 2);
				layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents-1);
				contactAndEmailListLayout.addView(viewForSepratorLine,layoutForSetParameter);
				
				radioButtonGroupForEmail = new RadioGroup(this);
				radioButtonGroupForEmail.setId(++idForViewComponents);
				layoutForSetParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);			
				layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents-1);
				contactAndEmailListLayout.addView(radioButtonGroupForEmail, layoutForSetParameter);

				for(int i=0; i < emailId.length; i++)
				{
					radioButtonForEmail= new RadioButton(this);
					radioButtonForEmail.setText((emailId[i]).toString());
					radioButtonForEmail.setOnClickListener(radio_listener_email);
					radioButtonForEmail.setId(idForEmailButtonComponent);
					layoutForSetParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutForSetParameter.addRule(RelativeLayout.BELOW,++idForEmailButtonComponent-1);
					radioButtonGroupForEmail.addView(radioButtonForEmail, layoutForSetParameter);					
				}
				// The OK button copies the remembered radio choices into the fields; a contact
				// with no numbers or emails yields empty groups and only the OK button.
				buttonForSetContactAndEmail = new Button(this);
				buttonForSetContactAndEmail.setText("OK");
				buttonForSetContactAndEmail.setId(++idForViewComponents);
				layoutForSetParameter = new RelativeLayout.LayoutParams(200,RelativeLayout.LayoutParams.WRAP_CONTENT);			
				layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents-1);
				layoutForSetParameter.addRule(RelativeLayout.CENTER_HORIZONTAL);
				buttonForSetContactAndEmail.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) 
					{													
						// Both fields are cleared first, so a side with no remembered choice ends
						// up empty rather than keeping earlier text.
						dialog_settings.dismiss();						
						textTellFriendMobileNo.setText("");
						textTellFriendEMail.setText("");						
						if(getTelNum!=null&&getTelNum.length()!=0)
						{
							textTellFriendMobileNo.setText(""+ getTelNum);							
						}
						if(getEMail!=null  && getEMail.length()!=0 )
						{
							textTellFriendEMail.setText(""+ getEMail);
						}
						// Focus moves to the email field after the fields are filled.
						textTellFriendEMail.requestFocus();
					}
				});
				contactAndEmailListLayout.addView(buttonForSetContactAndEmail, layoutForSetParameter);
				// The dialog is cancelable, so closing it without OK leaves the fields untouched,
				// though taps already made are still remembered.
				dialog_settings = new Dialog(this);
				dialog_settings.setContentView(scrollViewForContactAndEmail);
				dialog_settings.setTitle("Choose Contacts");
				dialog_settings.setCancelable(true);
				dialog_settings.show();
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[TellAfriendScreen]:: onActivityResult(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]::  end of setActivityResult(): ");
	}

	/**
	 * Remembers the tapped phone number's text; nothing reaches the field until the dialog's OK
	 * button is pressed.
	 */
	public View.OnClickListener radio_listener_phone = new View.OnClickListener()
	{

		public void onClick(View v) 
		{
			RadioButton rb = (RadioButton) v;			
			getTelNum="";
			getTelNum = rb.getText().toString();			
		}
	};

	/**
	 * Same as the phone listener, but for the email group.
	 */
	public View.OnClickListener radio_listener_email = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			RadioButton rb = (RadioButton) v;			
			getEMail = "";
			getEMail = rb.getText().toString();			 
		}
	};

	/**
	 * Reads the email addresses of the contact on the cursor's first row by querying the email
	 * data table for that contact id; an empty cursor gives an empty list.
	 */
	private ArrayList getEMailAddress(Uri uri, Cursor cursor) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of getEmailAddress(): ");
			
		String emailAddress = "";

		listEmailId = new ArrayList();

		// Rewinds the cursor, which getPhoneNumber has already moved past its rows.
		if (cursor.moveToFirst()) 
		{
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

			Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);
						
			while (emails.moveToNext()) 
			{
				// A row whose address is null adds the previous address again, or an empty string
				// if it is the first row.
				if (emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)) != null )
				{
					emailAddress = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
				}
				
				listEmailId.add(emailAddress.toString());
			}
			
			// Only the secondary email cursor is closed here; the contact cursor came from
			// managedQuery.
			emails.close();
		}
		
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of getEmailAddress(): ");
		return listEmailId;
	}

	/**
	 * Collects phone numbers for every remaining row of the contact cursor, querying the phone
	 * data table by each row's contact id.
	 */
	private ArrayList getPhoneNumber(Uri uri, Cursor cursor) 
	{
	LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of getPhoneNumber(): ");
		
	listPhoneNum = new ArrayList();

	// Starts from the cursor's current position, so it relies on being called first on the fresh
	// cursor.
	while (cursor.moveToNext()) 
	{
		String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

		String hasPhoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

		if (hasPhoneNum != "") 
		{
			Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
				
			while (phones.moveToNext()) 
			{
				String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								
				listPhoneNum.add(phoneNumber.toString());
			}
		phones.close();				
		}
	}
	LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of getPhoneNumber(): ");
	return listPhoneNum;
	}

	/**
	 * Sends the invitation text to one number through the default SmsManager; null or empty
	 * numbers are ignored.
	 */
	private void sendSMS(String aNumber)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of sendSMS(): ");		
		
		if(aNumber != null && !aNumber.equalsIgnoreCase(""))
		{
			try
			{
				String msg = "For instant  emergency communication with  your loved ones, download the Eyewatch App-";
										
				// Server setting values 1 to 3 append a download link; any other value sends the
				// sentence without a link.
				if(EyewatchApp.getInstance().getServer() == 1)
				{
					msg = msg + "http://app-link.example/download";						
				}else if(EyewatchApp.getInstance().getServer() == 2)
				{
					msg = msg + "http://app-link.example/download";
				}else if(EyewatchApp.getInstance().getServer() == 3)
				{
					msg = msg + "http://app-link.example/download";
				}
			
				SmsManager sms = SmsManager.getDefault();
			
				// Sent and delivered intents wrap empty broadcasts with request code 0, so they
				// carry no result handling in this class.
				PendingIntent sent = PendingIntent.getBroadcast(EyewatchApp.getInstance().getApplicationContext(), 0, new Intent(), 0);
				PendingIntent delivered = PendingIntent.getBroadcast(EyewatchApp.getInstance().getApplicationContext(), 0, new Intent(), 0);			
				sms.sendTextMessage(aNumber, null, msg, sent, delivered);				
			}catch(Exception e)
			{
				LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriendScreen]:: sendSms(): "+ e.toString());				
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of sendSMS(): ");
	}
	
	/**
	 * Handles a successful reply: works out an upgrade prompt, sends the SMS, then on the UI
	 * thread closes the progress dialog and shows either the upgrade dialog or the thank-you
	 * alert.
	 */
	public void onResponseSucess(EyewatchDataObject temp) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of onResponseSucess(): ");
		try 
		{
			NetworkManager.getInstance().removeListner();
			
			final ResponseDataObject tempResponse = (ResponseDataObject) temp;
			String tempString = "";
			// Upgrade type null or "No" means no prompt; "Hard" builds a message with the
			// discontinue date, "Soft" a plain one, and any other value leaves the prompt empty.
			if (tempResponse._upgradeType == null || tempResponse._upgradeType.equalsIgnoreCase("No")) 
			{
				tempString = "";
				
			} else 
			{
				if (tempResponse._upgradeType.equalsIgnoreCase("Hard")) 
				{
					tempString = "A new version of Eyewatch is available. Current version will be discontinued after " + tempResponse._discontinueDate + ". Do you want to update now?";
				} else if (tempResponse._upgradeType.equalsIgnoreCase("Soft")) 
				{
					tempString = "An upgrade is available for Eyewatch. Do you want to update now?";
				}
			}

			// Copied to a final local so the UI-thread Runnable below can read it.
			final String upgradeMsg = tempString;
			
			// The SMS is sent here on the callback's own thread, before the UI update, and only
			// when the mobile field has text.
			if(textTellFriendMobileNo.getText().toString() != null && !textTellFriendMobileNo.getText().toString().equalsIgnoreCase(""))
			{ 
				sendSMS(textTellFriendMobileNo.getText().toString());
			}
			
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					try 
					{
						// Falls back to killing the progress dialog whenever dismissing it reports
						// false; every callback below repeats this step.
						if (!EyewatchApp.getInstance().dismissProgressDialog()) 
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						//upgrade Type
						if (tempResponse._upgradeType != null && (tempResponse._upgradeType.equalsIgnoreCase("Hard") || tempResponse._upgradeType.equalsIgnoreCase("Soft"))) 
						{
							showUpgradeDialog(upgradeMsg);
						} else 
						{
							// The thank-you alert's OK button returns to HomeScreen through
							// backToPreviousScreen().
							showAlertDialog("Thanks, your friend has been notified about Eyewatch\n");
						}
					} catch (Exception e) 
					{
						LogManager.getInstance().writeToLog(Log.INFO,"[TellAFriendScreen]:: onResponseSucess(): run(): " + e.toString());
					}
				}
			});
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[TellAFriendScreen]:: onResponseSucess(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of onResponseSucess(): ");
	}

	/**
	 * A failed request ends with a retry alert; the fields keep their text so the user can press
	 * Save again.
	 */
	public void onResponseFail(int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of onResponseFail(): ");
		try 
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
				public void run() 
				{
					try 
					{
						if (!EyewatchApp.getInstance().dismissProgressDialog()) 
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", TellAFriendScreen.this);
					} catch (Exception e) 
					{
						LogManager.getInstance().writeToLog(Log.INFO,"[TellAFriendScreen]:: onResponseFail(): run(): " + e.toString());
					}
				}
			});
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAFriendScreen]:: onResponseFail(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of onResponseFail(): ");
	}

	public void onResponseTimeout(int serviceId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of onResponseTimeout(): ");
		try 
		{
			NetworkManager.getInstance().removeListner();
			
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					try 
					{
						if (!EyewatchApp.getInstance().dismissProgressDialog()) 
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						
						EyewatchApp.getInstance().showAlert("", "Connection Timeout. Check for Internet Settings and try again\n", TellAFriendScreen.this);
					} catch (Exception e) 
					{
						LogManager.getInstance().writeToLog(Log.INFO,"[TellAFriendScreen]:: onResponseTimeOut(): run(): " + e.toString());
					}
				}
			});
		} catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAFriendScreen]:: onResponseTimeout(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of onResponseTimeout(): ");
	}

	/**
	 * Ends the session: stores screen id 3 in the app-state table, stops location tracking and
	 * resets its counters, recreates the alert table and deletes four recorded media files before
	 * opening LoginScreen.
	 */
	public void onResponseSessionExpired(int serviceId)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of onResponseSessionExpire(): ");
		try 
		{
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
			
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					try 
					{
						if (!EyewatchApp.getInstance().dismissProgressDialog()) 
						{
							EyewatchApp.getInstance().killProgressDialog();
						}

						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						
						Toast.makeText(TellAFriendScreen.this, "Sorry, Login session expired, please login again\n", Toast.LENGTH_LONG).show();
						
						// Lowered before finishing so the next visit to this screen starts with
						// empty fields instead of restoring.
						EyewatchApp.getInstance().setActivityConfigChanged(false);
						cleanUp();
						finish();
					} catch (Exception e)
					{
						LogManager.getInstance().writeToLog(Log.INFO,"[TellAFriendScreen]:: onResponseSessionExpire(): run(): " + e.toString());
					}
				}
			});
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAFriendScreen]:: onResponseSessionExpired(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of onResponseSessionExpire(): ");
	}

	public void onResponsePasrsingError(int serviceId)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of onResponseParsingError(): ");
		try 
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					try 
					{
						if (!EyewatchApp.getInstance().dismissProgressDialog()) 
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", TellAFriendScreen.this);
					} catch (Exception e) 
					{
						LogManager.getInstance().writeToLog(Log.INFO,"[TellAFriendScreen]:: onResponsePasrsingError(): run(): " + e.toString());
					}
				}
			});
		} catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAFriendScreen]:: onResponsePasrsingError(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]::  end of onResponseParsingError(): ");
	}

	/**
	 * The response object is cast but not used; the dialog shown offers only a download, through
	 * exitAppCompletely().
	 */
	public void onResponseHardUpgrade(EyewatchDataObject temp)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of onResponseHardUpgrade(): ");
		try 
		{
			NetworkManager.getInstance().removeListner();

			final ResponseDataObject object = (ResponseDataObject) temp;
			runOnUiThread(new Runnable() 
			{
				public void run()
				{
					if (!EyewatchApp.getInstance().dismissProgressDialog())
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					showHardUpgradeDialog();
				}
			});
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAFriendScreen]:: onResponseHardUpgrade(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of onResponseHardUpgrade(): ");
	}

	/**
	 * Only closes the progress dialog; no message is shown for this outcome.
	 */
	public void onResponseOther(EyewatchDataObject temp)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of onResponseOther(): ");
		try 
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
				public void run() 
				{
					if (!EyewatchApp.getInstance().dismissProgressDialog()) 
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
				}
			});
		} catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAFriendScreen]:: onResponseOther(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of onResponseOther(): ");
	}

	public void onResponseNetworkError(int serviceId)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of onResponseNetworkError(): ");
		try 
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{
				public void run() 
				{
					if (!EyewatchApp.getInstance().dismissProgressDialog()) 
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					EyewatchApp.getInstance().showAlert("", "Network Error, please try again\n", TellAFriendScreen.this);
				}
			});
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAFriendScreen]:: onResponseNetworkError(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of onResponseNetworkError(): ");
	}
	
	/**
	 * Back key handling depends on whether the fields differ from the start snapshot: changed
	 * fields open the save/discard/cancel dialog and consume the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of onKeyDown(): ");
		try
		{
			if(!EyewatchApp.getInstance().compareTellAFriendDataObject(prvTellAFriendDataObject, getCurrentDataObject()))
			{
				if((keyCode == KeyEvent.KEYCODE_BACK))
				{
					showBackDialog();
					return true ;				
				}
		    }else
		    {
			    if((keyCode == KeyEvent.KEYCODE_BACK))
			    {
					// With unchanged fields Back shows the same skip confirmation as the Cancel
					// button.
					showCancelDialog("Are you sure to skip this screen?\n" );
					return false;
			    }						
			}			
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[TellAfriend]:: onKeyDown(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of onKeyDown(): ");
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the comparison object from the two fields, storing the literal string "null" for an
	 * empty field; both the snapshot and Save/Back checks use it.
	 */
	private TellAFriendDataObject getCurrentDataObject()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of getCureentDataObject(): ");
	
		TellAFriendDataObject temp = new TellAFriendDataObject();
		
		try
		{ 
			if (textTellFriendEMail.getText().toString().equalsIgnoreCase(""))
			{
				temp._email = "null";
			} else
			{
				temp._email = textTellFriendEMail.getText().toString();
			}
			if (textTellFriendMobileNo.getText().toString().equalsIgnoreCase(""))
			{
				temp._mobile = "null";
			} else
			{
				temp._mobile = textTellFriendMobileNo.getText().toString();
			}
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[TellAfriend]:: getCurrentDataObject(): " + e.toString());			
		}
		
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of getCureentDataObject(): ");
		return temp;
	}

	/**
	 * Three-way dialog for leaving with changes: Cancel just closes it, Discard returns home, Save
	 * submits through the same path as the Save button.
	 */
	private void showBackDialog() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of showBackDialog(): ");
		
		try 
		{
			dialog_screen_change = new Dialog(this);
			dialog_screen_change.setContentView(R.layout.content_change_status_popup);
			dialog_screen_change.setTitle("Tell a Friend");
			dialog_screen_change.setCancelable(true);
			
			Button buttonCancelDialog = (Button) dialog_screen_change.findViewById(R.id.btnCancelDialog);
			Button buttonDiscardDialog = (Button) dialog_screen_change.findViewById(R.id.btnDiscardDialog);
			Button buttonSaveDialog = (Button) dialog_screen_change.findViewById(R.id.btnSaveDialog);
			
			buttonCancelDialog.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View arg0) 
				{
					if (dialog_screen_change != null && dialog_screen_change.isShowing()) 
					{
						dialog_screen_change.dismiss();
					}
				}
			});
			
			buttonDiscardDialog.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View arg0) 
				{
					if (dialog_screen_change != null && dialog_screen_change.isShowing()) 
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
					if (dialog_screen_change != null && dialog_screen_change.isShowing()) 
					{
						dialog_screen_change.dismiss();
					}
					submitUserDataToServer();
				}
			});
			
			// Overrides the earlier setCancelable(true), so the dialog can be left only through
			// its buttons.
			dialog_screen_change.setCancelable(false);
			dialog_screen_change.show();
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[TellAfriendScreen]:: showBackDialog(): " + e.toString());
		}
		
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of showBackDialog(): ");
	}
	
	/**
	 * Records screen id 5 in the app-state table, opens HomeScreen with CLEAR_TOP, lowers the
	 * config flag and blanks saved text before finishing.
	 */
	private void backToPreviousScreen() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of backToPreviousScreen(): ");
		try 
		{
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			tempApp._screenId = 5;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);

			Intent myIntent = new Intent();
			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), HomeScreen.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			cleanUp();
			finish();
		} catch (Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[TellAfriendScreen]:: backToPreviousScreen(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of backToPreviousScreen(): ");
	}
	
	/**
	 * Ignores the passed message and always shows Validate.ERROR_MESSAGE, posted to the UI thread
	 * because the validator may call from elsewhere.
	 */
	public void onValidationError(String msg) 
	{
		runOnUiThread(new Runnable()
		{
			public void run() 
			{
				EyewatchApp.getInstance().showAlert("", Validate.ERROR_MESSAGE, TellAFriendScreen.this);
			}
		});
	}
	
	private boolean validateScreen()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of validateScreen(): ");
		// Unlike getCurrentDataObject(), empty fields are passed as empty strings, so the
		// validator sees what the user actually typed.
		TellAFriendDataObject temp = new TellAFriendDataObject();
		try
		{
			temp._email = textTellFriendEMail.getText().toString();
			temp._mobile = textTellFriendMobileNo.getText().toString();
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriendScreen]:: validateScreen(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of validateScreen(): ");
		return ScreenValidator.getInstance().validateTellAFriendScreen(temp);
	}

	/**
	 * Shows a non-cancelable upgrade box whose text is linkified; tapping the text opens
	 * downloadLink, and OK either opens it or returns home.
	 */
	private void showHardUpgradeDialog(String msg, final String downloadLink, Context c) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of showHardUpgradeDialog(): ");
		try 
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(c);

			TextView clickableMsg = new TextView(c);
			boolean f = false;
			// An empty message is replaced by a default text ending in the link, and only in that
			// case OK opens the link instead of going home.
			if(msg.equalsIgnoreCase(""))
			{
				msg = "New version available.Press ok to download.\n\n\n" + downloadLink;
				f= true;
			}
			final boolean flag = f;
			
			SpannableString s = new SpannableString(msg);
			// Turns any URLs, numbers or addresses in the text into tappable links handled by
			// LinkMovementMethod.
			Linkify.addLinks(s, Linkify.ALL);

			clickableMsg.setText(s);
			clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
			clickableMsg.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View arg0) 
				{
					exitAppCompletely(downloadLink);

				}
			});
			
			alertbox.setView(clickableMsg);
			alertbox.setCancelable(false);
			
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() 
			{

				public void onClick(DialogInterface arg0, int arg1) 
				{
					arg0.dismiss();
					if(flag)
					{
						exitAppCompletely(downloadLink);
					}else
					{
						backToPreviousScreen();
					}
				}
			});
			AlertDialog alert = alertbox.create();
			alert.setTitle("Upgrade Available");
			alert.setIcon(R.drawable.icon);
			alert.show();
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriendScreen]:: showHardUpgradeScreen(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of showHardUpgradeDialog(): ");
	}
		
	/**
	 * Yes leaves for the download page through exitAppCompletely(); No returns to HomeScreen with
	 * the same cleanup steps as backToPreviousScreen(), minus the app-state update.
	 */
	private void showUpgradeDialog(final String msg)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of showUpgradeDialog(): ");
		try
		{
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
			{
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
				builder.setMessage(msg).setPositiveButton("Yes", dialogClickListener).setNegativeButton(
				"No",dialogClickListener);
				builder.setTitle("Upgrade Available");
				builder.setIcon(R.drawable.icon);
				builder.show();
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of showUpgradeDialog(): ");
	}

	/**
	 * Opens a download web page when the server setting is 2 and a market details URI for the app
	 * package otherwise, finishes this screen and then asks EyewatchApp to close the application.
	 */
	private void exitAppCompletely() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of exitAppCompletely(): ");
		try 
		{			
			if(EyewatchApp.getInstance().getServer() == 2)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://downloads.example/selectmobile.jsp"));
				startActivity(intent);
				finish();
			}else
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tordezo"));
				startActivity(intent);
				finish();
			}
			EyewatchApp.getInstance().closeApplication();
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[LoginScreen]:: exitAppCompletely()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of exitAppCompletely(): ");
	}
	
	/**
	 * Opens the given string as a URI in a viewer when it is non-empty; the application is closed
	 * either way.
	 */
	private void exitAppCompletely(String message) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of exitAppCompletely(): ");
		try 
		{
			if(message.length()>0)
			{
				Uri uriUrl = Uri.parse(message); 
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(launchBrowser);
				finish();
			}
			EyewatchApp.getInstance().closeApplication();
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriendScreen]:: exitAppCompletely(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of exitAppCompletely(): ");
	}

	/**
	 * Hard-upgrade prompt with a single OK that always goes to the download page.
	 */
	private void showHardUpgradeDialog()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of showHardUpgradeDialog(): ");
		try 
		{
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
		} catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of showHardUpgradeDialog(): ");
	}

	public void showAlertDialog(String msg)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of showAlertDialog(): ");
	          try 
	          {
	              AlertDialog.Builder builder = new AlertDialog.Builder(this);
	              builder.setMessage(msg)
	            	   .setCancelable(false)
	            	   .setNeutralButton("OK", new DialogInterface.OnClickListener() 
	            	   {
       			           public void onClick(DialogInterface dialog, int id) 
       			           {                
       			        	 // The thank-you alert is not cancelable, so OK is the only way out
       			        	 // and always leads home.
       			        	 backToPreviousScreen();    
       			           }
       		           }).show();
	              
	              builder.create();
	          }catch(Exception e)
	          {
	        	  LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriendScreen]:: showAlertDialog(): " + e.toString());
	          }
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of showAlertDialog(): ");
	}
	
	/**
	 * Confirmation used by both Cancel and Back; Yes goes home through backToPreviousScreen(), No
	 * just closes the dialog and keeps the screen.
	 */
	public void showCancelDialog(String msg)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: start of cancelDialog(): ");
	          try 
	          {
	              AlertDialog.Builder builder = new AlertDialog.Builder(this);
	              builder.setMessage(msg).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	              {
       			           public void onClick(DialogInterface dialog, int id) 
       			           {       			        	
       			        	   backToPreviousScreen();       			        	   
       			           }
       		       	       }).setNegativeButton("No",new DialogInterface.OnClickListener() 
       			               {
       			        	       public void onClick(DialogInterface dialog, int id)
       			        	       {       			        	    		  
       			        	    	   dialog.cancel();
       			        	       }
       		               }).show();
	              
	              builder.create();
	          }catch(Exception e)
	          {
	        	  LogManager.getInstance().writeToLog(Log.INFO, "[TellAfriendScreen]:: showCancelDialog(): " + e.toString());
	          }
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TellAfriend]:: end of cancelDialog(): ");
	}
}
