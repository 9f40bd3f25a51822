/*
 * Lets the user edit up to ten emergency contacts and send them to the server. Each contact is a
 * mobile/email row (ErcComp) held in ercArray, in the same order as its view in ercScreenLayout.
 * Creation reads the stored count and list from the local DB and builds one row per record.
 * onPause saves row values into application state under position-numbered keys, onResume restores
 * them, and cleanUp blanks those keys before each exit. Submitting sends service 301 through
 * NetworkManager; each response callback unregisters this listener and clears the progress dialog
 * on the UI thread.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.ErcDetailArrayDataObject;
import com.tordezo.dataobject.ErcDetailDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.network.NetworkManager;
import com.tordezo.network.NetworkResponseListner;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.validator.ScreenValidator;
import com.tordezo.validator.Validate;
import com.tordezo.validator.ValidatorListner;
import com.dravario.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Implements the row, network and validation callback interfaces. It is registered with
 * NetworkManager only around one request: submitUserDataToServer adds it, and each response
 * callback removes it first. It is registered with ScreenValidator once, during creation.
 */
public class ErcScreen extends Activity implements  ErcComponentListner,
                                                    NetworkResponseListner,
                                                    ValidatorListner 
{
    /**
    Local constant
    */ 
    private static final String ERC_MAIL1       = "ercMail1";
    /**
     * Keys come in mail/mobile pairs numbered by row position 1 to 10, not by contact. saveState,
     * setActivityState and cleanUp all map slot n-1 to the pair ending in n, so shifting rows
     * after a removal also shifts which keys their values land in.
     */
    private static final String ERC_MOBILE1     = "ercMobile1";

    private static final String ERC_MAIL2       = "ercMail2";
    private static final String ERC_MOBILE2     = "ercMobile2";

    private static final String ERC_MAIL3       = "ercMail3";
    private static final String ERC_MOBILE3     = "ercMobile3";

    private static final String ERC_MAIL4       = "ercMail4";
    private static final String ERC_MOBILE4     = "ercMobile4";

    private static final String ERC_MAIL5       = "ercMail5";
    private static final String ERC_MOBILE5     = "ercMobile5";

    private static final String ERC_MAIL6       = "ercMail6";
    private static final String ERC_MOBILE6     = "ercMobile6";

    private static final String ERC_MAIL7       = "ercMail7";
    private static final String ERC_MOBILE7     = "ercMobile7";

    private static final String ERC_MAIL8       = "ercMail8";
    private static final String ERC_MOBILE8     = "ercMobile8";

    private static final String ERC_MAIL9       = "ercMail9";
    private static final String ERC_MOBILE9     = "ercMobile9";

    private static final String ERC_MAIL10      = "ercMail10";
    private static final String ERC_MOBILE10    = "ercMobile10";

    private static final String ERC_RELATION1   = "ercRelation1";
    private static final String ERC_RELATION2   = "ercRelation2";

    /**
     * Fields
     */
    private LinearLayout ercScreenLayout;
    /**
     * One-based row number remembered by showDialogWhenRemoveAllErc. When a reply carries no ERC
     * list, onResponseSucess removes the view at removedViewIndex-1, so this value must be set
     * before that request goes out.
     */
    int removedViewIndex;
    private RadioButton rb0;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private RadioButton rb5;
    /**
     * Number of live rows. Slots 0 to numberOfErc-1 of ercArray are filled and the rest stay null,
     * and addErc, removeView and the remove-all path keep the filled slots compact. It starts from
     * the DB record count, raised to 1 when the DB is empty, so the screen opens with at least one
     * row.
     */
    private int numberOfErc                 = 1;
    /**
     * Zero-based slot of the row that a contact search is filling, or -1 when no search is
     * running. onActivityResult and setErc write into this slot. setActivityState skips it, so
     * freshly picked values are not replaced by the values saved when the picker opened.
     */
    private int selectedErcComp             = -1;
    /**
     * Text of the phone and email radio buttons last tapped in the chooser dialog. setErc copies
     * both into the selected row, so a group left untouched copies an empty string and clears that
     * field.
     */
    private String getTelNum                = "";
    private String getEmail                 = "";
    /**
     * Fixed capacity of ten, allocated in intVisualComponent. The same limit is enforced in addErc
     * and matches the ten key pairs above.
     */
    private ErcComp[] ercArray              = null;
    /**
     * Mobile numbers of the list stored in the DB when the screen was created, in stored order.
     * sendSMS skips any number found here, so only contacts added on this screen receive the
     * introduction SMS. Null when nothing was stored.
     */
    private String [] prevERc               = null;
    private RadioGroup radioButtonGroupForContact   = null;
    private RadioGroup radioButtonGroupForEmail     = null;
    private RadioButton radioButtonForContact       =   null;
    private RadioButton radioButtonForEmail         =   null;
    /**
     * Id counters for views built in the chooser dialog. They are incremented each time a dialog
     * is built and never reset, so ids keep rising over repeated picks. In the first dialog, for
     * example, the separator gets 1000, phone group 1001, second separator 1002, email group 1003
     * and OK button 1004.
     */
    private int idForViewComponents                 =   1000;
    private int idForContactButtomComponent         =   2000;
    private int idForEmailButtonComponent           =   3000;
    private ScrollView scrollViewForContactAndEmail =   null;
    private View viewForSepratorLine                =   null;
    private RelativeLayout contactAndEmailListLayout=   null;
    private RelativeLayout.LayoutParams layoutForSetParameter   =   null;
    private Button buttonForSetContactAndEmail      =   null;
    private Button btnRemoveErc                     = null;
    private Dialog dialog_settings                 = null;
    private LinearLayout linearLayout               = null;
    private TextView screenTitle                    = null;
    private Button addMoreErcButton                 = null;
    private Button submitErcButton                  = null;
    /**
     * Set by cleanUp. Once it is true, saveState writes nothing, so the onPause that follows
     * finish() cannot write row values back into the keys cleanUp has just blanked.
     */
    private boolean isFinishingScreen               = false;
    /**
     * True from onPhoneContactSearch until a pick is applied, either directly in onActivityResult
     * or by the chooser's OK button. While it is true, setActivityState keeps selectedErcComp
     * instead of resetting it to -1.
     */
    private boolean isContactSearchInProgress       = false;
    Dialog dialog_screen_change                     =   null;
    /**
     * Snapshot of the stored list, read once by setPreviousErc during creation. The submit button,
     * the back key and the remove-all dialog check it for entries or compare it with the current
     * rows.
     */
    private ErcDetailArrayDataObject prvErcArrayDataObject = null;
    

    /**
     * Shared by every phone radio button in the chooser. It records the tapped button's text, not
     * its position, so setErc writes the exact number shown.
     */
    public View.OnClickListener radio_listener_phone  = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            setMobileNumber(v);
        }
    };
    
    public View.OnClickListener radio_listener_email    = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            setEmail(v);
        }
    };
    
    /**
     * Used for both buttons of the skip dialog built in showDialog. Only the positive button acts,
     * leaving for SettingScreen; any other button just lets the dialog close.
     */
    DialogInterface.OnClickListener listener_delete_view = new DialogInterface.OnClickListener()
    {
        public void onClick(DialogInterface dilaog, int which)
        {
            switch (which)
            {
                case Dialog.BUTTON_POSITIVE:        
                {
                    goToSettingScreen();                    
                    break;
                }
                default :
                    break;  
            }   
        }   
    };
    /**
     * Method to save state of the UI componentS 
     * 
     */
    public void saveState()
    {
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  saveState(): ");
        try 
        {
            // Skipped after cleanUp so blanked keys stay blank. Each pair is written only when its
            // slot holds a row, and keys for empty slots keep whatever was saved before. For
            // example, after removing the last of three rows, the third pair still holds that
            // row's values until cleanUp runs.
            if(!isFinishingScreen)
            {
                // Store the erc informaton in application session for further use
                if(ercArray[0] != null) 
                {
                    EyewatchApp.getInstance().saveActivityState(ERC_MAIL1,ercArray[0].getErcEmail());
                    EyewatchApp.getInstance().saveActivityState(ERC_MOBILE1, ercArray[0].getErcMobile());
                }

                if(ercArray[1] != null) 
                {
                    EyewatchApp.getInstance().saveActivityState(ERC_MAIL2,ercArray[1].getErcEmail());
                    EyewatchApp.getInstance().saveActivityState(ERC_MOBILE2, ercArray[1].getErcMobile());
                }

                if(ercArray[2] != null) 
                {
                    EyewatchApp.getInstance().saveActivityState(ERC_MAIL3,ercArray[2].getErcEmail());
                    EyewatchApp.getInstance().saveActivityState(ERC_MOBILE3, ercArray[2].getErcMobile());
                }

                if(ercArray[3] != null) 
                {
                    EyewatchApp.getInstance().saveActivityState(ERC_MAIL4,ercArray[3].getErcEmail());
                    EyewatchApp.getInstance().saveActivityState(ERC_MOBILE4, ercArray[3].getErcMobile());
                }

                if(ercArray[4] != null) 
                {
                    EyewatchApp.getInstance().saveActivityState(ERC_MAIL5,ercArray[4].getErcEmail());
                    EyewatchApp.getInstance().saveActivityState(ERC_MOBILE5, ercArray[4].getErcMobile());
                }

                if(ercArray[5] != null) 
                {
                    EyewatchApp.getInstance().saveActivityState(ERC_MAIL6,ercArray[5].getErcEmail());
                    EyewatchApp.getInstance().saveActivityState(ERC_MOBILE6, ercArray[5].getErcMobile());
                }

                if(ercArray[6] != null) 
                {
                    EyewatchApp.getInstance().saveActivityState(ERC_MAIL7,ercArray[6].getErcEmail());
                    EyewatchApp.getInstance().saveActivityState(ERC_MOBILE7, ercArray[6].getErcMobile());
                }

                if(ercArray[7] != null) 
                {
                    EyewatchApp.getInstance().saveActivityState(ERC_MAIL8,ercArray[7].getErcEmail());
                    EyewatchApp.getInstance().saveActivityState(ERC_MOBILE8, ercArray[7].getErcMobile());
                }

                if(ercArray[8] != null) 
                {
                    EyewatchApp.getInstance().saveActivityState(ERC_MAIL9,ercArray[8].getErcEmail());
                    EyewatchApp.getInstance().saveActivityState(ERC_MOBILE9, ercArray[8].getErcMobile());
                }

                if(ercArray[9] != null) 
                {
                    EyewatchApp.getInstance().saveActivityState(ERC_MAIL10,ercArray[9].getErcEmail());
                    EyewatchApp.getInstance().saveActivityState(ERC_MOBILE10, ercArray[9].getErcMobile());
                }
            } 
        } 
        catch (Exception e) 
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   saveState(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  saveState(): ");
    }
    
    /**
     * Confirms skipping the screen. Yes runs skipErcs, which recreates the ERC sync table and
     * leaves for UserSettingScreen; No only cancels. The caller's message is the body and the
     * question itself is the title; onKeyDown passes an empty message.
     */
    public void showAlertDialog(String message)
    {
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  showAletDialog(): ");

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

        // Not cancelable, so the user must answer Yes or No to close it.
        alertbox.setMessage(message).setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        try
                        {
                            skipErcs();
                        }
                        catch (Exception e)
                        {
                            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   showAlertDialog(): "+e.toString());
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });

        AlertDialog alert = alertbox.create();

        alert.setTitle("Do you want to skip this screen ?");

        alert.setIcon(R.drawable.discard_icon);

        alert.show();

        LogManager.getInstance()
                .writeToLog(2, "[ErcScreen]::  end of  showAletDialog(): ");
    }
    
    public void onCreate(Bundle savedInstanceState)
    {
        // Everything is built synchronously in init. savedInstanceState is not read; row values
        // come back through setActivityState in onResume instead.
        super.onCreate(savedInstanceState);
        
        init(); 
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Restores row values saved in application state. When returning from the contact picker,
        // this runs after onActivityResult, which is why the row being filled is skipped there.
        setActivityState();
    }

    @Override
    protected void onPause()
    {
        super.onPause(); 
        // Runs on every pause, including the one caused by opening the picker, so the next
        // onResume or a rebuilt activity can restore typed values. After cleanUp it does nothing.
        saveState();
        
    }

    @Override
    protected void onStop()
    {
        super.onStop(); 
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    public void onClick(View v)
    {
    }
    
    private void init()
    {
        intVisualComponent();
        initDataObject();
        setDataInVisualComponent();
    }
    
    /**
     * Sets up the layout, wires the add and submit buttons, loads the stored snapshot, then builds
     * one row per stored record. Any exception is caught and logged, leaving whatever was built so
     * far on screen.
     */
    private void intVisualComponent()
    { 
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  intVisualComponent(): ");       
        try
        {
            // Allocated before anything that can throw, so saveState and setActivityState still
            // find an array if layout setup fails and is caught below.
            ercArray = new ErcComp[10];
            // requestWindowFeature has to be called before setContentView, otherwise the platform
            // throws. The header layout is attached afterwards with setFeatureInt.
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(R.layout.ercscreenlayout);
            
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
            screenTitle     = (TextView)findViewById(R.id.title);
            btnRemoveErc    = (Button)findViewById(R.id.btnRemove);
            
            linearLayout    = (LinearLayout)findViewById(R.id.layoutForAddRemoveErcButton);
            EyewatchApp.getInstance().getApplicationSession();
            // The stored record count decides how many rows are built below. Zero becomes one, so
            // there is always a blank row to type into.
            numberOfErc = EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc();
            
            if(numberOfErc==0)
            {
                numberOfErc=1;
            }
            
            // Change the title of screen
            screenTitle.setText("Eyewatch - ERC Screen");
            ((View)(getWindow().findViewById(R.id.headerLinearLayout)).getParent()).setPadding(0, 0, 0, 0);

            addMoreErcButton    = (Button)findViewById(R.id.buttonAddMoreErc);
            submitErcButton     = (Button)findViewById(R.id.buttonSubmitErc);
            ercScreenLayout     = (LinearLayout)findViewById(R.id.ercLayout);
                 
            addMoreErcButton.setOnClickListener(new View.OnClickListener()
            {
                
                public void onClick(View v)
                {
                    // Passes the current count as the slot, so the new row lands right after the
                    // last live one. With 3 rows, it goes into slot 3 with priority 4.
                    addErc(numberOfErc);
                }
            });
            AlertDialog.Builder dilog_exit_all_erc              =   new AlertDialog.Builder(this);   
            submitErcButton.setOnClickListener(new View.OnClickListener()
            {
                
                public void onClick(View v)
                {
                    // With no live rows, getCurrentErcArray returns an empty list, and the
                    // 'Setting not updated' alert (whose OK returns to SettingScreen) is shown. If
                    // nothing was stored before (no entries, or a null first entry), the rows are
                    // submitted. Otherwise they are submitted only when
                    // compareErcDataObject(snapshot, current) returns true, the same test
                    // onKeyDown uses to offer saving; when it returns false, the same alert is
                    // shown.
                    if (getCurrentErcArray()._ercDetails.size() == 0)
                    {
                        showAlertDialogWhenNotChange("Setting not updated");
                    }
                    else
                    {
                        if (prvErcArrayDataObject._ercDetails.size() == 0
                                || prvErcArrayDataObject._ercDetails.elementAt(0) == null)
                        {
                            submitUserDataToServer();
                        }
                        else
                        {

                            if (EyewatchApp.getInstance().compareErcDataObject(prvErcArrayDataObject,
																getCurrentErcArray()))
							{
								submitUserDataToServer();
							}
							else
							{
								showAlertDialogWhenNotChange("Setting not updated");
							}
						}
					}
				}
            });
            
            // Loads the stored snapshot and prevERc before the rows are built. The loop then
            // creates slots 0 to numberOfErc-1 with priorities 1 to numberOfErc.
            setPreviousErc();
            for(int i=0; i<numberOfErc; i++)
            {
                addInitialErc(i);
            }
                    
            // Registers for validation errors; onValidationError answers with
            // Validate.ERROR_MESSAGE on the UI thread.
            ScreenValidator.getInstance().addValidationListner(this);
                       
            //Reset The flag
            EyewatchApp.getInstance().setErcFieldChanged(false);
        }
        catch(Exception e)
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   intVisualcomponent(): "+e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  intVisualComponent(): "); 
    }
    
    /**
     * Copies the mobile of each stored entry into prevERc, in stored order, for later SMS
     * filtering. With a null or empty result, prevERc stays null and the method returns before its
     * end log.
     */
    private void setPreviousErc()
    {
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  serPreviousScreen(): ");
        
        try 
        {   System.out.println("Createing Previous Erc list");
            prvErcArrayDataObject = (ErcDetailArrayDataObject) EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_ERC", null);
            
            //initalize the previous erc list

            prevERc = null;
            if(prvErcArrayDataObject != null && prvErcArrayDataObject._ercDetails.size()>0 )
            {
                prevERc = new String[prvErcArrayDataObject._ercDetails.size()];

                for(int i=0;i<prvErcArrayDataObject._ercDetails.size();i++)
                {
                    ErcDetailDataObject tempErc = prvErcArrayDataObject._ercDetails.elementAt(i);
                    prevERc[i] = tempErc._ercMobile.toString();

                }
            }
            else
            {
                Log.e("[OnAlarmSequence]: ", "sendAlertSMSToERC(): No SMS sent as there are no ERC in DB", null);
                return;
            }
        } 
        catch (Exception e) 
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   setPreviousErc(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  serPreviousScreen(): ");
        
    }
    
    /**
     * Builds one row for the given slot with priority index+1 and registers this activity as its
     * listener. With no DB records the row starts blank; otherwise the row's populateErcData fills
     * it. The view is inserted at the same position as its array slot, so layout order and
     * ercArray order stay in step.
     */
    private void addInitialErc(int index)
    {
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  addInitialErc(): ");
        try 
        {
            ErcComp tempErc             = new ErcComp(this);
            
            tempErc.setErcPriority(index+1);
            tempErc.addErcComponentListner(this);
            EyewatchApp.getInstance().getApplicationSession();
            // Counting again per row matters only when the DB is empty: numberOfErc was forced to
            // 1, and this single row is created blank.
            if(EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc()==0)
            {
                tempErc.setErcEmail("");
                tempErc.setErcMobile("");
            }
            else
            {
                tempErc.populateErcData();  
            }
            ercScreenLayout.addView(tempErc.getView(),index);
            ercArray[index] = tempErc;
        } 
        catch (Exception e) 
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   addInitialErc(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  addInitialErc(): ");
    }
    
    private void initDataObject(){
        fetchDataFromServer();
    }
    
    private void fetchDataFromServer()
    {
    }
    
    private void setDataInVisualComponent()
    {
    }
    
    /**
     * Checks live rows in slot order and stops at the first that fails, so the result is true only
     * if every row passes. For example, with rows 0 and 1, a failure in row 0 means row 1 is never
     * checked. With numberOfErc 0 the loop never runs and false is returned, which is why
     * submitUserDataToServer tests the zero count separately.
     */
    public boolean validateScreen()
    { 
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  validateScreen(): ");
        
        boolean retValue = false;
        
        ErcDetailDataObject temp = new ErcDetailDataObject();
        
        for(int i=0; i<numberOfErc; i++)
        {
            // validateErc receives the zero-based slot, not the priority.
            retValue = ercArray[i].validateErc(i);
            if(!retValue)
            {
                break;
            }
            temp._ercPriority = i+1;
        }
        
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  validateScreen(): ");
        
        return retValue;
    }
    
    private void showPopUp()
    {
    }
    
    /**
     * Zero rows skip validation, so an empty list can be sent; the remove-all path lowers the
     * count to 0 to get exactly that. Otherwise every row must validate first, and a failure
     * leaves the screen without sending a request. The progress dialog is set up for this activity
     * and shown with 120000 passed to showProgressDialog; each response callback closes it again.
     */
    private void submitUserDataToServer() 
    {
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  submitUserDataToServer(): ");

        try
        {
            if (numberOfErc == 0 || validateScreen())
            {
                EyewatchApp.getInstance().setProgeressDialog("", "Please wait...", ErcScreen.this);

                EyewatchApp.getInstance().showProgressDialog(120000);

                ErcDetailArrayDataObject temp = getCurrentErcArray();

                NetworkManager.getInstance().addNetworkListner(this);

                // Service 301 carries the current rows. The reply arrives in one of the onResponse
                // callbacks below, each of which calls removeListner first.
                NetworkManager.getInstance().makeRequest(301, temp);
            }
        }
        catch (Exception e)
        {
            LogManager.getInstance().writeToLog(4,
                    "[ErcScreen]:: submitUserDataToServer() : " + e.toString());
        }

        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  submitUserDataToServer(): ");
    }
    
    /**
     * Builds a new list from slots 0 to numberOfErc-1 in order, so list position follows priority.
     * An exception from a row ends the loop, and the list built so far is returned.
     */
    private ErcDetailArrayDataObject getCurrentErcArray()
    {
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  getCurrentErcArray(): ");

        ErcDetailArrayDataObject temp = new ErcDetailArrayDataObject();
     
        try 
        {
            temp._ercDetails = new Vector<ErcDetailDataObject>();
            for(int i=0; i<numberOfErc; i++)
            {
                ErcDetailDataObject etemp = ercArray[i].getErcDataObject();
             
                temp._ercDetails.add(etemp);
            } 
        } 
        catch (Exception e) 
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   getCurrentErcArray(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  getCurrentErcArray(): ");
        
        return temp;
    }
 
    /**
     * For each filled slot other than the one being picked, a non-empty saved value replaces the
     * row's email or mobile. Empty or missing keys leave the row as built, so blanks written by
     * cleanUp never erase data.
     */
    private void setActivityState()
    {
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  getCurrentErcArray(): ");

        String tempValue = "";
        try
        {
            // The selectedErcComp test keeps a contact just placed by onActivityResult from being
            // overwritten by the value saved in onPause before the picker opened. The same test
            // repeats for every slot below.
            if (ercArray[0] != null && selectedErcComp != 0)
            {
                tempValue = EyewatchApp.getInstance().getActivityState(ERC_MAIL1);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[0].setErcEmail(tempValue);
                }

                tempValue = EyewatchApp.getInstance().getActivityState(
                        ERC_MOBILE1);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[0].setErcMobile(tempValue);
                }
            }

            if (ercArray[1] != null && selectedErcComp != 1)
            {
                tempValue = EyewatchApp.getInstance().getActivityState(ERC_MAIL2);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[1].setErcEmail(tempValue);
                }

                tempValue = EyewatchApp.getInstance().getActivityState(
                        ERC_MOBILE2);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[1].setErcMobile(tempValue);
                }
            }

            if (ercArray[2] != null && selectedErcComp != 2)
            {
                tempValue = EyewatchApp.getInstance().getActivityState(ERC_MAIL3);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[2].setErcEmail(tempValue);
                }

                tempValue = EyewatchApp.getInstance().getActivityState(
                        ERC_MOBILE3);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[2].setErcMobile(tempValue);
                }
            }

            if (ercArray[3] != null && selectedErcComp != 3)
            {
                tempValue = EyewatchApp.getInstance().getActivityState(ERC_MAIL4);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[3].setErcEmail(tempValue);
                }

                tempValue = EyewatchApp.getInstance().getActivityState(
                        ERC_MOBILE4);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[3].setErcMobile(tempValue);
                }
            }

            if (ercArray[4] != null && selectedErcComp != 4)
            {
                tempValue = EyewatchApp.getInstance().getActivityState(ERC_MAIL5);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[4].setErcEmail(tempValue);
                }

                tempValue = EyewatchApp.getInstance().getActivityState(
                        ERC_MOBILE5);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[4].setErcMobile(tempValue);
                }
            }

            if (ercArray[5] != null && selectedErcComp != 5)
            {
                tempValue = EyewatchApp.getInstance().getActivityState(ERC_MAIL6);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[5].setErcEmail(tempValue);
                }

                tempValue = EyewatchApp.getInstance().getActivityState(
                        ERC_MOBILE6);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[5].setErcMobile(tempValue);
                }
            }

            if (ercArray[6] != null && selectedErcComp != 6)
            {
                tempValue = EyewatchApp.getInstance().getActivityState(ERC_MAIL7);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[6].setErcEmail(tempValue);
                }

                tempValue = EyewatchApp.getInstance().getActivityState(
                        ERC_MOBILE7);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[6].setErcMobile(tempValue);
                }
            }

            if (ercArray[7] != null && selectedErcComp != 7)
            {
                tempValue = EyewatchApp.getInstance().getActivityState(ERC_MAIL8);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[7].setErcEmail(tempValue);
                }

                tempValue = EyewatchApp.getInstance().getActivityState(
                        ERC_MOBILE8);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[7].setErcMobile(tempValue);
                }
            }

            if (ercArray[8] != null && selectedErcComp != 8)
            {
                tempValue = EyewatchApp.getInstance().getActivityState(ERC_MAIL9);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[8].setErcEmail(tempValue);
                }

                tempValue = EyewatchApp.getInstance().getActivityState(
                        ERC_MOBILE9);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[8].setErcMobile(tempValue);
                }
            }

            if (ercArray[9] != null && selectedErcComp != 9)
            {
                tempValue = EyewatchApp.getInstance().getActivityState(ERC_MAIL10);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[9].setErcEmail(tempValue);
                }

                tempValue = EyewatchApp.getInstance().getActivityState(
                        ERC_MOBILE10);
                if (tempValue != null && !tempValue.equalsIgnoreCase(""))
                {
                    ercArray[9].setErcMobile(tempValue);
                }
            }
            // Left unchanged while the chooser dialog is open, so setErc still knows the target
            // slot; otherwise it is reset to -1.
            if(!isContactSearchInProgress) 
             selectedErcComp = -1;
        }
        catch (Exception e)
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   setActivityState(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  getCurrentErcArray(): ");

    }
    
    /**
     * Method to clear the saved state of the UI componentS 
     * 
     */
    private void cleanUp()
    {
        // Blanks all twenty keys and marks the screen as finishing. Each navigation method that
        // finishes this screen calls it just before finish().
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  cleanUp(): ");
        try 
        {
            // Set first so the onPause triggered by finish() cannot save the row values back.
            isFinishingScreen                               = true;
            // Blanking instead of removing works because setActivityState ignores empty values.
            EyewatchApp.getInstance().saveActivityState(ERC_MAIL1,      "");
            EyewatchApp.getInstance().saveActivityState(ERC_MOBILE1,    "");
            EyewatchApp.getInstance().saveActivityState(ERC_MAIL2,      "");
            EyewatchApp.getInstance().saveActivityState(ERC_MOBILE2,    "");
            EyewatchApp.getInstance().saveActivityState(ERC_MAIL3,      "");
            EyewatchApp.getInstance().saveActivityState(ERC_MOBILE3,    "");
            EyewatchApp.getInstance().saveActivityState(ERC_MAIL4,      "");
            EyewatchApp.getInstance().saveActivityState(ERC_MOBILE4,    "");
            EyewatchApp.getInstance().saveActivityState(ERC_MAIL5,      "");
            EyewatchApp.getInstance().saveActivityState(ERC_MOBILE5,    "");
            EyewatchApp.getInstance().saveActivityState(ERC_MAIL6,      "");
            EyewatchApp.getInstance().saveActivityState(ERC_MOBILE6,    "");
            EyewatchApp.getInstance().saveActivityState(ERC_MAIL7,      "");
            EyewatchApp.getInstance().saveActivityState(ERC_MOBILE7,    "");
            EyewatchApp.getInstance().saveActivityState(ERC_MAIL8,      "");
            EyewatchApp.getInstance().saveActivityState(ERC_MOBILE8,    "");
            EyewatchApp.getInstance().saveActivityState(ERC_MAIL9,      "");
            EyewatchApp.getInstance().saveActivityState(ERC_MOBILE9,    "");
            EyewatchApp.getInstance().saveActivityState(ERC_MAIL10,     "");
            EyewatchApp.getInstance().saveActivityState(ERC_MOBILE10,   "");
        } 
        catch (Exception  e) 
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   cleanUp(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  cleanUp(): ");
    }
    
    private void skipErcs()
    {
        // Recreates the ERC sync table, then goToUserSettings stores screen id 15 and leaves. If
        // the DB call throws, the error is logged and the screen does not navigate.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  skipErc(): ");
        try
        { 
            EyewatchDbHandler.getInstance().recreateErcDataSyncTable();  
            goToUserSettings();
        }
        catch(Exception e)
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   skipErc(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  skipErc(): ");
    }
    
    private void addErc(int index)
    {
        // Allows at most ten rows; at ten it shows an alert and changes nothing. The row is
        // inserted at the given slot before the count goes up, so callers must pass the current
        // count to keep slots compact. The button label is reset because removeView sets it to
        // 'Add ERC' when the count reaches zero.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  addErc(): ");
        
        try 
        {
            if(numberOfErc < 10)
            {
                addMoreErcButton.setText("Add More Erc");
                ErcComp tempErc             = new ErcComp(this);

                tempErc.setErcPriority(index+1);
                tempErc.addErcComponentListner(this);
                ercScreenLayout.addView(tempErc.getView(),index);
                ercArray[index] = tempErc;
                numberOfErc++; 
            }
            else
            {
                EyewatchApp.getInstance().showAlert("", "You can add maximum 10 ERC's", this);

            }
        } 
        catch (Exception e) 
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   addErc(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  addErc(): ");
    }
    
    private void sendSMS(final String[] aNumber)
    {
        // The worker goes through the numbers in order and skips null entries, the literal text
        // "null" and numbers already in prevERc. Each remaining number gets one SMS, followed by a
        // 2000 ms pause. A failed send is logged and the loop moves on to the next number.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  sendSMS(): ");

        /**
         * Send the SMS on a background thread, pausing between messages
         */
        Thread t = new Thread(new Runnable() {

            // The counter lives in the Runnable, so the loop state belongs only to the worker
            // thread.
            int counter;
            {
                counter = 0;
            }
            @Override
            public void run()
            {
                while (counter < aNumber.length)
                {
                    if (aNumber[counter] != null
                            && !aNumber[counter].equalsIgnoreCase("null") 
                            && !checkIfERCExitsInPrvList(aNumber[counter]))
                    {

                        try
                        {

                            ApplicationStateDataObject appTemp = EyewatchApp.getInstance()
                                    .getApplicationSession();
                            // The message text is fixed apart from the session's email id appended
                            // at the end.
                            String msg = "Hi, when I am in trouble and need your help, you will receive SMS with instructions to view my Eyewatch emergency alerts. "
                                    + appTemp._emailId;

                            SmsManager sms = SmsManager.getDefault();

                            PendingIntent sent = PendingIntent.getBroadcast(
                                    EyewatchApp.getInstance().getApplicationContext(), 0,
                                    new Intent(), 0);

                            PendingIntent delivered = PendingIntent.getBroadcast(
                                    EyewatchApp.getInstance().getApplicationContext(), 0,
                                    new Intent(), 0);
                            sms.sendTextMessage(aNumber[counter], null, msg, sent, delivered);
                            // Only a send is followed by the pause; skipped entries cost no delay.
                            Thread.sleep(2000);
                        }
                        catch (Exception e)
                        {
                            LogManager.getInstance().writeToLog(4,
                                    "[ErcScreen]::   sendSms(): " + e.toString());
                        }
                    }
                    counter++;
                }
            }
        });

        t.start();

        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  sendSMS(): ");
    }
    
    
    public void removeView(int j)
    {
        // j is the one-based row number. Removing row 1 while it is the only row opens a
        // confirmation instead: the remove-all dialog when that row has a mobile, the skip dialog
        // when it has none. Any other removal drops the view and its slot at once, shifting later
        // rows down one slot and one priority.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  removeView(): ");
        try 
        { 
            if(j == 1 && ercArray[1] ==null && ercArray[0].getErcMobile() !=null && !ercArray[0].getErcMobile().equalsIgnoreCase("") )
            {
                showDialogWhenRemoveAllErc(j); 
            }
            else if(j == 1 && ercArray[1] ==null &&  (ercArray[0].getErcMobile() ==null || ercArray[0].getErcMobile().equalsIgnoreCase("")))
            {
                showDialog();
               
            }
            else
            {
                ercScreenLayout.removeViewAt(j-1);
                ercArray[j-1] = null;
                numberOfErc--;
                
                // For example, with four rows and row 2 removed, slot 1 is cleared and the count
                // becomes 3. Slot 2 then moves to 1 (priority 3 to 2) and slot 3 to 2 (priority 4
                // to 3), leaving slot 3 null.
                for(int k=j-1; k<numberOfErc; k++)
                {
                    ErcComp temp = ercArray[k+1];
                    temp.setErcPriority(temp.getErcPriority()-1);
                    
                    ercArray[k] = temp;
                    ercArray[k+1] = null;
                }
                
                if(numberOfErc == 0)
                {
                    addMoreErcButton.setText("Add ERC");
                }

            }
            
        } 
        catch (Exception e) 
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   removeErc(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  removeView(): ");
    }
    
    /**
     * For every row left in the picker cursor, queries the phone table by contact id and collects
     * all numbers in order, so one contact with two numbers gives a two-element list. Exceptions
     * are logged, and the numbers collected so far are returned.
     */
    private ArrayList getPhoneNumber(Uri uri, Cursor cursor) {
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  getPhoneNumber(): ");
        ArrayList listPhoneNum = new ArrayList();
        try {
            // This loop leaves the cursor past its last row, which is why getEMailAddress starts
            // with moveToFirst.
            while (cursor.moveToNext()) {
                 // Get the contact id  
                  String contactId = cursor.getString(cursor 
                    .getColumnIndex(ContactsContract.Contacts._ID));
                  // Get the contact has phone number or not  
                  if (cursor.getString(cursor 
                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) != "") {
                   
                   // Create query to get phone number by contact id 
                    Cursor phones = getContentResolver().query(
                     ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                     null,
                     ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                     new String[] { contactId }, null);

                   while (phones.moveToNext()) 
                   {
                    // collect each phone number of the contact
                      listPhoneNum.add(phones.getString(
                      phones.getColumnIndex(
                      ContactsContract.CommonDataKinds.Phone.NUMBER)).toString());

                   }
                   // Each per-contact phone cursor is closed here; the picker cursor itself came
                   // from managedQuery.
                   phones.close();
                   
            }
                 
           }
        } catch (Exception e) {
              LogManager.getInstance().writeToLog(4, "[ErcScreen]::   getPhoneNumber(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  getPhoneNumber(): ");
         return listPhoneNum;
    }
    
    
    /**
     * Reads only the first row of the picker cursor and returns that contact's email data in query
     * order. An empty cursor gives an empty list.
     */
    private ArrayList getEMailAddress(Uri uri, Cursor cursor) {
     LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  getEmailAddress(): ");
     String emailAddress = "";
     ArrayList listEmailId = new ArrayList();
     try {
          if (cursor.moveToFirst()) {
               // Get contact id
             String contactId = cursor.getString(cursor 
                       .getColumnIndex(ContactsContract.Contacts._ID));
             
               // Get the email by contact id  
             Cursor emails = getContentResolver().query(
               ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
               ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
               new String[] { contactId }, null);
             
               while (emails.moveToNext()) {
                  // A contact may have many email ids
                    if(emails.getString(emails.getColumnIndex(
                      ContactsContract.CommonDataKinds.Email.DATA)) !=null)
                      emailAddress = emails.getString(emails.getColumnIndex(
                      ContactsContract.CommonDataKinds.Email.DATA));
                      listEmailId.add(emailAddress.toString());
                 }
                 emails.close();
               }
         } catch (Exception e) {
              LogManager.getInstance().writeToLog(4, "[ErcScreen]::   getEmailAddress(): " +e.toString());
         }
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  getEmailAddress(): ");
         return listEmailId;
         
     }
     /** get the phone number after click the OK*/
     public void onActivityResult(int reqCode, int resultCode, Intent data) {
         // Only RESULT_OK is acted on; for any other result the rows are left untouched. The
         // request code is not checked, so any result delivered here is treated as a contact pick.
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onActivityResult(): ");
         super.onActivityResult(reqCode, resultCode, data);
         if (resultCode == Activity.RESULT_OK) 
         {
            try 
          {
               Uri uri = data.getData();
               // managedQuery ties the cursor to the activity lifecycle, so this method does not
               // close it.
               Cursor cursor = managedQuery(uri, null, null, null, null);
               
               //Get the phone number 
               Object[] phoneNum = getPhoneNumber(uri, cursor).toArray();
               
               // Get the email
               Object[] emailId = getEMailAddress(uri, cursor).toArray();
               
               // Together, the four cases mean at most one phone and at most one email; the row is
               // then filled directly, and a missing value clears that field. For example, 1 phone
               // and 0 emails sets the mobile and blanks the email, while 2 phones and 1 email
               // open the chooser dialog instead.
               if ((phoneNum.length == 1 && emailId.length == 1)||
               (phoneNum.length == 1 && emailId.length == 0)||
               (phoneNum.length == 0 && emailId.length == 1)||
               (phoneNum.length == 0 && emailId.length == 0))
               {

                   try 
                   {
                        // Display the phone number and email 
                        if(phoneNum.length !=0)
                        { 
                            // selectedErcComp was set by onPhoneContactSearch just before the
                            // picker opened.
                            ercArray[selectedErcComp].setErcMobile(phoneNum[0].toString());
                        }
                        else if(phoneNum.length ==0)
                        {  
                            ercArray[selectedErcComp].setErcMobile("");
                        }
                       if(emailId.length !=0)
                       {  
                        ercArray[selectedErcComp].setErcEmail(emailId[0].toString()); 
                       }
                       else if(emailId.length ==0)
                       {   
                        ercArray[selectedErcComp].setErcEmail(""); 
                       }    
                   } 
                   catch (Exception e) 
                   {
                       Log.e("[ErcConfScreen]:","onActivityResult()",e);
                   }
                   // Cleared only on this direct path. On the chooser path it stays true until OK
                   // is pressed, so the onResume that follows keeps selectedErcComp.
                   isContactSearchInProgress = false;
               }
            else
            {
              // Choices from an earlier dialog must not carry over into this one.
              getTelNum = "";
              getEmail = "";
              // Setting up the view
              scrollViewForContactAndEmail  =   new  ScrollView(this);
              contactAndEmailListLayout     =   new  RelativeLayout(this);
              layoutForSetParameter         =   new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
              scrollViewForContactAndEmail.addView(contactAndEmailListLayout);
              
              viewForSepratorLine           =   new View(this);
              viewForSepratorLine.setBackgroundColor(Color.WHITE);
              viewForSepratorLine.setId(idForViewComponents);
              layoutForSetParameter         =   new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 2);
              layoutForSetParameter.setMargins(0, 20, 0, 0);
              contactAndEmailListLayout.addView(viewForSepratorLine,layoutForSetParameter);
              
              
              // Separate radio groups let exactly one phone and one email be checked at a time,
              // independently of each other.
              radioButtonGroupForContact    =   new RadioGroup(this);
              radioButtonGroupForContact.setId(++idForViewComponents);
              layoutForSetParameter         = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents -1);
              contactAndEmailListLayout.addView(radioButtonGroupForContact,layoutForSetParameter);
              
              
              // Add a radio button for each phone number
              for(int i = 0;i<phoneNum.length;i++)
              {
                  // Blank numbers get no button.
                  if(phoneNum[i].toString()!=null && !phoneNum[i].toString().equalsIgnoreCase(""))
                  {
                      radioButtonForContact = new RadioButton(this);
                      radioButtonForContact.setText(phoneNum[i].toString());
                      radioButtonForContact.setOnClickListener(radio_listener_phone);
                      radioButtonForContact.setId(idForContactButtomComponent);
                      layoutForSetParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                      layoutForSetParameter.addRule(RelativeLayout.BELOW,++idForContactButtomComponent-1);
                      radioButtonGroupForContact.addView(radioButtonForContact, layoutForSetParameter); 
                  }
                 
              } 
              
              viewForSepratorLine           =   new View(this);
              viewForSepratorLine.setBackgroundColor(Color.WHITE);
              viewForSepratorLine.setId(++idForViewComponents);
              layoutForSetParameter         =   new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 2);
              layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents -1);
              contactAndEmailListLayout.addView(viewForSepratorLine,layoutForSetParameter);
              
              
              radioButtonGroupForEmail      =   new RadioGroup(this);
              radioButtonGroupForEmail.setId(++idForViewComponents);
              layoutForSetParameter         = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents-1);
              contactAndEmailListLayout.addView(radioButtonGroupForEmail,layoutForSetParameter);
              
              // Add a radio button for each email id
              for(int j=0;j<emailId.length;j++)
              {
                  // Same rule as for phones: blank addresses get no button.
                  if(emailId[j].toString()!=null && !emailId[j].toString().equalsIgnoreCase(""))
                  {
                      radioButtonForEmail =   new RadioButton(this);
                      radioButtonForEmail.setText(emailId[j].toString());
                      radioButtonForEmail.setOnClickListener(radio_listener_email); 
                      radioButtonForEmail.setId(idForEmailButtonComponent);
                      layoutForSetParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                      layoutForSetParameter.addRule(RelativeLayout.BELOW,++idForEmailButtonComponent-1);
                      radioButtonGroupForEmail.addView(radioButtonForEmail,layoutForSetParameter); 
                 }  
              }
              
              
              buttonForSetContactAndEmail   =   new Button(this);
              buttonForSetContactAndEmail.setText("OK");
              buttonForSetContactAndEmail.setId(++idForViewComponents);
              // The OK button has a fixed width of 200 and is centred under the email group.
              layoutForSetParameter         =   new RelativeLayout.LayoutParams(200,RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutForSetParameter.addRule(RelativeLayout.BELOW,idForViewComponents-1);
              layoutForSetParameter.addRule(RelativeLayout.CENTER_HORIZONTAL);
              buttonForSetContactAndEmail.setOnClickListener(new View.OnClickListener() {
            
                  // OK dismisses first, then copies both current choices into the selected row and
                  // ends the search. A group the user did not touch contributes an empty string.
                  public void onClick(View v) {
                      dialog_settings.dismiss();
                      setErc();
                      isContactSearchInProgress = false;
                  }
              });
              contactAndEmailListLayout.addView(buttonForSetContactAndEmail,layoutForSetParameter);
              
             // A new Dialog is created for every multi-value pick and kept in dialog_settings so
             // the OK handler can dismiss it.
             dialog_settings = new Dialog(this);
             dialog_settings.setContentView(scrollViewForContactAndEmail);
             dialog_settings.setTitle("Choose Contacts");
             // Cancelable, so the back key closes the chooser without changing the row;
             // isContactSearchInProgress then stays true.
             dialog_settings.setCancelable(true);

             dialog_settings.show();
            }

         } catch (Exception e) {
              LogManager.getInstance().writeToLog(4, "[ErcScreen]::   getPhoneNumber(): " +e.toString());
         }
            
      }
      LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onActivityResult(): ");
   }
    
    public void onPhoneContactSearch(int ercNumber) 
    {
       // ercNumber is one-based, so row 1 maps to slot 0. The flag and slot are set before the
       // picker starts, so onActivityResult and setErc know where to write. The picker is the
       // system contacts list, launched with request code 0.
       LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onPhoneContactSearch(): ");
       try 
       {
           isContactSearchInProgress = true;
           selectedErcComp = ercNumber - 1;
           Intent contactPickerIntent = new Intent(
                   Intent.ACTION_PICK,
                   ContactsContract.Contacts.CONTENT_URI);
           startActivityForResult(contactPickerIntent, 0);
        
       } 
       catch (Exception e) 
       {
           LogManager.getInstance().writeToLog(4, "[ErcScreen]::   getPhoneContactSearch(): " +e.toString());  
       }
       LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onPhoneContactSearch(): ");
    }
    
    private void setMobileNumber(View v)
    {
        RadioButton rb = (RadioButton)v;
        getTelNum = rb.getText().toString();     
    }
    
    
    private void setEmail(View v)
    {
        RadioButton rb = (RadioButton)v;
        getEmail = rb.getText().toString(); 
    }
    
    private void setErc()
    {
        // Writes the chooser selections into the selected row. selectedErcComp must still point at
        // that row, which setActivityState ensures by not resetting it while the search flag is
        // set.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  setErc(): ");
        try 
        {   
            System.out.println(""+selectedErcComp);
            ercArray[selectedErcComp].setErcMobile(""+getTelNum);
            ercArray[selectedErcComp].setErcEmail(""+getEmail);
                
        } 
        catch (Exception e) 
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   setErc(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  setErc(): ");
    }
    
    public void showDialogWhenRemoveAllErc(final int j)
    {
        
        // Kept in a field because, when stored data exists, the view is removed later in
        // onResponseSucess rather than inside this dialog.
        removedViewIndex = j;
        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case Dialog.BUTTON_POSITIVE:        
                    {
                        // If the stored snapshot has entries, the count drops to 0 while an empty
                        // list is submitted and is then restored; the view is removed when the
                        // response arrives. With
                        // nothing stored, the view is removed here and the screen is left without
                        // a request.
                        if(ercArray[0]!= null && prvErcArrayDataObject._ercDetails.size()>0)
                        {
                            // Lowering the count to 0 makes submitUserDataToServer skip validation
                            // and getCurrentErcArray build an empty list. With one row, the count
                            // goes from 1 to 0 for the call and back to 1, so the row stays
                            // counted while the reply is pending.
                            int countBeforeSubmit = numberOfErc;
                            if(numberOfErc!=0)
                            {
                                numberOfErc--;
                            }
                            submitUserDataToServer();    
                            numberOfErc = countBeforeSubmit;
                        }
                        else
                        {
                            ercScreenLayout.removeViewAt(removedViewIndex-1);
                            numberOfErc--;
                            
                            // With one row, the count becomes 0 and the shift loop does not run
                            // before the screen leaves.
                            for(int k=removedViewIndex-1; k<numberOfErc; k++)
                            {
                                ErcComp temp = ercArray[k+1];
                                temp.setErcPriority(temp.getErcPriority()-1);
                                
                                ercArray[k] = temp;
                                ercArray[k+1] = null;
                            }
                            goToSettingScreen();      
                        }
                        break;
                    }
                default : ;
                    break;  
                }   
            }   
        };
        
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Are you sure to remove all the Erc's ");
        dialog.setIcon(R.drawable.exit_icon);
        dialog.setTitle("Exit");
        dialog.setPositiveButton("Yes", dialogListener);
        dialog.setNegativeButton("No", dialogListener); 
        dialog.show();
    }
    
    private  boolean checkIfERCExitsInPrvList(String ercNum)
    {
        // Case-insensitive exact match against the mobiles stored when the screen opened; returns
        // false when nothing was stored. Numbers written differently, such as with and without
        // spaces, count as different and get an SMS.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  checkIfERCExitInPreList(): ");
        boolean returnV = false;
        try 
        {   
            if(prevERc !=null && prevERc.length>0)
            {
                for(int i=0;i<prevERc.length;i++)
                {
                    if(prevERc[i].toString().equalsIgnoreCase(ercNum))
                    {
                        returnV = true;
                        break;
                    }
                } 
            }
            else
            {
                returnV = false;
            }
        } 
        catch (Exception e) 
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   checkIfErcExitPreList(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  checkIfERCExitInPreList(): ");
        return returnV;
    }
    public void onResponseSucess(EyewatchDataObject temp)
    {
        // Writes to the DB and starts SMS sending on the calling thread, then posts dialogs and
        // navigation through runOnUiThread. A null _objErcDetailData means the server returned no
        // list: the ERC sync table is dropped here. Then, on the UI thread, the view at
        // removedViewIndex-1 is removed and the screen moves to SettingScreen.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onResponseSucess(): ");
        try 
        {
            // Unregistering first means each new request must add the listener again, which
            // submitUserDataToServer does.
            NetworkManager.getInstance().removeListner();   
            final ResponseDataObject tempResponse = (ResponseDataObject)temp;
            
            String tempString = "";
            if(tempResponse._objErcDetailData == null)
            {
               EyewatchDbHandler.getInstance().dropErcDataSyncTable();   
            }
            
            // _upgradeType null or "No" gives no message. "Hard" builds one that includes
            // _discontinueDate, and "Soft" a shorter one. Any other value also leaves it empty.
            // The result is copied into a final variable so the UI runnable can read it.
            if(tempResponse._upgradeType == null || tempResponse._upgradeType.equalsIgnoreCase("No"))
            {
                tempString = "";  
            }
            else if(tempResponse._upgradeType.equalsIgnoreCase("Hard"))
            {
                tempString = "A new version of Eyewatch is available. Current version will be discontinued after "+tempResponse._discontinueDate+". Do you want to update now?";
            }
            else if(tempResponse._upgradeType.equalsIgnoreCase("Soft"))
            {
                tempString ="An upgrade is available for Eyewatch. Do you want to update now?"; 
            }
            
            final String upgradeMsg = tempString;
            
            // The returned list replaces the stored one through ACTION_UPDATE. prevERc still holds
            // the old numbers, so the SMS filter below compares against the list from before this
            // submit.
            if(temp!=null && tempResponse._objErcDetailData!=null)
            {
                //Store information in database
                EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE,"TABLE_ERC",tempResponse._objErcDetailData);
            }
            
            // Send SMS to ERC's added newly
            if(tempResponse._objErcDetailData!=null)
            {
                int len;
                // Only the first three entries of the returned list are considered. For example, 5
                // entries give len 3, 2 entries give 2, and an empty list gives 0, so nothing is
                // sent.
                if(tempResponse._objErcDetailData._ercDetails.size()>2)
                 len  = 3;
                else
                 len = tempResponse._objErcDetailData._ercDetails.size();
                String [] phNum = new String[len];
                for(int i=0;i<len;i++)
                {
                    // A number equal, ignoring case, to one already kept leaves its slot null,
                    // which sendSMS skips. For example, A, A, B becomes A, null, B.
                    boolean flag=true;
                    //eliminate duplicate(if any)
                    for(int j=0;j<i;j++)
                    {
                       if(phNum[j] != null && phNum[j].equalsIgnoreCase(tempResponse._objErcDetailData._ercDetails.elementAt(i)._ercMobile))
                       {
                           flag = false;
                           break;
                       }
                    }

                    if(flag==true)
                        phNum[i] = tempResponse._objErcDetailData._ercDetails.elementAt(i)._ercMobile;
                }
                // sendSMS also drops numbers that were already in the stored list, so an unchanged
                // contact gets no second SMS.
                sendSMS(phNum);
            }
            
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try 
                    {
                        // When dismissProgressDialog returns false, killProgressDialog is called
                        // instead. The same pair closes the progress dialog in each response
                        // callback.
                        if(!EyewatchApp.getInstance().dismissProgressDialog())
                        {
                            EyewatchApp.getInstance().killProgressDialog();
                        }
                        ApplicationStateDataObject  tempApp   =   null;
                        tempApp =   EyewatchApp.getInstance().getApplicationSession();
                        
                        if(tempResponse._objErcDetailData == null)
                        {
                            ercScreenLayout.removeViewAt(removedViewIndex-1);
                        }
                        
                        if (tempResponse._objErcDetailData == null)
                        {
                            goToSettingScreen();
                        }
                            
                        // An upgrade prompt takes priority over the success alerts. Otherwise,
                        // _screenId 18 shows the 'registered' alert, 21 shows the 'updated' alert,
                        // and any other id goes straight to SettingScreen. Each alert's OK then
                        // navigates by its text in showAlertDailog.
                        if(tempResponse._upgradeType != null && (tempResponse._upgradeType.equalsIgnoreCase("Hard")
                                || tempResponse._upgradeType.equalsIgnoreCase("Soft")))
                        {
                            showUpgradeDialog(upgradeMsg); 
                        }
                        else if(tempApp._screenId == 18)
                        {
                            showAlertDailog("Emergency Contacts registered successfully\n");
                        }
                        else if(tempApp._screenId == 21)
                        {  
                            showAlertDailog("Emergency Contacts updated successfully\n");
                        }
                        else
                        {
                            goToSettingScreen();
                        }
                    } 
                    catch (Exception e)
                    {
                        LogManager.getInstance().writeToLog(4, "[ErcScreen]:: onResponsePasrsingError(): run(): " +e.toString());
                    }   
                }
            });
        } 
        catch (Exception e) 
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]:: onResponseSucess(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onResponseSucess(): ");
    }
    
    private void goToUserSettings()
    {
        // Stores screen id 15 in the app-state table before starting UserSettingScreen with
        // CLEAR_TOP. cleanUp comes before finish() so the closing onPause saves nothing.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  goToUserSetting(): ");  
        try 
        {
            // Update the next Screen ID in application state
            ApplicationStateDataObject  tempApp   =   EyewatchApp.getInstance().getApplicationSession();
            tempApp._screenId    =   15;
            EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
            Intent myIntent = new Intent();
            myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), UserSettingScreen.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            EyewatchApp.getInstance().setActivityConfigChanged(false);
            cleanUp();
           
            finish();
             
        } 
        catch (Exception e)
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]::   goToUserSetting(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  goToUserSetting(): "); 
    }
    
    
    public void onResponseFail(int serviceId)
    {
        // Unregisters, then on the UI thread closes the progress dialog and asks the user to try
        // again. The rows are kept, so pressing submit resends the same input.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onResponseFail(): ");
      
        try 
        {
            NetworkManager.getInstance().removeListner();
            
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try 
                    {
                        if(!EyewatchApp.getInstance().dismissProgressDialog())
                        {
                            EyewatchApp.getInstance().killProgressDialog();
                        }
                        EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", ErcScreen.this);
                       
                    } 
                    catch (Exception e)
                    {
                        LogManager.getInstance().writeToLog(4, "[ErcScreen]:: onResponsePasrsingError(): run(): " +e.toString());
                    }   
                }
            });
        } 
        catch (Exception e)
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]:: onResponseFail(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onResponseFail(): ");
    }

    
    public void onResponseTimeout(int serviceId)
    {
        // Same handling as a failure, but with a timeout message; the rows stay as typed.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onResponseTimeOut(): ");
        
        try 
        {
            NetworkManager.getInstance().removeListner();
            
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try 
                    {
                        if(!EyewatchApp.getInstance().dismissProgressDialog())
                        {
                            EyewatchApp.getInstance().killProgressDialog();
                        }
                        EyewatchApp.getInstance().showAlert("", "Connection Timeout. Check for Internet Settings and try again\n" , ErcScreen.this);
                       
                    } 
                    catch (Exception e)
                    {
                        LogManager.getInstance().writeToLog(4, "[ErcScreen]:: onResponsePasrsingError(): run(): " +e.toString());
                    }   
                }
            });
        } 
        catch (Exception e)
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]:: onResponseTimeout(): " + e.toString());
        } 
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onResponseTimeOut(): ");
    }
    
    public void onResponseSessionExpired(int serviceId)
    {
        // Resets local state before returning to login. It stores screen id 3, stops the location
        // service, zeroes its counters, recreates the alert table and deletes the four recorded
        // media files. The UI part then starts LoginScreen with CLEAR_TOP, shows a toast, clears
        // the saved row keys and finishes.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onResponseSessionExpire(): ");
        
        try 
        {
            NetworkManager.getInstance().removeListner();

            ApplicationStateDataObject  temp    =   EyewatchApp.getInstance().getApplicationSession();
            temp._screenId  =   3;
    
            EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", temp);
            EyewatchApp.getInstance().stopLocationService();
            EyewatchApp.getInstance().setLocationCount(0);
            EyewatchApp.getInstance().setLocationThreadCounter(0);
            EyewatchDbHandler.getInstance().recreateAlertTable();
            EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_nxt.amr");
            EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_cur.amr");
            EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_prev.amr");
            EyewatchApp.getInstance().deleteFile("/sdcard/eyewatch/rcdvideo.3gp");
            
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try 
                    {
                        if(!EyewatchApp.getInstance().dismissProgressDialog())
                        {
                            EyewatchApp.getInstance().killProgressDialog();
                        }
                        Intent myIntent = new Intent();
                        myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), LoginScreen.class);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        Toast.makeText(ErcScreen.this, "Sorry, Login session expired, please login again\n", Toast.LENGTH_LONG).show();
                        EyewatchApp.getInstance().setActivityConfigChanged(false);
                        cleanUp();
                        finish(); 
                    } 
                    catch (Exception e)
                    {
                        LogManager.getInstance().writeToLog(4, "[TellAFriendScreen]:: onResponsePasrsingError(): run(): " +e.toString());
                    }   
                }
            });
        } 
        catch (Exception e)
        {  
            LogManager.getInstance().writeToLog(4, "[TellAFriendScreen]:: onResponseSessionExpired(): " + e.toString());
        }
  
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onResponseSessionExpire(): ");
    }
    
    public void onResponsePasrsingError(int serviceId)
    {
        // A reply that could not be parsed is reported with the same message as a failure.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onResponseParsingError(): ");
        
        try 
        {
            NetworkManager.getInstance().removeListner();
            
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try 
                    {
                        if(!EyewatchApp.getInstance().dismissProgressDialog())
                        {
                            EyewatchApp.getInstance().killProgressDialog();
                        }
                        EyewatchApp.getInstance().showAlert("", "Sorry, Please try again\n", ErcScreen.this);
                       
                    } 
                    catch (Exception e)
                    {
                        LogManager.getInstance().writeToLog(4, "[ErcScreen]:: onResponsePasrsingError(): run(): " +e.toString());
                    }   
                }
            });
        } 
        catch (Exception e)
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]:: onResponsePasrsingError(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onResponseParsingError(): ");
    }
    
    public void onResponseHardUpgrade(EyewatchDataObject temp)
    {
        // Closes the progress dialog and shows the fixed-text hard-upgrade dialog; its OK calls
        // exitAppCompletely(), which opens the download address and closes the application.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onResponseHardUpgrade(): ");
        
        try 
        {
            NetworkManager.getInstance().removeListner();  
            final ResponseDataObject object = (ResponseDataObject) temp;
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if(!EyewatchApp.getInstance().dismissProgressDialog())
                    {
                        EyewatchApp.getInstance().killProgressDialog();
                    }
                    showHardUpgradeDialog();  
                }
            });  
        }
        catch(Exception e)
        {
            LogManager.getInstance().writeToLog(4, "[EmployerDetailScreen]:: onResponseHardUpgrade(): " + e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onResponseHardUpgrade(): ");
    }
    
    public void onResponseOther(EyewatchDataObject temp)
    {
        // Only closes the progress dialog; there is no message and no navigation, so the screen
        // stays as it was.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onResponseOther(): ");
        
        try 
        {
            NetworkManager.getInstance().removeListner();
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if(!EyewatchApp.getInstance().dismissProgressDialog())
                    {
                        EyewatchApp.getInstance().killProgressDialog();
                    }
                }
            });
        } 
        catch (Exception e)
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]:: onResponseOther(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::   end of  onResponseOther(): ");
    }
    
    public void onResponseNetworkError(int serviceId)
    {
        // Same pattern as the other failure callbacks, with a network-error message.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onResponseNetworkError(): ");
        
        try 
        {
            NetworkManager.getInstance().removeListner();
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if(!EyewatchApp.getInstance().dismissProgressDialog())
                    {
                        EyewatchApp.getInstance().killProgressDialog();
                    }
                    EyewatchApp.getInstance().showAlert("", "Network Error, please try again\n", ErcScreen.this);
                }
            });
        } 
        catch (Exception e)
        {
            LogManager.getInstance().writeToLog(4, "[ErcScreen]:: onResponseNetworkError(): " +e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onResponseNetworkError(): ");
    }
    // onKeyDown is used to handle the device back button
     public boolean onKeyDown(int keyCode, KeyEvent event) {
       
       // On the back key with _screenId 18, the skip prompt opens. Otherwise, if stored entries
       // exist and compareErcDataObject(snapshot, current) returns true, the save/discard/cancel
       // dialog opens and the key is consumed. In any other case the skip-to-previous prompt
       // opens. Other keys, and any exception here, fall through to super.onKeyDown.
       LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onKeyDown(): ");
       if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {

                 ApplicationStateDataObject appTemp = EyewatchApp
                           .getInstance().getApplicationSession();
                     if (appTemp._screenId == 18) {
                          showAlertDialog("");
                          return false;
                     } else {
					    if (prvErcArrayDataObject._ercDetails.size() > 0
								&& EyewatchApp.getInstance().compareErcDataObject(
										prvErcArrayDataObject, getCurrentErcArray())) {
							showBackDialog();
							return true;

						}	else {
							showCancelDialog("Are you sure to skip this screen?\n");
							return false;
						}
               }
          } catch (Exception e) {
               LogManager.getInstance().writeToLog(4,
                         "[ErcScreen]:: onKeyDown(): " + e.toString());
          }
      

        }
       LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end  of  onKeyDown(): ");
       return super.onKeyDown(keyCode, event);
   }
     
     /*
      * Method to show pop up for back button
      */

     
     private void showBackDialog()
     {
          // Cancel only closes the dialog, and Discard leaves for SettingScreen without sending.
          // Save sends the current rows, still subject to validation, and keeps the screen open
          // until a reply arrives. setCancelable(false) near the end overrides the earlier true,
          // so only the buttons close it.
          LogManager.getInstance().writeToLog(2,
                    "[ErcScreen]::  start of  showBackDialog(): ");
          try {
               // A new dialog is built on each back press; the field lets each button's handler
               // check and dismiss the one currently showing.
               dialog_screen_change = new Dialog(this);
               dialog_screen_change.setContentView(R.layout.content_change_status_popup);
               dialog_screen_change.setTitle("ERC Details");
               dialog_screen_change.setCancelable(true);

               Button buttonCancelDialog = (Button) dialog_screen_change
                         .findViewById(R.id.btnCancelDialog);
               Button buttonDiscardDialog = (Button) dialog_screen_change
                         .findViewById(R.id.btnDiscardDialog);
               Button buttonSaveDialog = (Button) dialog_screen_change
                         .findViewById(R.id.btnSaveDialog);

               buttonCancelDialog.setOnClickListener(new View.OnClickListener()
               {
                    @Override
                    public void onClick(View arg0)
                    {
                         if (dialog_screen_change != null
                                   && dialog_screen_change.isShowing())
                         {
                              dialog_screen_change.dismiss();
                         }

                    }
               });

               buttonDiscardDialog.setOnClickListener(new View.OnClickListener()
               {
                    @Override
                    public void onClick(View arg0)
                    {
                         if (dialog_screen_change != null
                                   && dialog_screen_change.isShowing())
                         {
                              dialog_screen_change.dismiss();
                         }

                         goToSettingScreen();
                    }
               });

               buttonSaveDialog.setOnClickListener(new View.OnClickListener()
               {
                    @Override
                    public void onClick(View arg0)
                    {
                         if (dialog_screen_change != null
                                   && dialog_screen_change.isShowing())
                         {
                              dialog_screen_change.dismiss();
                         }
                         // save all the data typed by the user  
                         submitUserDataToServer();
                    }
               });

               dialog_screen_change.setCancelable(false);
               dialog_screen_change.show();

          } catch (Exception e) {
               LogManager.getInstance().writeToLog(4,
                         "[ErcScreen]::   showBackDialog(): " + e.toString());
          }
          LogManager
                    .getInstance()
                    .writeToLog(2,
                              "[ErcScreen]::  end of  showBackDialog(): ");

     }
     
     /**
      * 
      * Method to showDialogBox
      * 
      */
     public void showAlertDailog(String msg) {
        // OK picks the next screen by exact message text: the 'registered' message leads to
        // UserSettingScreen, and any other text to SettingScreen. The strings used in
        // onResponseSucess and here must therefore stay identical.
        LogManager.getInstance().writeToLog(2,
                "[ErcScreen]::  start of  showAlertDiaolg(): ");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(msg)
                .setCancelable(false)
                .setNeutralButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (msg.equalsIgnoreCase("Emergency Contacts registered successfully\n")) {
                                    goToUserSettings();
                                } else {
                                    goToSettingScreen();

                                }
                            }
                        }).show();
        builder.create();
        LogManager.getInstance().writeToLog(2,
                "[ErcScreen]::  end of  showAlertDiaolg(): ");

    }
     
     
     private void backToPreviousScreen()
     {
         // Same target as goToSettingScreen, but stores screen id 5 instead of 19; that stored id
         // is the only difference between the two methods.
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  backToPreviousScreen(): ");  
         try 
         {
             // Get the application internal state
             ApplicationStateDataObject  temp   =   EyewatchApp.getInstance().getApplicationSession();
             temp._screenId                     =   5;

             // Update the internal table for application state with new state
             EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", temp);

             Intent myIntent = new Intent();
             myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(),SettingScreen.class );
             myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             startActivity(myIntent);
             EyewatchApp.getInstance().setActivityConfigChanged(false);
             cleanUp();
             finish();
         } 
         catch (Exception e) 
         {
             LogManager.getInstance().writeToLog(4, "[ErcScreen]::  goToPreviousScreen(): " +e.toString());
         }
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  backToPreviousScreen(): ");   
     }
     private void goToSettingScreen()
     {
         // Stores screen id 19, starts SettingScreen with CLEAR_TOP, clears the saved row keys and
         // finishes this activity.
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  goToSettingScreen(): ");  
         try 
         {
             ApplicationStateDataObject  temp   =   EyewatchApp.getInstance().getApplicationSession();
             temp._screenId                     =   19;
             
             // Update the internal table for application state with new state
             EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", temp);
             
             Intent myIntent            = new Intent();
             myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(),SettingScreen.class);
             myIntent.  setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             startActivity(myIntent);
             EyewatchApp.getInstance().setActivityConfigChanged(false);
             cleanUp();
             
             finish();
         } 
         catch (Exception e) 
         {
             LogManager.getInstance().writeToLog(4, "[ErcScreen]::  goToSettingScreen(): " +e.toString());
         }
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  goToSettingScreen(): "); 
         
     } 
     
     public void onValidationError(final String msg) 
     {
         // The message argument is ignored; Validate.ERROR_MESSAGE is shown instead, posted
         // through runOnUiThread.
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  onValidationError(): ");
         runOnUiThread(new Runnable()
         {
             public void run() 
             {
                 EyewatchApp.getInstance().showAlert("",Validate.ERROR_MESSAGE,ErcScreen.this);
             }
         });
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  onValidationError(): "); 
     }
     
     /**
      * Method to show Hard Upgrade dialog. It shows a clickable message with the
      * download link; pressing OK opens the link when the default message is used,
      * otherwise it goes back to the previous screen.
      */
     private void showHardUpgradeDialog(final String msg, final String downloadLink, final Context context)
     {
         LogManager.getInstance().writeToLog(2,"[ErcScreen]::  start of  showHardUpgradeDialog(): ");
         try
         {
         AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
         TextView clickableMsg = new TextView(context);
         String msgLocal = msg;
         boolean isDefaultMessage = false;
         if(msg.equalsIgnoreCase(""))
          {
        	  msgLocal = "New version available.Press ok to download.\n\n\n"+downloadLink;
        	  isDefaultMessage = true;
           }
         final boolean flag=isDefaultMessage;
        	 
         SpannableString s = new SpannableString(msgLocal);
         // Linkify marks web addresses, emails, phone numbers and map addresses in the text as
         // clickable spans, and LinkMovementMethod makes taps on those spans open them.
         Linkify.addLinks(s, Linkify.ALL);
         clickableMsg.setText(s);
         clickableMsg.setMovementMethod(LinkMovementMethod.getInstance());
         // A tap on the text view also calls exitAppCompletely(downloadLink), whichever message is
         // shown.
         clickableMsg.setOnClickListener(new View.OnClickListener() {
    			
    			public void onClick(View arg0) {
    				exitAppCompletely(downloadLink);
    				
    			}
    		});
        

         alertbox.setView(clickableMsg);
         // Not cancelable, so the user has to press Ok.
         alertbox.setCancelable(false);
         alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener()
         {
           public void onClick(DialogInterface arg0, int arg1)
           {
              arg0.dismiss();
              if(flag)
              {
            	  exitAppCompletely(downloadLink);
              }
              else
              {
            	  backToPreviousScreen();
              }
           }
         });
         AlertDialog alert = alertbox.create();
         alert.setTitle("Upgrade Available");
         alert.setIcon(R.drawable.icon);
         alert.dismiss();
         alert.show();
        }
        catch(Exception e)
        {
        	LogManager.getInstance().writeToLog(4,"[ErcScreen]::   showHardUpgradeDialog(): "+ e.toString());
        }
        LogManager.getInstance().writeToLog(2,"[ErcScreen]::  end of  showHardUpgradeDialog(): ");
  }
     /**
      * Method to show alert dialog whe data is not change.
      */
     public void showAlertDialogWhenNotChange(String msg)
    {
         // OK always leads to backToPreviousScreen, so the 'not updated' case leaves the screen
         // without sending anything.
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  showAlertDialogWhenNotChange(): ");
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
            }).show();
              builder.create();
        }
        catch(Exception e)
        {
             LogManager.getInstance().writeToLog(4, "[UserDetailScreen]:: showAlertDialog(): "+ e.toString());
        }
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  showAlertDialogWhenNotChange(): ");
   }
     /**
      *  Opens the given link in a browser and exits the application
      */
     private void exitAppCompletely(String message)
     {
         // An empty link skips the browser and only closes the application. Otherwise the link
         // opens with CLEAR_TOP, and this activity finishes before closeApplication runs.
         LogManager.getInstance().writeToLog(2,"[ErcScreen]::  start of  exitAppCompletely(): ");
         try 
         {  
             if (message.length() > 0)
             {
                 Uri uriUrl =Uri.parse(message);
                 Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                 launchBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 startActivity(launchBrowser);
                 finish();
             }
             EyewatchApp.getInstance().closeApplication();
         } 
         catch (Exception e)
         {
             LogManager.getInstance().writeToLog(4, "[ErcScreen]::   exitAppCompletely(): "+e.toString());
         }
         LogManager.getInstance().writeToLog(2,"[ErcScreen]::  end of  exitAppCompletely(): ");
     }
     
     
     private void showUpgradeDialog(final String msg)
     {
         // Yes calls exitAppCompletely(). No starts SettingScreen directly, then clears the row
         // keys and finishes without storing any screen id, unlike goToSettingScreen. The builder
         // stays cancelable, so dismissing it leaves the user on this screen.
         LogManager.getInstance().writeToLog(2,"[ErcScreen]::  start of  showUpgradeDialog(): ");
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
                         myIntent.setClass(EyewatchApp.getInstance().getApplicationContext(), SettingScreen.class);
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
            catch(Exception e)
            {
                LogManager.getInstance().writeToLog(4, "[LoginScreen]:: showHardUpgradeDialog()"+e.toString());
            }
            LogManager.getInstance().writeToLog(2,"[ErcScreen]::  end of  showUpgradeDialog(): ");
      }
     
     private void showDialog()
     {  
         // Shown when the only row is removed while it has no mobile. Yes leaves for SettingScreen
         // through listener_delete_view, and nothing is sent.
         AlertDialog.Builder dilog_exit_all_erc              =   new AlertDialog.Builder(this);
         dilog_exit_all_erc.setIcon(R.drawable.discard_icon);
         dilog_exit_all_erc.setTitle("Skip");
         dilog_exit_all_erc.setCancelable(true);
         dilog_exit_all_erc.setPositiveButton("Yes", listener_delete_view);
         dilog_exit_all_erc.setNegativeButton("No", listener_delete_view);
         dilog_exit_all_erc.setMessage("Do you want to skip All the Erc");
         dilog_exit_all_erc.show();
        }
     
     
     private void showHardUpgradeDialog() 
     {
         // Unlike the three-argument variant, this dialog keeps the builder's default cancelable
         // setting, so the back key closes it without leaving the screen.
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  showHardUpgradeDialog(): ");
         try 
         {
             AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
             String msg = "New version available.Press ok to download.\n";
             alertbox.setMessage(msg);
             alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() 
             {
                public void onClick(DialogInterface arg0, int arg1)
                {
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
             LogManager.getInstance().writeToLog(4, "[LoginScreen]:: showHardUpgradeDialog()"+e.toString());
         }
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  showHardUpgradeDialog(): ");
     }
     
     private void exitAppCompletely() {
         // getServer() returning 2 opens one fixed web address; any other value opens a market:
         // details URI. In both cases this activity finishes and the application is closed.
         LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of  exitAppCompletely(): ");
         try {
           if(EyewatchApp.getInstance().getServer() == 2)
           {
            startActivity(new Intent(Intent.ACTION_VIEW, 
                     Uri.parse("http://staging.example/selectmobile.jsp")));
            finish();
           }
           else
           {
            startActivity(new Intent(Intent.ACTION_VIEW, 
                    Uri.parse("market://details?id=com.tordezo")));
            finish();
           }
            EyewatchApp.getInstance().closeApplication();
        } catch (Exception e) {
            LogManager.getInstance().writeToLog(4, "[LoginScreen]:: exitAppCompletely()"+e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of  exitAppCompletely(): ");
    }
     
     /**
      * 
      * Method to showDialogBox
      * 
      */
     public void showCancelDialog(String msg)
     {
        // Yes goes to backToPreviousScreen (screen id 5) and drops unsent edits; No only cancels
        // the dialog.
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  start of showCancelDialog(): ");
        try
        {
             AlertDialog.Builder builder = new AlertDialog.Builder(this);
             builder.setMessage(msg)
                    .setCancelable(false)
                       .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                          {
              public void onClick(DialogInterface dialog,  int id) 
              {
                  //Go to previous screen if user selects yes button
                  backToPreviousScreen();
              }
            })
            .setNegativeButton("No", new DialogInterface.OnClickListener()
                         {
              public void onClick(DialogInterface dialog, int id)
              {
                  dialog.cancel();
              }
            }).show();
              builder.create();
        }
        catch(Exception e)
        {
             LogManager.getInstance().writeToLog(4, "[ErcScreen]::   showCancelDialog(): "+ e.toString());
        }
        LogManager.getInstance().writeToLog(2, "[ErcScreen]::  end of showCancelDialog(): ");
     }   

    
}
