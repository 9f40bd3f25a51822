/*
 * Presents a menu of four user-detail sections and moves to the chosen section's screen, or back
 * to HomeScreen after a confirmation. init inflates the layout and registers the activity as the
 * click listener for all five buttons, so every tap arrives in onClick, which branches on the view
 * id. Each move follows the same sequence: fetch the application session object, set its
 * _screenId, persist it with an update through the database handler, start the target activity
 * with CLEAR_TOP, clear the config-changed flag and finish. The back button and the hardware back
 * key both open the same Yes/No dialog, and only Yes leads to backToPreviousScreen.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;
import com.dravario.R;

public class UserDetailsScreen extends Activity implements View.OnClickListener
{

	private TextView screenTitle = null;
	private Button userEmployerButton = null;
	private Button userMedicalButton = null;
	private Button userPersonalButton = null;
	private Button buttonResidentialDetail = null;
	private Button backButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[UserDetailScreen]:: start of onClick(): ");
		try {

			// Branches on the id of the tapped view; an id that matches none of the five buttons
			// falls through, and only the two log lines run.
			if (v.getId() == R.id.btnUserEmployer )
			{
				
				ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
				// The employer branch stores screen id 12; the other branches store 13, 11 and 14,
				// and returning home stores 5.
				tempApp._screenId = 12;							 			
				// The update is issued before startActivity, so the record already holds the new
				// id when the target screen starts.
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
				
				
				Intent myIntent = new Intent();
				myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), EmployerDetailScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				// finish ends this menu after the next screen is launched, so it does not remain
				// on the back stack beneath it.
				finish();
			}
			
			else if (v.getId() == R.id.btnUserMedical)
			{
				
				ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
				tempApp._screenId = 13;							 			
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
				
				
				Intent myIntent = new Intent();
				myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), MedicalDetailsScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				finish();
			}
			
			else if (v.getId() == R.id.btnUserPersonal )
			{
				
				ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
				tempApp._screenId = 11;							 			
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
				
				
				Intent myIntent = new Intent();
				myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), PersonalDetailScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				finish();
			}
			else if(v.getId() == R.id.buttonResidentialDetail  )
			{
				
				ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
				tempApp._screenId = 14;							 			
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
				
				
				Intent myIntent = new Intent();
				myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), ResidentialDetailsScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				finish();
				
			}
			else if(v.getId()== R.id.btnBack )
			{
				// ask before going back to previous screen
				showCancelDialog("Are you sure to skip this screen?" + '\n');				
			}
		} catch (Exception e)
		{
			// An exception from the session lookup, the database update or startActivity is
			// logged, and the tap is otherwise ignored, leaving this screen open.
			LogManager.getInstance().writeToLog(4, "[UserDetailScreen]:: onClick(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[UserDetailScreen]:: end of onClick(): ");

		
	}

	private void init() {
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}

	private void intVisualComponent() {

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[UserDetailScreen]:: start of intVisualComponent(): ");
		try {

			// requestWindowFeature must precede setContentView or Android rejects it;
			// setFeatureInt then fills the custom title area with the header layout.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.details_user);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);

			screenTitle = (TextView) findViewById(R.id.title);
			screenTitle.setText("Eyewatch - User Detail Screen");

			((View) (getWindow().findViewById(R.id.headerLinearLayout).getParent())).setPadding(-1, 0, -1, 0);
			
			// Each button is bound to this activity as its listener. A missing view would throw
			// here and be caught below, leaving the remaining buttons unbound.
			userEmployerButton = (Button) findViewById(R.id.btnUserEmployer);
			userEmployerButton.setOnClickListener(this);
			
			userMedicalButton = (Button) findViewById(R.id.btnUserMedical);
			userMedicalButton.setOnClickListener(this);
			
			userPersonalButton = (Button) findViewById(R.id.btnUserPersonal);
			userPersonalButton.setOnClickListener(this);
			
			buttonResidentialDetail = (Button) findViewById(R.id.buttonResidentialDetail);
			buttonResidentialDetail.setOnClickListener(this);
			
			backButton = (Button) findViewById(R.id.btnBack);
			backButton.setOnClickListener(this);
			
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[UserDetailScreen]:: intVisualComponent(): "+ e.toString());
		}

		LogManager.getInstance().writeToLog(Log.VERBOSE, "[UserDetailScreen]:: end of intVisualComponent(): ");

	}

	private void initDataObject() {
		fetchDataFromServer();
	}

	private void fetchDataFromServer() {
	}

	private void setDataInVisualComponent() {

	}

	private void validateScreen() {
	}

	private void showPopUp() {
	}

	private void submitUserDataToServer() {
	}

	private void cleanUp() {
	}

	private void saveActivityState() 
	{
				
	}

	private void setActivityState() 
	{
			
	}
	
	/*
	 * This will move back to the previous screen 
	 */
	private void backToPreviousScreen()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[UserDetailScreen]:: start of backToPreviousScreen(): ");

		// A failure in the update or navigation is logged, and the user stays on this screen even
		// after choosing Yes.
		try{

			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
			// Returning home records screen id 5 before HomeScreen is started with CLEAR_TOP.
			tempApp._screenId = 5;							 			
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);

			Intent myIntent = new Intent();
			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), HomeScreen.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			finish();
			
		}catch(Exception e){
			LogManager.getInstance().writeToLog(4, "[UserDetailScreen]:: backToPreviousScreen(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[UserDetailScreen]:: start of backToPreviousScreen(): ");
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 * 
	 * if back key pressed then this method will call	 
	 */
	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[UserDetailScreen]:: start of onKeyDown(): ");
		// Back shows the confirmation and returns false without calling super, so the default back
		// action, which would finish the activity, does not run; only Yes in the dialog leaves the
		// screen. Other keys go to Activity's handler.
		if(_keyCode == KeyEvent.KEYCODE_BACK)
		{
			try {				
					showCancelDialog("Are you sure to skip this screen?" + '\n');
					return false;
				}
			 catch (Exception e) 
			{
				LogManager.getInstance().writeToLog(4, "[UserDetailScreen]:: onKeyDown(): " + e.toString());
			}
		}
		
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[UserDetailScreen]:: end of onKeyDown(): ");
		return super.onKeyDown(_keyCode, _event);
	}
	
	
	/*
	 * Its a common method for showing dialog asking for whther the screen needs to be kept 
	 * as it is or moved back to previous screen
	 */
	public void showCancelDialog(String msg) {
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[UserDetailScreen]:: start of  showCancelDialog(): ");
		try{
			
		    // setCancelable(false) means the back key or an outside touch cannot dismiss the
		    // dialog, so the user must choose. Yes calls backToPreviousScreen, while No only
		    // cancels the dialog and leaves the screen unchanged. show() both builds and displays
		    // the dialog from this builder.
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
		           }).show();

		    builder.create();
		}catch(Exception e){
			LogManager.getInstance().writeToLog(4, "[UserDetailScreen]:: showCancelDialog(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[UserDetailScreen]:: end of  showCancelDialog(): ");
	}
	
	
}
