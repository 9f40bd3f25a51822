/*
 * Shows a feedback form with one text box and Submit and Cancel buttons, sends the entered text to
 * the server, and handles each kind of server reply. Creation runs intVisualComponent, then
 * initDataObject, which takes a snapshot of the box into prvFeedBack, then
 * setDataInVisualComponent. On pause the typed text is written to EyewatchApp's activity state
 * under FEEDBACK_KEY_FEEDBACK, and on resume it is read back. Submit, or Back with changed text,
 * opens a three-choice dialog; its Save path validates the text, shows a progress dialog,
 * registers this activity with NetworkManager and calls makeRequest with 611. Each network
 * callback unregisters the listener, then on the UI thread dismisses the progress dialog and shows
 * a message, an upgrade prompt, or nothing in onResponseOther. Moving to the home or login screen
 * always calls cleanUp before finish, so the saved text is blanked and not saved again.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.FeedbackDataObject;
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
 * @class FeedbackScreen
 * @brief This class gives the appearance of FeedbackScreen in the application
 */

public class FeedbackScreen extends Activity implements View.OnClickListener, NetworkResponseListner, ValidatorListner {

    /**
     * Key for the unsent feedback text in EyewatchApp's activity state. saveState writes it,
     * cleanUp blanks it and setActivityState reads it back.
     */
    private static final String FEEDBACK_KEY_FEEDBACK = "FEEDBACK";

    // GUI Members
    private TextView screenTitle = null;

    // input text field
    private EditText textForFeedBack = null;

    // Buttons
    private Button feedBackSubmitButton = null;
    private Button feedBackCancelButton = null;

    /**
     * Set by cleanUp when the screen is leaving. saveState checks it so that the onPause following
     * finish() does not write the text back after cleanUp blanked it.
     */
    private boolean isFinishingScreen = false;

    /**
     * Three-button dialog built by showBackDialog. It is held in a field so that its button
     * listeners can dismiss it.
     */
    Dialog dialog_screen_change = null;

    /**
     * Snapshot of the form taken in initDataObject, right after the views are inflated and before
     * any saved text is restored. onClick and onKeyDown compare the current form against it to
     * decide whether the user changed anything.
     */
    private FeedbackDataObject prvFeedBack = null;

    /**
     * This method is called when the activity is first created
     *
     * @param savedInstanceState - state when activity is first created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // Initiate a generic activity creation
        // Builds the views, takes the prvFeedBack snapshot and may restore saved text, in that
        // order.
        init(); // Init method for this screen
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * This method is called when the screen is interacted with again
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Restores the saved feedback text each time the screen comes to the front, so text typed
        // before a pause reappears.
        setActivityState();
    }

    /**
     * This method is called when users switches to other application
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the typed text in app-wide state so it outlives this activity instance. This is
        // skipped once cleanUp has marked the screen as finishing.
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
     * @brief This method handles the user click events
     * @param v Reference to clicked element of screen
     */
    @Override
    public void onClick(View v) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of onClick(): ");
        try {
            // Submit opens the save/discard/cancel dialog only when compareFeedBackDataObject
            // returns false for the snapshot and the current form. When it returns true, for
            // example with a box still empty on both sides, the user is asked to enter feedback
            // instead.
            if (v.getId() == R.id.btnSubmit) // Submit the feedback
            {
                 if(!(EyewatchApp.getInstance().compareFeedBackDataObject(prvFeedBack, getCurrentData())))
                 {
                     showBackDialog();
                 }
                 else
                 {
                   EyewatchApp.getInstance().showAlert("", "Please enter Feedback\n", this);
                 }

            } else if (v.getId() == R.id.btnCancel) // User skips the feedback screen
            {
                // Cancel always asks for confirmation first; Yes goes home through
                // backToPreviousScreen.
                showCancelDialog("Are you sure to skip this screen?\n");
            }
        } catch (Exception e) {
            // A failure while handling the click is logged and swallowed, and the screen stays as
            // it is.
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::   onClick(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of onClick(): ");

    }

    /**
     * This method initializes and sets up the various components of the
     * application. It gets called each time the activity is freshly created.
     */
    private void init() {
        // Order matters. initDataObject reads textForFeedBack, which intVisualComponent assigns,
        // and setDataInVisualComponent may then put saved text into the box after the snapshot was
        // taken.
        intVisualComponent(); // Set up various visual components
        initDataObject(); // Set up the data component which corresponds to the
        // visual component
        setDataInVisualComponent(); // Move the value of data component to visual component
    }

    /**
     * This method sets up the GUI elements of the screen
     */
    private void intVisualComponent() {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of intVisualComponent(): ");
        try {
            // The custom title feature has to be requested before setContentView, and the header
            // layout can be attached only after the content view exists.
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(R.layout.feedback);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
            screenTitle = (TextView) findViewById(R.id.title);
            screenTitle.setText("Eyewatch - FeedBack");
            ((View) getWindow().findViewById(R.id.headerLinearLayout).getParent()).setPadding(0, 0, 0, 0);

            // Assign reference to input text field
            textForFeedBack = (EditText) findViewById(R.id.etvFeedback);

            // Assign references to button
            feedBackSubmitButton = (Button) findViewById(R.id.btnSubmit);
            feedBackCancelButton = (Button) findViewById(R.id.btnCancel);

            // Assign onClick listener to buttons
            feedBackSubmitButton.setOnClickListener(this);
            // Both buttons share this activity's onClick, which tells them apart by view id.
            feedBackCancelButton.setOnClickListener(this);

            // Initialize the validator
            ScreenValidator.getInstance().addValidationListner(this);
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedbackScreen]:: intVisualComponent():" + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of intVisualComponent(): ");
    }

