package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.ErcDetailArrayDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.ImSafeDataObject;
import com.tordezo.dataobject.LocationArrayDataObject;
import com.tordezo.dataobject.LocationDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.network.NetworkResponseListner;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.validator.ScreenValidator;
import com.tordezo.validator.Validate;
import com.tordezo.validator.ValidatorListner;
import com.dravario.R;

/**
 * Implements the click, network-response and validation callbacks itself, so every listener it
 * registers on buttons, the validator and the network manager is this activity.
 */
public class IAmSafeScreen extends Activity implements OnClickListener, NetworkResponseListner, ValidatorListner{
	
	private TextView screenTitle=null;
	/**
	 * Holds the optional message that validation, the request body, the contact text and the saved
	 * draft all read.
	 */
	private EditText textSendMsgToErc=null;
	private Button sendMsgToErcButton=null,cancelErcMsgButton=null;
	
	
	/**
	 * Set by cleanUp just before finish(); saveState checks it so the onPause that follows
	 * finishing does not write the draft back after cleanUp blanked it.
	 */
	private boolean isFinishingScreen=false;
	
	/**
	 * Key under which the draft message is written to and read from the app-wide activity state.
	 */
	private static final String IM_SAFE_KEY_SENDMSG="MESSAGE";
	
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the views and registers listeners; any saved draft is restored later, in
		// onResume.
		init();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restores a saved draft, or rebuilds the screen if the text field was never set up.
		setActivityState();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Saves the current draft on each pause unless the screen is being left through cleanUp.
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
	
