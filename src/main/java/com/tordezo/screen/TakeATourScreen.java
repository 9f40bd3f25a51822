/*
 * Shows a six-slide tour on one full-screen button whose background image changes as the user
 * swipes horizontally, and hands control back to LoginScreen when the user leaves. onCreate runs
 * init, which builds the window and the touch listener before two data steps that do nothing yet.
 * The slide position lives in countForScreenNumber, which only the touch listener reads and
 * changes. Leaving through the back key or onClick first stores screen id 3 in the shared
 * application-state record through the database handler, then starts LoginScreen with CLEAR_TOP
 * and finishes this activity.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;
import com.dravario.R;

public class TakeATourScreen extends Activity implements View.OnClickListener {
	
	private TextView screenTitle;
	private Button takeATourImageButton = null;
	private Button exitButton = null;
	/**
	 * Current slide, kept between 1 and 6; it starts at 1, so the first right-to-left swipe shows
	 * slide2.
	 */
	private int countForScreenNumber = 1;
	private Button buttonForNextScreen = null;
	private Button buttonForPreviousScreen= null;
	/**
	 * X positions of the last finger-down and finger-up on the slide button; comparing them
	 * decides the swipe direction.
	 */
	float downXValue;
	float currentX;
	
	RelativeLayout.LayoutParams layoutForSetParameter = null;
	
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
	
	
	private void init() {
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}
	
	
	private void intVisualComponent() { 
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TakeATourScreen]:: start of intVisualComponent(): ");

		try {
			
			// requestWindowFeature must come before setContentView, since Android rejects feature
			// requests once content is set; setFeatureInt then installs the custom title layout
			// into the requested title area.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.take_a_tour);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.take_a_tour_title);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			
			takeATourImageButton = (Button) findViewById(R.id.imageTakeATour);
			
			// Only down and up actions are handled, so move and cancel events change nothing.
			// Because onTouch returns true for every event, the button's own default touch
			// handling is skipped.
			takeATourImageButton.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {//get the action on screen
					
	                case MotionEvent.ACTION_DOWN:
	                	
	                	downXValue = event.getX();
	                	
						break;

					case MotionEvent.ACTION_UP:

						currentX = event.getX();

						/*
						 * In both the if loop , we check for touch on
						 * left or right and then the count value to show next or previous
						 * images 
						 */
						// Check if it is a swipe from right to left
						if (downXValue > currentX) {

							// A right-to-left swipe advances, stopping at 6: down at x=300 and up
							// at x=100 moves slide 2 to slide 3, while at 6 the count stays and
							// slide6 is set again.
							if(countForScreenNumber!=6)
							{
								countForScreenNumber=countForScreenNumber+1;
							}
							
							// Each case maps the count to its slide drawable; both direction
							// branches repeat this same table, so a new slide must be added to
							// both switches and to both bound checks.
							switch(countForScreenNumber)//set the image according to click
							{
							
								case 1 :
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide1));
								break;
								
								case 2 :
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide2));
								break;
								
								case 3 :
									
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide3));
								break;
								
								case 4 :
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide4));
								break;
								
								case 5 :
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide5));
								break;
								
								case 6 :
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide6));
								break;
							}//end of switch case
							
							
						}

						// Check if it is a swipe from left to
						// right
						if (downXValue < currentX) {
							// A left-to-right swipe steps back, stopping at 1. The two direction
							// tests exclude each other, so one gesture moves at most one slide,
							// and a tap whose down and up x values are equal moves none.
							if (countForScreenNumber!= 1) {
								countForScreenNumber = countForScreenNumber
										- 1;
							}
							switch(countForScreenNumber)//set the image according to click
							{
							
								case 1 :
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide1));
								break;
								
								case 2 :
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide2));
								break;
								
								case 3 :
									
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide3));
								break;
								
								case 4 :
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide4));
								break;
								
								case 5 :
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide5));
								break;
								
								case 6 :
									takeATourImageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide6));
								break;
							}//end of switch
						}
						break;
					}//end of switch(event.getAction)
					return true;
					}
				});	
	
		} catch (Exception e) {
		}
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

	private void saveActivityState() {
	}

	private void setActivityState() {
	}

	
	/*
	 * This will make a transaction in database and move back to Login Screen
	 */
	@Override
	public void onClick(View v) {
		
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TakeATourScreen]:: start of onClick(): ");
		
		// Reads the shared session object, sets its screen id to 3 and writes it back with an
		// update, so the stored state changes before LoginScreen is started.
		ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
		tempApp._screenId = 3;					 			
		EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
		
			Intent myIntent = new Intent();
			myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
			// CLEAR_TOP closes any activities above an existing LoginScreen in the task instead of
			// stacking another copy on top of them.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			// The config-changed flag is cleared and this activity finished, so the tour does not
			// stay behind LoginScreen.
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			finish();
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TakeATourScreen]:: end of onClick(): ");
	}
	
	/*
	 * This is for back key pressed and will make  a transaction in database and move back to Login Screen
	 */
	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		
		boolean returnValue = false;
		
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TakeATourScreen]:: start of onKeyDown(): ");
		// On back, this repeats onClick's state update and navigation, then returns false without
		// calling super. If any step throws, the exception is logged and control falls through to
		// the default key handling below.
		if(_keyCode == KeyEvent.KEYCODE_BACK)
		{
			try {
				
				ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
				tempApp._screenId = 3;					 			
				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
				
				Intent myIntent = new Intent();
				myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				finish();
				return returnValue;
			} catch (Exception e) {
				LogManager.getInstance().writeToLog(4, "[SettingScreen]:: onKeyDown(): " + e.toString());
			}
			
		}
		
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[TakeATourScreen]:: end of onKeyDown(): ");
		// Keys other than back, and a back press whose handling threw, get Activity's default
		// behaviour.
		returnValue = super.onKeyDown(_keyCode, _event);
		return returnValue; //return the value
	
	}

	
	
}