    /**
     * This method saves the state of the activity before it is switched to background
     */
    public void saveState() {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of saveState(): ");
        try {
            // Example: Discard calls cleanUp, which saves "", and then finish(). The following
            // onPause sees the flag and leaves "" in place, so the next visit starts with an empty
            // box.
            if (!isFinishingScreen) {
                // Stores the raw box text, so an empty box is saved as an empty string;
                // setActivityState ignores that on restore.
                EyewatchApp.getInstance().saveActivityState(FEEDBACK_KEY_FEEDBACK, textForFeedBack.getText().toString());
            }
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::   saveState(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of saveState(): ");
    }

    /**
     * This methods puts the to-be-show value in various data component which corresponds to the visual component
     */
    private void initDataObject() {

        // The box is still freshly inflated here, so for an empty box prvFeedBack holds the "null"
        // marker that getCurrentData uses for empty input.
        prvFeedBack = getCurrentData();
        fetchDataFromServer();
    }

    /**
     * Hook for fetching data from the server; currently does nothing
     */
    private void fetchDataFromServer() {

    }

    /**
     * This method put the to-be-shown value in corresponding visual component
     */
    private void setDataInVisualComponent() {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of setDataInVisualComponent(): ");
        try {
            // The app-wide flag is reset to false by every navigation away from this screen. The
            // first creation after entering therefore only sets it to true. A creation that finds
            // it already true restores the saved text at once.
            if (!EyewatchApp.getInstance().isActivityConfigChanged()) {
                EyewatchApp.getInstance().setActivityConfigChanged(true);
            } else {
                // Set the state to activity
                setActivityState();
            }
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::   saveDataInVisualComponent(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of setDataInVisualComponent(): ");
    }

    /**
     * Popup hook; currently does nothing
     */
    private void showPopUp() {

    }

    /**
     * This method is used to submit the data to the server
     */
    private void submitUserDataToServer() {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of submitUserDataToServer(): ");
        try {
            // Nothing is sent and no progress dialog appears when validateFeedback returns false;
            // the user stays on the form.
            if (validateScreen()) {
                // Setup the progress dialog
                EyewatchApp.getInstance().setProgeressDialog("", "Please wait...", this);
                // The progress dialog stays up until one of the network callbacks dismisses or
                // kills it.
                EyewatchApp.getInstance().showProgressDialog(120000);

                // Get the data from the visual components
                FeedbackDataObject temp = getCurrentData();

                // Start the Network request for the feedback
                NetworkManager.getInstance().addNetworkListner(this);
                // The listener is registered before the request so the reply reaches this
                // activity. Each callback removes it again before touching the UI.
                NetworkManager.getInstance().makeRequest(611, temp);
            }

        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::  submitUserDataToServer(): " + e.toString());

        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of submitUserDataToServer(): ");

    }

    /**
     * It return the current value of the data component
     *
     * @return - Value of the data component
     */
    private FeedbackDataObject getCurrentData() {

        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of getCurrentData(): ");
        FeedbackDataObject retValue = new FeedbackDataObject();
        // Empty input becomes the literal string "null" rather than "", so an untouched box
        // matches the prvFeedBack snapshot. Example: an empty box gives "null", and a box holding
        // "slow app" gives "slow app".
        if (textForFeedBack.getText().toString().equalsIgnoreCase("")) {
            retValue._feedbackMessage = "null";
        } else {
            retValue._feedbackMessage = textForFeedBack.getText().toString();
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]:: end of getCurrentData(): ");
        return retValue;
    }

    /**
     * This methods does the necessary cleanup operation before changing the screen
     */
    private void cleanUp() {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of cleanUp(): ");

        try {
            // Set first, so that the onPause caused by the caller's finish() skips saveState and
            // the blank written next survives.
            isFinishingScreen = true;

            // Clear the saved feedback text
            EyewatchApp.getInstance().saveActivityState(FEEDBACK_KEY_FEEDBACK, "");

        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::  cleanUp(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of cleanUp(): ");
    }

    /**
     * This methods restores the saved state of the activity
     */
    private void setActivityState() {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of setActivityState(): ");
        try {
            // A null field means the views were never set up, so the stored text cannot be shown
            // here.
            if (textForFeedBack != null) {
                String tempValue = EyewatchApp.getInstance().getActivityState(FEEDBACK_KEY_FEEDBACK);

                // Null or empty stored text leaves the box untouched, so the blank written by
                // cleanUp never wipes text on screen. Example: a stored "late alert" fills the
                // box, while a stored "" changes nothing.
                if (tempValue != null && !(tempValue.equalsIgnoreCase(""))) {
                    textForFeedBack.setText(tempValue);
                }
            } else {
                onCreate(null);
            }

        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::   setActivityState(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of setActivityState(): ");
    }

    /**
     * This method is call when server respond back successfully
     */
    @Override
    public void onResponseSucess(final EyewatchDataObject temp) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of onResponseSucess(): ");
        try {
            // Remove the current network listner
            NetworkManager.getInstance().removeListner();
            // A reply of any other type throws ClassCastException here, which the outer catch
            // logs.
            final ResponseDataObject tempResponse = (ResponseDataObject) temp;
            String tempString = "";
            final String upgradeMsg;

            // Builds the prompt text. "Hard" includes _discontinueDate, and "Soft" is a plain
            // question. "No", null or any other value leaves the text empty.
            if (tempResponse._upgradeType != null && !(tempResponse._upgradeType.equalsIgnoreCase("No"))) {
                if (tempResponse._upgradeType.equalsIgnoreCase("Hard")) {
                    tempString = "A new version of Eyewatch is available. Current version will be discontinued after "
                            + tempResponse._discontinueDate + ". Do you want to update now?";
                } else if (tempResponse._upgradeType.equalsIgnoreCase("Soft")) {
                    tempString = "An upgrade is available for Eyewatch. Do you want to update now?";
                }
            }
            // Copied into a final local so the Runnable below can read it.
            upgradeMsg = tempString;

            // Dialogs must be shown on the UI thread, so the rest is posted there, whichever
            // thread delivered the reply.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {// Dismiss the dialog
                    try {
                        // When dismissProgressDialog returns false, killProgressDialog is called
                        // as a fallback.
                        if (!(EyewatchApp.getInstance().dismissProgressDialog())) {
                            EyewatchApp.getInstance().killProgressDialog();
                        }

                        // Got the data successfully
                        if (tempResponse._upgradeType != null
                                && (tempResponse._upgradeType.equalsIgnoreCase("Hard") || tempResponse._upgradeType.equalsIgnoreCase("Soft"))) {
                            // prompt to the user to upgrade
                            showUpgradeDialog(upgradeMsg);
                        } else {
                            // Any other upgrade type, including "No", null or an unrecognised
                            // value, counts as plain success. The alert's OK button returns to the
                            // home screen.
                            showAlertDialog("Thanks, we will revert shortly\n");
                        }
                    } catch (Exception e) {
                        LogManager.getInstance().writeToLog(Log.INFO,
                                "[FeedbackScreen]:: onResponsePasrsingError(): run(): " + e.toString());
                    }
                }
            });

        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedbackScreen]:: onResponseSucess(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of onResponseSucess(): ");

    }

    /**
     * This method is call when server doesn't respond back successfully
     */
    @Override
    public void onResponseFail(final int serviceId) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of onResponseFail(): ");
        try {
            // Remove the current network listner
            NetworkManager.getInstance().removeListner();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {// Dismiss the dialog
                    try {
                        if (!(EyewatchApp.getInstance().dismissProgressDialog())) {
                            EyewatchApp.getInstance().killProgressDialog();
                        }
                        // The form keeps its text, so the user can submit again from the same
                        // screen.
                        EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", FeedbackScreen.this);
                    } catch (Exception e) {
                        LogManager.getInstance().writeToLog(Log.INFO,
                                "[FeedbackScreen]:: onResponsePasrsingError(): run(): " + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedbackScreen]:: onResponseFail(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of onResponseFail(): ");
    }

    /**
     * This method is called if there is any timeout error while accessing network
     */
    @Override
    public void onResponseTimeout(int serviceId) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of onResponseTimeOut(): ");
        try {
            NetworkManager.getInstance().removeListner();
            runOnUiThread(new Runnable() {
                @Override
                public void run() { // Dismiss the dialog
                    try {
                        if (!(EyewatchApp.getInstance().dismissProgressDialog())) {
                            EyewatchApp.getInstance().killProgressDialog();
                        }
                        // Same cleanup as the failure path; only the message differs.
                        EyewatchApp.getInstance().showAlert("", "Connection Timeout. Check for Internet Settings and try again\n",
                                FeedbackScreen.this);
                    } catch (Exception e) {
                        LogManager.getInstance().writeToLog(Log.INFO,
                                "[FeedbackScreen]:: onResponsePasrsingError(): run(): " + e.toString());
                    }
                }
            });

        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedbackScreen]:: onResponseTimeout(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of onResponseTimeOut(): ");

    }

    /**
     * This method is called if there is any session expired
     */
    @Override
    public void onResponseSessionExpired(int serviceId) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]::start of onResponseSessionExpire(): ");
        try {
            // Remove the current network listner
            NetworkManager.getInstance().removeListner();

            // Store the session to indicate the login screen
            ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
            // Stored in the app-state row before switching to LoginScreen. backToPreviousScreen
            // stores 5 instead before going home.
            tempApp._screenId = 3;
            // Save these data in data base
            EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);

            // Stop all location services and clean all data
            EyewatchApp.getInstance().stopLocationService(); // Stop location thread
            EyewatchApp.getInstance().setLocationCount(0); // Reset location counter
            EyewatchApp.getInstance().setLocationThreadCounter(0); // Reset location thread counter
            EyewatchDbHandler.getInstance().recreateAlertTable(); // Remove all location info

            // remove all the voice and video files
            EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_nxt.amr");
            // The deletes and the resets above run on the calling thread, before the UI work is
            // posted.
            EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_cur.amr");
            EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_prev.amr");
            EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvideo.3gp");

            // UI steps run in this order: remove the spinner, open LoginScreen with CLEAR_TOP,
            // toast, reset the config flag, then cleanUp before finish so the blanked text is not
            // saved again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() { // Dismiss the dialog
                    try {
                        if (!(EyewatchApp.getInstance().dismissProgressDialog())) {
                            EyewatchApp.getInstance().killProgressDialog();
                        }
                        Intent myIntent = new Intent();
                        myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        Toast.makeText(FeedbackScreen.this, "Sorry, Login session expired, please login again\n", Toast.LENGTH_LONG)
                                .show();
                        EyewatchApp.getInstance().setActivityConfigChanged(false);
                        cleanUp();
                        finish();
                    } catch (Exception e) {
                        LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]:: onResponseSessionScreen(): " + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]:: onResponseSessionExpired(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]::end of onResponseSessionExpire(): ");
    }

    /**
     * This method is called if there is any error occured while parsing
     */
    @Override
    public void onResponsePasrsingError(int serviceId) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]::start of onResponsePasrsingError(): ");
        try {
            // Remove the current network listner
            NetworkManager.getInstance().removeListner();

            runOnUiThread(new Runnable() {
                @Override
                public void run() { // Dismiss the dialog
                    try {
                        if (!(EyewatchApp.getInstance().dismissProgressDialog())) {
                            EyewatchApp.getInstance().killProgressDialog();
                        }
                        EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n",
                                FeedbackScreen.this);
                    } catch (Exception e) {
                        LogManager.getInstance().writeToLog(Log.INFO,
                                "[FeedbackScreen]:: onResponsePasrsingError(): run(): " + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedbackScreen]:: onResponsePasrsingError(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]::end of onResponsePasrsingError(): ");
    }

    /**
     * This method is called if there is any Hard upgrade
     */
    @Override
    public void onResponseHardUpgrade(EyewatchDataObject temp) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]::start of onResponseHardUpgrade(): ");
        try {
            NetworkManager.getInstance().removeListner();
            final ResponseDataObject object = (ResponseDataObject) temp;

            runOnUiThread(new Runnable() {
                public void run() {
                    if (!(EyewatchApp.getInstance().dismissProgressDialog())) {
                        EyewatchApp.getInstance().killProgressDialog();
                    }
                    // Uses the no-argument variant, whose OK button opens the download page and
                    // closes the application.
                    showHardUpgradeDialog();
                }
            });
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]:: onResponseHardUpgrade(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]::end of onResponseHardUpgrade(): ");
    }

    /**
     * This method is called if there is other type of error occure
     */
    @Override
    public void onResponseOther(EyewatchDataObject temp) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]::start of onResponseOther(): ");
        try {
            NetworkManager.getInstance().removeListner();
            // Only the spinner is removed. No message is shown and the user stays on the form.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!(EyewatchApp.getInstance().dismissProgressDialog())) {
                        EyewatchApp.getInstance().killProgressDialog();
                    }

                }
            });
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedbackScreen]:: onResponseOther(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]::end of onResponseOther(): ");

    }

