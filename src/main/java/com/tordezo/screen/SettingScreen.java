/*
 * Shows a settings menu of four navigation buttons plus a cancel button, all routed to one onClick
 * handler. Each navigation button writes a new screen id into the shared session, saves it through
 * the database handler, and then replaces this screen with the matching activity. These ids match
 * the cases SplashScreen uses to reopen a screen, for example 16 for password change. Cancel and
 * the back key both ask for confirmation before returning to the home screen with id 5. The
 * listeners are attached during onCreate, so no click can reach onClick before the views exist.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

/*
 * This Class Defines screen for Setting.
 */
public class SettingScreen extends Activity implements View.OnClickListener
{
	private TextView screenTitle = null;
	/**
	 * Button references are kept after lookup, and all five share this activity as their click
	 * listener.
	 */
	private Button changePasswordButton = null; 
	private Button changeProfilePictureButton = null; 
	private Button ercButton = null; 
	private Button userSettingButton = null; 
	private Button cancelButton = null;  
	Bundle savedInstanceState = null;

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
	
	/**
	 * Dispatches on the clicked view's id, and an unmatched id only logs. Every navigation branch
	 * follows the same order: update the session id, save it, start the target with
	 * FLAG_ACTIVITY_CLEAR_TOP, then finish this activity so it does not stay on the back stack.
	 * FLAG_ACTIVITY_CLEAR_TOP means that if the target is already running in the task, the
	 * activities above it are closed.
	 */
	@Override
    public void onClick(View v) 
	{
		LogManager.getInstance().writeToLog(2,"[SettingScreen]:: start of onClick(): ");
    	try
        {
    		if(v.getId() == R.id.changePasswordButton)
    		{
    			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();

    			// Because the id is saved before the next screen starts, a restart through the
    			// splash screen routes straight to the password change screen (its case 16).
    			tempApp._screenId = 16;
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
				Intent myIntent = new Intent();
	    		myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), PasswordChangeScreen.class);
	    		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(myIntent);
	    		// Clears the application's configuration-changed flag before this activity
	    		// finishes, as every screen switch in these files does.
	    		EyewatchApp.getInstance().setActivityConfigChanged(false);
	    		finish();

    		}
    		else if(v.getId() == R.id.changeProfilePictureButton)
    		{
    			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();

    			tempApp._screenId = 17;
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
				Intent myIntent = new Intent();
	    		myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), ProfilePicChangeScreen.class);
	    		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(myIntent);
	    		EyewatchApp.getInstance().setActivityConfigChanged(false);
	    		finish();

    		}
    		else if(v.getId() == R.id.ercButton)
    		{
    			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();

    			// The ERC button saves 21, which SplashScreen maps to ErcScreen, just as it does
    			// 18.
    			tempApp._screenId = 21;
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
				Intent myIntent = new Intent();
	    		myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), ErcScreen.class);
	    		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(myIntent);
	    		EyewatchApp.getInstance().setActivityConfigChanged(false);
	    		finish();

    		}
    		else if(v.getId() == R.id.userSettingButton)
    		{
    			ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();

    			tempApp._screenId = 15;
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
				Intent myIntent = new Intent();
	    		myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), UserSettingScreen.class);
	    		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(myIntent);
	    		EyewatchApp.getInstance().setActivityConfigChanged(false);
	    		finish();

    		}
    		else if(v.getId() == R.id.cancelButton)
    		{
    			// Cancel does not leave at once: the dialog decides, and choosing No keeps this
    			// screen.
    			showCancelDialog("Are you sure to skip this screen?\n");
    		}
    	}
        catch(Exception e)
        {
        	// Exceptions are logged and swallowed. If the launch fails, the user stays on this
        	// screen, but the saved id has already changed.
        	LogManager.getInstance().writeToLog(4, "[SettingScreen]:: onClick(): "+e.toString());
        }
		LogManager.getInstance().writeToLog(2,"[SettingScreen]:: end of onClick(): ");
    }

	/* Initializes the VisualComponent(UI Elements) and Data object */
    private void init()
    {
    	intVisualComponent();
        initDataObject();
        setDataInVisualComponent();
    }

    /* Initializes the VisualComponent(UI Elements) and wires the buttons to this listener */
    private void intVisualComponent()
    {
    	LogManager.getInstance().writeToLog(2,"[SettingScreen]:: start of intVisualComponent(): ");
		try
    	{
			
    		// The feature request comes before setContentView because the window accepts feature
    		// requests only before content is set.
    		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    		setContentView(R.layout.setting_screen);
    		
    		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
    		screenTitle = (TextView)findViewById(R.id.title);
    		screenTitle.setText("Eyewatch - Setting Screen");
    		((View)getWindow().findViewById(R.id.headerLinearLayout).getParent()).setPadding(-1, 0, -1, 0);
    		
    		changePasswordButton = (Button)findViewById(R.id.changePasswordButton); 
    		changeProfilePictureButton = (Button)findViewById(R.id.changeProfilePictureButton); 
    		ercButton = (Button)findViewById(R.id.ercButton); 
    		userSettingButton = (Button)findViewById(R.id.userSettingButton); 
    		cancelButton = (Button)findViewById(R.id.cancelButton);  
    		
    		// Listeners are attached last. If any lookup returned null, the call on it throws, the
    		// remaining buttons get no listener, and the failure is only logged.
    		changePasswordButton.setOnClickListener(this);
    		changeProfilePictureButton.setOnClickListener(this);
    		ercButton.setOnClickListener(this);
    		userSettingButton.setOnClickListener(this);
    		cancelButton.setOnClickListener(this);
    	}
        catch(Exception e)
        {
        	LogManager.getInstance().writeToLog(4, "[SettingScreen]:: intVisualComponent(): "+e.toString());
        }
		LogManager.getInstance().writeToLog(2,"[SettingScreen]:: end of intVisualComponent(): ");
    }
    
    /* call fetchDataFromServer() */
    private void initDataObject() 
    {
    	fetchDataFromServer();
    }
    private void fetchDataFromServer() {}
	private void setDataInVisualComponent() {}
	private void validateScreen() {}
	private void showPopUp() {}
	private void submitUserDataToServer() {}
	private void cleanUp() {}
	private void saveActivityState() {}
	private void setActivityState() {}
	/**
	 * Returns to HomeScreen by storing id 5, the same id SplashScreen uses to open HomeScreen
	 * after starting its services; here only the screen switch happens.
	 */
	private void backToPreviousScreen()
	{
		LogManager.getInstance().writeToLog(2,"[SettingScreen]:: start of backToPreviousScreen(): ");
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
    		finish();
	    }
	    catch(Exception e)
	    {
	       	LogManager.getInstance().writeToLog(4, "[SettingScreen]:: backToPreviousScreen(): "+e.toString());
	    }
		LogManager.getInstance().writeToLog(2,"[SettingScreen]:: end of backToPreviousScreen(): ");
	}
	
	/**
	 * The back key opens the confirmation dialog and returns false without calling the superclass,
	 * so the activity's own back handling in onKeyDown is not reached for that key. All other keys
	 * go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		LogManager.getInstance().writeToLog(2,"[SettingScreen]:: start of onKeyDown(): ");
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
            try
            {
            	showCancelDialog("Are you sure to skip this screen?\n");
            	return false;
            }
            catch(Exception e)
            {
            	LogManager.getInstance().writeToLog(4, "[SettingScreen]:: onKeyDown(): "+e.toString());
            }
           
	    }
    	LogManager.getInstance().writeToLog(2,"[SettingScreen]:: end of onKeyDown(): ");
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Setting cancelable to false means back or an outside touch cannot dismiss the dialog. The
	 * user must pick Yes, which leads to backToPreviousScreen, or No, which only closes the
	 * dialog. The cancel button and the back key both call this with the same message.
	 */
	public void showCancelDialog(String msg)
	{
		LogManager.getInstance().writeToLog(2,"[SettingScreen]:: start of showCancelDialog(): ");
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
			       }).show();
			builder.create();    
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[SettingScreen]:: showCancelDialog(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[SettingScreen]:: end of showCancelDialog(): ");
	}
}
