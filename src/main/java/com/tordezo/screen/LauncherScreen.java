/*
 * Acts as the entry activity. When it starts, it registers itself with the database handler as a
 * UI listener and loads the saved application session. On a first launch it switches the session
 * to the get-started state, then writes the session back to the appstate table. setScreen reads
 * the session's screen id and starts the matching activity with FLAG_ACTIVITY_CLEAR_TOP, falling
 * back to the splash screen for a null session, a splash flag of 1, or an unlisted id. For the
 * home state it also sets up network, queue and background services based on the stored alert
 * state, and then the launcher finishes itself unless an exception is caught first.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tordezo.Logger.LogManager;
import com.tordezo.core.QueueManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.util.EyewatchUIMessagener;
import com.dravario.R;

/**
 * This class is the first screen of the app. It registers a listener for 
 * 	database operations, reads the current application state and
 * redirects the user to the last used activity whose state is saved in the appState table.
 *
 */
public class LauncherScreen extends Activity implements EyewatchUIMessagener {
	/**
	 * This is the first method called when activity is created.
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		System.out
				.println("-------------------------launcher screen --------------------------");
	
		// The three steps init calls are empty here, so nothing is loaded or shown in onCreate;
		// the real work starts in onStart through addVisualComponent.
		init();
		
	}
	/**
	 * This method is used for initializing the visual components and data of the screen.
	 */
	private void init() {
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}

	/**
	 * Empty method.
	 */
	private void intVisualComponent() {
		
		
	}
	
	/**
	 * this method is used for init the data object.
	 */
	private void initDataObject() {
	
		fetchDataFromServer();
		
	}
	
	/**
	 * Empty placeholder for fetching data from the server.
	 */
	private void fetchDataFromServer() {
		
		
	}
	