    /**
     * This method is called if there is any network error occurred
     */
    @Override
    public void onResponseNetworkError(int serviceId) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]::start of onResponseNetworkError(): ");

        try {
            NetworkManager.getInstance().removeListner();
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!(EyewatchApp.getInstance().dismissProgressDialog())) {
                        EyewatchApp.getInstance().killProgressDialog();
                    }
                    // The form keeps its text, so the user can retry the submit.
                    EyewatchApp.getInstance().showAlert("", "Network Error, please try again\n", FeedbackScreen.this);
                }
            });
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedbackScreen]:: onResponseNetworkError(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]::end of onResponseNetworkError(): ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]::start of onKeyDown(): ");

        try {
            // Back with changed text offers save, discard or cancel and consumes the key. Back
            // with an unchanged form asks whether to skip the screen and returns false without
            // calling super. Other keys, and Back when an exception is caught, fall through to
            // super.onKeyDown.
            if (!(EyewatchApp.getInstance().compareFeedBackDataObject(prvFeedBack, getCurrentData()))) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showBackDialog();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                showCancelDialog("Are you sure to skip this screen?\n");
                return false;
            }
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::   onKeyDown(): " + e.toString());
        }

        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedbackScreen]:: end of onKeyDown(): ");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This method is used to change the previous screen
     */
    private void backToPreviousScreen() {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of backToPreviousScreen(): ");
        try {
            // Move back to the home screen after saving required data
            ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
            // Written to the app-state row through performOpration before HomeScreen is opened.
            tempApp._screenId = 5;

            Intent myIntent = new Intent();

            // Save these data in data base
            EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
            myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), HomeScreen.class);
            // With CLEAR_TOP, if HomeScreen is already in the task, the activities above it,
            // including this one, are closed and HomeScreen comes forward.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(myIntent);
            // Resetting the flag makes the next FeedbackScreen creation count as a fresh entry in
            // setDataInVisualComponent.
            EyewatchApp.getInstance().setActivityConfigChanged(false);
            // cleanUp must come before finish() so the following onPause does not save the text
            // again.
            cleanUp();
            finish();
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::   backToPrevious(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of backToPreviousScreen(): ");
    }

    /**
     * This method is used to show Dialog box and provide all choices to user if
     * any change has been done till now.
     */

    private void showBackDialog() {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of showBackDialog(): ");
        try {

            // A new Dialog is built on each call, and its reference replaces whatever the field
            // held before.
            dialog_screen_change = new Dialog(this);
            dialog_screen_change.setContentView(R.layout.content_change_status_popup);
            dialog_screen_change.setTitle("User Feedback");
            dialog_screen_change.setCancelable(true);

            Button buttonCancelDialog = (Button) dialog_screen_change.findViewById(R.id.btnCancelDialog);
            Button buttonDiscardDialog = (Button) dialog_screen_change.findViewById(R.id.btnDiscardDialog);
            Button buttonSaveDialog = (Button) dialog_screen_change.findViewById(R.id.btnSaveDialog);

            // Cancel only closes the dialog and keeps the text on screen.
            buttonCancelDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    if (dialog_screen_change != null) {
                        if (dialog_screen_change.isShowing()) {
                            dialog_screen_change.dismiss();
                        }
                    }

                }
            });

            // Discard drops the text and goes home; the cleanUp inside backToPreviousScreen also
            // blanks the saved copy.
            buttonDiscardDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (dialog_screen_change != null) {
                        if (dialog_screen_change.isShowing()) {
                            dialog_screen_change.dismiss();
                        }
                    }
                    backToPreviousScreen();

                }
            });

            // Save closes the dialog first, then submits. If validation fails, nothing is sent and
            // the user stays on the form with the text.
            buttonSaveDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (dialog_screen_change != null) {
                        if (dialog_screen_change.isShowing()) {
                            dialog_screen_change.dismiss();
                        }
                    }
                    submitUserDataToServer();
                }
            });

            // This later call wins over the earlier setCancelable(true), so Back cannot close the
            // dialog; only its three buttons do.
            dialog_screen_change.setCancelable(false);
            dialog_screen_change.show();
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::   showBackDialog(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of showBackDialog(): ");
    }

    /**
     * This action is called when we had the error
     */
    @Override
    public void onValidationError(final String msg) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of onValidationError(): ");
        // Posted to the UI thread so the alert works from whichever thread the validator reports
        // on. The alert shows the shared Validate.ERROR_MESSAGE text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EyewatchApp.getInstance().showAlert("", Validate.ERROR_MESSAGE, FeedbackScreen.this);
            }
        });
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]:: end of onValidationError(): ");
    }

    /**
     * This will validate the screen
     */
    private boolean validateScreen() {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of validateScreen(): ");
        FeedbackDataObject temp = new FeedbackDataObject();
        // Uses the raw box text rather than getCurrentData, so the validator sees "" for an empty
        // box, not the "null" marker.
        temp._feedbackMessage = textForFeedBack.getText().toString();
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of validateScreen(): ");
        return ScreenValidator.getInstance().validateFeedback(temp);
    }

    /**
     * This method show the hard upgrade dialog
     *
     * @param msg is the given message
     */

    private void showHardUpgradeDialog(String msg, final String downloadLink, Context c) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of showHardUpgradeDialog(): ");
        boolean f = false;
        try {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(c);

            TextView clickableMsg = new TextView(c);

            // An empty msg is replaced by a default text that ends with the link, and f records
            // this so that OK opens the link. With a caller-supplied msg, OK returns to the home
            // screen instead.
            if (msg.equalsIgnoreCase("")) {
                msg = "New version available.Press ok to download.\n\n\n" + downloadLink;
                f = true;
            }

            // Copied into a final local so the button listener can read it.
            final boolean flag = f;

            SpannableString s = new SpannableString(msg);
            // Linkify turns URLs and other recognised patterns in the text into spans, and
            // LinkMovementMethod makes those spans respond to taps.
            Linkify.addLinks(s, Linkify.ALL);
            clickableMsg.setText(s);
            clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
            // A tap on the text view itself opens downloadLink and closes the application,
            // whatever the flag says.
            clickableMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    exitAppCompletely(downloadLink);
                }
            });
            alertbox.setView(clickableMsg);
            // Not cancelable, so only the OK button closes the dialog.
            alertbox.setCancelable(false);
            alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    if (flag) {
                        exitAppCompletely(downloadLink);
                    } else {
                        backToPreviousScreen();
                    }
                }
            });
            AlertDialog alert = alertbox.create();
            alert.setTitle("Upgrade Available");
            alert.setIcon(R.drawable.icon);
            alert.dismiss();
            alert.show();
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::   showHardUpGrade(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of showHardUpgradeDialog(): ");
    }

    /**
     * This method is used to exit application completely
     *
     * @param message is the link to open before exiting
     */
    private void exitAppCompletely(String message) {

        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of exitCompeletely(): ");
        try {
            // An empty message skips the browser step and only closes the application. Example: ""
            // leads to closeApplication alone, while a non-empty link leads to the browser intent,
            // finish, and then closeApplication.
            if (message.length() > 0) {
                Uri uriUrl = Uri.parse(message);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                launchBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchBrowser);
                finish();
            }
            EyewatchApp.getInstance().closeApplication();
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::   exitAppCompletely(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of exitCompeletely(): ");
    }

    /**
     * This method is used to display alert dialog box
     *
     * @param msg is the messgae to display
     */
    public void showAlertDialog(String msg) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of showAlertDialog(): ");
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Shown straight from the builder and not cancelable. OK always leads back home, which
            // is how a successful submit leaves the screen.
            builder.setMessage(msg).setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            backToPreviousScreen();
                        }
                    }).show();
            builder.create();
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::   showAlertDialog(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of showAlertDialog(): ");

    }

    /**
     * This method is used to show upgrade dialog
     *
     * @param msg is the message to display
     */
    private void showUpgradeDialog(String msg) {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of showUpgradeDialog(): ");
        try {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Yes opens the download page and closes the application. No goes to
                    // HomeScreen directly, without the app-state update that backToPreviousScreen
                    // performs, but still with the flag reset and cleanUp before finish.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Open the download page to upgrade
                            exitAppCompletely();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            // Move back to home screen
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

        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
        }

        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of showUpgradeDialog(): ");
    }

    /**
     * This method is used to exit completely
     */
    private void exitAppCompletely() {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of exitAppCompletely(): ");
        try {
            // Server 2 uses the test download page, others the store listing
            if (EyewatchApp.getInstance().getServer() == 2) {
                // A getServer() value of 2 opens a web download page; any other value opens the
                // store listing for com.tordezo.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://qa-server.example/selectmobile.jsp")));
                finish();
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tordezo")));
                finish();
            }

            // closeApplication runs after finish() in both branches.
            EyewatchApp.getInstance().closeApplication();
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[LoginScreen]:: exitAppCompletely()" + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of exitAppCompletely(): ");
    }

    /**
     * This method is used to show hard upgrade dialog
     */
    private void showHardUpgradeDialog() {
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of showHardUpgrade(): ");
        try {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
            String msg = "New version available.Press ok to download.\n";
            // Fixed message; unlike the three-argument variant, it carries no link text.
            alertbox.setMessage(msg);
            alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // OK always opens the download page and closes the application. The dialog
                    // keeps the builder's default cancelable setting.
                    exitAppCompletely();
                }
            });
            AlertDialog alert = alertbox.create();
            alert.setTitle("Upgrade Available");
            alert.setIcon(R.drawable.icon);
            alert.show();
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[LoginScreen]:: showHardUpgradeDialog()" + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of showHardUpgrade(): ");
    }

    /**
     * This method is used to show cancel dialog box
     *
     * @param msg is the message to display
     */

    public void showCancelDialog(String msg) {

        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  start of showCancelDialog(): ");
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the user must choose Yes or No.
            builder.setMessage(msg).setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Yes leaves without saving and goes home through
                            // backToPreviousScreen, which also blanks the saved text.
                            backToPreviousScreen();

                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // No only closes the dialog and keeps the user on the form with the
                            // text intact.
                            dialog.cancel();
                        }
                    }).show();
            builder.create();
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(Log.INFO, "[FeedBackScreen]::   showCancelDialog(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[FeedBackScreen]::  end of showCancelDialog(): ");

    }

}