	/**
	 * Dispatches by view id: Send starts validation and the request, Cancel asks for confirmation
	 * before leaving; exceptions are caught and logged.
	 */
	public void onClick(View v) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of onClick():  ");
		try
		{
			if(v.getId() == R.id.btnSendMsg )
			{
				submitUserDataToServer();
			}
			else
				if(v.getId() == R.id.btnCancelMsg)
					showCancelDialog("Are you sure to skip this screen?\n");
			
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: onClick():  "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of onClick():  ");				
	}
	
	/**
	 * Views are created first so the later steps can work with them.
	 */
	private void init()
	{
		
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}
	
	private void intVisualComponent()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of intvisualComponent():  ");
		try
		{
			// The custom title feature has to be requested before setContentView, and the header
			// layout is set on it after the content view exists.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.i_am_safe);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
			screenTitle=(TextView)findViewById(R.id.title);
			screenTitle.setText("Eyewatch - I am Safe");
			// Parent of the header layout, that is, the container the custom title sits in.
			View v = (View) getWindow().findViewById(R.id.headerLinearLayout).getParent();
	        
	        v.setPadding(ViewGroup.LayoutParams.FILL_PARENT, 0, ViewGroup.LayoutParams.FILL_PARENT, 0);

			textSendMsgToErc=(EditText) findViewById(R.id.etvAnyMsg);
			sendMsgToErcButton=(Button)findViewById(R.id.btnSendMsg);
			cancelErcMsgButton=(Button)findViewById(R.id.btnCancelMsg);
			
			sendMsgToErcButton.setOnClickListener(this);
			cancelErcMsgButton.setOnClickListener(this);
			// Registers with the validator so a failed validateIMSafe call reaches
			// onValidationError on this screen.
			ScreenValidator.getInstance().addValidationListner(this);
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: intVisualComponent():  "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of intvisualComponent():  ");				
	}
	
	/**
	 * Reads the text field directly, so it relies on init having assigned it before the first
	 * pause.
	 */
	public void saveState()
	{
		if(!isFinishingScreen)
		{
			EyewatchApp.getInstance().saveActivityState(IM_SAFE_KEY_SENDMSG, textSendMsgToErc.getText().toString());
		}

	}
	
	/**
	 * Calls fetchDataFromServer, whose body does nothing here, so no data is loaded when the
	 * screen opens.
	 */
	private void initDataObject()
	{
		
		fetchDataFromServer();
	}
	
	
	
	private void fetchDataFromServer() {

		
	}
	private void setDataInVisualComponent() {
		
	}
	
	/**
	 * Builds the check-in text from the typed message and the first row of the location table,
	 * then passes it with the contact numbers to the app's SMS sender. Example: latitude 12.9,
	 * longitude 77.6 and message "home" give the map link for 12.9,77.6 followed by "Message:
	 * home"; with no usable location the text becomes the safe-location sentence plus "Message:
	 * home".
	 */
	private void sendSMSToERC()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of sendSMSToERC():  ");
		try
		{
			String msg=textSendMsgToErc.getText().toString();
			// Reads the whole location table; only its first row is used.
			LocationArrayDataObject tempLocArray=(LocationArrayDataObject)EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_LOCATION", null);
			// If the location table has no rows, the text below is sent without a location link.
			LocationDataObject temploc=(tempLocArray!=null && tempLocArray._locationArray!=null && tempLocArray._locationArray.size()>0)?tempLocArray._locationArray.elementAt(0):null;
			// A coordinate counts as missing when it is empty or the text NULL in any letter case;
			// both must be present for the map link to be used.
			if(temploc!=null && !(temploc._latitude.equalsIgnoreCase("NULL") || temploc._latitude.equalsIgnoreCase("") )&& !(temploc._longitude.equalsIgnoreCase("NULL")||temploc._longitude.equalsIgnoreCase("")))
			{
				// An empty message drops the "Message:" suffix in both branches.
				if(msg!=null && msg.length()!=0 && !msg.equals(""))
					msg="I have checked in at location  http://maps.google.com/maps?q="+temploc._latitude+","+temploc._longitude+ "   Message: "+msg;
				else
					msg="I have checked in at location  http://maps.google.com/maps?q="+temploc._latitude+","+temploc._longitude;
			}
			else
			{
				if(msg!=null && msg.length()!=0 && !msg.equals(""))
					msg = "I have checked in at safe location. Message: "+msg;
				else
					msg = "I have checked in at safe location.";

			}
			ErcDetailArrayDataObject temp =(ErcDetailArrayDataObject)EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET,
					"TABLE_ERC", null);
			// With no contact rows the method returns early, and the message built above is not
			// sent.
			if(temp==null || temp._ercDetails.size()<=0)
			{
				Log.e("[OnAlarmSequence]: ", "sendAlertSMSToERC(): No SMS sent as there are no ERC in DB", null);
				return;
			}
			// Numbers are copied in table order, so the first rows of the table are the ones that
			// get texted.
			String[] ercPhoneNumber=new String[temp._ercDetails.size()];
			for(int i=0;i<temp._ercDetails.size();i++)
			{
				ercPhoneNumber[i]=temp._ercDetails.elementAt(i)._ercMobile;
			}
			// the SMS goes to at most the first three contacts
			int ercLenForErc=0;
			// Count example: five contacts give 3, two contacts give 2; the full array is still
			// passed, together with the count.
			if(ercPhoneNumber.length>0)
			{
				if(ercPhoneNumber.length > 3)
					ercLenForErc=3;
				else
					ercLenForErc = ercPhoneNumber.length;
			}
			EyewatchApp.getInstance().sendSMS(ercPhoneNumber,ercLenForErc, msg);
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: sendSmsToErc():  "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of sendSMSToERC():  ");
	}
	
	/**
	 * The request is made only when validation passes; on failure the validator reports through
	 * onValidationError instead.
	 */
	private void submitUserDataToServer() {

		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of submitUserDataToServer():  ");
		try
		{
			if(validateScreen())
			{
				EyewatchApp.getInstance().setProgeressDialog("", "Please wait...", this);
				// The value is in milliseconds: 120000 ms is two minutes.
				EyewatchApp.getInstance().showProgressDialog(120000); // 2 minutes
				
				ImSafeDataObject temp=getCurrentData();
				// The listener is added before the request so the response reaches this screen;
				// each response callback removes it again.
				NetworkManager.getInstance().addNetworkListner(this);
				NetworkManager.getInstance().makeRequest(608, temp);
			}

		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IAmSafeScreen]:: submitUserDataToServer() : "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of submitUserDataToServer():  ");
	
	}
	

	/**
	 * Builds the request body. An empty message is sent as the literal text "null", and the
	 * location fields are copied from the first location row. If the table is null or empty, the
	 * exception is logged and the object comes back with only its text set.
	 */
	private ImSafeDataObject getCurrentData() {
		
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of getCurrentData():  ");
		ImSafeDataObject retValue = new ImSafeDataObject();
		
		try
		{
			if(textSendMsgToErc.getText().toString().equalsIgnoreCase(""))
				retValue._text = "null";
			else
				retValue._text = textSendMsgToErc.getText().toString();
			LocationArrayDataObject tempLocArray=(LocationArrayDataObject)EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_LOCATION", null);

			LocationDataObject temploc=tempLocArray._locationArray.elementAt(0);
			retValue._accuracy=temploc._accuracy;
			retValue._altitude=temploc._altitude;
			retValue._imerString=temploc._imere;
			retValue._lat=temploc._latitude;
			retValue._long=temploc._longitude;
			retValue._mode=temploc._mode;
			retValue._location="";
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: getCurrentData():  "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of getCurrentData():  ");
		return retValue;
	}
	
	
	/**
	 * Runs right before finish() on every exit from the screen, so the next visit starts with an
	 * empty draft; the flag stops the onPause that follows from saving the old text again.
	 */
	private void cleanUp() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of CleanUp():  ");
		try
		{
			isFinishingScreen=true;
			EyewatchApp.getInstance().saveActivityState(IM_SAFE_KEY_SENDMSG, "");
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: cleanUp():  "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of CleanUp():  ");
		
	}
	
	/**
	 * May be called off the UI thread, so all dialog work goes through runOnUiThread. The contacts
	 * are texted before that work is posted, so the SMS does not wait for the user to answer any
	 * dialog.
	 */
	public void onResponseSucess(EyewatchDataObject tempObject) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of onResponseSucess():  ");
		try
		{
			NetworkManager.getInstance().removeListner();
			final ResponseDataObject tempResponse=(ResponseDataObject)tempObject;
			String tempString="";
			// Upgrade text: a null or "No" value gives none, "Hard" names the discontinue date,
			// "Soft" gives a shorter prompt, and any other value leaves it empty.
			if(tempResponse._upgradeType!=null &&!tempResponse._upgradeType.equalsIgnoreCase("No"))
			{
				if(tempResponse._upgradeType.equalsIgnoreCase("Hard"))
				{
					tempString="A new version of Eyewatch is available. Current version will be discontinued after "+tempResponse._discontinueDate+". Do you want to update now?";
				}
				else
				if(tempResponse._upgradeType.equalsIgnoreCase("Soft"))
					tempString="An upgrade is available for Eyewatch. Do you want to update now?";
			}
			// Copied into a final local so the anonymous Runnable can read it.
			final String upgradeMsg=tempString;
			sendSMSToERC();
			runOnUiThread(new Runnable(){

				public void run() 
				{
					try
					{
						// Each callback closes the progress dialog this way, calling
						// killProgressDialog when dismissProgressDialog returns false.
						if(!EyewatchApp.getInstance().dismissProgressDialog())
							EyewatchApp.getInstance().killProgressDialog();
						// "Hard" or "Soft" shows the Yes/No upgrade prompt instead of the
						// thank-you alert, whose OK button returns to the home screen.
						if(tempResponse._upgradeType!=null &&(tempResponse._upgradeType.equalsIgnoreCase("Hard") ||tempResponse._upgradeType.equalsIgnoreCase("Soft")))
							showUpgradeDialog(upgradeMsg);
						else
							showAlertDialog("Thanks, your contacts have been told you\u2019re Safe\n");
					}
					catch (Exception e) 
					{
						LogManager.getInstance().writeToLog(Log.INFO,"[IAmSafeScreen]:: onResponseSucess(): "+e.toString());	
					}
				}

			});


		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IAmSafeScreen]:: onResponseSucess(): "+e.toString());
		}
		
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of onResponseSucess():  ");
	}							
	/**
	 * Stores screen id 5 in the app-state table and opens the home screen with CLEAR_TOP. It then
	 * clears the draft and finishes. cleanUp must run before finish so the flag is already set
	 * when onPause fires.
	 */
	private void backToPreviousScreen()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of backToPreviousScreen():  ");
		try
		{
			ApplicationStateDataObject tempApp=EyewatchApp.getInstance().getApplicationSession();
			tempApp._screenId=5;
			Intent myIntent = new Intent();
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), HomeScreen.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			cleanUp();
			finish();
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IAmSafeScreen]:: backToPreviousScreen(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of backToPreviousScreen():  ");
	}
	
	
	/**
	 * Failure path: removes the listener, closes the progress dialog and asks the user to try
	 * again, leaving the draft in place for a retry.
	 */
	public void onResponseFail(int serviceId) {

		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of onResponseFail():  ");
		try
		{
			// Removed before any UI work is posted, as in every other response callback.
			NetworkManager.getInstance().removeListner();

			runOnUiThread(new Runnable(){

				public void run() 
				{
					try
					{
						if(!EyewatchApp.getInstance().dismissProgressDialog())
							EyewatchApp.getInstance().killProgressDialog();
						EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", IAmSafeScreen.this);	
					}
					catch (Exception e) 
					{
						LogManager.getInstance().writeToLog(Log.INFO,"[FeedbackScreen]:: onResponsePasrsingError(): run(): "+e.toString());
					}
				}

			});
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: onResponseFail(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of onResponseFail():  ");
	}	public void onResponseTimeout(int serviceId) {
		
		// Timeout path: the same steps as a failure, with a message about checking the internet
		// settings.
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of onResponseTimeout():  ");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable(){

				public void run() 
				{
					try
					{
						if(!EyewatchApp.getInstance().dismissProgressDialog())
							EyewatchApp.getInstance().killProgressDialog();
						EyewatchApp.getInstance().showAlert("", "Connection Timeout. Check for Internet Settings and try again\n", IAmSafeScreen.this);	
					}
					catch (Exception e) 
					{
						LogManager.getInstance().writeToLog(Log.INFO,"[FeedbackScreen]:: onResponsePasrsingError(): run(): "+e.toString());
					}
				}

			});
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IAmSafeScreen]:: onResponseTimeout(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of onResponseTimeout():  ");
	}	

	/**
	 * Resets the local session before leaving. It saves screen id 3, stops the location service
	 * and zeroes its counters, recreates the alert table, and deletes the recorded audio and video
	 * files. The posted UI part then opens the login screen, clears the draft and finishes this
	 * screen.
	 */
	public void onResponseSessionExpired(int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of onResponseSessionExpire():  ");
		try
		{
			NetworkManager.getInstance().removeListner();
			ApplicationStateDataObject tempApp=EyewatchApp.getInstance().getApplicationSession();
			tempApp._screenId=3;
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
			EyewatchApp.getInstance().stopLocationService();
			EyewatchApp.getInstance().setLocationCount(0);
			EyewatchApp.getInstance().setLocationThreadCounter(0);
			EyewatchDbHandler.getInstance().recreateAlertTable();
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_nxt.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_cur.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_prev.amr");
			EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvideo.3gp");

			runOnUiThread(new Runnable(){

				public void run() 
				{
					try
					{
						if(!EyewatchApp.getInstance().dismissProgressDialog())
							EyewatchApp.getInstance().killProgressDialog();
						Intent myIntent=new Intent();
						myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						Toast.makeText(IAmSafeScreen.this, "Sorry, Login session expired, please login again\n", Toast.LENGTH_LONG).show();
						EyewatchApp.getInstance().setActivityConfigChanged(false);
						cleanUp();
						finish();
					}
					catch (Exception e) 
					{
						LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: onResponsePasrsingError(): run(): "+e.toString());
					}
				}

			});
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: onResponseSessionExpired(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of onResponseSessionExpire():  ");
	}	public void onResponsePasrsingError(int serviceId) {

		// Parsing-error path: the user gets the same retry message as for a failed request.
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of onResponseParsingError():  ");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable(){

				public void run() 
				{
					try
					{
						if(!EyewatchApp.getInstance().dismissProgressDialog())
							EyewatchApp.getInstance().killProgressDialog();
						EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", IAmSafeScreen.this);	
					}
					catch (Exception e) 
					{
						LogManager.getInstance().writeToLog(Log.INFO,"[IAmSafeScreen]:: onResponsePasrsingError(): run(): "+e.toString());
					}
				}

			});
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[FeedbackScreen]:: onResponsePasrsingError(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of onResponseParsingError():  ");
	}
	/**
	 * Shows the hard-upgrade dialog without parameters, whose single OK button leaves for the
	 * upgrade page and closes the app.
	 */
	public void onResponseHardUpgrade(EyewatchDataObject tempObject) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of onResponseHardUpgrade():  ");
		try
		{
			NetworkManager.getInstance().removeListner();
			ResponseDataObject object=(ResponseDataObject)tempObject;
		
			runOnUiThread(new Runnable(){

				public void run() 
				{
					if(!EyewatchApp.getInstance().dismissProgressDialog())
						EyewatchApp.getInstance().killProgressDialog();
					showHardUpgradeDialog();
				}

			});


		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: onResponseHardUpgrade(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of onResponseHardUpgrade():  ");

	}
	/**
	 * Only the progress dialog is closed; the user stays on this screen and sees no message.
	 */
	public void onResponseOther(EyewatchDataObject tempObject) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of onResponseOther():  ");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable(){

				public void run() 
				{
					if(!EyewatchApp.getInstance().dismissProgressDialog())
						EyewatchApp.getInstance().killProgressDialog();
				}

			});


		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: onResponseOther(): "+e.toString());	
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of onResponseOther():  ");
	}
	
	/**
	 * Network-error path: closes the progress dialog and shows a retry alert; unlike most of the
	 * other callbacks, the posted Runnable has no try/catch of its own.
	 */
	public void onResponseNetworkError(int serviceId) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of onResponseNetworkError():  ");
		try
		{
			NetworkManager.getInstance().removeListner();
			runOnUiThread(new Runnable(){

				public void run() 
				{
					if(!EyewatchApp.getInstance().dismissProgressDialog())
						EyewatchApp.getInstance().killProgressDialog();
					EyewatchApp.getInstance().showAlert("", "Network Error, please try again\n", IAmSafeScreen.this);	
				}

			});


		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: onResponseNetworkError(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of onResponseNetworkError():  ");
	}
	/**
	 * Back shows the confirm dialog and returns false without calling super, so the key does not
	 * finish the activity; any other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of onKeyDown():  ");
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			try
			{
				showCancelDialog("Are you sure to skip this screen?\n");
				return false;
			}
			catch (Exception e) {
				LogManager.getInstance().writeToLog(Log.INFO,"[IAmSafeScreen]:: onKeyDown(): "+e.toString());
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of onKeyDown():  ");
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Ignores checkMsg and shows Validate.ERROR_MESSAGE, posting to the UI thread because the
	 * validator may call back from elsewhere.
	 */
	public void onValidationError(String checkMsg) {
		runOnUiThread(new Runnable(){

			public void run() 
			{
				EyewatchApp.getInstance().showAlert("", Validate.ERROR_MESSAGE, IAmSafeScreen.this);
			}
			
		});
		
	}
	/**
	 * Wraps the current text in a new data object just for the validator; if reading the field
	 * throws, the validator gets an object whose text was never set.
	 */
	private boolean validateScreen()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of validateScreen():  ");
		ImSafeDataObject temp=new ImSafeDataObject();
		try
		{
			temp._text=textSendMsgToErc.getText().toString();
		}
	    catch (Exception e) {
	    	LogManager.getInstance().writeToLog(Log.INFO,"[IAmSafeScreen]:: validateScreen(): "+e.toString());				
		}
	    LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of validateScreen():  ");
	    return ScreenValidator.getInstance().validateIMSafe(temp);
	}
	/**
	 * An empty msg is replaced by a prompt that ends with the download link, and OK then leaves
	 * for that link and closes the app; otherwise OK returns to the home screen. Tapping the
	 * message view also goes to exitAppCompletely with the link.
	 */
	private void showHardUpgradeDialog(final String msg,final String downloadLink,Context c)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of showHardUpgrade():  ");
		try
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
			TextView clickableMsg=new TextView(c);
			boolean f=false;
			String m=msg;
			if(msg.equalsIgnoreCase(""))
			{
				m="New version available.Press ok to download.\n\n\n"+downloadLink;
				f=true;
			}
			final boolean flag=f;
			SpannableString s = new SpannableString(m);
			// Linkify turns any addresses in the text into tappable spans, and LinkMovementMethod
			// makes those spans respond to taps.
			Linkify.addLinks(s,Linkify.ALL);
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


			// Not cancelable, so Back cannot close it; the OK button is the only way out.
			alertbox.setCancelable(false);
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					if(flag)
						exitAppCompletely(downloadLink);
					else
						backToPreviousScreen();
				}
			});



			AlertDialog alert = alertbox.create();
			alert.setTitle("Upgrade Available");
			alert.setIcon(R.drawable.icon);
			alert.dismiss();
			alert.show();
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: showHardUpgradeDialog(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of showHardUpgrade():  ");
	}
	/**
	 * An empty string skips the browser and just closes the application; otherwise the string is
	 * parsed as a URI, opened with ACTION_VIEW, and this activity is finished first.
	 */
	private void exitAppCompletely(String message)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of exitAppCompletely():  ");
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
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: exitAppCompletely(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of exitAppCompletely():  ");
	}
	/**
	 * A missing or empty saved value leaves the field as it is. If the field was never assigned,
	 * onCreate(null) is run again to build the views.
	 */
	private void setActivityState() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of setActivityState():  ");
		try
		{
			if(textSendMsgToErc!=null)
			{
				String tempValue=EyewatchApp.getInstance().getActivityState(IM_SAFE_KEY_SENDMSG);
				if(tempValue!=null && !tempValue.equalsIgnoreCase(""))
				{
					textSendMsgToErc.setText(tempValue);
				}
			}
			else
				onCreate(null);
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: setActivityState(): "+e.toString());	
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of setActivityState():  ");
	}
	
	
	/**
	 * Not cancelable; OK goes through backToPreviousScreen, which saves screen id 5, returns home
	 * and clears the draft.
	 */
	public void showAlertDialog(String msg) {
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of showAlertDialog():  ");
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
		 catch (Exception e) {
			 LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: showAlertDialog(): "+e.toString());
		 }
		 LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of showAlertDialog():  ");
	}
	/**
	 * Yes leaves for the upgrade page and closes the app. No opens the home screen the way
	 * backToPreviousScreen does, but without writing a screen id to the app-state table.
	 */
	private void showUpgradeDialog(String msg)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of showUpgradeDialog():  ");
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
			builder.setMessage(msg).setPositiveButton("Yes", dialogClickListener)
			.setNegativeButton("No", dialogClickListener);
			builder.setTitle("Upgrade Available");
			builder.setIcon(R.drawable.icon);
			builder.show();

		}

		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[LoginScreen]:: showHardUpgradeDialog()"+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of showUpgradeDialog():  ");
	}
	private void exitAppCompletely()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of exitAppCompletely():  ");
		try
		{
			// A server value of 2 opens a web page and any other value opens a market details
			// page; both branches finish this activity before closing the application.
			if(EyewatchApp.getInstance().getServer()==2)
			{
				startActivity( new Intent(Intent.ACTION_VIEW,
				        Uri.parse("http://upgrade-test.example/selectmobile.jsp")));
				finish();
			}else
			{
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.tordezo")));
				finish();
			}
			EyewatchApp.getInstance().closeApplication();
		}
		catch (Exception e) 
		{
			LogManager.getInstance().writeToLog(Log.INFO,"[LoginScreen]:: exitAppCompletely()"+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of exitAppCompletely():  ");
	}
	/**
	 * Single OK button that always goes to exitAppCompletely; the dialog keeps the builder's
	 * default cancelable setting.
	 */
	private void showHardUpgradeDialog() {
		LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of showHardUpgradeDialog():  ");
        try
        {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
                String msg="New version available.Press ok to download.\n";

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
        }
        catch (Exception e)
        {
                LogManager.getInstance().writeToLog(Log.INFO,"[LoginScreen]:: showHardUpgradeDialog()"+e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of showHardUpgradeDialog():  ");
	}
	
	 /**
	  * Used by both the Cancel button and the Back key. Yes leaves through backToPreviousScreen,
	  * which clears the draft; No just cancels the dialog and keeps the typed text.
	  */
	 public void showCancelDialog(String msg) {
		 LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: start of showCancelDialog():  ");
		 try
		 {
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
		 }
		 catch (Exception e) {
			 LogManager.getInstance().writeToLog(Log.INFO,"[IamSafeScreen]:: showCancelDialog(): "+e.toString());
		 }
		 LogManager.getInstance().writeToLog(Log.VERBOSE,"[IamSafeScreen]:: end of showCancelDialog():  ");
	 }
}