	/**
	 * Empty placeholder for setting data in the visual components.
	 */
	private void setDataInVisualComponent() {
		
		
	}


	
	/*
	 * (non-Javadoc)
	 *  Creates the visual component, checks the stored state
	 *  and redirects to the matching screen.
	 */
	@Override
	protected void onStart() {
		
		super.onStart();
		// Loading the session and routing run here, after onCreate has completed, and setScreen
		// ends by finishing this activity.
		addVisualComponent();
	}	
		
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		
		super.onStop();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
	}

	/**
	 * This method is creating visual component.
	 * It loads the application state from the db, 
	 * sets the state for the first launch and opens the matching screen.
	 */
	private void addVisualComponent() {
		LogManager.getInstance().writeToLog(2,
				"[LauncherScreen]:: start of addVisualComponent() :");
		
		// Set outside the try block, so an exception while inflating the layout is not caught by
		// the handler below and propagates out of onStart.
		this.setContentView(R.layout.main);
		try {
			// Registers this activity to receive sendMessage callbacks from the database handler;
			// sendMessage removes the registration again on its first call.
			EyewatchDbHandler.getInstance().addUiListner(this);

			// Both session setters run in this order before getApplicationSession is read below,
			// and the object returned after them is the one updated and used for routing.
			EyewatchApp.getInstance().setApplicationSessionData();
			EyewatchApp.getInstance().setApplicationSession();
			
			
			ApplicationStateDataObject temp = EyewatchApp.getInstance()
					.getApplicationSession();

			// A null session is only logged; it is still passed to the update below, and setScreen
			// then sends a null session to the splash screen.
			if (temp == null) {
				LogManager.getInstance().writeToLog(
						4,
						"[LauncherScreen]:: addVisualComponent(): temp is null");
			} else {
				// On first launch the flag is cleared and the screen id is forced to 22, so
				// setScreen opens GetStartedScreen; for example _isFirstTime 1 with _screenId 3
				// becomes 0 and 22. Later launches keep whatever id was stored.
				if (temp._isFirstTime == 1) {
					temp._isFirstTime = 0;
					// 22 is the get started screen state
					temp._screenId = 22;
				}
			}
			
			// Persists the changed flag and screen id to the appstate table before routing, so a
			// following launch reads _isFirstTime as 0.
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE,
					"TABLE_APPSTATE", temp);
			// setScreen fetches the session again through getApplicationSession instead of
			// receiving temp as a parameter.
			setScreen();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4, "[LauncherScreen]:: addVisualComponent() :" + e.toString());
		}

		LogManager.getInstance().writeToLog(
				2, "[LauncherScreen]:: end of addVisualComponent() :");
	}
	
	
	/**
	 * This method is used for setting the screen on the basis of state of the screen.
	 */
	public void setScreen() {
		LogManager.getInstance().writeToLog(2,
				"[LauncherScreen]:: start of setScreen() :");
		try {
			Intent myIntent = new Intent();

			ApplicationStateDataObject tempApp = EyewatchApp.getInstance()
					.getApplicationSession();
			
			// A null session or a splash flag of 1 takes precedence over any stored screen id.
			if (tempApp == null || tempApp._showSplashScreen == 1) {
				myIntent.setClass(this.getApplicationContext(),
						SplashScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);

			} else {			
			// Each case maps one stored screen id to one activity; ids 13 and 20 both open
			// MedicalDetailsScreen, 18 and 21 both open ErcScreen, and -1 as well as any unlisted
			// id opens SplashScreen.
			switch (tempApp._screenId) {
			case -1:
				   
				LogManager
						.getInstance()
						.writeToLog(2,
								"[Launcher]:: setScreen(): Splash");
				myIntent.setClass(this.getApplicationContext(),
						SplashScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);

				break;


			case 3:
				
				myIntent.setClass(this.getApplicationContext(),
						LoginScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);

				break;
			case 2:
				
				myIntent.setClass(this.getApplicationContext(),
						RegistrationScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;

			case 4:
				
				myIntent.setClass(this.getApplicationContext(),
						ForgotPasswordScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;
			case 5:
				
				// Case 5 opens HomeScreen. If the alert state is neither ACTIVATING nor ACTIVE
				// (compared ignoring case), network mode and status are set to 0, the queue is
				// made inactive, and audio, location and ping services start. A null _alertState
				// throws here and is caught below, skipping both the home screen and finish.
				if (!tempApp._alertState
						.equalsIgnoreCase("ACTIVATING")
						&& !tempApp._alertState
								.equalsIgnoreCase("ACTIVE")) {
					LogManager
							.getInstance()
							.writeToLog(2,
									"[Launcher]:: setScreen(): Splash");
					
					NetworkManager.getInstance().setMode(
							0);
					NetworkManager.getInstance().setStatus(
							0);
					QueueManager
							.getInstance()
							.setQueueMode(QueueManager.MODE_INACTIVE);
					
					EyewatchApp.getInstance().startAudioService();
					EyewatchApp.getInstance().startLocationService();
					EyewatchApp.getInstance().startPingService();

				} else {
					
					// For an activating or active alert, location and ping start, the network mode
					// becomes 1 and an alert request is sent; the audio service is not started on
					// this branch.
					EyewatchApp.getInstance().startLocationService();
					EyewatchApp.getInstance().startPingService();
					NetworkManager
							.getInstance()
							.setMode(
									1);
					LogManager
							.getInstance()
							.writeToLog(2,
									"[LauncherScreen]:: setScreen(): calling MakeAlertRequest()");
					NetworkManager.getInstance().makeAlertRequest();

				}
				myIntent.setClass(this.getApplicationContext(),
						HomeScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				
				break;
			case 6:
				myIntent.setClass(this.getApplicationContext(),
						TellAFriendScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;
			case 7:

				myIntent.setClass(this.getApplicationContext(),
						IAmSafeScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);

				break;

			case 8:
				myIntent.setClass(this.getApplicationContext(),
						FeedbackScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);

				break;

			case 9:

				myIntent.setClass(this.getApplicationContext(),
						FaqScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;
				
			case 10:
				myIntent.setClass(this.getApplicationContext(),
						UserDetailsScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;

			case 11:
				myIntent.setClass(this.getApplicationContext(),
						PersonalDetailScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;

			case 12:

				myIntent.setClass(this.getApplicationContext(),
						EmployerDetailScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				
				break;

			case 13:

				myIntent.setClass(this.getApplicationContext(),
						MedicalDetailsScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);

				break;

			case 14:

				myIntent.setClass(this.getApplicationContext(),
						ResidentialDetailsScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);

				break;

			case 15:

				myIntent.setClass(this.getApplicationContext(),
						UserSettingScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;

			case 16:
				myIntent.setClass(this.getApplicationContext(),
						PasswordChangeScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;

			case 17:
				
				myIntent.setClass(this.getApplicationContext(),
						ProfilePicChangeScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);

				break;

			case 18:
				
				myIntent.setClass(this.getApplicationContext(),
						ErcScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;

			case 19:
				
				myIntent.setClass(this.getApplicationContext(),
						SettingScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;

			case 20:

				myIntent.setClass(this.getApplicationContext(),
						MedicalDetailsScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);

				break;

			case 21:

				myIntent.setClass(this.getApplicationContext(),
						ErcScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;

			// Id 22 is the state written for a first launch in addVisualComponent, and
			// GetStartedScreen's back key later stores 3 to move on to login.
			case 22:
				
				myIntent.setClass(this.getApplicationContext(),
						GetStartedScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;

			default:
				myIntent.setClass(this.getApplicationContext(),
						SplashScreen.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(myIntent);
				break;

			
			
			}
			}
			// Reached after any branch above, so the launcher leaves the back stack once the
			// target screen has been started.
			EyewatchApp.getInstance().setActivityConfigChanged(false);
			this.finish();
		} catch (Exception e) {
			// An exception during routing skips finish, so the launcher stays open showing only
			// the main layout.
			LogManager.getInstance().writeToLog(
					4, "[LaunchScreen]:: setScreen(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(
				2,
				"[LauncherScreen]:: end of setScreen() :");
	}


	private void validateScreen() {
		
		
	}

	private void showPopUp() {
		
		
	}

	private void submitUserDataToServer() {
		
		
	}
	
	private void cleanUp() {
		
		
	}
	
	/**
	 * Receives the message from the database handler; removes the listener and logs the type.
	 */
	@Override
	public void sendMessage(int type) {
		LogManager.getInstance().writeToLog(
				2,
				"[LauncherScreen]:: start of sendMessage() :");
		try {

			// Unregisters this listener on receiving any message; the type is then logged at level
			// 4 under an error label whatever its value.
			EyewatchDbHandler.getInstance().removeUiListner();

			LogManager
					.getInstance()
					.writeToLog(
							4,
							"[LauncherScreen]:: sendMessage(): error type :" + type);

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, 
					"[LauncherScreen]:: sendMessage(): " + e.toString());
		}

		LogManager.getInstance().writeToLog(2, 
				"[LauncherScreen]:: end of sendMessage() :");

	}

}
