package com.tordezo.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tordezo.Logger.LogManager;
import com.tordezo.main.EyewatchApp;
import com.dravario.R;

/**
 * This class is used for creating the interface of the Help Screen
 */

public class HelpScreen extends Activity implements OnClickListener {

	// A button used for going to the login screen
	private Button helpButton = null;
	private TextView screenTitle = null;

	/** Called when the activity is first created. */
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		init();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	/**
	 * This method is called just before the view become visible.
	 */
	@Override
	protected void onStart() {
		
		super.onStart();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	/**
	 * This method is called just before the view start interacting with the
	 * user.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
	}

	/**
	 * For pausing state of activity when activity is pushed in background.
	 */
	@Override
	protected void onPause() {
		
		super.onPause();
	}

	/**
	 * This method is called when the activity is stopped. Activity life cycle
	 * method.
	 */
	@Override
	protected void onStop() {
		
		super.onStop();
	}

	/**
	 * This method is called when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// cleanUp runs after super.onDestroy, once the framework teardown has finished.
		cleanUp();
	}

	// ----------------- Initializing interface --------------

	/**
	 * Used for initialize the user interface of the screen
	 */
	private void init() {
		
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}

	/**
	 * Load the screen with visual components.
	 */
	private void intVisualComponent() {
		LogManager.getInstance().writeToLog(2, "[HelpScreen]:: start of intVisualComponent(): ");
		// On an exception the failure is only logged, so helpButton can stay null and without a
		// listener.
		try {
			// requestWindowFeature must come before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.help);
			// The header layout is installed as the custom title only once the content view
			// exists.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);

			screenTitle = (TextView) findViewById(R.id.title);
			screenTitle.setText("Eyewatch - Help");

			((View) getWindow().findViewById(R.id.headerLinearLayout).getParent()).
												setPadding(-1, 0, -1, 0);

			helpButton = (Button) findViewById(R.id.helpButton);
			// helpButton is the only view registered, so onClick handles just its id.
			helpButton.setOnClickListener(this);
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, 
					"[HelpScreen]:: intVisualComponent(): " + e.toString());
		}

		LogManager.getInstance().writeToLog(2, 
				"[HelpScreen]:: end of intVisualComponent(): ");
	}

	/**
	 * Initializes the data objects of the screen.
	 */
	private void initDataObject() {
		
		fetchDataFromServer();

	}

	/**
	 * Placeholder for fetching data from the server.
	 */
	private void fetchDataFromServer() {
		
	}

	/**
	 * Placeholder for setting data in the visual components.
	 */
	private void setDataInVisualComponent() {
		
	}

	/**
	 * Placeholder for validating mandatory and size fields.
	 */
	private void validateScreen() {
		
	}

	/**
	 * Placeholder for displaying messages in a pop up.
	 */
	private void showPopUp() {
		
	}

	/**
	 * Placeholder for submitting the user's data to the server.
	 */
	private void submitUserDataToServer() {
		
	}

	/**
	 * Placeholder for cleaning the activity data when the activity is destroyed.
	 */
	private void cleanUp() {
		
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		LogManager.getInstance().writeToLog(2, 
				"[HelpScreen]:: start of onClick(): ");

		switch (v.getId()) {
		case R.id.helpButton:
			try {
				Intent myIntent = new Intent();
				myIntent.setClass(EyewatchApp.getInstance()
						.getApplicationContext(), LoginScreen.class);
				// CLEAR_TOP brings an existing LoginScreen forward and clears the screens above
				// it.
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				
				// cleanUp runs here and again from onDestroy after finish, so it must stay
				// harmless when called twice.
				cleanUp();
				finish();
			} catch (Exception e) {
				LogManager.getInstance().writeToLog(4,
						"[HelpScreen]:: onClick(): " + e.toString());
				
			}
			break;

		}
		LogManager.getInstance().writeToLog(2, 
				"[HelpScreen]:: end of onClick(): ");
	}

}
