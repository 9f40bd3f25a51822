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
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.ErcDetailDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.RegisterDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.network.NetworkResponseListner;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.util.ActionItem;
import com.tordezo.util.QuickAction;
import com.tordezo.validator.ScreenValidator;
import com.tordezo.validator.Validate;
import com.tordezo.validator.ValidatorListner;
import com.dravario.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The activity fills four roles. It handles clicks for its own buttons and link, receives network
 * results, receives validation errors and receives ERC row events. Each role is hooked up at a
 * different point: click listeners and the validator in intVisualComponent, the ERC listener in
 * addErc, and the network listener just before each request in submitUserDataToServer.
 */
public class RegistrationScreen extends Activity implements OnClickListener,NetworkResponseListner,ValidatorListner,ErcComponentListner
{
	final static int DATE_DIALOG_ID = 1;
	
	/**
	 * Keys under which field values go into the app-level activity state. saveState writes
	 * EMAIL_ID, PASSWORD and CONFIRMPASSWORD. setActivityState also reads TANDC, and cleanUp
	 * blanks all five, including USERNAME.
	 */
	private static final String REGISTRATION_KEY_USERNAME="USERNAME";
	private static final String REGISTRATION_KEY_PASSWORD="PASSWORD";
	private static final String REGISTRATION_KEY_CONFIRMPASSWORD="CONFIRMPASSWORD";
	private static final String REGISTRATION_KEY_EMAILID="EMAIL_ID";
	private static final String REGISTRATION_KEY_TANDC="TANDC";
	
	private int dialogYear,month, day;
	/**
	 * numberOfErc counts the filled slots of ercArray. Slots 0 to numberOfErc-1 are always
	 * occupied and in priority order: addErc appends at index numberOfErc, and removeView shifts
	 * later slots left, so loops bounded by numberOfErc never meet a gap.
	 */
	private int numberOfErc = 0;
	private ErcComp[] ercArray = null;
	
	private View viewOrientationChange = null;
	QuickAction quickAction = null ;	

	
	//views elements
	private TextView screenTitle = null;
	private EditText textRegistrationPassword = null,
								textRegistrationConfirmPassword = null,
										textRegistrationEmailId = null ;
	
	private Button addErcButton = null,
										buttonRegister = null ;
	public LinearLayout linearLayoutContainErcComponent = null;

	
	private CheckBox acceptTandCCheckBox = null ;
	
	private Spinner selectCountrySpinner = null ;
	
	private TextView termsAndConditionLink = null ;
	
	
	//Data Transaction Variables
	private String countryId = "0" ;
	
	/**
	 * Zero-based ercArray index of the row whose contact search is pending. onPhoneContactSearch
	 * sets it from the row's one-based number, and onActivityResult and setErc write the picked
	 * phone and email into that slot. It is -1 before any search.
	 */
	private int selectedErcComp = -1;
	/**
	 * Raised when the contact picker is launched. It is lowered when a single phone and email are
	 * applied directly or when OK is pressed in the chooser dialog.
	 */
	private boolean isContactSearchInProgress = false;
	private String countryName = "" ;
	private String dateOfBirth = "" ;
	private String gender = "" ;
	/**
	 * Mirrors the terms checkbox. The checkbox listener updates it on every change,
	 * setActivityState can set it from the stored TANDC value, and submitUserDataToServer copies
	 * it into the request.
	 */
	private boolean termsAndCondition = false ;

	private ArrayAdapter<CharSequence> adapter = null ;
	
	private ArrayAdapter<CharSequence> adapter_getId = null ;
	private boolean isCountryFound = false;
	boolean isDOBChanged = false;
	
	
	/**
	 * Set by cleanUp before the screen finishes. It makes the onPause that follows finish() skip
	 * saveState, so the blank values cleanUp just wrote are not overwritten with the old field
	 * text.
	 */
	private boolean isFinishingScreen = false;
	
	//for contact  and email 

	private RadioGroup radioButtonGroupForContact = null;
	private RadioGroup radioButtonGroupForEmail = null;
	private RadioButton radioButtonForContact = null; 
	private RadioButton radioButtonForEmail = null;
	/**
	 * Id counters for the views built in the contact chooser dialog. The three start at separate
	 * values so the ids of separators, groups, phone buttons and email buttons do not collide.
	 * They are never reset, so each new dialog continues numbering from where the last one
	 * stopped.
	 */
	private int idForViewComponents = 1000;
	private int idForContactButtomComponent = 2000;
	private int idForEmailButtonComponent = 3000;
	private ScrollView scrollViewForContactAndEmail = null; 
	private View viewForSepratorLine = null;
	private RelativeLayout contactAndEmailListLayout = null;
	private RelativeLayout.LayoutParams layoutForSetParameter = null;
	private Button buttonForSetContactAndEmail = null;
	private Dialog dialog_settings = null;
	/**
	 * Hold the text of the most recently tapped phone and email radio buttons. setErc copies them
	 * into the ERC row only when the dialog's OK button is pressed.
	 */
	private String getTelNum = "";
	private String getEmail = "";
	
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // init must run after super.onCreate. It builds the views first, because the restore step
        // inside it writes into those views.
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
	    // Counterpart of saveState in onPause: refills the fields from the activity state each
	    // time the screen comes to the front.
	    setActivityState();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Stores the current field text on every pause so the values survive re-creation. It does
		// nothing once cleanUp has marked the screen as finishing.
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
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of onClick(): ");
		
		// Remembers the last clicked view in a field.
		viewOrientationChange = v ;	
			
		try
		{
			// Dispatch by view id. Register starts validation and submission. Add appends a new
			// ERC row. The tips buttons show a popup over the tapped view, and the terms link
			// opens a browser.
			if(v.getId() == R.id.userRegistrationButton)
			{
				submitUserDataToServer();
			}
			else if(v.getId() == R.id.addErcButton)
			{
				addErc(numberOfErc);
			}
			else if(v.getId() == R.id.userPasswordTipsButton)
			{
				showCustomTips(v,getResources().getString(R.string.regisPassValidation));
			}
			else if(v.getId() == R.id.userConfirmPasswordTipsButton)
			{
				showCustomTips(v,getResources().getString(R.string.regisPassValidation));
			}
			else if(v.getId() == R.id.userEmailidTipsButton)
			{
				showCustomTips(v,getResources().getString(R.string.persEMailValidation));
			}
			else if(v.getId() == R.id.tvTCLink)
			{
				Uri uriUrl = null ;
				// The terms page address depends on the server selection returned by getServer().
				// Values 1 and 2 select one host, and 3 selects the other.
				if(EyewatchApp.getInstance().getServer() == 1)
				{
					
					uriUrl = Uri.parse("http://staging-host.example/TermCondition.action");
				}	
				else if(EyewatchApp.getInstance().getServer() == 2)
				{
					uriUrl = Uri.parse("http://staging-host.example/TermCondition.action");
				}
				else if(EyewatchApp.getInstance().getServer() == 3)
				{
					uriUrl = Uri.parse("http://product-site.example/TermCondition.action");
				}
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
			}
		}
		catch(Exception e)
		{
			// Any failure while handling a click is logged at level 4 and swallowed, so a bad
			// click leaves the screen open rather than ending the activity.
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onClick(): "+e.toString()); 
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of onClick(): ");
	}
	
