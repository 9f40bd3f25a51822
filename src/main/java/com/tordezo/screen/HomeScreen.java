/*
 * Runs the main alarm screen. Four buttons raise or deactivate a personal, security, travel or
 * medical alert, whose state is kept in the shared ApplicationStateDataObject from
 * EyewatchApp.getApplicationSession() and written back through EyewatchDbHandler after it changes.
 * A tap on an idle button moves the state to ACTIVATING and starts the alert sequence. A tap while
 * ACTIVE or ACTIVATING opens a password dialog that either queues a DEACTIVATEALERT request or
 * ends the alert locally. Server results arrive through the NetworkResponseListner callbacks,
 * which change the session and database on the calling thread and then post dialogs and navigation
 * with runOnUiThread. Boolean flags track which dialog is open; onSaveInstanceState stores them
 * and onRestoreInstanceState reopens the same dialogs, while a few static Constant fields carry
 * state that must outlive one instance.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.core.AlertSequence;
import com.tordezo.core.QueueManager;
import com.tordezo.core.TwoGAlertSequence;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.ErcDetailArrayDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.LocationArrayDataObject;
import com.tordezo.dataobject.QueueDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.network.NetworkResponseListner;
import com.tordezo.receiver.HomeScreenInterface;
import com.tordezo.receiver.HomeScreenReceiver;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.util.Constant;
import com.dravario.R;

/**
 * This class is used for home screen related task.
 */

