package com.tordezo.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;
import com.dravario.R;

/**
 * This class is used for creating the interface of the Getstarted screen.
 */
public class GetStartedScreen extends Activity implements OnClickListener {
	// A button used for get started
	private Button getStartedButton = null;
	//A button used for taken a Tour
	private Button takeATourButton = null;
	private TextView labelForPanic = null;
	private Button iconButton = null;
	private RelativeLayout layoutofStartScreen = null;
	private RelativeLayout.LayoutParams relativeLayoutParameter = null;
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

	// Callback for the UI elements.
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		LogManager.getInstance().writeToLog(2,
				"[GetStartedScreen]:: start of onClick():  ");
		// Ids other than the two buttons fall through to the end log with no navigation.
		switch (v.getId()) {

		case R.id.getStartedButton:
			try {
				Intent myIntent = new Intent();
				myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
				// CLEAR_TOP makes an existing LoginScreen in the task come forward with the
				// screens above it cleared, instead of a second copy being stacked.
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				// Every navigation path in these screens clears this app-wide flag before
				// finishing.
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				// Finishing removes this screen, so Back on the next screen does not return here.
				finish();
			} catch (Exception e) {
				LogManager.getInstance().writeToLog(
						4, "[GetStartedScreen]:: onClick(): ---- getStartedButton " + e.toString());
			}
			break;
		case R.id.takeATourButton:
			try {
				Intent intentTakeATour = new Intent();
				intentTakeATour.setClass(EyewatchApp.getInstance()
						.getApplicationContext(), TakeATourScreen.class);
				intentTakeATour.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentTakeATour);
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				finish();
			} catch (Exception e) {
				LogManager.getInstance().writeToLog(
						4, "[GetStartedScreen]:: onClick(): ---- takeATour " + e.toString());
			}
			break;

		}
		LogManager.getInstance().writeToLog(2, 
				"[GetStartedScreen]:: end of onClick():  ");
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
	 * This method is called when the activity is paused. Activity life cycle
	 * method.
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
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onConfigurationChanged(android.content.res.Configuration
	 * )
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogManager.getInstance().writeToLog(2,
				"[GetStartedScreen]:: start of onConfigureChange():  ");
		super.onConfigurationChanged(newConfig);

		try {

			Display display = getWindowManager()
					.getDefaultDisplay();
			int orientation = display.getOrientation();

			getResources().getConfiguration();
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				// The height is read after the change, so the margin follows the new display size.
				int heightY = getWindowManager().getDefaultDisplay()
						.getHeight();
				relativeLayoutParameter = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The left margin is a quarter of the display height, so an 800 px height gives
				// 200 px with a 40 px top margin. The portrait, landscape and square branches all
				// use the same values.
				relativeLayoutParameter.setMargins(heightY / 4, 40, 0, 0);
				// iconButton is null if intVisualComponent failed; the catch below only logs the
				// result.
				iconButton.setLayoutParams(relativeLayoutParameter);

			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				int heightY = getWindowManager().getDefaultDisplay()
						.getHeight();
				relativeLayoutParameter = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				relativeLayoutParameter.setMargins(heightY / 4, 40, 0, 0);
				iconButton.setLayoutParams(relativeLayoutParameter);

			} else if (orientation == Configuration.ORIENTATION_SQUARE) {
				int heightY = getWindowManager().getDefaultDisplay()
						.getHeight();
				relativeLayoutParameter = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				relativeLayoutParameter.setMargins(heightY / 4, 40, 0, 0);
				iconButton.setLayoutParams(relativeLayoutParameter);
			} else {
				// Any other orientation value gets no left margin and a 20 px top margin.
				relativeLayoutParameter = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				relativeLayoutParameter.setMargins(0, 20, 0, 0);
				iconButton.setLayoutParams(relativeLayoutParameter);
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4, "[GetStartedScreen]:: onConfigurationChange" + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[GetStartedScreen]:: end of onConfigureChange():  ");

	}

	// ----------------- Initializing interface --------------
	/**
	 * Used for initialize the user interface of the screen
	 */
	private void init() {
		//Used for initialize user interface
		intVisualComponent();
		// Used for initialize data
		initDataObject();
		// Used for define data and initialize the visual components
		setDataInVisualComponent();
	}

	/**
	 * This method is used for loading the UI screen.
	 */
	private void intVisualComponent() {
		LogManager.getInstance().writeToLog(2,
				"[GetStartedScreen]:: start of intVisualComponent():  ");
		// If any step here throws, the views after it stay null and get no listener; the exception
		// is only logged.
		try {
			// requestWindowFeature must run before setContentView, or Android throws; the custom
			// title layout is set only after the content view exists.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.get_started_screen);
			getWindow().
					setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);

			screenTitle = (TextView) findViewById(R.id.title);
			screenTitle.setText("Start Application Screen");

			((View) getWindow().findViewById(R.id.headerLinearLayout).
					getParent()).setPadding(-1, 0, -1, 0);

			iconButton = (Button) findViewById(R.id.iconButton);
			getStartedButton = (Button) findViewById(R.id.getStartedButton);
			takeATourButton = (Button) findViewById(R.id.takeATourButton);

			labelForPanic = (TextView) findViewById(R.id.textNoMorePanic);
			// Html.fromHtml turns the font, bold and italic tags into styled spans; a plain string
			// would show the tags as literal text.
			labelForPanic.setText(Html.fromHtml("THE "
					+ "<font color='green'><b><i> ''NO MORE PANIC'' </i></b></font> BUTTON"));
			// Only these two buttons get this listener, so onClick never sees iconButton.
			getStartedButton.setOnClickListener(this);
			takeATourButton.setOnClickListener(this);
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4, "[GetStartedScreen]:: intVisualComponent() " + e.toString());
		}

		LogManager.getInstance().writeToLog(2,
				"[GetStartedScreen]:: end of intVisualComponent():  ");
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
	 * Placeholder for validating the screen data.
	 */
	private void validateScreen() {
		
		
	}

	/**
	 * Placeholder for displaying a popup.
	 */
	private void showPopUp() {
		
		
	}

	/**
	 * Placeholder for submitting user data to the server.
	 */
	private void submitUserDataToServer() {
		
		
	}

	/**
	 * Placeholder for cleaning resources.
	 */
	private void cleanUp() {
		
		
	}

	/**
	 * Placeholder for saving the activity state.
	 */
	private void saveActivityState() {
		
		
	}

	/**
	 * Placeholder for restoring the activity state.
	 */
	private void setActivityState() {
		
		
	}

	/**
	 * UI event handler method. The back key saves the login screen as the
	 * current screen state and navigates to the login screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogManager.getInstance().writeToLog(2,
				"[GetStartedScreen]:: start of onKeyDown():  ");
		boolean result = false;
		// The Back key stores screen id 3 before leaving, so the next launch opens LoginScreen
		// through LauncherScreen.setScreen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 
			try {

				ApplicationStateDataObject tempApp = EyewatchApp.getInstance()
						.getApplicationSession();
				// 3 is the login screen state
				tempApp._screenId = 3;

				// The state is saved before starting LoginScreen, so the stored screen id matches
				// the screen the user is sent to.
				EyewatchDbHandler.getInstance().performOpration(
						EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);

				Intent myIntent = new Intent();
				myIntent.setClass(EyewatchApp.getInstance()
						.getApplicationContext(), LoginScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				EyewatchApp.getInstance().setActivityConfigChanged(false);
				finish();

			} catch (Exception e) {
				LogManager.getInstance().writeToLog(
						4, "[GetStartedScreen]:: onKeyDown(): " + e.toString());

			}

		} else {
			LogManager.getInstance().writeToLog(2,
					"[GetStartedScreen]:: end of onKeyDown():  ");
			// Keys other than Back keep the default Activity handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Placeholder for displaying a cancel dialog; currently does nothing.
	 * 
	 * @param msg
	 *            message to show
	 */
	public void showCancelDialog(String msg) {
	}

}