	//***********************************************INITIALIZATION***********************************************************
	private void init()
	{
		// The order matters. intVisualComponent creates the widgets that setDataInVisualComponent
		// later fills through setActivityState, and initDataObject sits between them.
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}
	
	private void intVisualComponent()
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of intVisualComponent(): ");
		
		try
		{
			// Ten slots match the limit checked in addErc, so index numberOfErc stays in bounds
			// for every allowed add.
			ercArray = new ErcComp[10];
			// Before any view is built, the session's screen id is set to 2 and the app-state
			// table row is updated with it.
			ApplicationStateDataObject temp = EyewatchApp.getInstance().getApplicationSession();
			temp._screenId = 2;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", temp);
			
			// The platform needs requestWindowFeature before setContentView. The custom header
			// layout can only be attached with setFeatureInt after the content is set.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	        setContentView(R.layout.registration);
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
	        
	        screenTitle = (TextView) findViewById(R.id.title);
			  screenTitle.setText("Eyewatch - Registration");
			      
			  ((View) getWindow().findViewById(R.id.headerLinearLayout).getParent()).setPadding(-1, 0, -1, 0);
	       
	        linearLayoutContainErcComponent = (LinearLayout)findViewById(R.id.ercComponentRelativeLayout);
	        
			
	        textRegistrationEmailId = (EditText) findViewById(R.id.textEmailId);
	        textRegistrationPassword = (EditText) findViewById(R.id.textUserPassword);
	        textRegistrationConfirmPassword = (EditText) findViewById(R.id.textConfirmUserPassword);
	        
	        
	        addErcButton = (Button) findViewById(R.id.addErcButton);
	        buttonRegister = (Button) findViewById(R.id.userRegistrationButton);
	       
	        addErcButton.setOnClickListener(this);
	        buttonRegister.setOnClickListener(this);

	        
	        acceptTandCCheckBox = (CheckBox) findViewById(R.id.checkboxTermAndCond);
	        // Keeps termsAndCondition in step with the checkbox on every change, so the submitted
	        // flag matches what the user sees.
	        acceptTandCCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) 
				{
					if(acceptTandCCheckBox.isChecked())
					{ 
						termsAndCondition = true;
					}
					else
					{
						termsAndCondition = false;
					}
				}
			});
	        
	        termsAndConditionLink = (TextView) findViewById(R.id.tvTCLink);
	        termsAndConditionLink.setOnClickListener(this);
	        termsAndConditionLink.setTextSize(14);
	       
	        // The link text is built from HTML markup and then run through Linkify. Taps on it
	        // still go to this activity's onClick, because setOnClickListener(this) was set above.
	        termsAndConditionLink.setText(Html.fromHtml("(<font color='green'><u><i><b>click to view Terms and Conditions</b></i></u></font>)"));
	        Linkify.addLinks(termsAndConditionLink,Linkify.ALL);
	        
	        // Registers the activity with the shared validator so that onValidationError can show
	        // failures found during validateScreen.
	        ScreenValidator.getInstance().addValidationListner(this);

		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: intVisualComponent(): "+e.toString());
		}
		 
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of intVisualComponent(): ");
	}
	
	
	/**
	 * Appends a new ERC row at position index, which callers pass as numberOfErc. Priority is
	 * one-based. For example, with two rows present index is 2, the new row gets priority 3, and
	 * numberOfErc becomes 3. If construction throws, the slot and the count are left unchanged.
	 */
	private void addErc(int index) 
	{
		LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  addErc(): ");
		
		try
		{
			if(numberOfErc < 10)
			{
				try
				{
					addErcButton.setText("Add More ERC");
					ErcComp tempErc = new ErcComp(this,linearLayoutContainErcComponent,index);
					tempErc.setErcPriority(index+1);
					tempErc.addErcComponentListner(this);
					ercArray[index]=tempErc;
					numberOfErc++;
				}
				catch (Exception e)
				{
					e.getMessage();
				}			
			}
			else
			{
				// Reached when ten rows already exist. The user gets an alert and no row is added.
				EyewatchApp.getInstance().showAlert("", "You can add maximum 10 ERC's", this);
			}			
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ErcScreen]::   addErc(): " +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  addErc(): ");
	}

	//****************************************End of Initialization***********************************************************

	//***************************************Restoring State Activity*********************************************************
	public void saveState()
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of saveState(): ");
		
		try
		{
			// The guard ensures nothing is written back after cleanUp has blanked the keys.
			if(isFinishingScreen == false)
			{
				EyewatchApp.getInstance().saveActivityState(REGISTRATION_KEY_EMAILID,textRegistrationEmailId.getText().toString());
				EyewatchApp.getInstance().saveActivityState(REGISTRATION_KEY_PASSWORD,textRegistrationPassword.getText().toString());
				EyewatchApp.getInstance().saveActivityState(REGISTRATION_KEY_CONFIRMPASSWORD,textRegistrationConfirmPassword.getText().toString());
			}
			
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: saveState(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of saveState(): ");
	}
	//**************************************End of Restoring State Activity**************************************************
		
	private void initDataObject()
	{
		fetchDataFromServer();	
	}
	
	//*****************************************Fetching Data***************************************************************
	private void fetchDataFromServer()
	{
		
	}
	
	//****************************************End of Fetching Data**********************************************************
	
	//********************************Set Data In Visual Component(Populating)**********************************************
	
	
	private void setDataInVisualComponent()
	{
		// Uses an app-wide flag to tell a first creation from a re-creation. On first entry the
		// flag is false, so it is only set to true and nothing is restored. On later creations,
		// such as after a rotation, it is already true, so the saved field values are restored.
		// Every path that leaves this screen resets it with setActivityConfigChanged(false).
		try
		{
			if(!EyewatchApp.getInstance().isActivityConfigChanged())
			{
				EyewatchApp.getInstance().setActivityConfigChanged(true);
			}
			else
			{
				setActivityState();
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: setDataInVisualComponent(): "+e.toString());
		}
	}
	//******************************End of Set Data In Visual Component(Populating)*****************************************

 	public boolean validateErcScreen()
	{
 		LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  validateScreen(): ");
 		
 		boolean retValue = false ;
 		if(numberOfErc != 0 )
		{
			ErcDetailDataObject temp = new ErcDetailDataObject() ;
			for(int i = 0 ;i < numberOfErc ;i++)
			{
				retValue = ercArray[i].validateErc(i);
				if(retValue == false)
				{
					break;
				}
				temp._ercPriority = i + 1 ;
			}
 		LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  validateScreen(): ");
			return retValue;
		}
   		return true;
	}
 	
 	private void showPopUp()
 	{
 	}
 	
	/**
	 * Because of the short-circuit &&, the ERC rows are validated only after the account fields
	 * pass, and nothing is sent unless both checks succeed.
	 */
	private void submitUserDataToServer()
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of submitUserDataToServer(): ");
		
		try
		{
			if(validateScreen()==true && validateErcScreen()==true)
			{
				// The progress dialog goes up before the request, and each response callback
				// closes it on the UI thread.
				EyewatchApp.getInstance().setProgeressDialog("", "Please wait...",RegistrationScreen.this);
				EyewatchApp.getInstance().showProgressDialog(120000);
					
				// The ERC list is gathered first, then the account fields and terms flag are added
				// to the same object. The password goes into the request as typed.
				RegisterDataObject temp = getCurrentErcArray();
				temp._emailId=textRegistrationEmailId.getText().toString();
				temp._password=textRegistrationPassword.getText().toString();
				temp._termsCondition = termsAndCondition ;

				// The listener must be added before makeRequest so that the result reaches this
				// activity. Every response callback removes it again as its first step.
				NetworkManager.getInstance().addNetworkListner(this);
				NetworkManager.getInstance().makeRequest(101,temp );
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: submitUserDataToServer() : "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of submitUserDataToServer(): ");
	}
	
	
	/**
	 * Raises isFinishingScreen first, then writes empty strings under all five keys so the next
	 * visit starts with blank fields. Every path that finishes this screen calls it just before
	 * finish().
	 */
	private void cleanUp()
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of cleanUp(): ");
		try
		{
			isFinishingScreen = true;
			EyewatchApp.getInstance().saveActivityState(REGISTRATION_KEY_USERNAME,"");															//Clean Up for Registration Screen Task-i.e remove stored shared preference for corresponding key
			EyewatchApp.getInstance().saveActivityState(REGISTRATION_KEY_PASSWORD,"");
			EyewatchApp.getInstance().saveActivityState(REGISTRATION_KEY_CONFIRMPASSWORD,"");
			EyewatchApp.getInstance().saveActivityState(REGISTRATION_KEY_EMAILID,"");
			EyewatchApp.getInstance().saveActivityState(REGISTRATION_KEY_TANDC,"");
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: cleanUp(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of cleanUp(): ");
	}
	
	/**
	 * For each field, a stored value replaces the text only when it is non-null and non-empty, so
	 * a blank key leaves what is on screen. For TANDC, "true" in any case checks the box, any
	 * other non-empty text unchecks it, and an empty value keeps the current termsAndCondition.
	 */
	private void setActivityState()
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of setActivityState(): ");
		try
		{
			if(textRegistrationEmailId != null)
			{
				String tempValue = EyewatchApp.getInstance().getActivityState(REGISTRATION_KEY_EMAILID);
				if(tempValue != null && tempValue.equalsIgnoreCase("") != true)
				{
					textRegistrationEmailId.setText(tempValue);
				}
			}
			else
			{
				onCreate(null);
			}
			
			if(textRegistrationPassword != null)
			{
				String tempValue = EyewatchApp.getInstance().getActivityState(REGISTRATION_KEY_PASSWORD);
				if(tempValue != null && tempValue.equalsIgnoreCase("") != true)
				{
					textRegistrationPassword.setText(tempValue);
				}
			}
			else
			{
				onCreate(null);
			}
			
			if(textRegistrationConfirmPassword != null)
			{
				String tempValue = EyewatchApp.getInstance().getActivityState(REGISTRATION_KEY_CONFIRMPASSWORD);
				if(tempValue != null && tempValue.equalsIgnoreCase("") != true)
				{
					textRegistrationConfirmPassword.setText(tempValue);
				}
			}
			else
			{
				onCreate(null);
			}
			
			if(acceptTandCCheckBox != null)
			{
				String tempValue = EyewatchApp.getInstance().getActivityState(REGISTRATION_KEY_TANDC);
				if(tempValue != null && tempValue.equalsIgnoreCase("") != true)
				{
					if(tempValue.equalsIgnoreCase("true") == true)
					{
						termsAndCondition = true;
					}
					else
					{
						termsAndCondition = false;
					}
				}
				acceptTandCCheckBox.setChecked(termsAndCondition);
			}
			else
			{
				onCreate(null);
			}
		}
		catch(Exception e)
		{	
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: setActivityState(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of setActivityState(): ");
	}
	
	/**
	 * Collects getErcDataObject() from the first numberOfErc slots in order, so the vector order
	 * matches the row priorities 1, 2, 3 and so on. If a row throws, the rows gathered so far are
	 * still returned.
	 */
	private RegisterDataObject getCurrentErcArray()
	{
		LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  getCurrentErcArray(): ");
		
		RegisterDataObject temp = new RegisterDataObject() ;
		
		try
		{
			temp._ercDetails = new Vector<ErcDetailDataObject>() ;
			for(int i = 0 ;i < numberOfErc ;i++)
			{
				ErcDetailDataObject etemp = ercArray[i].getErcDataObject();
				temp._ercDetails.add(etemp);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ErcScreen]::   getCurrentErcArray(): " +e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  getCurrentErcArray(): ");
		return temp;
	}
	//*******************************************Response Handler***********************************************************
	@Override
	public void onResponseSucess(EyewatchDataObject temp) 
	{
		// Database writes happen on the thread that calls this method, while dismissing the
		// progress dialog and choosing the follow-up dialog are posted with runOnUiThread at the
		// end.
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of onResponseSucess(): ");
		
		try
		{
			
			// Removing the listener first stops further callbacks for this request from reaching
			// the screen.
			NetworkManager.getInstance().removeListner();
			final ResponseDataObject tempResponse = (ResponseDataObject)temp;
			
			if(temp != null && tempResponse._objRequestInfoData !=null)
			{
				// The request-info table is recreated and then given the returned row, but only
				// when the response carries request-info data.
				EyewatchDbHandler.getInstance().recreateRequestInfoData();
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT,"TABLE_REQUEST_INFO", tempResponse._objRequestInfoData);
			}
			
			// The ERC table is replaced when the server returns an ERC list, and emptied when the
			// response has no ERC object at all. When the object exists but its list is null, the
			// table is left as it was.
			if(tempResponse._objErcDetailData != null && tempResponse._objErcDetailData._ercDetails != null)
			{
				if(temp != null)
				{
					EyewatchDbHandler.getInstance().recreateErcDataSyncTable();
					EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT,"TABLE_ERC",tempResponse._objErcDetailData);
				}
			}
			if(tempResponse._objErcDetailData == null)
			{
				EyewatchDbHandler.getInstance().recreateErcDataSyncTable();
			}
			
			if(temp != null && tempResponse._objUserSettingData != null)
			{
				EyewatchDbHandler.getInstance().recreateAllUserDataSyncTable();
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT,"TABLE_USERSETTING", tempResponse._objUserSettingData);
			
				EyewatchDbHandler.getInstance().recreateAllUserDataSyncTable();
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT,"TABLE_USERSETTING", tempResponse._objUserSettingData);
			}
			
			String tempString = "";			
			
			//code for check upgrade 
			if(tempResponse._upgradeType != null && tempResponse._upgradeType.equalsIgnoreCase("No") == false)
			{
				if(tempResponse._upgradeType.equalsIgnoreCase("Hard") == true)
				{
					tempString = "A new version of Eyewatch is available. Current version will be discontinued after "+tempResponse._discontinueDate+". Do you want to update now?" ;
				}
				else if(tempResponse._upgradeType.equalsIgnoreCase("Soft") == true)
				{
					tempString = "An upgrade is available for Eyewatch. Do you want to update now?" ;
				} 
			}
			else
			{
				tempString="";
			}
			
			//end of code for upgrade check 
			if(tempResponse._objErcDetailData != null)
			{
				int len;
				if(tempResponse._objErcDetailData._ercDetails.size() > 2)
				{
					len=3;
				}
				else
				{
					len=tempResponse._objErcDetailData._ercDetails.size();
				}
				String[] phNum= new String[len];
				for (int i=0;i<len;i++)
				{
					boolean flag=true;
					for(int j=0;j<i;j++)
					{
						if(phNum[j] != null && phNum[j].equalsIgnoreCase(tempResponse._objErcDetailData._ercDetails.elementAt(i)._ercMobile))
						{
							flag=false;
							break;
						}
					}
					if(flag)
					{
						phNum[i] = tempResponse._objErcDetailData._ercDetails.elementAt(i)._ercMobile;
					}	
				}
				sendSMS(phNum);
			}
			final String upgradeMsg = tempString ;
			
			// Writes a fresh app-state row. It contains screen id 15, the returned helplines and
			// session id, the typed email, the password hashed by hashPassword, and alert counters
			// 2 and 0. The table is recreated first, so only this row remains.
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession() ;
			tempApp._screenId = 15;
			tempApp._securityHelpline = tempResponse._securityHelpline ;
			tempApp._medicalHelpline = tempResponse._medicalHelpline ;
			tempApp._emailId = textRegistrationEmailId.getText().toString() ;
			tempApp._password = EyewatchApp.getInstance().hashPassword(textRegistrationPassword.getText().toString(), null) ;
			tempApp._sessionId = tempResponse._sessionId ;
			tempApp._maxAlert = 2 ;
			tempApp._alertConsumed = 0 ;
			EyewatchDbHandler.getInstance().recreateApplicationStateData();
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT,"TABLE_APPSTATE", tempApp);
			
			// The location, ping and audio services start only after the new app-state row has
			// been written.
			EyewatchApp.getInstance().startLocationService();
			EyewatchApp.getInstance().startPingService();
			EyewatchApp.getInstance().startAudioService();
			
			runOnUiThread(new Runnable()
			{	
				@Override
				public void run()
				{
					try
					{
						// If dismissProgressDialog reports false, killProgressDialog is used as a
						// fallback so that no spinner remains.
						if(EyewatchApp.getInstance().dismissProgressDialog() == false)
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						// Chooses the follow-up dialog. A "Hard" or "Soft" upgrade type wins
						// first. No ERC object together with a null or "NO" type gives the no-ERC
						// dialog. Everything else, for example ERCs present with type "No", gives
						// the plain success dialog.
						if(tempResponse._upgradeType != null && (tempResponse._upgradeType.equalsIgnoreCase("Hard") == true || tempResponse._upgradeType.equalsIgnoreCase("Soft") == true))
						{
							showUpgradeDialog(upgradeMsg);
						}
						else if(tempResponse._objErcDetailData == null && (tempResponse._upgradeType == null || tempResponse._upgradeType.equalsIgnoreCase("NO")==true))
						{
							showDialogWhenNoErcAdded();
						}
						else
						{
							showDialog();
						}
					}
					catch(Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponsePasrsingError(): run(): "+e.toString());
					}
				}
			});	
				
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponseSucess(): "+e.toString());
		}
		
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of onResponseSucess(): ");
	}

	@Override
	public void onResponseFail(int serviceId) 
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of onResponseFail(): ");
		
		try
		{
			NetworkManager.getInstance().removeListner();

			runOnUiThread(new Runnable()
			{	
				@Override
				public void run()
				{
					try
					{
						if(EyewatchApp.getInstance().dismissProgressDialog() == false)
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n",RegistrationScreen.this);
					}
					catch(Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponsePasrsingError(): run(): "+e.toString());
					}
				}
			});	
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponseFail(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of onResponseFail(): ");
	}

	@Override
	public void onResponseTimeout(int serviceId) 
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of onResponseTimeout(): ");
		
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{	
				@Override
				public void run()
				{
					try
					{
						if(EyewatchApp.getInstance().dismissProgressDialog() == false)
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("", "Connection Timeout. Check for Internet Settings and try again\n",RegistrationScreen.this);
					}
					catch(Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponseTimeOut(): run(): "+e.toString());
					}
				}
			});	
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponseTimeout(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of onResponseTimeout(): ");
	}

	@Override
	public void onResponseSessionExpired(int serviceId) 
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of onResponseSessionExpired(): ");
		
		try
		{
			NetworkManager.getInstance().removeListner();
	        ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession() ;
			tempApp._screenId = 3;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE,"TABLE_APPSTATE", tempApp);
			EyewatchApp.getInstance().stopLocationService();
			EyewatchApp.getInstance().setLocationCount(0);
			EyewatchApp.getInstance().setLocationThreadCounter(0);
			
			//clearing the current alert table when session expired
			EyewatchDbHandler.getInstance().recreateAlertTable();
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_nxt.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_cur.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_prev.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvideo.3gp");		

			runOnUiThread(new Runnable()
			{	
				@Override
				public void run()
				{
					try
					{
						if(EyewatchApp.getInstance().dismissProgressDialog() == false)
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
						// FLAG_ACTIVITY_CLEAR_TOP brings LoginScreen to the front and closes any
						// activities above it in the task. This screen then clears its stored
						// values and finishes.
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    startActivity(myIntent);
					    Toast.makeText(RegistrationScreen.this, "Sorry, Login session expired, please login again\n",Toast.LENGTH_LONG).show();
					    EyewatchApp.getInstance().setActivityConfigChanged(false);
						cleanUp();
					    finish();
					}
					catch(Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponseSessionExpired(): run(): "+e.toString());
					}
				}
			});	
		}	
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponseSessionExpired(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of onResponseSessionExpired(): ");
	}

	@Override
	public void onResponsePasrsingError(int serviceId)
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of onResponseParsingError(): ");
		
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{	
				@Override
				public void run()
				{
					try
					{
						if(EyewatchApp.getInstance().dismissProgressDialog() == false)
						{
							EyewatchApp.getInstance().killProgressDialog();
						}
						EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n",RegistrationScreen.this);
					}
					catch(Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponsePasrsingError(): run(): "+e.toString());
					}
				}
			});	
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponsePasrsingError(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of onResponseParsingError(): ");
	}
	
	@Override
	public void onResponseHardUpgrade(EyewatchDataObject temp) 
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of onResponseHardUpgrade(): ");
		
		try
		{
			NetworkManager.getInstance().removeListner();
			ResponseDataObject object = (ResponseDataObject)temp;
			runOnUiThread(new Runnable()
			{	
				@Override
				public void run()
				{
					if(EyewatchApp.getInstance().dismissProgressDialog() == false)
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					
					showHardUpgradeDialog();
				}
			});	
			
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponseHardUpgrade(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of onResponseHardUpgrade(): ");
	}

	@Override
	public void onResponseOther(EyewatchDataObject temp) 
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of onResponseOther(): ");
		
		try
		{
			NetworkManager.getInstance().removeListner();
			final ResponseDataObject tempResponse = (ResponseDataObject)temp;
			runOnUiThread(new Runnable()
			{	
				@Override
				public void run()
				{
					if(EyewatchApp.getInstance().dismissProgressDialog() == false)
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					
					// Only response code 1011 shows a message. Any other code just closes the
					// progress dialog and leaves the form as it is.
					switch(tempResponse._responseMetaInfoData._responseCode)
					{
					case 1011:
						EyewatchApp.getInstance().showAlert("", "User Name is already exist\n",RegistrationScreen.this);
						break;

					}
				}
			});	
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponseOther(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of onResponseOther(): ");
	}

	@Override
	public void onResponseNetworkError(int serviceId) 
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of onResponseNetworkError(): ");
		
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable()
			{	
				@Override
				public void run()
				{
					if(EyewatchApp.getInstance().dismissProgressDialog() == false)
					{
						EyewatchApp.getInstance().killProgressDialog();
					}
					EyewatchApp.getInstance().showAlert("", "Network Error, please try again\n",RegistrationScreen.this);
				}
			});	
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onResponseNetworkError(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of onResponseNetworkError(): ");
	}
	
//	**********************************Custom tips function Definition************************************
	
	private void showCustomTips(View view,String tipsText)
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of showCustomTips(): ");
		
		try
		{
			ActionItem user = new ActionItem();
			user.setTitle(tipsText);
			quickAction = new QuickAction(this);
			quickAction.addActionItem(user);
			quickAction.show(view);
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]::  showCustomTips(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of showCustomTips(): ");
	}
	
//	**********************************end of showCustomTips*********************************************
	
//	***************************************showCountry()*******************************************************************************************
	
	public void showCountry(String e_country) 
	{
		String[] countries = getResources().getStringArray(R.array.country_id_array);
		
		for(int i=0;i<countries.length;i++)
		{
			if(e_country.equalsIgnoreCase(countries[i].toString()))
			{
				selectCountrySpinner.setSelection(i);	
				break;
			}
		}
	}
	
//	***************************************End of showCountry()************************************************************************************
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of onKeyDown(): ");
		
		// Back is consumed (returns true) and replaced by the discard prompt. If showing the
		// prompt throws, control falls through to the default Back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			try
			{
			    showAlertDialog("");
				return true;
			}
			catch (Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: onKeyDown(): "+e.toString());
			}
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of onKeyDown(): ");
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The dialog cannot be cancelled, so one of the two buttons must be pressed. "Yes" goes to
	 * LoginScreen with CLEAR_TOP, resets the config flag, runs cleanUp and finishes. "No" only
	 * closes the dialog. The question is carried by the title because callers pass an empty
	 * message.
	 */
	public void showAlertDialog(String message)
	{
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of showAlertDialog(): ");
		
		try
		{
			AlertDialog.Builder alertboxDialog = new AlertDialog.Builder(RegistrationScreen.this);
			alertboxDialog.setMessage(message).setCancelable(false).setPositiveButton("Yes",	new DialogInterface.OnClickListener() 	
			{
				@Override
				public void onClick(DialogInterface dialog, int id) 
				{
					try
					{
						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(),LoginScreen.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    startActivity(myIntent);
					    
					    EyewatchApp.getInstance().setActivityConfigChanged(false);
						cleanUp();
						finish();
					}
					catch(Exception e)
					{
						Log.e("[Registration]:","showAlertDialog()",e);
					}
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.cancel();
				}
			});
			
			AlertDialog alert = alertboxDialog.create();  
			alert.setTitle("Do you want to discontinue registration process");
			alert.setIcon(R.drawable.discard_icon);
			alert.show();  
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: showAlertDialog(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of showAlertDialog(): ");
	}
	
	//*******************************************Validation Response Handler***********************************************************
		@Override
		public void onValidationError(String msg) 
		{
			// The msg argument is ignored; the alert always shows Validate.ERROR_MESSAGE. It is
			// posted with runOnUiThread so the dialog is built on the UI thread whichever thread
			// reports the error.
			runOnUiThread(new Runnable()
			{	
				@Override
				public void run()
				{
					EyewatchApp.getInstance().showAlert("", Validate.ERROR_MESSAGE,RegistrationScreen.this);
				}
			});	
		}
	//********************************************End of Validation Response Handler****************************************************
		private boolean validateScreen()
		{
			// Takes a snapshot of the four inputs into a RegisterDataObject and returns the shared
			// validator's verdict. Validation still runs if reading a field threw, using whatever
			// was copied before the failure.
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of validateScreen(): ");
			RegisterDataObject temp = new RegisterDataObject();
			
			try
			{
				temp._emailId=textRegistrationEmailId.getText().toString();
				temp._password=textRegistrationPassword.getText().toString();
				temp._confirmPassword=textRegistrationConfirmPassword.getText().toString();
				temp._termsCondition=acceptTandCCheckBox.isChecked();
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: validateScreen(): "+e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of validateScreen(): ");
			return ScreenValidator.getInstance().validateRegistrationDetail(temp);
		}
		/**
		 * An empty msg is replaced by a default text followed by downloadLink. The text is
		 * linkified, so addresses in it become tappable. Tapping the text or pressing Ok both call
		 * exitAppCompletely(downloadLink), and the dialog cannot be cancelled.
		 */
		private void showHardUpgradeDialog(final String msg,final String downloadLink,Context c)
		{
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of showHardUpgradeDialog(): ");
			
			try
			{
				AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
				
				TextView clickableMsg = new TextView(c);
				String message = "";
				boolean f=false;
				if(msg.equalsIgnoreCase("")){
					message = "New version available.Press ok to download.\n\n\n"+downloadLink ;
					f=true;
				}
				else{
					message = msg;
				}
				final boolean flag = f; 
				SpannableString s = new SpannableString(message);
				Linkify.addLinks(s, Linkify.ALL);
				clickableMsg.setText(s);
				clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
				clickableMsg.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0) 
					{
						exitAppCompletely(downloadLink);
					}
				});
				
				alertbox.setView(clickableMsg);
				alertbox.setCancelable(false);
				 
				alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface arg0, int arg1)
					{
						if(flag==true)
						{
							exitAppCompletely(downloadLink);
						}
						else
						{
							exitAppCompletely(downloadLink);
						}
					}
				}); 
			
				AlertDialog alert = alertbox.create();
				alert.setTitle("Hard Upgrade");
				alert.setIcon(R.drawable.icon);
				
				alert.dismiss();
				alert.show();
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: showHardUpgradeDialog(): "+e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of showHardUpgradeDialog(): ");
		}
		
		/**
		 * Opens the download page for server setting 2, or the platform store page for any other
		 * setting, then finishes this screen and calls closeApplication.
		 */
		private void exitAppCompletely()
		{
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of exitAppCompletely(): ");
			try
			{
				if(EyewatchApp.getInstance().getServer() == 2)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://staging-host.example/selectmobile.jsp")));
					finish();
				}
				else
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.tordezo")));
					finish();
				}
				EyewatchApp.getInstance().closeApplication();
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[LoginScreen]:: exitAppCompletely()"+e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of exitAppCompletely(): ");
		}
		
		/**
		 * Its only button calls exitAppCompletely(), so accepting always leaves the app. Without
		 * setCancelable(false) the dialog can also be dismissed with Back.
		 */
		private void showHardUpgradeDialog()
		{
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of showHardUpgradeDialog(): ");
			
			try
			{
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				String msg = "New version available.Press ok to download.\n" ;
				alertbox.setMessage(msg);
				 
				alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener()
				{
					@Override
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
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[LoginScreen]:: showHardUpgradeDialog()"+e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of showHardUpgradeDialog(): ");
		}
		
		
		/**
		 * Shown after a successful registration that returned no ERCs. OK opens UserSettingScreen
		 * with CLEAR_TOP, then resets the config flag, runs cleanUp and finishes, in the same
		 * order as the other exit paths.
		 */
		public void showDialogWhenNoErcAdded()
		{
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of showDialog(): ");
			try
			{	
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(" Registration completed successfully. You have not added any ERC, please go to settings to add your Emergency response contacts (ERCs)\n")
			           .setCancelable(false)
			           .setNeutralButton("OK", new DialogInterface.OnClickListener() 
			           {
			               @Override
			               public void onClick(DialogInterface dialog, int id) 
			               {
			            	   Intent myIntent = new Intent();
								myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(),UserSettingScreen.class);
								myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							    startActivity(myIntent);
			            	   EyewatchApp.getInstance().setActivityConfigChanged(false);
			            	   cleanUp();
			                   finish();
			               }
			           }).show();
			           
				builder.create();
			}
			
			catch(Exception e)
			{ 
				LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: showDialog(): "+e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of showDialog(): ");
		}
		
		/**
		 * Same exit sequence as showDialogWhenNoErcAdded, shown when ERCs came back or the upgrade
		 * type did not pick another dialog.
		 */
		public void showDialog()
		{
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of showDialog(): ");
			try
			{	
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Registration completed successfully. You can now change your application settings from here. \n")
			           .setCancelable(false)
			           .setNeutralButton("OK", new DialogInterface.OnClickListener() 
			           {
			               @Override
			               public void onClick(DialogInterface dialog, int id) 
			               {
			            	   Intent myIntent = new Intent();
								myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(),UserSettingScreen.class);
								myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							    startActivity(myIntent);
			            	   EyewatchApp.getInstance().setActivityConfigChanged(false);
			            	   cleanUp();
			                   finish();
			               }
			           }).show();
			           
				builder.create();
			}
			
			catch(Exception e)
			{ 
				LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: showDialog(): "+e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of showDialog(): ");
		}
		
		
		/**
		 * A non-empty argument is parsed as a URI and opened with ACTION_VIEW before this screen
		 * finishes. closeApplication runs in both cases, so an empty string only closes the app.
		 */
		private void exitAppCompletely(String message)
		{
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: start of exitAppCompletely(): ");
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
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[RegistrationScreen]:: exitAppCompeletely(): "+e.toString());
			} 
			LogManager.getInstance().writeToLog(2, "[RegistrationScreen]:: end of exitAppCompletely(): ");
		}

		/**
		 * j is the one-based priority of the removed row. The view at child index j-1 is dropped,
		 * later slots shift left and each loses one from its priority. For example, with four rows
		 * and j=2, old slots 2 and 3 move to 1 and 2 with priorities 2 and 3, and slot 3 becomes
		 * null. This relies on the layout children being in the same order as ercArray.
		 */
		@Override
		public void removeView(int j) 
		{
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  removeView(): ");
			
			try
			{
				linearLayoutContainErcComponent.removeViewAt(j-1);
				numberOfErc--;
				for(int k=j-1 ; k<numberOfErc ; k++)
				{
					ErcComp temp = ercArray[k+1];
					temp.setErcPriority(temp.getErcPriority() - 1);
					
					ercArray[k] = temp;
					ercArray[k+1] = null;
				}
				if(numberOfErc == 0)
				{
					addErcButton.setText("Add ERC");
				}
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[ErcScreen]::   removeErc(): " +e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  removeView(): ");
		}
		
		// called after clicking of search button next to Mobile Number
		// attach in ErcComponent Screen
		@Override
		public void onPhoneContactSearch(int i) 
		{
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onPhoneContactSearch(): ");
			
			try
			{
				isContactSearchInProgress = true;
				selectedErcComp = i-1;
				Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI); 
				startActivityForResult(contactPickerIntent, 0);
				
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[ErcScreen]::   getPhoneContactSearch(): " +e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onPhoneContactSearch(): ");
		}
		
		
		
		
	//	called automatically when activity that was launched exits
		@Override
		public void onActivityResult(int reqCode, int resultCode, Intent data) 
		{
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onActivityResult(): ");
			
			super.onActivityResult(reqCode, resultCode, data);
			if (resultCode == Activity.RESULT_OK) 
			{
				try
				{
					Uri uri = data.getData();
					// Both helpers read this one cursor. getPhoneNumber walks it with moveToNext,
					// leaving it past the end, which is why getEMailAddress starts with
					// moveToFirst. The two calls must stay in this order.
					Cursor cursor = managedQuery(uri, null, null, null, null);
					
					//.+---fetching phone number---+.
					Object[] phoneNum = getPhoneNumber(uri, cursor).toArray();
					
					//.+---fetching email address---+.
					Object emailId[] = getEMailAddress(uri, cursor).toArray();
					
					
					if((phoneNum.length==1 && emailId.length==1) || (phoneNum.length==1 && emailId.length==0) || (phoneNum.length==0 && emailId.length==1) || (phoneNum.length==0 && emailId.length==0))
	                {
	                	try
	                	{
	                		if(phoneNum.length != 0)
		                	{
		                		ercArray[selectedErcComp].setErcMobile(phoneNum[0].toString());
		                	}
		                	else if(phoneNum.length == 0)
		                	{
		                		ercArray[selectedErcComp].setErcMobile("");
		                	}
		                	if(emailId.length != 0)
		                	{
		                		ercArray[selectedErcComp].setErcEmail(emailId[0].toString());
		                	}
		                	else if(emailId.length == 0)
		                	{
		                		ercArray[selectedErcComp].setErcEmail("");
		                	}	
	                	}
	                	catch(Exception e)
		                {
		                	Log.e("[ErcConfScreen]:","onActivityResult()",e);
		                }
	                	isContactSearchInProgress = false;
		        	}
	                else
	                {
		                    	// The chooser is a RelativeLayout inside a ScrollView. Each
		                    	// element is placed BELOW the id given to the element before it,
		                    	// so the ids and the increments of the counter must stay in step.
		                    	scrollViewForContactAndEmail = new ScrollView (this);
				    	  	    contactAndEmailListLayout = new RelativeLayout(this);
				    	  	    layoutForSetParameter = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				    	  	    scrollViewForContactAndEmail.addView(contactAndEmailListLayout);
						   	    
				    	  	   //Adding view.
						   	    viewForSepratorLine = new View(this);
				    			viewForSepratorLine.setBackgroundColor(Color.WHITE);
				    			viewForSepratorLine.setId(idForViewComponents);
				    			layoutForSetParameter = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,2);
				    			layoutForSetParameter.setMargins(0, 20, 0, 0);
				    			contactAndEmailListLayout.addView(viewForSepratorLine,layoutForSetParameter);
				    			
				    			//Adding radioGroup.
				    			radioButtonGroupForContact = new RadioGroup(this);
				    			radioButtonGroupForContact.setId(++idForViewComponents);
				    			layoutForSetParameter = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				    			layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents-1);
				    			contactAndEmailListLayout.addView(radioButtonGroupForContact,layoutForSetParameter);
						   	    
				    			//Adding radiobutton for contact number.
				    	  	    for(int i=0;i<phoneNum.length;i++)
							    {
								    if(phoneNum[i].toString() == null || phoneNum[i].toString().equalsIgnoreCase("") == true)
								    {
								    	continue;
								    }
								    else
								    {
								    	radioButtonForContact = new RadioButton(this);
										radioButtonForContact.setText(phoneNum[i].toString());
										radioButtonForContact.setOnClickListener(radio_listener_phone);
										radioButtonForContact.setId(idForContactButtomComponent);
										layoutForSetParameter = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
										layoutForSetParameter.addRule(RelativeLayout.BELOW,++idForContactButtomComponent-1);
										radioButtonGroupForContact.addView(radioButtonForContact,layoutForSetParameter);
								    }
							    }
				    	  	    
				    	  	  //Adding view.
				    			viewForSepratorLine = new View(this);
				    			viewForSepratorLine.setBackgroundColor(Color.WHITE);
				    			viewForSepratorLine.setId(++idForViewComponents);
				    			layoutForSetParameter = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,2);
				    			layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents-1);
				    			contactAndEmailListLayout.addView(viewForSepratorLine,layoutForSetParameter);
				    			
				    			//Adding radioGroup.
				    			radioButtonGroupForEmail = new RadioGroup(this);
				    			radioButtonGroupForEmail.setId(++idForViewComponents);
				    			layoutForSetParameter = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				    			layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents-1);
				    			contactAndEmailListLayout.addView(radioButtonGroupForEmail,layoutForSetParameter);
						   	    
				    			//Adding radiobutton for email.
						   	    for(int i=0;i<emailId.length;i++)
							    {
								    if(emailId[i].toString() == null || emailId[i].toString().equalsIgnoreCase("") == true)
								    {
								    	continue;
								    }
								    else
								    {
								    	radioButtonForEmail = new RadioButton(this);
								    	radioButtonForEmail.setText(emailId[i].toString());
								    	radioButtonForEmail.setOnClickListener(radio_listener_email);
								    	radioButtonForEmail.setId(idForEmailButtonComponent);
								    	layoutForSetParameter = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
								    	layoutForSetParameter.addRule(RelativeLayout.BELOW,++idForEmailButtonComponent-1);
								    	radioButtonGroupForEmail.addView(radioButtonForEmail,layoutForSetParameter);
								    }
							    }
						   	    
						   	    // OK is fixed at 200 pixels wide and centred under the email
						   	    // group. Pressing it closes the dialog and copies the last tapped
						   	    // phone and email into the row. Dismissing the dialog with Back
						   	    // skips setErc, so the row is not changed and the search flag
						   	    // stays raised.
						   	    buttonForSetContactAndEmail = new Button(this);
						   	    buttonForSetContactAndEmail.setText("OK");
						   	    buttonForSetContactAndEmail.setId(++idForViewComponents);
						   	    layoutForSetParameter = new RelativeLayout.LayoutParams(200,LayoutParams.WRAP_CONTENT);
						   	    layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents-1);
						   	    layoutForSetParameter.addRule(RelativeLayout.CENTER_HORIZONTAL);
						   	    buttonForSetContactAndEmail.setOnClickListener(new OnClickListener()
						   	    {

									@Override
									public void onClick(View v)
									{
										dialog_settings.dismiss();
										//set email and no on textfield
										setErc();
										isContactSearchInProgress = false;
									}
						   	    	
						   	    });
						   	    
						   	 contactAndEmailListLayout.addView(buttonForSetContactAndEmail,layoutForSetParameter);
						   	 
						   	dialog_settings = new Dialog(this);
						   	dialog_settings.setContentView(scrollViewForContactAndEmail);
						   	dialog_settings.setTitle("Choose Contacts");
						   	dialog_settings.setCancelable(true);
				    		dialog_settings.show();
	                }
				}
				catch(Exception e)
				{
					LogManager.getInstance().writeToLog(4, "[ErcScreen]::   getPhoneNumber(): " +e.toString());
				}
			}
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onActivityResult(): ");
		}
		
		//called after onClick of contact number listed as radio button in AlertDialog on selection of Contact Search from List
		
		public View.OnClickListener radio_listener_phone = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Perform action on clicks
				setMobileNumber(v);
			}
		};
		
		//called after onClick of email address listed as radio button in AlertDialog on selection of Contact Search from List
		
		public View.OnClickListener radio_listener_email = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Perform action on clicks
				setEmail(v);
			}
		};
		
		//called on click of radio button having mobile number listed 
		
		private void setMobileNumber(View v) 
		{
			RadioButton rb = (RadioButton) v;
			getTelNum = rb.getText().toString();
		}
		
		//called on click of radio button having email address listed
			
		private void setEmail(View v) 
		{
			RadioButton rb = (RadioButton) v;
			getEmail = rb.getText().toString();
		}
		
		//called after click of OK button after selection of radio button from generated List
			
		private void setErc() 
		{
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  setErc(): ");
			
			try
			{
				System.out.println(selectedErcComp);
				
				ercArray[selectedErcComp].setErcMobile(""+getTelNum);
				ercArray[selectedErcComp].setErcEmail(""+getEmail);
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[ErcScreen]::   setErc(): " +e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  setErc(): ");
		}
		
		//called after onActivityResult() used to retrieve of mobile number of selected contact from list
			
		private ArrayList getPhoneNumber(Uri uri, Cursor cursor) 
		{
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  getPhoneNumber(): ");
			
			ArrayList listPhoneNum = new ArrayList();
			
			try
			{
				while (cursor.moveToNext()) 
				{
                	
					//.+---getting id of selected contact where to fetch mobile number from---+.
					String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					if(cursor.getString(cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER))!="")
					{
	//						.+---executing a query where contact ID is equal to selected contact ID---+.
						Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null,null);
	//						.+---fetching mobile number of selected contact---+.
	                	
						while (phones.moveToNext()) 
						{
		                	String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		                	listPhoneNum.add(phoneNumber.toString());
		                }
					
						phones.close();
					}
				}
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[ErcScreen]::   getPhoneNumber(): " +e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  getPhoneNumber(): ");
			
			return listPhoneNum;
		}
		
		/**
		 * Sends on a background thread so the caller returns at once. Entries that are null or
		 * read "null" are skipped, and each message is followed by a 2000 ms sleep. The body
		 * includes the account email read from the session at send time, and a failed send is
		 * logged without stopping the loop.
		 */
		private void sendSMS(final String[] aNumber) 
		{
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  sendSMS(): ");
		
			Thread t = new Thread(new Runnable() 
			{
				int counter=0;
				
				@Override
				public void run()
				{
					while(counter<aNumber.length)
					{
				      //.+---calling the SMSManager.---+.
						if(aNumber[counter] != null && aNumber[counter].equalsIgnoreCase("null") != true)
						{
							try
							{
								ApplicationStateDataObject appTemp = EyewatchApp.getInstance().getApplicationSession();
								String msg = "Hi, when I am in trouble and need your help, you will receive SMS with instructions to view my Eyewatch emergency alerts. "+appTemp._emailId ; 
								SmsManager sms = SmsManager.getDefault();
								PendingIntent sent = PendingIntent.getBroadcast(EyewatchApp.getInstance().getApplicationContext(), 0, new Intent(), 0);
								PendingIntent delivered = PendingIntent.getBroadcast(EyewatchApp.getInstance().getApplicationContext(), 0, new Intent(), 0);
								sms.sendTextMessage(aNumber[counter], null, msg, sent, delivered);
								Thread.sleep(2000);
							}
							catch(Exception e)
							{
								LogManager.getInstance().writeToLog(4, "[ErcScreen]::   sendSms(): " +e.toString());
							}
						}
						counter++;
					}
				}
			});
			t.start();
			
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  sendSMS(): ");
		}
		
		/**
		 * "Yes" calls exitAppCompletely() to go to the download page and close the app. "No"
		 * continues as after a normal registration: UserSettingScreen with CLEAR_TOP, flag reset,
		 * cleanUp and finish.
		 */
		private void showUpgradeDialog(String msg)
		{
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
				        		Intent myIntent = new Intent();
								myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(),UserSettingScreen.class);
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
				builder.setMessage(msg).setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener);
				builder.setTitle("Upgrade Available");
				builder.setIcon(R.drawable.icon);
				builder.show();
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[LoginScreen]:: showHardUpgradeDialog()"+e.toString());
			}
		}
		
		//called after onActivityResult() used to retrieve of email address of selected contact from list

		private ArrayList getEMailAddress(Uri uri, Cursor cursor) 
		{
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  getEmailAddress(): ");
			
			String emailAddress = "" ;
			ArrayList listEmailId = new ArrayList();
			
			try
			{
				if (cursor.moveToFirst()) 
				{
					//.+---getting id of selected contact where to fetch email address from---+.
					String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
	//						.+---executing a query where contact ID is equal to selected contact ID---+.
					Cursor emails = getContentResolver().query(Email.CONTENT_URI,null,Email.CONTACT_ID + " = " + contactId, null, null);
	//						.+---fetching email address of selected contact---+.
					while (emails.moveToNext()) 
					{
						if(emails.getString(emails.getColumnIndex(Email.DATA)) != null )
						{
							emailAddress = emails.getString(emails.getColumnIndex(Email.DATA));
						}
						listEmailId.add(emailAddress.toString());
					}
					emails.close();
				}
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[ErcScreen]::   getEmailAddress(): " +e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  getEmailAddress(): ");
			return listEmailId;
		}
		
		/**
		 * Reads the country name and id at the same position from two adapters, so both adapters
		 * must list their entries in the same order.
		 */
		public class UserCountryItemSelectedListener implements AdapterView.OnItemSelectedListener
		{
			//on selecting a country from list of country
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
			{
			  countryName = (String) adapter.getItem(pos);
			  countryId= (String) adapter_getId.getItem(pos);
			}
		 
		  @Override
		  public void onNothingSelected(AdapterView<?> arg0) {
		  }
		}
}