public class HomeScreen extends Activity implements View.OnClickListener,View.OnFocusChangeListener,
														NetworkResponseListner,
														HomeScreenInterface{

	/**
	 * Message codes taken by sendMessage: ONOFF redraws the personal button as activating,
	 * LOCATION_KNOWN marks the location status as known, and SHOW_MAX_LIMIT_DIALOG shows the
	 * monthly-limit dialog; any other byte is ignored there.
	 */
	public static final byte ONOFF = 1;
	public static final byte LOCATION_KNOWN = 2;
	public static final byte SHOW_MAX_LIMIT_DIALOG = 3;

	/**
	 * Each flag records whether one dialog is open, so that onSaveInstanceState can store it and
	 * onRestoreInstanceState can show that dialog again after recreation; the dialog's own buttons
	 * must set the flag back to false, or a closed dialog would come back on the next rotation.
	 */
	private boolean exitPopupVisibility = false;
	private boolean deactivateDialogVisibility = false;
	private boolean deactivateResponseDialogVisibility = false;
	private boolean moreMenuVisibility = false;
	private boolean aboutEyewatchVisibility = false;
	private boolean onKeyDownDialogVisibility = false;
	private boolean exitFromHomeScreenPopupVisibility = false;
	private boolean logoutPopupVisibility = false;
	private boolean logoutProgressBarVisibility = false;
	private boolean popupDeactivationFromServerVisibility = false;
	private boolean popupAlertLimitExpires = false;
	private boolean popAlertDeactivationNoNetwork = false;

	/**
	 * Stored under SCREEN_ONOFF_COUNT only when non-zero; on restore a missing key reads as 0
	 * through getInt, so the field then keeps its initial 0.
	 */
	private int counterScreenUnlock = 0;
	
	/**
	 * Bundle keys for the visibility flags above; the key text only pairs each put with its get,
	 * so a key changed on one side alone would lose that dialog on recreation.
	 */
	private static final String EXIT_POPUP_IS_SET_VISIBLE="EXIT_POPUP_VISIBILITY";
	private static final String DEACTIVATE_DIALOG_IS_SET_VISIBLE="DEACTIVATE_DIALOG_VISIBILITY";
	private static final String DEACTIVATE_RESPONSE_DIALOG_VISIBLE="DEACTIVATE_RESPONSE_DIALOG_VISIBILITY";
	private static final String MORE_MENU_IS_SET_VISIBLE="MORE_POPUP_VISIBILITY";
	private static final String ABOUT_EYEWATCH_IS_SET_VISIBLE="ABOUT_EYEWATCH_IS_SET_VISIBLE";
	private static final String ON_KEYDOWNDOWN_DIALOG_SET_VISIBLE="ON_KEYDOWN_DIALOG_VISIBILITY"; 
	private static final String ON_EXIT_FROM_HOME_POPUP_VISIBLE = "EXIT_FROM_HOWE_POPUP_VISIBILITY";
	private static final String ON_LOGOUT_POPUP_VISIBLE = "LOGOUT_POPUP_VISIBILITY";
	private static final String ON_LOGOUT_PROGRESS_BAR_VISIBLE = "LOGOUT_PROGRESS_BAR_VISIBILITY";
	private static final String POPUP_DEACTIVATED_FROM_SERVER_SET_VISIBLE="POPUP_DEATIVATION_FORM_SERVER_VISIBILITY";
	private static final String POPUP_ALERT_LIMIT_EXPIRED = "POPUP_ALERT_LIMIT_EXPIRED";
	private static final String POPUP_ALERT_DEACTIVATION_NO_NETWORK = "POPUP_ALERT_DEACTIVATION_NO_NETWORK";
	
	private static final String SCREEN_ONOFF_COUNT = "SCREEN_ONOFF_COUNT";
	
	long timeMili;
	
	/**
	 * Must be set to "Exit" or "Logout" before showAlert(String) is called, because both the title
	 * of that dialog and what its Yes button does are chosen from this value when the dialog is
	 * built and when Yes is pressed; any value other than "Logout", the empty default included, is
	 * handled as exit.
	 */
	public String isExitOrLogout = "";
	
	private TextView screenTitle = null;
	
	private Button personalAlarmButton = null;
	private Button securityAlarmButton = null;
	private Button travelAlarmButton = null;
	private Button medicalAlarmButton = null;
	
	private String isSelected = "NotSelected";
	
	private TextView textViewGpsStatus = null;
	private TextView textViewLocationStatus = null;
	private ImageView imageViewGpsStatus = null;
	private ImageView imageViewLocationStatus = null;
	
	private IntentFilter filterHomeScreen;
	/**
	 * Holder into which changeDeviceOrientaion inflates the horizontal or vertical layout;
	 * isDynamicLayoutExist tells it whether child 0 of the holder must be removed before a new
	 * layout is added.
	 */
	RelativeLayout relLayTickHolder = null;
	View copyxml1 = null;
	View myView1 = null;
	boolean isDynamicLayoutExist = false;
	/**
	 * Registered in setActivityState only while the alert is DEACTIVE, and unregistered either
	 * there before a new registration or in onDestroy.
	 */
	private                 HomeScreenReceiver                       homeScreenReceiver = null;
	
	/**
	 * Password field of the deactivate dialog, reassigned every time deactivateAlarm builds that
	 * dialog; the Verify listener reads its text.
	 */
	private EditText etvPass = null;
	private                 TextView                       textViewTicker     = null;

	/**
	 * Kept as fields so that onSaveInstanceState can ask isShowing() and save the exit or more
	 * flag as true only while the dialog is really on screen.
	 */
	private Dialog dialog_exit = null;
	private Dialog dialog_more = null;
	
	
	/**
	 * This function is call when this class is loaded
	 */
	public void onCreate(Bundle savedInstanceState) {
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onCreate(): ");
		super.onCreate(savedInstanceState);

		// All view lookup, alert-state drawing, receiver registration and network-listener
		// registration happen inside init, so they run once per instance, including each instance
		// created by a rotation.
		init();

		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end  of onCreate(): ");
	}

	/**
	 * This function is used to start activity 
	 */
	protected void onStart() {
		// These lifecycle overrides only call super; no work is done on start, resume, pause, stop
		// or restart, so the alert state is drawn only when the instance is created.
		super.onStart();
	}

	/**
	 * This function is used to resume activity
	 */
	protected void onResume() {
		super.onResume();
	}

	/**
	 * This function is used to pause activity
	 */
	protected void onPause() {
		super.onPause();
	}

	/**
	 * This function is used stop activity
	 */
	protected void onStop() {
		super.onStop();
	}

	/**
	 * This function is used to restart activity
	 */
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * This function is used to destroy all instances of this activity
	 */
	protected void onDestroy() {
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onDestroy(): ");
		super.onDestroy();
		
		// unregisterReceiver throws IllegalArgumentException when the receiver is not currently
		// registered; the catch logs it so destruction still completes.
		try{
			if(homeScreenReceiver != null){
				unregisterReceiver(homeScreenReceiver);
			}
		}
		catch(Exception e){
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onDestroy(): " + e.toString());
		}

		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onDestroy(): ");
	}

	/**
	 * This function is used to saved application state information
	 */
	
	public void onSaveInstanceState(Bundle saveInstanceState) {
		super.onSaveInstanceState(saveInstanceState);
		
		// A zero count is not written, which is the same as writing it, since getInt returns 0 for
		// a missing key.
		if(counterScreenUnlock!=0){
			saveInstanceState.putInt(SCREEN_ONOFF_COUNT, counterScreenUnlock);
		}
		
		// The exit dialog is cancelable and has no cancel listener, so Back or an outside touch
		// can close it while exitPopupVisibility stays true; checking isShowing() forces the flag
		// to false in that case so a closed dialog is not reopened after rotation.
		if(dialog_exit != null && dialog_exit.isShowing()){
			saveInstanceState.putBoolean(EXIT_POPUP_IS_SET_VISIBLE, exitPopupVisibility);
		}else{
			exitPopupVisibility = false;
			saveInstanceState.putBoolean(EXIT_POPUP_IS_SET_VISIBLE, exitPopupVisibility);
		}
		
		// Same isShowing() check for the cancelable More dialog, for the same reason as the exit
		// dialog above.
		if(dialog_more != null && dialog_more.isShowing()){
			saveInstanceState.putBoolean(MORE_MENU_IS_SET_VISIBLE, moreMenuVisibility);
		}else{
			moreMenuVisibility = false;
			saveInstanceState.putBoolean(MORE_MENU_IS_SET_VISIBLE, moreMenuVisibility);
		}
		
		// These flags are saved exactly as they stand, so they are only correct if every button of
		// their dialogs clears them on close.
		saveInstanceState.putBoolean(DEACTIVATE_DIALOG_IS_SET_VISIBLE, deactivateDialogVisibility);
		saveInstanceState.putBoolean(DEACTIVATE_RESPONSE_DIALOG_VISIBLE, deactivateResponseDialogVisibility);
		saveInstanceState.putBoolean(ABOUT_EYEWATCH_IS_SET_VISIBLE, aboutEyewatchVisibility);
		saveInstanceState.putBoolean(ON_KEYDOWNDOWN_DIALOG_SET_VISIBLE, onKeyDownDialogVisibility);
		saveInstanceState.putBoolean(ON_EXIT_FROM_HOME_POPUP_VISIBLE, exitFromHomeScreenPopupVisibility);
		saveInstanceState.putBoolean(ON_LOGOUT_POPUP_VISIBLE, logoutPopupVisibility);
		
		saveInstanceState.putBoolean(ON_LOGOUT_PROGRESS_BAR_VISIBLE, logoutProgressBarVisibility);
		saveInstanceState.putBoolean(POPUP_DEACTIVATED_FROM_SERVER_SET_VISIBLE, popupDeactivationFromServerVisibility);
		saveInstanceState.putBoolean(POPUP_ALERT_LIMIT_EXPIRED, popupAlertLimitExpires);
		saveInstanceState.putBoolean(POPUP_ALERT_DEACTIVATION_NO_NETWORK, popAlertDeactivationNoNetwork);
		
	}

	/**
	 * This function is used to restore applicaion state information
	 */
	
	public void onRestoreInstanceState(Bundle saveInstanceState) {
		super.onRestoreInstanceState(saveInstanceState);
		
		 if(saveInstanceState.getInt(SCREEN_ONOFF_COUNT)!=0){
			 counterScreenUnlock = saveInstanceState.getInt(SCREEN_ONOFF_COUNT);
		 }
		
		// Shows the monthly-limit dialog again with the current _maxAlert; for example _maxAlert 5
		// gives a message ending in "limit of 5 alerts". Its OK goes to LoginScreen like the first
		// time.
		if(saveInstanceState.getBoolean(POPUP_ALERT_LIMIT_EXPIRED)){
			String msg = "Sorry, you have already exceeded your monthly limit of " ;
			msg=msg+Integer.toString(EyewatchApp.getInstance().getApplicationSession()._maxAlert)+" "+"alerts";
			showAlert("",msg);
			popupAlertLimitExpires = true;
		}
		
		// Reopening goes through onOptionsItemSelected with the MenuItem kept in the static
		// Constant.myMenuObject, since the new instance has no menu click of its own; if that
		// static is null the flag is set but no dialog appears.
		if(saveInstanceState.getBoolean(EXIT_POPUP_IS_SET_VISIBLE)){
			exitPopupVisibility = true;
			if(Constant.myMenuObject != null){
				onOptionsItemSelected(Constant.myMenuObject);
			}
		}
		
		// deactivateAlarm builds a fresh password dialog, so text typed before recreation is not
		// carried over.
		if(saveInstanceState.getBoolean(DEACTIVATE_DIALOG_IS_SET_VISIBLE))
		{
			deactivateDialogVisibility = true;
			deactivateAlarm();
		}
		
		// Constant.deactivateResponseDialogVisibility is a static set by the 999 success path, so
		// the success dialog is shown again even when the response arrived after this instance had
		// saved its bundle.
		if(saveInstanceState.getBoolean(DEACTIVATE_RESPONSE_DIALOG_VISIBLE)
			|| Constant.deactivateResponseDialogVisibility){
			
			deactivateResponseDialogVisibility = true;
			deactivateDialog("Eyewatch alert has been successfully deactivated.\n");
		}
		
		// The More dialog is reopened the same way as the exit dialog, through the saved MenuItem.
		if(saveInstanceState.getBoolean(MORE_MENU_IS_SET_VISIBLE)){
			moreMenuVisibility	=	true;
			if(Constant.myMenuObject != null){
				onOptionsItemSelected(Constant.myMenuObject);
			}
		}
		
		// showAbout sets aboutEyewatchVisibility itself; setting it here as well keeps the flag
		// true even if building the dialog fails.
		if(saveInstanceState.getBoolean(ABOUT_EYEWATCH_IS_SET_VISIBLE)){
			aboutEyewatchVisibility = true;
			showAbout("Version : " + EyewatchApp.getInstance().getVersion() + "\n\n" + getString(R.string.copyright_text));
		}
		
		// The skip-screen question is shown again only while the alert is DEACTIVE, matching
		// onKeyDown, which only asks in that state and otherwise sends the task to the background
		// at once.
		if(saveInstanceState.getBoolean(ON_KEYDOWNDOWN_DIALOG_SET_VISIBLE)){
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			if(tempApp._alertState.equalsIgnoreCase("DEACTIVE")){
				onKeyDownDialogVisibility = true;
				showCancelDialog("Are you sure to skip this screen?\n");
			}
			
		}
		
		// isExitOrLogout is reset before showAlert(String) because that field, not the bundle,
		// decides the title and the Yes action of the dialog.
		if(saveInstanceState.getBoolean(ON_EXIT_FROM_HOME_POPUP_VISIBLE)){
			exitFromHomeScreenPopupVisibility = true;
			isExitOrLogout = "Exit";
            showAlert("Do you wish to exit ?");
		}
		
		// Setting "Logout" first makes the reopened dialog carry the logout title and icon and
		// send the logout request on Yes.
		if(saveInstanceState.getBoolean(ON_LOGOUT_POPUP_VISIBLE)){
			logoutPopupVisibility = true;
			isExitOrLogout = "Logout";
            showAlert("Are you sure ?");
		}
		
		// The static Constant.logoutProgressBarVisibility is set when the logout request is sent
		// and cleared at the start of onResponseSucess. While it is still true the request is
		// taken as pending and the progress dialog is shown again for this instance, with 120000
		// passed as its limit like in submitUserDataToServer.
		if(Constant.logoutProgressBarVisibility && saveInstanceState.getBoolean(ON_LOGOUT_PROGRESS_BAR_VISIBLE)){
			logoutProgressBarVisibility = true;
			EyewatchApp.getInstance().setProgeressDialog("", "Please wait...", this);
			EyewatchApp.getInstance().showProgressDialog(120000);
		}
		
		// When the static was cleared but the bundle still says the progress was showing, this
		// branch dismisses the progress dialog and goes to LoginScreen, the same end the 1000
		// success path reaches; only one of these two blocks can run because they test opposite
		// values of the static.
		if(!Constant.logoutProgressBarVisibility && saveInstanceState.getBoolean(ON_LOGOUT_PROGRESS_BAR_VISIBLE)){
			EyewatchApp.getInstance().dismissProgressDialog();
			
			Intent myIntent = new Intent();
			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);

			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			finish();
		}
		
		// Re-shows the deactivated-from-server message set up by onResponseOther for response code
		// 5; like every deactivateDialog, its OK closes the app.
		if(saveInstanceState.getBoolean(POPUP_DEACTIVATED_FROM_SERVER_SET_VISIBLE)){
			popupDeactivationFromServerVisibility = true;
			deactivateDialog("Eyewatch alert has been \n"+
								"sucessfully deactivated \n from Server "+" .");
		}
		
		// Re-shows the message from the 999 network-error path; the flag is set first so another
		// rotation keeps it.
		if(saveInstanceState.getBoolean(POPUP_ALERT_DEACTIVATION_NO_NETWORK)){
			popAlertDeactivationNoNetwork = true;
			deactivateDialog("Eyewatch alert could not be deactivated.\n Please visit www.alert-portal.example to deactivate the alert or \n it will automatically be deactivated when you raise the alert next time");
		}
		
	}
	
	/**
	 * Initialize all button,textview, variable  ,Object etc..
	 */
	private void init() {
		// intVisualComponent must run first because it also draws the alert state and registers
		// the receiver and network listener on the views it has just found.
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}

	/**
	 * Set different event for different visual component 
	 */
	private void intVisualComponent() {
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of intVisualComponent(): ");
		try {
			// requestWindowFeature must be called before setContentView and setFeatureInt after it
			// for the custom header layout to apply; asking for the feature after content is set
			// throws AndroidRuntimeException, which the catch below would log and the rest of the
			// setup would be skipped.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.homescreen);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
			screenTitle = (TextView) findViewById(R.id.title);
			screenTitle.setText("Eyewatch - Home Screen");
			
			((View) getWindow().findViewById(R.id.headerLinearLayout).getParent()).setPadding(-1, 0, -1, 0);
			
			relLayTickHolder = (RelativeLayout)findViewById(R.id.relLayTickHolder1);
			textViewTicker     = (TextView) findViewById(R.id.TextViewHomeScreenTicker);
			textViewGpsStatus = (TextView)findViewById(R.id.textViewGpsStatus);
			textViewLocationStatus = (TextView)findViewById(R.id.textViewLocationStatus);
			imageViewGpsStatus = (ImageView)findViewById(R.id.imgViewGpsStatus);
			imageViewLocationStatus = (ImageView)findViewById(R.id.imgViewLocationStatus);
			// changeDeviceOrientaion inflates the orientation layout into relLayTickHolder before
			// the alarm buttons are looked up, so the findViewById calls below also search the
			// views of that inflated layout.
			changeDeviceOrientaion();
			
			personalAlarmButton = (Button)findViewById(R.id.personAlarmButton);
			securityAlarmButton = (Button)findViewById(R.id.securityAlarmButton);
			travelAlarmButton = (Button)findViewById(R.id.travelAlarmButton);
			medicalAlarmButton = (Button)findViewById(R.id.medicalAlarmButton);
			
			personalAlarmButton.setOnClickListener(this);
			securityAlarmButton.setOnClickListener(this);
			travelAlarmButton.setOnClickListener(this);
			medicalAlarmButton.setOnClickListener(this);
			// setActivityState needs all four buttons assigned; if any lookup above returned null,
			// the listener call throws, the catch logs it, and no alert state is drawn and no
			// receiver or network listener is registered.
			setActivityState();

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: intVisualComponent()" + e.toString());
		}

		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of intVisualComponent(): ");
	}
	
	/**
	 * This function is  used for changing text in textview
	 */
	private void changeTickerText() {
		// Shows the ticker text that the 609 success path stored in the session; the null check
		// covers a layout without the ticker view.
		ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
		if(textViewTicker != null){
			textViewTicker.setText(tempApp._tickerText);
		}
	}
	/**
	 * This function is used create option menu 
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onCreateOptionMenu(): ");
		super.onCreateOptionsMenu(menu);
		try{
			// An inflation failure is only logged and true is still returned, so the menu can open
			// with no items.
			getMenuInflater().inflate(R.menu.menu,menu);
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onCreateOptionMenu()" + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onCreateOptionMenu(): ");
		return true;
	}
	 
	/**
	 * This function is used to show the option menu only when no alert is running
	 */
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onPrepareOptionMenu(): ");
		super.onPrepareOptionsMenu(menu);
		// Returning false hides the options menu, so it only opens while the alert state is
		// DEACTIVE and no navigation, exit or logout item is reachable during an alert. A null
		// session or null state throws, is caught, and leaves false, which also hides the menu.
		boolean retValue = false;
		try{
			ApplicationStateDataObject tempApp=EyewatchApp.getInstance().getApplicationSession();
			if(!tempApp._alertState.equalsIgnoreCase("DEACTIVE")){
				retValue = false;
			}else{
				retValue = true;
			}
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onPrepareOptionsMenu()" + e.toString());
		}
		
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onPrepareOptionMenu(): ");
		return retValue;
	}
	
	/**
	 * This function is used to change layout as per display orientation
	 */
	private void changeDeviceOrientaion() {
		

		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of changeDeviceOrientaion(): ");
		try {
			// getOrientation returns the display rotation: 1 and 3 are the 90 and 270 degree
			// rotations and get the horizontal layout, while 0 and 2 fall into the else branch and
			// get the vertical one.
			Display getOrient = getWindowManager().getDefaultDisplay(); 
			int orientation = getOrient.getOrientation();
			getResources().getConfiguration();
			
			if (orientation==1){
				// On a repeat call the layout added earlier is child 0 of the holder and is
				// removed before the new one is inflated, so the holder never carries two copies.
				// inflate with attachToRoot false only uses the holder for layout params; addView
				// then attaches the new view.
				if(isDynamicLayoutExist){
					myView1 = findViewById(relLayTickHolder.getChildAt(0).getId());
					ViewGroup parent1 =(ViewGroup) myView1.getParent();
					parent1.removeView(myView1);
					copyxml1 = getLayoutInflater().inflate(R.layout.home_screen_horizontal, relLayTickHolder, false);
					relLayTickHolder.addView(copyxml1);
				}
				else
				{
					// First call in this instance: nothing to remove, and setting the flag makes
					// every later call take the replace path above.
					copyxml1 = getLayoutInflater().inflate(R.layout.home_screen_horizontal, relLayTickHolder, false);
					relLayTickHolder.addView(copyxml1);	
					isDynamicLayoutExist = true;
				}
				
			}else if (orientation==3){
				if(isDynamicLayoutExist){
					myView1 = findViewById(relLayTickHolder.getChildAt(0).getId());
					ViewGroup parent1 =(ViewGroup) myView1.getParent();
					parent1.removeView(myView1);
					copyxml1 = getLayoutInflater().inflate(R.layout.home_screen_horizontal, relLayTickHolder, false);
					relLayTickHolder.addView(copyxml1);
				}
				else
				{
					copyxml1 = getLayoutInflater().inflate(R.layout.home_screen_horizontal, relLayTickHolder, false);
					relLayTickHolder.addView(copyxml1);	
					isDynamicLayoutExist = true;
				}
				
			}else{
				// Rotations 0 and 2, and any other value, use the vertical layout with the same
				// replace-or-add logic as the landscape branches.
				if(isDynamicLayoutExist){
					myView1 = findViewById(relLayTickHolder.getChildAt(0).getId());
					ViewGroup parent1 =(ViewGroup) myView1.getParent();
					parent1.removeView(myView1);
					copyxml1 = getLayoutInflater().inflate(R.layout.home_screen_vertical, relLayTickHolder, false);
					relLayTickHolder.addView(copyxml1);
				}
				else
				{
					copyxml1 = getLayoutInflater().inflate(R.layout.home_screen_vertical, relLayTickHolder, false);
					relLayTickHolder.addView(copyxml1);	
					isDynamicLayoutExist = true;
				}
				

			}

		}catch(Exception e) { 
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: changeDeviceOrientaion()" + e.toString());

		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of changeDeviceOrientaion(): ");
	}


	/**
	 * This function is used to intialize data object
	 */
	private void initDataObject() {
		fetchDataFromServer();
	}

	/**
	 * This function is used to fetch data from server
	 */
	private void fetchDataFromServer() {

	}
	/**
	 * This function is used to set data in different visual component
	 */
	private void setDataInVisualComponent() {

	}

	/**
	 * This event handler function is used to catch button click event
	 */
	public void onClick(View v) {
 
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onClick(): ");
		// All four cases follow the same state machine on the shared session: ACTIVE or ACTIVATING
		// opens the deactivate password dialog, DEACTIVE starts a new alert when the monthly count
		// allows, and any other state, such as DEACTIVATING, does nothing on a tap.
		switch (v.getId()) {

			case R.id.personAlarmButton: {
				try{
					ApplicationStateDataObject tempApplicationStateDataObject = EyewatchApp.getInstance().getApplicationSession();
					if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVE")
						|| tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVATING")){
						// The flag is set before the dialog is built so a rotation while it is
						// open brings it back. The SMS service is stopped while the password
						// dialog is up, but smsEngineStart stays true here, which is what lets the
						// dialog's Close button restart it.
						deactivateDialogVisibility = true;
						deactivateAlarm();
						if(EyewatchApp.getInstance().smsEngineStart){
				    		EyewatchApp.getInstance().stopSMSService();
				    	}
					}else if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("DEACTIVE")){
						
						
						// Example: _alertConsumed 4 and _maxAlert 5 passes the check and starts
						// the alert; 5 and 5 fails and shows the limit dialog instead. The count
						// is not raised here; it is copied from the server's reply when service
						// 400 succeeds.
						if(tempApplicationStateDataObject._alertConsumed<tempApplicationStateDataObject._maxAlert){
							tempApplicationStateDataObject._alertType = "PERSONAL";
							tempApplicationStateDataObject._alertTime = String.valueOf(System.currentTimeMillis());
							tempApplicationStateDataObject._alertState = "ACTIVATING";
							tempApplicationStateDataObject._alertType = "PERSONAL";
							// The state is written to TABLE_APPSTATE as ACTIVATING before the
							// alert sequence starts, so setActivityState and
							// onRestoreInstanceState already see an alert in progress if the
							// activity is recreated straight away.
							EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApplicationStateDataObject);
							// A new TwoGAlertSequence is installed as the current sequence on
							// every start, then started through the same AlertSequence singleton.
							AlertSequence.getInstance().setCurrentAlertSequence(new TwoGAlertSequence());
							AlertSequence.getInstance().startAlertSequence();
							
							EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc();
							// SMS sending only starts when at least one ERC record exists;
							// smsEngineStart records that it was started so a later deactivation
							// tap knows to stop it.
							if(EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc()>0){
								EyewatchApp.getInstance().startSMSService();
								EyewatchApp.getInstance().smsEngineStart=true;
							}
							// The pressed button keeps its listener and stays clickable, so the
							// next tap on it reaches the ACTIVE/ACTIVATING branch and opens the
							// deactivate dialog, while the other three buttons are disabled.
							personalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.personalactivating));
							securityAlarmButton.setClickable(false);
							travelAlarmButton.setClickable(false);
							medicalAlarmButton.setClickable(false);
						}else{
							String msg = "Sorry, you have already exceeded your monthly limit of " ;
							msg=msg+Integer.toString(EyewatchApp.getInstance().getApplicationSession()._maxAlert)+" "+"alerts";
							// This two-argument showAlert is not a plain notice: its OK also stops
							// the location and audio services, resets the alert table and goes to
							// LoginScreen.
							showAlert("",msg);
							popupAlertLimitExpires = true;
						}
					}
					
					
				}
				catch(Exception e){
					LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onClick() ----- personAlarmButton " + e.toString());
				}
				break;
			}

			case R.id.securityAlarmButton: {
				try{
					
					ApplicationStateDataObject tempApplicationStateDataObject = EyewatchApp.getInstance().getApplicationSession();
					if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVE")
						|| tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVATING")){
						deactivateDialogVisibility = true;
						deactivateAlarm();
						if(EyewatchApp.getInstance().smsEngineStart){
				    		EyewatchApp.getInstance().stopSMSService();
				    	}
					}else if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("DEACTIVE")){
						
						if(tempApplicationStateDataObject._alertConsumed<tempApplicationStateDataObject._maxAlert){
							// Unlike the personal case, the security, medical and travel cases
							// also record the chosen type in isSelected; the rest of the flow
							// matches the personal button.
							isSelected = "SECURITY";
							tempApplicationStateDataObject._alertTime = String.valueOf(System.currentTimeMillis());
							tempApplicationStateDataObject._alertState = "ACTIVATING";
							tempApplicationStateDataObject._alertType = "SECURITY";
							EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApplicationStateDataObject);
							AlertSequence.getInstance().setCurrentAlertSequence(new TwoGAlertSequence());
							AlertSequence.getInstance().startAlertSequence();
							if(EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc()>0){
								EyewatchApp.getInstance().startSMSService();
								EyewatchApp.getInstance().smsEngineStart=true;
							}
							securityAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.securityactivating));
							travelAlarmButton.setClickable(false);
							medicalAlarmButton.setClickable(false);
							personalAlarmButton.setClickable(false);
						}else{
							String msg = "Sorry, you have already exceeded your monthly limit of " ;
							msg=msg+Integer.toString(EyewatchApp.getInstance().getApplicationSession()._maxAlert)+" "+"alerts";
							showAlert("",msg);
							popupAlertLimitExpires = true;
						}
						
					}
					
				}
				catch(Exception e){
					LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onClick() ----- securityAlarmButton " + e.toString());
				}
				break;
			}
			// Same flow as the personal button, with type MEDICAL and the medical drawables.
			case R.id.medicalAlarmButton: {
				try{
					ApplicationStateDataObject tempApplicationStateDataObject = EyewatchApp.getInstance().getApplicationSession();
					if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVE")
						|| tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVATING")){
						deactivateDialogVisibility = true;
						deactivateAlarm();
						if(EyewatchApp.getInstance().smsEngineStart){
				    		EyewatchApp.getInstance().stopSMSService();
				    	}
					}else if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("DEACTIVE")){
						
						if(tempApplicationStateDataObject._alertConsumed<tempApplicationStateDataObject._maxAlert){
							isSelected = "MEDICAL";
							tempApplicationStateDataObject._alertTime = String.valueOf(System.currentTimeMillis());
							tempApplicationStateDataObject._alertState = "ACTIVATING";
							tempApplicationStateDataObject._alertType = "MEDICAL";
							EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApplicationStateDataObject);
							AlertSequence.getInstance().setCurrentAlertSequence(new TwoGAlertSequence());
							AlertSequence.getInstance().startAlertSequence();
							if(EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc()>0){
								EyewatchApp.getInstance().startSMSService();
								EyewatchApp.getInstance().smsEngineStart=true;
							}
							medicalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicalactivating));
							securityAlarmButton.setClickable(false);
							travelAlarmButton.setClickable(false);
							personalAlarmButton.setClickable(false);
						}else{
							String msg = "Sorry, you have already exceeded your monthly limit of " ;
							msg=msg+Integer.toString(EyewatchApp.getInstance().getApplicationSession()._maxAlert)+" "+"alerts";
							showAlert("",msg);
							popupAlertLimitExpires = true;
						}
						
					}
				}
				catch(Exception e){
					LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onClick() ----- medicalAlarmButton " + e.toString());
				}
				break;
			}
			// Same flow as the personal button, with type TRAVEL and the travel drawables.
			case R.id.travelAlarmButton: {
				try{
					
					ApplicationStateDataObject tempApplicationStateDataObject = EyewatchApp.getInstance().getApplicationSession();
					if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVE")
						|| tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVATING")){
						deactivateDialogVisibility = true;
						deactivateAlarm();
						if(EyewatchApp.getInstance().smsEngineStart){
				    		EyewatchApp.getInstance().stopSMSService();
				    	}
					}else if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("DEACTIVE")){
						
						if(tempApplicationStateDataObject._alertConsumed<tempApplicationStateDataObject._maxAlert){
							isSelected = "TRAVEL";
							tempApplicationStateDataObject._alertTime = String.valueOf(System.currentTimeMillis());
							tempApplicationStateDataObject._alertState = "ACTIVATING";
							tempApplicationStateDataObject._alertType = "TRAVEL";
							EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApplicationStateDataObject);
							AlertSequence.getInstance().setCurrentAlertSequence(new TwoGAlertSequence());
							AlertSequence.getInstance().startAlertSequence();
							if(EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc()>0){
								EyewatchApp.getInstance().startSMSService();
								EyewatchApp.getInstance().smsEngineStart=true;
							}
							travelAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.travelactivating));
							securityAlarmButton.setClickable(false);
							medicalAlarmButton.setClickable(false);
							personalAlarmButton.setClickable(false);
						}else{
							String msg = "Sorry, you have already exceeded your monthly limit of " ;
							msg=msg+Integer.toString(EyewatchApp.getInstance().getApplicationSession()._maxAlert)+" "+"alerts";
							showAlert("",msg);
							popupAlertLimitExpires = true;
						}
						
					}
				}
				catch(Exception e){
					LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onClick() ----- travelAlarmButton " + e.toString());
				}
				break;
			}
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onClick(): ");
	}

	/**
	 * This function is used to validate data enter by user in different input component
	 */
	private void validateScreen() {

	}

	/**
	 * This function is used to show error message if any data enter by user is invalid
	 */
	private void showPopUp() {
			

	}

	/*
	 * This function is used to submit the logout request to server
	 */
	private void submitUserDataToServer() {
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of submitUserDataToServer(): ");

		try{
			// Set progress drawable dialog
			EyewatchApp.getInstance().setProgeressDialog("", "Please wait...", this);
			// Service id 1000 is the logout request; the 1000 cases in the success, failure,
			// timeout, parsing-error and network-error callbacks below handle its result. The
			// progress dialog is raised before the request so a fast response finds it already
			// showing when it calls dismissProgressDialog.
			EyewatchApp.getInstance().showProgressDialog(120000);
			NetworkManager.getInstance().makeRequest(1000, null);
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: submitUserDataToServer()" + e.toString());

		}
		
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of submitUserDataToServer(): ");
	}
	

	/**
	 * This function is used to clean extra resource which used by different component of this class
	 */
	private void cleanUp() {

	}
	
	
	/**
	 * This function sets the alarm buttons, GPS and location status
	 * as per the current alert state and registers the receivers
	 */
	private void setActivityState()
	{
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of setActivityState(): ");
		ApplicationStateDataObject tempApplicationStateDataObject = EyewatchApp.getInstance().getApplicationSession();
		
		// A null session is only logged, and then no buttons, status views, receiver or network
		// listener are set up.
		if(tempApplicationStateDataObject == null)
		{
			LogManager.getInstance().writeToLog(2, "[HomeScreen]:: setActivityState(): " +"tempApplicationStateDataObject is null");
		}
		else
		{
			try 
			{	
			
				// With a null state or type no button is redrawn, but the GPS, location and
				// listener setup below still runs.
				if(tempApplicationStateDataObject._alertState != null && tempApplicationStateDataObject._alertType != null )
				{
					// ACTIVE uses the "on" drawables and ACTIVATING the "activating" ones, each
					// with the other three buttons disabled; DEACTIVATING disables all four, since
					// deactivateAlarm has already queued the deactivation. A DEACTIVE state or an
					// unknown type leaves the layout's default look.
					if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVE"))
					{
						if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("PERSONAL"))
						{
							personalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.personalon));
							securityAlarmButton.setClickable(false);
							travelAlarmButton.setClickable(false);
							medicalAlarmButton.setClickable(false);
						}
						else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("MEDICAL"))
						{
							medicalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicalon));
							securityAlarmButton.setClickable(false);
							travelAlarmButton.setClickable(false);
							personalAlarmButton.setClickable(false);
						}
						else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("SECURITY"))
						{
							securityAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.securityon));
							travelAlarmButton.setClickable(false);
							medicalAlarmButton.setClickable(false);
							personalAlarmButton.setClickable(false);
						}
						else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("TRAVEL"))
						{
							travelAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.travelon));
							securityAlarmButton.setClickable(false);
							medicalAlarmButton.setClickable(false);
							personalAlarmButton.setClickable(false);
						}
					}
					else if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVATING"))
					{
						
						if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("PERSONAL"))
						{
							personalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.personalactivating));
							securityAlarmButton.setClickable(false);
							travelAlarmButton.setClickable(false);
							medicalAlarmButton.setClickable(false);
						}
						else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("MEDICAL"))
						{
							medicalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicalactivating));
							securityAlarmButton.setClickable(false);
							travelAlarmButton.setClickable(false);
							personalAlarmButton.setClickable(false);
						}
						else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("SECURITY"))
						{
							securityAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.securityactivating));
							travelAlarmButton.setClickable(false);
							medicalAlarmButton.setClickable(false);
							personalAlarmButton.setClickable(false);
						}
						else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("TRAVEL"))
						{
							travelAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.travelactivating));
							securityAlarmButton.setClickable(false);
							medicalAlarmButton.setClickable(false);
							personalAlarmButton.setClickable(false);
						}
					}
					else if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("DEACTIVATING")){
						if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("PERSONAL"))
						{
							personalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.personalde));
						}
						else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("MEDICAL"))
						{
							medicalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicalde));
						}
						else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("SECURITY"))
						{
							securityAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.securityde));
						}
						else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("TRAVEL"))
						{
							travelAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.travelde));
						}
						personalAlarmButton	.setClickable(false);
						securityAlarmButton.setClickable(false);
						travelAlarmButton.setClickable(false);
						medicalAlarmButton.setClickable(false);
					}
					
				}
				else
				{
					LogManager.getInstance().writeToLog(2, "[HomeScreen]:: setActivityState(): " +"_alertState or _alertType is null");
				}
				
				// GPS status shows only whether the GPS provider is enabled at the moment this
				// runs; nothing in this class updates it later.
				LocationManager locationManager=(LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
				if(locationManager == null){
					LogManager.getInstance().writeToLog(2, "[HomeScreen]:: setActivityState(): " + "locationManager is null");
				}else{
					if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
					textViewGpsStatus.setText("GPS Disabled");
					imageViewGpsStatus.setImageResource(R.drawable.not_connected);
					} else {
						textViewGpsStatus.setText("GPS Enabled");
						imageViewGpsStatus.setImageResource(R.drawable.connected);
					}
					
				}
				// The location status is set to known here only when EyewatchApp already counts
				// locations; otherwise the layout text stays until sendMessage(LOCATION_KNOWN)
				// changes it.
				if(EyewatchApp.getInstance().getLocationCount() > 0){
					textViewLocationStatus.setText("Location Known");
					imageViewLocationStatus.setImageResource(R.drawable.connected);
				}
				
				// The broadcast receiver is only registered while no alert runs. Any earlier
				// receiver is unregistered first so the screen never holds two registrations; a
				// failed unregister is logged and the field is still cleared.
				if(tempApplicationStateDataObject != null && tempApplicationStateDataObject._alertState != null && tempApplicationStateDataObject._alertState.equalsIgnoreCase("DEACTIVE")){
					if(homeScreenReceiver != null){
						try{
							unregisterReceiver(homeScreenReceiver);
							homeScreenReceiver = null;
						}
						catch (Exception  e) {
							homeScreenReceiver = null;
							LogManager.getInstance().writeToLog(4, "[HomeScreen]:: setActivityState(): No reciever is registerd.");
						}
						
					}
					
					homeScreenReceiver =new HomeScreenReceiver();
					homeScreenReceiver.addListner(this);
					
					// Screen on and off broadcasts are only delivered to receivers registered at
					// runtime, so this filter has to be registered in code; "CONNECT" is an action
					// string defined by the app itself.
					filterHomeScreen= new IntentFilter(Intent.ACTION_SCREEN_OFF);
					filterHomeScreen.addAction(Intent.ACTION_SCREEN_ON);
					filterHomeScreen.addAction(Intent.ACTION_BATTERY_CHANGED);
					filterHomeScreen.addAction(Intent.ACTION_BATTERY_LOW);
					filterHomeScreen.addAction("CONNECT");
					
					registerReceiver(homeScreenReceiver, filterHomeScreen);
					
				}
				// Adds this activity as a network listener every time setActivityState runs,
				// whatever the alert state, so the response callbacks below reach this screen.
				NetworkManager.getInstance().addNetworkListner(this);
				
			} 
			catch (Exception e) 
			{
				LogManager.getInstance().writeToLog(4, "[HomeScreen]:: setActivityState()" + e.toString());
			}
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of setActivityState(): ");
	}

	/**
	 * This event handler function is used to catch focus change
	 */
	public void onFocusChange(View v, boolean hasFocus) {


	}

	
	 /**
	  * This function is used to select option menu
	  */
	 public boolean onOptionsItemSelected(MenuItem item) {
			super.onOptionsItemSelected(item);
		 LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onOptionItemSelected(): ");

		 // tempApp is final because the More dialog's listeners capture it and later write
		 // _screenId into it when they are tapped.
		 final ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
		 
		 switch (item.getItemId()) {
		 	case R.id.itemTellFriend:{
			 	try{ 
			 		// Each navigation item stores a _screenId in the session and persists it
			 		// before starting its target with FLAG_ACTIVITY_CLEAR_TOP, calling
			 		// setActivityConfigChanged(false) and finishing; here 6 goes with
			 		// TellAFriendScreen, and Settings, Details, I-Am-Safe, Feedback and FAQ use
			 		// 19, 10, 7, 8 and 9.
			 		tempApp._screenId = 6;
					EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
		 			Intent myIntent = new Intent();
					myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), TellAFriendScreen.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myIntent);
					EyewatchApp.getInstance().setActivityConfigChanged(false);// configuration change 
					finish();
			 	
			 	}
			 	catch(Exception e){
			 		LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onOptionsItemSelected() ------ tellAfriend" + e.toString());
			 	}
				break;
			 	
		 	}
		 	case R.id.itemSettings:{
		 		try{
		 			tempApp._screenId = 19;
					EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
		 			Intent myIntent = new Intent();
					myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), SettingScreen.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myIntent);
					EyewatchApp.getInstance().setActivityConfigChanged(false);// configuration change 
					finish();
		 		}
		 		catch(Exception e){
		 			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onOptionsItemSelected()----itemSetting" + e.toString());
		 		}
		 		break;
		 	}

	 		case R.id.itemDetails:{
	 			try{ 
	 				tempApp._screenId = 10;
					EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
		 			Intent myIntent = new Intent();
		 			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), UserDetailsScreen.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 				startActivity(myIntent);
					EyewatchApp.getInstance().setActivityConfigChanged(false);// configuration change 
					finish();
	 				
	 			}
	 			catch(Exception e){
	 				LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onOptionsItemSelected() ----- itemDetail" + e.toString());
	 			}
	 			break;
	 		}
	 		
	 		case R.id.itemIAmSafe:{
	 			try{ 
	 				tempApp._screenId = 7;
					EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
		 			Intent myIntent = new Intent();
		 			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), IAmSafeScreen.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 				startActivity(myIntent);
					EyewatchApp.getInstance().setActivityConfigChanged(false);// configuration change 
					finish();
	 			
	 				
	 			}
	 			catch(Exception e){
	 				LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onOptionsItemSelected() ------ itemIamSafe" + e.toString());
	 			}
	 			break;
	 		}
	 		
	 		case R.id.itemExit: {
	 			try{ 	
	 				// The flag and the static Constant.myMenuObject let onRestoreInstanceState
	 				// reopen this dialog by calling this method again with the same item.
	 				exitPopupVisibility = true;
		 			Constant.myMenuObject = item;
		 			dialog_exit =new Dialog(this);
					dialog_exit.setContentView(R.layout.settings_exit_popup);
					dialog_exit.setTitle("Exit");
					dialog_exit.setCancelable(true);
					Button buttonExit = (Button)dialog_exit.findViewById(R.id.btnExitApp);
					Button buttonLogout = (Button)dialog_exit.findViewById(R.id.btnLogoutApp);
					Button buttonTakeToBackground = (Button)dialog_exit.findViewById(R.id.btnTakeBackApp);
					Button buttonCancelDialog = (Button)dialog_exit.findViewById(R.id.btnCloseDialog);
					// Cancel clears the flag before dismissing so the dialog is not reopened on
					// the next rotation.
					buttonCancelDialog.setOnClickListener(new View.OnClickListener() {

						public void onClick(View arg0) {
							exitPopupVisibility = false;
							dialog_exit.dismiss();
						}
					});
					// Exit and Logout close this dialog and open the confirmation from
					// showAlert(String); isExitOrLogout is set before that call because the dialog
					// reads it both when built and when Yes is pressed.
					buttonExit.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								exitPopupVisibility = false;
								dialog_exit.dismiss();
								isExitOrLogout = "Exit";
								exitFromHomeScreenPopupVisibility = true;
								showAlert("Do you wish to exit ?");
							} catch (Exception e) {
								// ignore
							}
						}
						
					});
					buttonLogout.setOnClickListener(new View.OnClickListener() {

						
						public void onClick(View v) {
							try {
								exitPopupVisibility = false;
								dialog_exit.dismiss();
								isExitOrLogout = "Logout";
								logoutPopupVisibility = true;
								showAlert("Are you sure ?");
							} catch (Exception e) {
								Log.e("[HomeScreen]: ", "onOptionsItemSelected(): " , e);
							}
						}
						
					});
					// Sends the whole task to the background without finishing this activity; the
					// alert state is left untouched.
					buttonTakeToBackground.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v){
							 exitPopupVisibility = false;
							 dialog_exit.dismiss();
							 moveTaskToBack(true);
						}
					});
					dialog_exit.show();
	 				
	 				
	 			}
	 			catch(Exception e){
	 				LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onOptionsItemSelected() ----- itemExit" + e.toString());
	 			}
	 			break;
		 	}
            	// Same reopen scheme as Exit: Constant.myMenuObject holds the item and
            	// moreMenuVisibility marks the dialog as open.
            	case R.id.menu_more:{
	            	Constant.myMenuObject = item;
	            	moreMenuVisibility	=	true;
	            	try{
	            		
	                	dialog_more =new Dialog(this);
	        			dialog_more.setContentView(R.layout.item_more_popup);
	        			dialog_more.setTitle("More");
	        			dialog_more.setCancelable(true);
	        			Button buttonFeedback = (Button)dialog_more.findViewById(R.id.feedbackButton);
						Button buttonFaq = (Button)dialog_more.findViewById(R.id.faqsButton);
						Button buttonAbout = (Button)dialog_more.findViewById(R.id.aboutButton);
						Button buttonMyLocation = (Button)dialog_more.findViewById(R.id.myLocationButton);
						Button buttonCancel = (Button)dialog_more.findViewById(R.id.cancel);
						
						buttonCancel.setOnClickListener(new View.OnClickListener() {

							public void onClick(View arg0) {
								moreMenuVisibility = false;
								dialog_more.dismiss();
							}
						});
						// Feedback and FAQ clear the flag, persist their _screenId and then leave
						// this screen the same way the navigation items above do.
						buttonFeedback.setOnClickListener(new View.OnClickListener() {

							
							public void onClick(View v) {
								try {
									moreMenuVisibility = false;
									dialog_more.dismiss();
									tempApp._screenId = 8;
									EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
						 			Intent myIntent = new Intent();
						 			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), FeedbackScreen.class);
									myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 				startActivity(myIntent);
									EyewatchApp.getInstance().setActivityConfigChanged(false);// configuration change 
									finish();
								} catch (Exception e) {

								}
								
							}
				        		
							
						});
						buttonFaq.setOnClickListener(new View.OnClickListener() {

							
							public void onClick(View v) {
								try {
									moreMenuVisibility = false;
									dialog_more.dismiss();
									tempApp._screenId = 9;
									EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
						 			Intent myIntent = new Intent();
						 			// FAQ also records "Home" as its return screen before the FAQ
						 			// activity is started.
						 			EyewatchApp.getInstance().setReturnToScreenFromFaq("Home");
						 			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), FaqScreen.class);
									myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 				startActivity(myIntent);
									EyewatchApp.getInstance().setActivityConfigChanged(false);// configuration change 
									finish();
								} catch (Exception e) {
									Log.e("[HomeScreen]: ", "onOptionsItemSelected(): " , e);
								}
							}
							
							
						});
						// About closes this dialog and hands over to showAbout, which sets
						// aboutEyewatchVisibility itself.
						buttonAbout.setOnClickListener(new View.OnClickListener() {

							
							public void onClick(View v) {
								
								moreMenuVisibility = false;
								dialog_more.dismiss();
								showAbout("Version : " + EyewatchApp.getInstance().getVersion() + "\n\n" + getString(R.string.copyright_text));
								
							}
						});
						buttonMyLocation.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								
								moreMenuVisibility = false;
								dialog_more.dismiss();
								try{
							   			// Only the first row returned from TABLE_LOCATION is used:
							   			// its latitude and longitude go into a maps query URL
							   			// opened with ACTION_VIEW. An empty table, a null result,
							   			// an empty array or a null first element all show "No
							   			// Location Available".
							   			if(EyewatchDbHandler.getInstance().getTotalNumberOfRecords("TABLE_LOCATION")>0){
							   				LocationArrayDataObject tempLoc = (LocationArrayDataObject)EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_LOCATION", null);
							    			if(tempLoc!=null && tempLoc._locationArray != null && tempLoc._locationArray.size()>0 && tempLoc._locationArray.elementAt(0)!=null){
							    				Uri uriUrl = Uri.parse("http://maps.google.com/maps?q="+tempLoc._locationArray.elementAt(0)._latitude+","+tempLoc._locationArray.elementAt(0)._longitude);
							    				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
							    				startActivity(launchBrowser);
							    			}
							    			else
							    			{
							    				EyewatchApp.getInstance().showAlert("", "No Location Available", HomeScreen.this);
							    			}
							    		}
							    		else
							    		{
							    			EyewatchApp.getInstance().showAlert("", "No Location Available", HomeScreen.this);
							    		}
									}
									catch(Exception e){
										LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onOptionsItemSelected() ----- itemCurrentLocation" + e.toString());
									}
								
							}
						});
						dialog_more.show();
			        
			        
	            	}
	            	catch(Exception e){
	            		LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onOptionsItemSelected() ----- itemExit" + e.toString());
	            	}
	            	break;
	         }
            	
		 } 
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onOptionItemSelected(): ");
		 return true;
	 }

	 /**
	  * This function is used to show dialog when user press on Exit or Logout option of exit popup
	  */
	 public void showAlert(String message){
		 LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of showAlert(): ");
		 
		 AlertDialog.Builder alertbox= new AlertDialog.Builder(this);
		 alertbox.setMessage(message).setCancelable(false)
         .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		         	  try{
		         		  // Logout: both the instance flag and the static
		         		  // Constant.logoutProgressBarVisibility are set before the request, so a
		         		  // recreated instance can tell in onRestoreInstanceState whether the
		         		  // logout is still pending.
		         		  if(isExitOrLogout.equalsIgnoreCase("Logout")){
		         			  
		         			  logoutPopupVisibility = false;
		         			  logoutProgressBarVisibility = true;
		         			  Constant.logoutProgressBarVisibility = true;
		         			  submitUserDataToServer();
		         			 
		         			  
		         		  }
		         		  else{
		         			  
		         			  // Exit: _showSplashScreen is set to 1 and persisted before this
		         			  // activity finishes and the app is closed.
		         			  exitFromHomeScreenPopupVisibility = false;
		         			  ApplicationStateDataObject temp = EyewatchApp.getInstance().getApplicationSession();
		         			  temp._showSplashScreen = 1;
		         			  EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", temp);
		         			 finish();
		         			 EyewatchApp.getInstance().closeApplication();
		         		  }
		         		 
		             }catch (Exception e) {
						LogManager.getInstance().writeToLog(4, "[HomeScreen]:: showAlert() " + e.toString());
					}
		          }
		 })
         .setNegativeButton("No", new DialogInterface.OnClickListener() {
           // No clears both flags because the same dialog serves both exit and logout.
           public void onClick(DialogInterface dialog, int id) {
        	   exitFromHomeScreenPopupVisibility = false;
      			  logoutPopupVisibility = false;
               dialog.cancel();
           }
         });
		  AlertDialog alert = alertbox.create();
		  // The title and icon are chosen from isExitOrLogout at build time, with the same rule as
		  // the Yes action: only "Logout" gives the logout look.
		  if(isExitOrLogout.equalsIgnoreCase("Logout")){
			  alert.setTitle("Use another account");
			  alert.setIcon(R.drawable.logout_icon);
		  }else{
			  alert.setTitle("Exit Eyewatch");
			  alert.setIcon(R.drawable.exit_icon);
		  }
		  
         alert.show();	
		 LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of showAlert(): ");
	 }
	 
	/**
	 * This function is used to get server response on successful service call
	 */
	
	public void onResponseSucess(EyewatchDataObject temp) {
		
		// The static logout flag is cleared first for every service id, so from here on
		// onRestoreInstanceState no longer treats a logout as pending.
		Constant.logoutProgressBarVisibility = false;
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onResponseSucess(): ");
		
		try {
			// The work is split in two: session fields, queue and database change on the calling
			// thread, then the Runnable below does dialogs, drawables and navigation on the UI
			// thread. A temp that is not a ResponseDataObject throws ClassCastException here, is
			// caught, and nothing is persisted.
			ResponseDataObject tempResponse = (ResponseDataObject) temp;
			System.out.println("allllllllllllllllllllert = "+ tempResponse._alertConsumed);
			System.out.println("allllllllllllllllllllert = "+ tempResponse._maxAlert);
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			final int serviceId = tempResponse._serviceId;
			
			switch (serviceId) {

			// 400, alert activated: the server's alert id and counts replace the local ones, the
			// ACTIVATEALERT queue entry is removed and the locations sent with it are deleted. For
			// example a reply with consumed 3 and max 5 makes the next start check in onClick
			// compare 3 < 5.
			case 400:
				tempApp._alertId = tempResponse._alertId;
				tempApp._alertConsumed = tempResponse._alertConsumed;
				tempApp._maxAlert = tempResponse._maxAlert;
				tempApp._alertState = "ACTIVE";
				tempApp._deactivatePrevious = "false";
				QueueDataObject tempQueueDataObject = new QueueDataObject();
				tempQueueDataObject._type = "ACTIVATEALERT";
				QueueManager.getInstance().deleteFromQueue(tempQueueDataObject);
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_DELETE, "TABLE_LOCATION",EyewatchApp.getInstance().getLocationToBeDeleted());
				break;
			case 402:
				// 402, audio sent: the AUDIO queue entry is removed only when exactly one audio
				// row remains; with two or more rows the entry stays queued. The sent file is
				// deleted before its row.
				if(EyewatchDbHandler.getInstance().getTotalNumberOfRecords("TABLE_AUDIO")==1){
					QueueDataObject tempQueueDataObject1 = new QueueDataObject();
					tempQueueDataObject1._type = "AUDIO";
					QueueManager.getInstance().deleteFromQueue(tempQueueDataObject1);
				}
				
				EyewatchApp.getInstance().deleteFile(EyewatchApp.getInstance().getAudioToBeDeleted()._path);
	 			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_DELETE, "TABLE_AUDIO", EyewatchApp.getInstance().getAudioToBeDeleted());
				break;
				
			case 403:
				// 403 removes the VIDEO queue entry unconditionally, then deletes the sent video
				// file and its row.
				QueueDataObject tempQueueDataObjectVideo = new QueueDataObject();
				tempQueueDataObjectVideo._type = "VIDEO";
				QueueManager.getInstance().deleteFromQueue(tempQueueDataObjectVideo);
				EyewatchApp.getInstance().deleteFile(EyewatchApp.getInstance().getVideoToBeDeleted()._path);
	 			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_DELETE, "TABLE_VIDEO", EyewatchApp.getInstance().getVideoToBeDeleted());
				break;
				
			case 404:
				// 404 removes the LOCATION queue entry unconditionally and deletes the location
				// rows that were sent.
				QueueDataObject tempQueueDataObjectLocation = new QueueDataObject();
				tempQueueDataObjectLocation._type = "LOCATION";
				QueueManager.getInstance().deleteFromQueue(tempQueueDataObjectLocation);
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_DELETE, "TABLE_LOCATION",EyewatchApp.getInstance().getLocationToBeDeleted());
				break;
				
			case 609:
				
				// 609 stores a new server URL and ticker text; the UI phase then shows the ticker
				// through changeTickerText.
				tempApp._serverUrl = tempResponse._serviceUrl;
				tempApp._tickerText = tempResponse._newsTicker;
				break;
				
			case 999:
				
				// 999, deactivation confirmed: the ERC SMS is sent before the state is reset,
				// while the session still holds the _alertTime and _emailId the message uses;
				// _deactivatePrevious becomes "false" on this confirmed path.
				sendAlertDeActivationSmsToERC();
				tempApp._alertId = "";
				tempApp._alertState = "DEACTIVE";
				tempApp._deactivatePrevious = "false";
				EyewatchApp.getInstance().stopLocationService();
				EyewatchApp.getInstance().stopSMSService();
				EyewatchApp.getInstance().setVideoRecorded(false);
				EyewatchApp.getInstance().setLocationCount(0);
				EyewatchApp.getInstance().setLocationThreadCounter(0);
				EyewatchDbHandler.getInstance().recreateAlertTable();
				
				break;
				
			case 1000:
				// 1000, logout done: services stop, location counters reset and the sync, user and
				// state tables are dropped; _screenId 3 is set on the in-memory session, which the
				// update below writes after those drops.
				tempApp._screenId = 3;
				EyewatchApp.getInstance().setVideoRecorded(false);
				EyewatchApp.getInstance().stopLocationService();
				EyewatchApp.getInstance().stopPingService();
				EyewatchApp.getInstance().stopAudioService();
				EyewatchApp.getInstance().setLocationCount(0);
				EyewatchApp.getInstance().setLocationThreadCounter(0);
				EyewatchDbHandler.getInstance().dropErcDataSyncTable();
				EyewatchDbHandler.getInstance().dropAllUserDataSyncTable();
				EyewatchDbHandler.getInstance().dropRequestInfoDataSyncTable();
				EyewatchDbHandler.getInstance().dropAllApplicationStateData();
				EyewatchDbHandler.getInstance().recreateAlertTable();
				break;
			}

			// The session is persisted for every service id, including ids with no case above.
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
			
			runOnUiThread(new Runnable() {

				public void run() {
					try {
						
						// When dismissProgressDialog returns false, killProgressDialog is used
						// instead, so the progress dialog goes away either way.
						logoutProgressBarVisibility = false;
						if(!EyewatchApp.getInstance().dismissProgressDialog()){
							EyewatchApp.getInstance().killProgressDialog();
						}

						switch (serviceId) {

							// 400: the running alert's button gets its "on" drawable and the other
							// three are disabled, then the phone vibrates.
							case 400:
								ApplicationStateDataObject tempApplicationStateDataObject = EyewatchApp.getInstance().getApplicationSession();
								
								if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("PERSONAL"))
								{
									personalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.personalon));
									securityAlarmButton.setClickable(false);
									travelAlarmButton.setClickable(false);
									medicalAlarmButton.setClickable(false);
								}
								else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("MEDICAL"))
								{
									medicalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicalon));
									securityAlarmButton.setClickable(false);
									travelAlarmButton.setClickable(false);
									personalAlarmButton.setClickable(false);
								}
								else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("SECURITY"))
								{
									securityAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.securityon));
									travelAlarmButton.setClickable(false);
									medicalAlarmButton.setClickable(false);
									personalAlarmButton.setClickable(false);
								}
								else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("TRAVEL"))
								{
									travelAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.travelon));
									securityAlarmButton.setClickable(false);
									medicalAlarmButton.setClickable(false);
									personalAlarmButton.setClickable(false);
								}
								vibratePhone();
								break;

							case 609:
								changeTickerText();
								break;

							case 999:
								// Both the instance flag and the static are set, so the success
								// dialog reappears after recreation; the audio and video files are
								// deleted right after the dialog is shown, since its OK closes the
								// app.
								deactivateResponseDialogVisibility = true;
								Constant.deactivateResponseDialogVisibility = true;
								deactivateDialog("Eyewatch alert has been successfully deactivated.\n");
								
								EyewatchApp.getInstance().deleteAudioVideoFile();
								break;
								
							case 1000:
								// 1000: the logout ends on LoginScreen with the same navigation
								// steps as the menu items, and recorded files are deleted before
								// this activity finishes.
								Intent myIntent = new Intent();
								
								myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);

								myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(myIntent);
								EyewatchApp.getInstance().setActivityConfigChanged(false);// configuration change 
								EyewatchApp.getInstance().deleteAudioVideoFile();
								finish();
								break;
						}
					} catch (Exception e) {
						LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponseSucess(): run(): " + e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponseSucess(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onResponseSucess(): ");
	}

	/**
	 * This function is used to get server response on service call failure
	 */
	
	public void onResponseFail(final int serviceId) {
		// On failure only service 999 changes state: the alert is ended locally anyway and
		// _deactivatePrevious is set to "true", as on every path where the server did not confirm
		// deactivation (fail, timeout, parsing and network errors, and the ACTIVATING branch of
		// the password dialog), while the confirmed paths set "false".
		logoutProgressBarVisibility = false;
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onResponseFail(): ");
		ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
				switch (serviceId) {

				case 999:
					

					try {
							sendAlertDeActivationSmsToERC();
							tempApp._alertId = "";
							tempApp._alertState = "DEACTIVE";
							tempApp._deactivatePrevious = "true";
							EyewatchApp.getInstance().setVideoRecorded(false);
							EyewatchApp.getInstance().stopLocationService();
							EyewatchApp.getInstance().stopSMSService();
							EyewatchApp.getInstance().setLocationCount(0);
							EyewatchApp.getInstance().setLocationThreadCounter(0);
							EyewatchDbHandler.getInstance().recreateAlertTable();
							break;
					}
					
				
				catch(Exception e)
				{
					LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponseFail()" + e.toString());

				}
				break;
				
			}
			
			// Persisted for every service id, even when the switch changed nothing.
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
			

		try {
			runOnUiThread(new Runnable() {

				public void run() {
					try {
						if(!EyewatchApp.getInstance().dismissProgressDialog()){
							EyewatchApp.getInstance().killProgressDialog();
						}
						switch (serviceId) {

						// After a failed 999 the app finishes and closes at once, without the
						// explanation dialog that the timeout, parsing-error and network-error
						// paths show.
						case 999:
							
							finish();
							EyewatchApp.getInstance().closeApplication();
							
							
							break;

						// A failed 1000 keeps the user on this screen with a retry message; the
						// logout progress flag in Constant stays as it was.
						case 1000:
							  
							EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", HomeScreen.this);
							  
						}
					} catch (Exception e) {
						LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponsePasrsingError(): run(): " + e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponseFail(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onResponseFail(): ");

	}
	/**
	 * This function is used to get server response on service call timeout
	 */

	public void onResponseTimeout(final int serviceId) {
		// Same local deactivation for 999 as onResponseFail; the difference is the UI phase, which
		// shows the explanation dialog whose OK closes the app.
		logoutProgressBarVisibility = false;
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onResponseTimeout(): ");
		
		ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
		
		
				switch (serviceId) {
				case 999:
					try {
							sendAlertDeActivationSmsToERC();
							tempApp._alertId = "";
							tempApp._alertState = "DEACTIVE";
							tempApp._deactivatePrevious= "true";
							EyewatchApp.getInstance().setVideoRecorded(false);
							EyewatchApp.getInstance().stopLocationService();
							EyewatchApp.getInstance().stopSMSService();
							EyewatchApp.getInstance().setLocationCount(0);
							EyewatchApp.getInstance().setLocationThreadCounter(0);
							EyewatchDbHandler.getInstance().recreateAlertTable();
							break;
					}
					
				
				catch(Exception e)
				{
					LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponseFail(): " + e.toString());

				}
				break;
				
				}
			
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE",tempApp);

		try {
			runOnUiThread(new Runnable() {

				public void run() {
					try {
						if(!EyewatchApp.getInstance().dismissProgressDialog()){
							EyewatchApp.getInstance().killProgressDialog();
						}

						switch (serviceId) {

						case 999:					
							deactivateDialog("Eyewatch alert could not be deactivated.\n Please visit www.alert-portal.example to deactivate the alert or \n it will automatically be deactivated when you raise the alert next time");
							break;
						// A timed-out 1000 only shows the connection message; the user stays
						// logged in on this screen.
						case 1000:  
							EyewatchApp.getInstance().showAlert("", "Connection Timeout. Check for Internet Settings and try again\n", HomeScreen.this); 
						}
					} catch (Exception e) {
						LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponsePasrsingError(): run(): " + e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponseTimeout(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onResponseTimeout(): ");

	}

	/**
	 * This function is used to get server response on session expire
	 */
		
	public void onResponseSessionExpired(final int serviceId) {
		logoutProgressBarVisibility = false;
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onResponseSessionExpire(): ");
		// Session expiry resets the alert whatever the service id: state DEACTIVE with empty id,
		// time and type, _screenId 3, stopped location service, reset counters and alert table,
		// and the fixed recorded audio and video paths deleted before LoginScreen opens.
		try {
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			
			tempApp._screenId = 3;
			tempApp._alertState = "DEACTIVE";
			tempApp._alertId = "";
			tempApp._alertTime = "";
			tempApp._alertType = "";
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
					try {
						if(!EyewatchApp.getInstance().dismissProgressDialog()){
							EyewatchApp.getInstance().killProgressDialog();
						}
						Intent myIntent = new Intent();
						myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);

						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						// The toast is shown with this activity as context just before finish,
						// after LoginScreen has been started.
						Toast.makeText(HomeScreen.this, "Sorry, Login session expired, please login again\n", Toast.LENGTH_LONG).show();
						EyewatchApp.getInstance().setActivityConfigChanged(false);// configuration change 
						finish();
									
					} catch (Exception e) {
						LogManager.getInstance().writeToLog(4, "[TellAFriendScreen]:: onResponsePasrsingError(): run(): " + e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[TellAFriendScreen]:: onResponseSessionExpired(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onResponseSessionExpire(): ");
	}

	/**
	 * This function is used to get server response on parsing error
	 */
	public void onResponsePasrsingError(final int serviceId) {
		
		// Parsing errors follow the same 999 local deactivation with _deactivatePrevious "true" as
		// the other unconfirmed paths, and a retry message for 1000.
		logoutProgressBarVisibility = false;
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onResponseParsingError(): ");
		ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
		
				switch (serviceId) {
				case 999:
					
					sendAlertDeActivationSmsToERC();
					tempApp._alertId = "";
					tempApp._alertState = "DEACTIVE";
					tempApp._deactivatePrevious = "true";
					EyewatchApp.getInstance().setVideoRecorded(false);
					EyewatchApp.getInstance().stopLocationService();
					EyewatchApp.getInstance().stopSMSService();
					EyewatchApp.getInstance().setLocationCount(0);
					EyewatchApp.getInstance().setLocationThreadCounter(0);
					EyewatchDbHandler.getInstance().recreateAlertTable();
					break;
				}
			
			
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);

		try {
			runOnUiThread(new Runnable() {

				public void run() {
					try {
						
						
						if(!EyewatchApp.getInstance().dismissProgressDialog()){
							EyewatchApp.getInstance().killProgressDialog();
						}
						

						switch (serviceId) {

						case 999:
							deactivateDialog("Eyewatch alert could not be deactivated.\n Please visit www.alert-portal.example to deactivate the alert or \n it will automatically be deactivated when you raise the alert next time");
							break;
						case 1000:
							EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", HomeScreen.this);
						}
						
						
					} catch (Exception e) {
						LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponsePasrsingError(): run(): " + e.toString());
					}
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponsePasrsingError(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onResponseParsingError(): ");
	}

	/**
	 * This function is used to get server response on Hard upgrade
	 */
	
	public void onResponseHardUpgrade(final EyewatchDataObject temp) {
		
		logoutProgressBarVisibility = false;
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onResponseHardUpgrade(): ");
		try {
			
			final ResponseDataObject object =	(ResponseDataObject) temp;
			
			// Only UI work is needed: the progress dialog is removed and the no-argument upgrade
			// dialog, whose OK calls exitAppCompletely() and closes the app.
			runOnUiThread(new Runnable() {
				
				public void run() {
					
					if(!EyewatchApp.getInstance().dismissProgressDialog()){
						EyewatchApp.getInstance().killProgressDialog();
					}
					
					showHardUpgradeDialog();
					
				}
				
			});
				

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[EmployerDetailScreen]:: onResponseHardUpgrade(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onResponseHardUpgrade(): ");
	}
	
	/**
	 * This function is used to get other type of server response
	 */

	public void onResponseOther(final EyewatchDataObject temp) {
		
		logoutProgressBarVisibility = false;
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onResponseOther(): ");
		
		try {

			ResponseDataObject tempResponse = (ResponseDataObject) temp;
			// rid, the response code, drives the UI phase and iSid, the service id, drives the
			// state reset, independently of each other: code 5 shows the deactivated-from-server
			// dialog for any service id.
			final int rid = tempResponse._responseMetaInfoData._responseCode;
			final int iSid = tempResponse._serviceId;
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			// 402, 403, 404 and 999 all end the alert locally with _deactivatePrevious "false", so
			// an audio, video or location upload answered through this callback also ends the
			// running alert.
			switch(iSid){
			case 403:
					sendAlertDeActivationSmsToERC();
					tempApp._alertId = "";
					tempApp._alertState = "DEACTIVE";
					tempApp._deactivatePrevious = "false";
					EyewatchApp.getInstance().setVideoRecorded(false);
					EyewatchApp.getInstance().stopLocationService();
					EyewatchApp.getInstance().stopSMSService();
					EyewatchApp.getInstance().setLocationCount(0);
					EyewatchApp.getInstance().setLocationThreadCounter(0);
					EyewatchDbHandler.getInstance().recreateAlertTable();
					break;
				case 402:
					sendAlertDeActivationSmsToERC();
					tempApp._alertId = "";
					tempApp._alertState = "DEACTIVE";
					tempApp._deactivatePrevious = "false";
					EyewatchApp.getInstance().setVideoRecorded(false);
					EyewatchApp.getInstance().stopLocationService();
					EyewatchApp.getInstance().stopSMSService();
					EyewatchApp.getInstance().setLocationCount(0);
					EyewatchApp.getInstance().setLocationThreadCounter(0);
					EyewatchDbHandler.getInstance().recreateAlertTable();
					break;
				case 404:
					sendAlertDeActivationSmsToERC();
					tempApp._alertId = "";
					tempApp._alertState ="DEACTIVE";
					tempApp._deactivatePrevious = "false";
					EyewatchApp.getInstance().setVideoRecorded(false);
					EyewatchApp.getInstance().stopLocationService();
					EyewatchApp.getInstance().stopSMSService();
					EyewatchApp.getInstance().setLocationCount(0);
					EyewatchApp.getInstance().setLocationThreadCounter(0);
					EyewatchDbHandler.getInstance().recreateAlertTable();
					break;
				case 999:
						sendAlertDeActivationSmsToERC();
						tempApp._alertId = "";
						tempApp._alertState = "DEACTIVE";
						tempApp._deactivatePrevious = "false";
						EyewatchApp.getInstance().setVideoRecorded(false);
						EyewatchApp.getInstance().stopLocationService();
						EyewatchApp.getInstance().stopSMSService();
						EyewatchApp.getInstance().setLocationCount(0);
						EyewatchApp.getInstance().setLocationThreadCounter(0);
						EyewatchDbHandler.getInstance().recreateAlertTable();
						break;
				}
			
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
			runOnUiThread(new Runnable() {

				public void run() {
					
					if(!EyewatchApp.getInstance().dismissProgressDialog()){
						EyewatchApp.getInstance().killProgressDialog();
					}
					// 5 sets popupDeactivationFromServerVisibility so the dialog survives
					// rotation; 2011 and 2012 only show an alert; any other code just removes the
					// progress dialog.
					switch (rid) {	
					case 5:
						
						popupDeactivationFromServerVisibility = true;
						deactivateDialog("Eyewatch alert has been \n"+
								"sucessfully deactivated \n from Server "+" .");
						break;
					case 2011:
						EyewatchApp.getInstance().showAlert("", "Login failed due to active alert, please deactivate alert from our webiste.\n", HomeScreen.this);
						break;
					case 2012:
						EyewatchApp.getInstance().showAlert("", "Invalid Password, Please try again\n", HomeScreen.this);
						break;
					}
				}
			});

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponseOther(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onResponseOther(): ");

	}
	/**
	 * this function is used to get server response on Network error
	 */

	
	public void onResponseNetworkError(final int serviceId) {
		logoutProgressBarVisibility = false;
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onResponseNetworkError(): ");
		
		final int iSid = serviceId;
		ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
	
				// A network error on 999 ends the alert locally with _deactivatePrevious "true",
				// like the other unconfirmed paths.
				switch (iSid) {
				case 999:
					sendAlertDeActivationSmsToERC();
					tempApp._alertId = "";
					tempApp._alertState = "DEACTIVE";
					tempApp._deactivatePrevious = "true";
					EyewatchApp.getInstance().setVideoRecorded(false);
					EyewatchApp.getInstance().stopLocationService();
					EyewatchApp.getInstance().stopSMSService();
					EyewatchApp.getInstance().setLocationCount(0);
					EyewatchApp.getInstance().setLocationThreadCounter(0);
					EyewatchDbHandler.getInstance().recreateAlertTable();
					break;
			}
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);

		try {
			runOnUiThread(new Runnable() {

				public void run() {
					
					
					if(!EyewatchApp.getInstance().dismissProgressDialog()){
						EyewatchApp.getInstance().killProgressDialog();
					}
						switch (iSid) {
						case 999:
							// The flag lets onRestoreInstanceState show this same no-network
							// message again after rotation.
							popAlertDeactivationNoNetwork = true;
							deactivateDialog("Eyewatch alert could not be deactivated.\n Please visit www.alert-portal.example to deactivate the alert or \n it will automatically be deactivated when you raise the alert next time");
							break;
						case 1000:
							EyewatchApp.getInstance().showAlert("", "Network Error, please try again\n", HomeScreen.this);
						}
						
						
					
				}
			});
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onResponseNetworkError(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onResponseNetworkError(): ");

	}
	/**
	 * This function is used for hard button onpress handling
	 */

	
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of onKeyDown(): ");
		 // Back is consumed in both states: with no alert it asks before sending the task to the
		 // background, during an alert it goes to the background at once, so Back never finishes
		 // this activity. If reading the state throws, the key falls through to super.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 try{
				 ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
				 if(tempApp._alertState.equalsIgnoreCase("DEACTIVE")){
					 showCancelDialog("Are you sure to skip this screen?\n");
					 return true;
				 }else{
					 moveTaskToBack(true);
					 return true;
				 }
				 
				 
			 }catch(Exception e){
				 LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onKeyDown(): " + e.toString());
			 }
	    	 
	      
	     } 
    	 LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of onKeyDown(): ");
	     return super.onKeyDown(keyCode, event);
	     
	 }
	 
	/**
	 * The message ends with downloadLink, which Linkify turns into a tappable link; both a tap on
	 * the text and the OK button call exitAppCompletely(downloadLink). The builder is set not
	 * cancelable, so Back cannot close it.
	 */
	private void showHardUpgradeDialog(final String upgradeType,final String downloadLink , Context c ){
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of showHardUpgradeDialog(): ");
		try {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
			
			TextView clickableMsg = new TextView(c);
			SpannableString s = new SpannableString("New version available.Press ok to download.\n\n\n"+downloadLink);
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
			
			alertbox.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							
							exitAppCompletely(downloadLink);
						}
					});
	
			AlertDialog alert = alertbox.create();
			alert.setTitle("Hard Upgrade");
			alert.setIcon(R.drawable.icon);
			alert.dismiss();
			alert.show();
				
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onHardUpgrade(): " + e.toString()); 
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of showHardUpgradeDialog(): ");
	
	}
	private void exitAppCompletely(String message){
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of exitAppcompletely(): ");
		try
		{
				
		
			// An empty link skips the browser and only closes the app; with a link, the view
			// intent is started and this activity finished before closeApplication.
			if(message.length()>0){
				Uri uriUrl = Uri.parse(message);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW,uriUrl);
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(launchBrowser);
				finish();
			}
			EyewatchApp.getInstance().closeApplication();
		}catch(Exception e){
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onAppCompletely: " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of exitAppcompletely(): ");
	}

	
	public void sendMessage(byte type) {
	
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of sendMessage(): ");
		
		// ONOFF runs screenOnOff on the calling thread, while LOCATION_KNOWN and
		// SHOW_MAX_LIMIT_DIALOG post their view changes with runOnUiThread; any other code only
		// logs.
		if(type == ONOFF){
			
			try{
			screenOnOff();
			}
			catch(Exception e){
				LogManager.getInstance().writeToLog(4, "[HomeScreen]:: sendMessage(): " + e.toString());
			}
		}
		else if(type==LOCATION_KNOWN){
			try{
				
				this.runOnUiThread(new Runnable() {
					
					public void run() {
						textViewLocationStatus.setText("Location Known");
						imageViewLocationStatus.setImageResource(R.drawable.connected);
						
					}
				});
			
			}
			catch (Exception e) {
				LogManager.getInstance().writeToLog(4, "[HomeScreen]:: sendMessage(): " + e.toString());
			}
		}
		else if(type == SHOW_MAX_LIMIT_DIALOG){
			try{
				this.runOnUiThread(new Runnable() {

					public void run() {
						String msg = "Sorry, you have already exceeded your monthly limit of " ;
						msg=msg+Integer.toString(EyewatchApp.getInstance().getApplicationSession()._maxAlert)+" "+"alerts";
						showAlert("",msg);
						popupAlertLimitExpires = true;
					}
				});
			}
			catch(Exception e){
				LogManager.getInstance().writeToLog(4, "[HomeScreen]:: sendMessage(): " + e.toString());
			}
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of sendMessage(): ");
		
	}


	/**
	 * This function handles the screen on/off event by showing the personal alert as activating
	 */
	public void screenOnOff() {
		
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of screenOnOff(): ");
		try{
			ApplicationStateDataObject tempApp=EyewatchApp.getInstance().getApplicationSession();
			// Only the look changes: the personal button shows activating and the others are
			// disabled, but no session state is written and no sequence is started here. At or
			// over the limit a plain alert from EyewatchApp is shown instead.
			if(tempApp._alertConsumed<tempApp._maxAlert){
	
				personalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.personalactivating));
				securityAlarmButton.setClickable(false);
				travelAlarmButton.setClickable(false);
				medicalAlarmButton.setClickable(false);
			}else{
				EyewatchApp.getInstance().showAlert("", "Sorry, you have already exceeded your monthly limit of ", this);
				
			}
		}
		catch(Exception e){
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: screenOnOff(): " + e.toString());
		}
		
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of screenOnOff(): ");
		
	}
	
	public void vibratePhone() {
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of vibratePhone(): ");
		
		try{
			// Vibrator.vibrate takes milliseconds, so 2000 is two seconds; without the VIBRATE
			// permission the SecurityException is caught and logged.
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(2000);
			
		}
		catch(Exception e){
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: VibratePhone(): " + e.toString());
		}
		
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of vibratePhone(): ");
		
	}
	
	public void deactivateAlarm()
	{
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of deactivateAlarm(): ");
			
			try
			{
				final Dialog dialog_settings_pass;
				dialog_settings_pass = new Dialog(this);
				dialog_settings_pass.setContentView(R.layout.password_user_popup);
				dialog_settings_pass.setTitle("Deactivate Alert");
				// Not cancelable, so the user has to leave through Close or Verify, and both of
				// them clear deactivateDialogVisibility.
				dialog_settings_pass.setCancelable(false);
				dialog_settings_pass.findViewById(R.id.viewSeparator);
				etvPass = (EditText) dialog_settings_pass
						.findViewById(R.id.etvAskPassword);
				etvPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
				Button buttonVerify = (Button)dialog_settings_pass.findViewById(R.id.btnVerifyPassword);
				Button buttonDialogClose = (Button)dialog_settings_pass.findViewById(R.id.btnCloseDialog);
				buttonDialogClose.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						deactivateDialogVisibility = false;
						ApplicationStateDataObject tempCloseState = EyewatchApp.getInstance().getApplicationSession();
						// onClick stopped the SMS service before opening this dialog; Close
						// restarts it only if it had been started (smsEngineStart still true) and
						// the alert is still ACTIVE or ACTIVATING.
						if(EyewatchApp.getInstance().smsEngineStart && tempCloseState != null && tempCloseState._alertState != null
							&& (tempCloseState._alertState.equalsIgnoreCase("ACTIVE")
								|| tempCloseState._alertState.equalsIgnoreCase("ACTIVATING"))){
							EyewatchApp.getInstance().startSMSService();
						}
						dialog_settings_pass.dismiss();
					}
				});
				buttonVerify.setOnClickListener(new View.OnClickListener() {

					

					public void onClick(View v) {
						deactivateDialogVisibility = false;
						ApplicationStateDataObject tempApplicationStateDataObject = EyewatchApp.getInstance().getApplicationSession();
						// An exact, case-sensitive match against the password that the session keeps hashed.
						if (etvPass.getText().toString() != "" && EyewatchApp.getInstance().passwordMatches(etvPass.getText().toString(), tempApplicationStateDataObject._password)) {
							// ACTIVE, which the 400 success set: the state moves to DEACTIVATING
							// and is persisted, the button shows its "de" drawable, all four
							// buttons are disabled, the queue is put in active mode and a
							// DEACTIVATEALERT entry is inserted.
							if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVE")){
								tempApplicationStateDataObject._alertState = "DEACTIVATING";
								EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApplicationStateDataObject);
								if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("PERSONAL"))
								{
									personalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.personalde));
								}
								else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("MEDICAL"))
								{
									medicalAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicalde));
								}
								else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("SECURITY"))
								{
									securityAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.securityde));
								}
								else if(tempApplicationStateDataObject._alertType.equalsIgnoreCase("TRAVEL"))
								{
									travelAlarmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.travelde));
								}
								
								personalAlarmButton.setClickable(false);
								securityAlarmButton.setClickable(false);
								travelAlarmButton.setClickable(false);
								medicalAlarmButton.setClickable(false);
								QueueManager.getInstance().setQueueMode(QueueManager.MODE_ACTIVE);
								QueueDataObject tempQueue = new QueueDataObject();
								tempQueue._type = "DEACTIVATEALERT";
								QueueManager.getInstance().insertIntoQueue(tempQueue);
							}else if(tempApplicationStateDataObject._alertState.equalsIgnoreCase("ACTIVATING")){
								sendAlertDeActivationSmsToERC();
								tempApplicationStateDataObject._alertId = "";
								tempApplicationStateDataObject._alertState = "DEACTIVE";
								tempApplicationStateDataObject._deactivatePrevious = "true";
								EyewatchApp.getInstance().setVideoRecorded(false);
								EyewatchApp.getInstance().stopLocationService();
								EyewatchApp.getInstance().stopSMSService();
								EyewatchApp.getInstance().setLocationCount(0);
								EyewatchApp.getInstance().setLocationThreadCounter(0);
								EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApplicationStateDataObject);
								EyewatchDbHandler.getInstance().recreateAlertTable();
								finish();
								EyewatchApp.getInstance().closeApplication();
							}
							// Any other state just closes the dialog. A wrong password keeps the
							// dialog open with a toast, and deactivateDialogVisibility was already
							// cleared, so a rotation at that point does not bring the dialog back.
							dialog_settings_pass.dismiss();
						} else {
							Toast.makeText(HomeScreen.this.getBaseContext(), "Please enter correct password to deactivate alert !",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
				dialog_settings_pass.show();
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[HomeScreen]:: onDeactivateAlarm(): " + e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of deactivateAlarm(): ");
	}
	/**
	 * This function send deactivation sms to ERC .
	 */
	private void sendAlertDeActivationSmsToERC(){
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of sendAlertDeActivationSmsToErc(): ");
		
		try{	
				ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
					// _alertTime holds epoch milliseconds as text, set by onClick; an empty or
					// non-numeric value throws NumberFormatException here, the catch logs it and
					// no SMS is sent.
					String msg = "Eyewatch alert activated by "
					+tempApp._emailId
					+" on "
					+EyewatchApp.getInstance().getDate( Long.valueOf(tempApp._alertTime).longValue() , "yyyy-MM-dd HH:mm:ss")
					+" has been deactivated.";
		 
							ErcDetailArrayDataObject temp = (ErcDetailArrayDataObject)EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_ERC",null);
							if(temp!=null && temp._ercDetails.size()>0){
								
								// Duplicates stay null at their own index and the comparison
								// ignores case: mobiles A, B, A, C give the array [A, B, null, C].
								String[] ercPhoneNumber = new String[temp._ercDetails.size()];
								
								// skip numbers already taken from an earlier ERC entry
								for(int i=0;i<temp._ercDetails.size();i++){
									boolean canInclude = true;
									for(int j=0;j<i;j++){
										if(ercPhoneNumber[j]!=null && ercPhoneNumber[j].equalsIgnoreCase(temp._ercDetails.elementAt(i)._ercMobile)){
											canInclude = false;
											break;
										}
									}
									
									if(canInclude){
										ercPhoneNumber[i] = temp._ercDetails.elementAt(i)._ercMobile;
									}
								}
								// At most 3 slots are passed: the count is min(size, 3), taken
								// over the array including null slots, so in the example above
								// sendSMS gets the count 3 and the slots A, B and null, and C lies
								// beyond the count.
								int ercLenForErc = 0;
								if(ercPhoneNumber.length >0){
								
									if(ercPhoneNumber.length > 3){
										ercLenForErc = 3;
									}
									else{
										ercLenForErc = ercPhoneNumber.length;
									}
									
								}
								EyewatchApp.getInstance().sendSMS(ercPhoneNumber , ercLenForErc, msg);
							}
							else{
								  Log.e("[OnAlarmSequence]: ", "sendAlertSMSToERC(): No SMS sent as there are no ERC in DB",null);
								  
							}
							
	
			}
		
		catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: sendAlerDeactivationMsgToErc(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of sendAlertDeActivationSmsToErc(): ");
	}
	
	/**
	 * this function is used to ask the user before moving the screen to background
	 */
	
	
	public void showCancelDialog(String msg){
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of showCancelDialog(): ");
		try{
			// The flag is set before the dialog is built so onRestoreInstanceState can ask again
			// after rotation; Yes sends the task to the background without finishing, and both
			// buttons clear the flag.
			onKeyDownDialogVisibility = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								public void onClick(
										DialogInterface dialog,
										int id) {
									onKeyDownDialogVisibility = false;
									moveTaskToBack(true);
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									onKeyDownDialogVisibility = false;
									dialog.cancel();
									
								}
							}).show();
			builder.create();
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: showCancelDialog(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of showCancelDialog(): ");
	}
	
	
	 private void showHardUpgradeDialog(){
		 LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of showHardUpgradeDialog(): ");
		 try {
			 // The builder is not set to non-cancelable here, so Back can close this dialog
			 // without leaving the app.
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
		}
		 catch(Exception e){
			 LogManager.getInstance().writeToLog(4, "[HomeScreen]:: showHardUpgradeDialog()" + e.toString());
		 }
		 
		 LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of showHardUpgradeDialog(): ");
	 }
	private void showAbout(String msgAbout){
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of showAbout(): ");
		// The flag is set here rather than by callers, so the More dialog's About button and the
		// restore path both mark it; only the OK button clears it, and the dialog cannot be
		// cancelled.
		aboutEyewatchVisibility = true;
		try
		{
		 AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			
			if(msgAbout!=""){
				alertbox.setMessage(msgAbout);
			}
			
			alertbox.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							aboutEyewatchVisibility = false;
							arg0.dismiss();
						}
					});
			
			AlertDialog alert = alertbox.create();
			alert.setTitle("About Eyewatch");
			alert.setIcon(R.drawable.about);
			alert.setCancelable(false);
			alert.show();
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[HomeScreen]:: showAbout(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of showAbout(): ");
	}
	
	 private void exitAppCompletely(){
		 LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of exitAppCompletely(): ");
		 try
		 {
			 // getServer() equal to 2 opens a fixed web page, any other value the store listing
			 // through a market: URI. closeApplication runs after either unless startActivity
			 // throws, for example ActivityNotFoundException when nothing handles the URI, in
			 // which case the error is only logged.
			 if(EyewatchApp.getInstance().getServer() == 2){
				 startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://testfront.example/selectmobile.jsp")));
		 	 			finish();
		 	 	}else{
		 	 		startActivity( new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.tordezo")));
		 	 		finish();
		 	 	}
				EyewatchApp.getInstance().closeApplication();
		 }
		 catch(Exception e)
		 {
			 LogManager.getInstance().writeToLog(4, "[HomeScreen]:: exitAppCompletely()" + e.toString());
		 }
		 LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of exitAppCompletely(): ");
	 }
	 /**
		 * this method is used to display deactivating dialog
		 * @param msg
		 */

		public void deactivateDialog(String msg){
			
			LogManager.getInstance().writeToLog(2, "[HomeScreen]:: start of deativationDialog(): ");
			try{
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setMessage(msg)
		               .setCancelable(false)
		               .setNeutralButton("OK", new DialogInterface.OnClickListener() {
		                   public void onClick(DialogInterface dialog, int id) {
		                 
		                	   // Every message shown through this dialog ends the same way: OK
		                	   // clears the three deactivation flags, finishes this activity and
		                	   // closes the app. It cannot be cancelled, so OK is the only way
		                	   // out.
		                	   popAlertDeactivationNoNetwork = false;
		                	   deactivateResponseDialogVisibility = false;		
		                	   popupDeactivationFromServerVisibility = false;
		                	   finish();
		                	   EyewatchApp.getInstance().closeApplication();
		                   }
		               }).show();
		        builder.create();
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[HomeScreen]:: deActivatingDialog(): " + e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[HomeScreen]:: end of deativationDialog(): ");
		}
		
		
		/**
		 * Despite the generic name, OK here ends any alert work: recording flag, location and
		 * audio services, counters and alert table are reset, audio and video files are deleted
		 * and LoginScreen is opened. In this class it is used for the monthly-limit message.
		 */
		public void showAlert(String title, String message){
			
			LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of showAlert():");
		 	
			try
			{
				AlertDialog.Builder alertbox= new AlertDialog.Builder(this);
				
				// A null title or message is logged and left unset; an empty string is still set
				// as given.
				if(title != null)
				{
					alertbox.setTitle(title);
				}
				else
				{
					LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: showAlert() :title is null");
				}
				
				if(message != null)
				{
					alertbox.setMessage(message);
				}
				else
				{
					LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: showAlert() :message is null");
				}
				
			
				alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface arg0, int arg1) {
				        	   popupAlertLimitExpires = false;
		         			 EyewatchApp.getInstance().setVideoRecorded(false);
		 					EyewatchApp.getInstance().stopLocationService();
		 					EyewatchApp.getInstance().stopAudioService();
		 					EyewatchApp.getInstance().setLocationCount(0);
		 					EyewatchApp.getInstance().setLocationThreadCounter(0);
		 					EyewatchDbHandler.getInstance().recreateAlertTable();
		 					
		                	 Intent myIntent = new Intent();
		         			 myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);

		         			 myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		         			 startActivity(myIntent);
		         			EyewatchApp.getInstance().setActivityConfigChanged(false);// configuration change 
		         			EyewatchApp.getInstance().deleteAudioVideoFile();
		         			 finish();
				           }
				 });
				alertbox.setCancelable(false);
				alertbox.show();
				
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  showAlert() :" + e.toString());
			}
			LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of showAlert() :");
		}
}
