/*
 * Shows a branded start screen, then after a fixed delay hands off to whichever screen the saved
 * application state names. Each onStart prepares the session and schedules a one-shot timer task.
 * When the task fires, it clears the first-run and show-splash flags, saves the state, and calls
 * setScreen, which maps the screen id to an activity, starts it and finishes this one. onStop
 * cancels the timer, so the hand-off happens only if the screen stays visible for the whole delay.
 * For the home screen id, setScreen also starts background services and sets network and queue
 * modes from the alert state.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordezo.Logger.LogManager;
import com.tordezo.core.QueueManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.storage.EyewatchDbHandler;
import com.dravario.R;

import java.util.Timer;
import java.util.TimerTask;

/*
 * This Class Defines Layout For the Splash Screen.
 */
public class SplashScreen extends Activity
{
	private TextView screenTitle = null;
	private ImageView splashScreenPoweredBy = null;
	/**
	 * Holds the pending hand-off timer. It is set when a hand-off is scheduled and cleared in
	 * onStop; a cancelled Timer cannot schedule again, so a fresh one is made each time.
	 */
	private Timer splashTimer = null;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    // init only builds the views; its data steps have empty bodies, so all state work happens
	    // in onStart.
	    init();
	}
	@Override
	protected void onStart() 
	{
		super.onStart();
		// addVisualComponent runs from onStart rather than onCreate, so every return to the screen
		// prepares the session again and starts a new delay.
		addVisualComponent();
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
		// Example: if the user leaves after 2 of the 3 seconds, the task is cancelled and no
		// screen opens. Returning runs onStart again, which waits a full 3000 ms anew.
		if(splashTimer != null)
		{
			splashTimer.cancel();
			splashTimer = null;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    /* Initializes the VisualComponent(UI Elements) and Data object */
    private void init()
    {
    	intVisualComponent();
        initDataObject();
        setDataInVisualComponent();
    }
    /* Initializes the VisualComponent(UI Elements) */
    private void intVisualComponent()
    {
    	LogManager.getInstance().writeToLog(2, "[SplachScreen]:: start of onClick(): ");
		try
        {
    		// The custom title must be requested before setContentView; the header layout is then
    		// installed as that title.
    		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    		setContentView(R.layout.splash);
    		
    		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
    		screenTitle = (TextView)findViewById(R.id.title);
    		screenTitle.setText("Eyewatch");
    		((View)getWindow().findViewById(R.id.headerLinearLayout).getParent()).setPadding(-1, 0, -1, 0);
            splashScreenPoweredBy = (ImageView)findViewById(R.id.splashScreenPoweredBy);	
        }
        catch(Exception e)
        {
        	LogManager.getInstance().writeToLog(4, "[SplachScreen]:: onClick(): "+e.toString());
        }
		LogManager.getInstance().writeToLog(2, "[SplachScreen]:: end of onClick(): ");
    }
    /* call fetchDataFromServer() */
     private void initDataObject() 
     {
     	fetchDataFromServer();
     }
     private void fetchDataFromServer() {}
     private void setDataInVisualComponent() {}
     /* Add Visual component which is created to Activity (Screen)
  	 * 1. Start Timer
  	 * 2. Schedule Next Application Screen to be Shown   
  	 * */
     private void addVisualComponent()
     { 	
   		LogManager.getInstance().writeToLog(2, "[SplachScreen]:: start of addVisualComponent(): ");
    	// Both session setup calls run before the task is created, so when the task fires,
    	// getApplicationSession returns what they prepared.
    	EyewatchApp.getInstance().setApplicationSessionData();
    	EyewatchApp.getInstance().setApplicationSession();
    	TimerTask tt = new TimerTask() 
        {
        public void run() 
        {
        	try
            {
            	ApplicationStateDataObject temp = EyewatchApp.getInstance().getApplicationSession();

            	if(temp == null)
            		LogManager.getInstance().writeToLog(4, "[SplashScreen]:: addVisualComponent(): temp is null");
            	else
            	{
            		// A first run, marked by _isFirstTime 1, is sent to the login screen (id 3)
            		// and marked as done, so later starts follow the saved id instead.
            		if(temp._isFirstTime == 1)
            		{
            			temp._isFirstTime = 0;
                		temp._screenId = 3;
            		}
            		
            		// The show-splash flag is cleared on every hand-off, whether or not it was the
            		// first run.
            		temp._showSplashScreen = 0;

            	}
            	// The updated state is saved before setScreen reads the same session object to
            	// choose the next screen.
            	EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", temp);
            	setScreen();
            }
            catch(Exception e)
            {
            	LogManager.getInstance().writeToLog(4, "[SplashScreen]:: addVisualComponent() :"+e.toString());
            }
        }
        };
        // The task runs once, 3000 ms from now, on the Timer's own thread rather than the UI
        // thread. This method runs on every onStart, so each return to this screen schedules
        // a new task, replacing any earlier one.
        if(splashTimer != null)
        	splashTimer.cancel();
        splashTimer = new Timer();
        splashTimer.schedule(tt, 3000);
        LogManager.getInstance().writeToLog(2, "[SplachScreen]:: end of addVisualComponent(): ");

     }
     
	/**
	 * When called from the task, this runs on the timer's thread. Each case starts one activity
	 * with FLAG_ACTIVITY_CLEAR_TOP, and some ids share a target: 13 and 20 both open
	 * MedicalDetailsScreen, which then picks its tab from the id, and 18 and 21 both open
	 * ErcScreen. An id outside 2 to 22, such as 0 or 1, relaunches SplashScreen itself, which
	 * schedules another wait.
	 */
	public void setScreen()
	{
		LogManager.getInstance().writeToLog(2, "[SplachScreen]:: start of setScreen(): ");
    	try
        {
    		ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
    		Intent myIntent = new Intent();
    		
    		switch(tempApp._screenId)
    		{
    		case 2:
    			myIntent.setClass(getApplicationContext(), RegistrationScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 3:
    			myIntent.setClass(getApplicationContext(), LoginScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 4:
    			myIntent.setClass(getApplicationContext(), ForgotPasswordScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 5:
    			// ACTIVATING or ACTIVE, in any letter case, resumes an alert: location and ping
    			// services start, network mode becomes 1, and an alert request is sent. Any other
    			// state resets network mode and status to 0, marks the queue inactive and also
    			// starts the audio service. Both paths then open HomeScreen.
    			if(tempApp._alertState.equalsIgnoreCase("ACTIVATING") || tempApp._alertState.equalsIgnoreCase("ACTIVE"))
    			{
    				EyewatchApp.getInstance().startLocationService();
    				EyewatchApp.getInstance().startPingService();
    				NetworkManager.getInstance().setMode(1);
    				LogManager.getInstance().writeToLog(2,"[Spalsh]:: setScreen(): calling MakeAlertRequest()");
    				NetworkManager.getInstance().makeAlertRequest();
    			}
    			else
    			{
    				LogManager.getInstance().writeToLog(2,"[Spalsh]:: setScreen(): HomeScreen");
    				NetworkManager.getInstance().setMode(0);
    				NetworkManager.getInstance().setStatus(0);
    				QueueManager.getInstance().setQueueMode(QueueManager.MODE_INACTIVE);
    				EyewatchApp.getInstance().startAudioService();
    				EyewatchApp.getInstance().startLocationService();
    				EyewatchApp.getInstance().startPingService();
    			}

	    		myIntent.setClass(getApplicationContext(), HomeScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 6:
    			myIntent.setClass(getApplicationContext(), TellAFriendScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 7:
    			myIntent.setClass(getApplicationContext(), IAmSafeScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 8:
    			myIntent.setClass(getApplicationContext(), FeedbackScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 9:
    			myIntent.setClass(getApplicationContext(), FaqScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 10:
    			myIntent.setClass(getApplicationContext(), UserDetailsScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 11:
    			myIntent.setClass(getApplicationContext(), PersonalDetailScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 12:
    			myIntent.setClass(getApplicationContext(), EmployerDetailScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 13:
    			myIntent.setClass(getApplicationContext(), MedicalDetailsScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 14:
    			myIntent.setClass(getApplicationContext(), ResidentialDetailsScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 15:
    			myIntent.setClass(getApplicationContext(), UserSettingScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 16:
    			myIntent.setClass(getApplicationContext(), PasswordChangeScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 17:
    			myIntent.setClass(getApplicationContext(), ProfilePicChangeScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 18:
    			myIntent.setClass(getApplicationContext(), ErcScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 19:
    			myIntent.setClass(getApplicationContext(), SettingScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 20:
    			myIntent.setClass(getApplicationContext(), MedicalDetailsScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 21:
    			myIntent.setClass(getApplicationContext(), ErcScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		case 22:
    			myIntent.setClass(getApplicationContext(), GetStartedScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		default:
    			myIntent.setClass(getApplicationContext(), SplashScreen.class);
    			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(myIntent);
    			break;
    		}
    		// After any case, the configuration-changed flag is cleared and this activity
    		// finishes, so the splash screen is not left under the next screen.
    		EyewatchApp.getInstance().setActivityConfigChanged(false);
    		finish();
        }
        catch(Exception e)
        {
        	// A routing failure is only logged. The splash screen then stays open with no task
        	// pending until it is stopped and started again.
        	LogManager.getInstance().writeToLog(4, "[SettingScreen]:: setScreen(): "+e.toString());
        }
		LogManager.getInstance().writeToLog(2, "[SplachScreen]:: end of setScreen(): ");
	}
     private void validateScreen() {}
	private void showPopUp() {}
	private void submitUserDataToServer() {}
	private void cleanUp() {}
}
