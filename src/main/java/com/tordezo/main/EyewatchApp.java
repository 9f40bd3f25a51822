/*
 * Holds process-wide state for the app as an Application subclass: a static singleton set in
 * onCreate, device and session values read from the telephony and package services, and the
 * application-state record loaded from or seeded into the database. Flags and counters that must
 * survive a restart are written as strings to a private shared-preferences file by
 * saveActivityState and read back by getActivityState, so their getters re-read storage instead of
 * trusting the fields. Screens also use it for a single self-closing progress dialog, alert boxes,
 * PBKDF2 password hashing, date formatting, and compare methods that decide whether an edited form
 * object differs from the stored one. SMS messages go out on background threads two seconds apart,
 * and the location, SMS, audio and ping services are started and stopped through Intents kept in
 * fields. setApplicationSessionData should run before the first setApplicationSession, because the
 * seeded record copies the IMEI field.
 */
package com.tordezo.main;

import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.AudioDataObject;
import com.tordezo.dataobject.ChangePasswordDataObject;
import com.tordezo.dataobject.EmployerDetailDataObject;
import com.tordezo.dataobject.ErcDetailArrayDataObject;
import com.tordezo.dataobject.ErcDetailDataObject;
import com.tordezo.dataobject.FeedbackDataObject;
import com.tordezo.dataobject.ForgotPasswordDataObject;
import com.tordezo.dataobject.ImSafeDataObject;
import com.tordezo.dataobject.InsurerDetailDataObject;
import com.tordezo.dataobject.LocationArrayDataObject;
import com.tordezo.dataobject.MedicalDetailDataObject;
import com.tordezo.dataobject.ResidentialDetailDataObject;
import com.tordezo.dataobject.TellAFriendDataObject;
import com.tordezo.dataobject.UserDetailDataObject;
import com.tordezo.dataobject.UserSettingDataObject;
import com.tordezo.dataobject.VideoDataObject;
import com.tordezo.screen.CameraViewSurfaceScreen;
import com.tordezo.service.AudioService;
import com.tordezo.service.LocationService;
import com.tordezo.receiver.PingBroadCastReceiver;
import com.tordezo.service.PingService;
import com.tordezo.service.SmsSentAndDeliverdService;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.telephony.CallListener;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import net.iharder.Base64;

public class EyewatchApp extends Application
{
	/**
	 * Assigned once in setApplication during onCreate; every getInstance() caller depends on that
	 * having happened.
	 */
	private static EyewatchApp singleton;

	/**
	 * Returns the shared instance, which is null until onCreate has run; a null is logged at level
	 * 4 but still returned, so callers reached before onCreate get null.
	 */
	public static EyewatchApp getInstance()
	{

		if (singleton == null)
		{
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: getInstance(): singlton is null");
		}
		 
			return singleton;
	}	
	private String model = null;
	private String imeiNum = null;
	private String networkStrength = null;
	private String operator = null;
	private String isTwoHrsPassed = null;
	private String distributer = null;
	private File file = null;
	private String desc = null;
	/**
	 * Selects the server URL written into a newly seeded application state (1, 2 or 3);
	 * setApplicationSessionData sets it to 3.
	 */
	private int server = 1;
	private boolean isDebug = false;
	private String plateform = null;
	private String version = null;
	private String batteryStrength = null;
		/**
		 * Static, so it is shared by every instance; set true when a dialog is shown and false
		 * when killProgressDialog runs.
		 */
		private static boolean isShowingEyewatchProgressDialog = false;
	private ProgressDialog eyewatchProgressDialog = null;
	private ApplicationStateDataObject tempApp = null;
	private boolean isActivityConfigChanged = false;
	private String returnToScreenFromFaq = null;
	private boolean isErcFieldChanged = false;
	private int locationCount  = 0;
	private int locationThreadCounter = 0;
	private int maxLocationCount = 0;
	public static final String EYEWATCH_SHARED_PREFRENCES = "ewsharedpref";
	private static final String KEY_LOCATION_COUNT = "locCount";
	public static final String CURRENT_SCREEN = "current_screen";
	private static final String KEY_LOCATION_THREAD_COUNT = "locThreadCount";
	private static final String KEY_MAX_LOCATION_COUNT = "maxLocationCount";
	private static final String KEY_IS_ACTIVITY_CONFIG_CHANGED = "isActivityConfigChanged";
	private static final String KEY_IS_VIDEO_RECORDED = "isVideoRecorded";
	private String numberToCall = "";
	private boolean isCallInProgress = false;
	private String alertType = "";
	/**
	 * Each Intent is kept after its service is started so the matching stop method can pass the
	 * same Intent to stopService; a stop call before any start does nothing.
	 */
	private Intent  locIntent  = null,audioIntent = null,smsIntent = null,pingIntent = null;
	/**
	 * Cached results of getMcc and getLac; getMcc keeps its previous value when no new code can be
	 * read.
	 */
	private String mcc = null, lac = null;
	/**
	 * Used by sendSmsToErc for every message it sends, so they must be set before that call if
	 * send and delivery reports are wanted.
	 */
	public PendingIntent sentPI = null;
	public PendingIntent deliveredPI = null;
	public boolean sendingMsg = false;
	public int smsSentToErc = 0;
	public int ercCount = 0;
	private boolean isVideoRecorded = false;
	private LocationArrayDataObject locationToBeDeleted = null;
	private AudioDataObject audioToBeDeleted = null;
	private VideoDataObject videoToBeDeleted = null;
	private boolean progressDialogDestroyedOnConfigChange = false;
	public boolean smsEngineStart = false;
	/**
	 * Wall-clock time in milliseconds when the process created the application.
	 */
	public long timeMili = 0l;
	public int counterScreenUnlock = 0;
	/**
	 * Sets timeMili and counterScreenUnlock, registers the singleton and then starts the call
	 * listener.
	 */
	@Override
	public void onCreate()
	{

		super.onCreate();
		timeMili =  System.currentTimeMillis();
		counterScreenUnlock = 0;
		// ----Getting the Application singleton instance--//
		setApplication();

		// This call runs through getInstance(), so it must stay after setApplication(); moved
		// earlier, getInstance() would return null.
		getInstance().startCallListner();
	}

	/**
	 * Stores the application context as the singleton the first time only; a failed cast is caught
	 * and logged, leaving the singleton null.
	 */
	private void setApplication()
	{
		try
	{
		if (singleton == null)
		{
			// The application context of an Application is the application object itself, which is
			// why this cast is expected to succeed.
			singleton = (EyewatchApp) getApplicationContext();
			LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of getApplication() :");
		}

	}
	catch (Exception e)
	{

		LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: getApplication() :" + e.toString());
	}

		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of getApplication() :");
	}

	/**
	 * Initialises the session data: platform, version, server, operator,
	 * device id, model and distributor.
	 */
	public void setApplicationSessionData()
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of setApplicationSessionData() :");
		// Storage type and log level are set first so the log calls that follow use them.
		LogManager.getInstance().setStorageType(3);
		LogManager.getInstance().setLoglevel(2);

			PackageManager pm = getPackageManager();
			// Every step sits inside one try, so an exception at any point, for example from
			// getPackageInfo, skips all the setters after it and leaves those fields null.
			try
			{
			this.setPlateform("ANDROID_2_1");
			// versionName comes from the installed package info; "" + turns a null version name
			// into the string "null".
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			this.setVersion("" + packageInfo.versionName);

			this.setServer(3);
			
			TelephonyManager telephonyManager = (TelephonyManager) this
						.getSystemService(Context.TELEPHONY_SERVICE);
			this.setOperator(telephonyManager.getNetworkOperatorName()
						.toString());

			// A device without an id, or one that returns null here, gets a random 20-character id
			// from setImeiNum.
			this.setImeiNum(telephonyManager.getDeviceId());
			this.setModel(getMobileModel());
			
			this.setDistributer("androidmarket");
			
		}
		catch (Exception e)
		{

			LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: setApplicationSessionData() :" + e.toString());
		}

		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of setApplicationSessionData() :");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory()
	{

		super.onLowMemory();
	}

	@Override
	public void onTerminate()
	{

		super.onTerminate();
	}

	public void setModel(String model)
	{

		this.model = model;
	}

	public String getModel()
	{

		return this.model;
	}

	/**
	 * An empty or null id is swapped for a random one, so after this call the field is never null
	 * or empty unless the generator itself fails and returns "".
	 */
	public void setImeiNum(String imeiNum)
	{
		// fall back to a random id when the device reports none
		if(imeiNum == null || imeiNum.equals(""))
			this.imeiNum = randomImeiGenerator();
		else 
			this.imeiNum = imeiNum;
	}	
	/**
	 * Builds an id by picking 20 characters one at a time from a 36-character alphabet of capital
	 * letters and digits; a new id is made on every call, so it is not repeatable across runs.
	 */
	private String randomImeiGenerator()
	{	

		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of randomImeiGenerator() :");
		String returnValue = "";
		try{
			int _imeiLength = 20;
			int  maxIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".length();
			Random rnd = new Random();
			for (int i = 0; i < _imeiLength; i++) {			
			    // nextInt() can be negative, so the remainder lies between -35 and 35 and Math.abs
			    // brings it into 0..35; for example nextInt() = -40 gives -40 % 36 = -4 and
			    // position 4, the fifth character of the alphabet.
			    int rndPos = Math.abs(rnd.nextInt() % maxIndex);
			    returnValue = returnValue
			      .concat(Character.toString("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
			       .charAt(rndPos)));
			}

		}
		catch (Exception e)
		{
		LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: randomImeiGenerator() :" + e.toString());	
		}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of randomImeiGenerator() :");
		return returnValue;
}

	public String getImeiNum()
	{

		return this.imeiNum;
	}

	public void setNetworkStrength(String networkStrength)
	{

		this.networkStrength = networkStrength;

	}

	public String getNetworkStrength()
	{

		return this.networkStrength;
	}

	public void setOperator(String operator)
	{

		this.operator = operator;
	}

	public String getOperator()
	{

		return this.operator;
	}

	public void setIsTwoHrsPassed(String isTwoHrsPassed)
	{

		this.isTwoHrsPassed = isTwoHrsPassed;
	}

	public String getIsTwoHrsPassed()
	{

		return this.isTwoHrsPassed;
	}

	public void setDesc(String desc)
	{

		this.desc = desc;
	}

	public String getDesc()
	{

		return this.desc;
	}

	public void setServer(int server)
	{

		this.server = server;
	}

	public int getServer()
	{

		return this.server;
	}

	public void setIsDebug(boolean isDebug)
	{

		this.isDebug = isDebug;
	}

	public boolean getIsDebug()
	{

		return this.isDebug;
	}

	public void setPlateform(String plateform)
	{

		this.plateform = plateform;
	}

	public String getPlateform()
	{
		return this.plateform;
	}

	public void setVersion(String version)
	{
		this.version = version;
		System.out.println("");
	}

	public String getVersion()
	{
		return this.version;
	}

	/**
	 * Returns Build.MODEL, the device model string; the else branch leaves the result null.
	 */
	public String getMobileModel()
	{

		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of getMobileModel() :");
		Build build = new Build();
		String manufacturer = null;
		if (Build.MODEL != "")
		{

			manufacturer = Build.MODEL;
			LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of getMobileModel() :");
		}
		else
		{

			LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of getMobileModel() :");

		}

		return manufacturer;

	}

	public void setBatteryStrength(String batteryStrength)
	{

		this.batteryStrength = batteryStrength;

	}

	public String getBatteryStrength()
	{

		return this.batteryStrength;
	}

	/**
	 * Calendar.HOUR is the 12-hour field (0 to 11) and the parts are not zero-padded, so 14:05:09
	 * becomes "2:5:9".
	 */
	public String getCurrentDateTime()
	{
		Calendar rightNow = Calendar.getInstance();
		// ------Get the current time------//
		long hours = rightNow.get(Calendar.HOUR);
		long minute = rightNow.get(Calendar.MINUTE);
		long second = rightNow.get(Calendar.SECOND);

		String time = hours + ":" + minute + ":" + second;

		return time;
	}

	/**
	 * Returns the password in the form that the application state keeps: "PBKDF2$", a random salt,
	 * "$" and the PBKDF2 hash of the password with that salt, both in Base64. Given a stored value,
	 * its salt is used instead, so that passwordMatches() can check a typed password against it.
	 */
	public String hashPassword(String aPassword, String aStored)
	{
		// Returned unchanged as "" when hashing fails, and "" never begins with "PBKDF2$".
		String retValue = "";
		try
		{
			// A new 16-byte salt is drawn only when no stored value is given; otherwise the salt
			// is read from the stored value so that the same password gives the same output.
			byte[] salt = new byte[16];
			// The stored value is split on "$": index 0 is "PBKDF2", index 1 the Base64 salt and
			// index 2 the Base64 hash.
			if (aStored == null)
				new SecureRandom().nextBytes(salt);
			else
				salt = Base64.decode(aStored.split("\\$")[1]);
			// 10000 iterations of PBKDF2 with HMAC-SHA1 and a 160-bit key, giving a 20-byte hash;
			// changing any of these numbers makes every stored hash stop matching.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(aPassword.toCharArray(), salt, 10000, 160)).getEncoded();
			retValue = "PBKDF2$" + Base64.encodeBytes(salt) + "$" + Base64.encodeBytes(hash);
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  hashPassword() :" + e.toString());
		}
		return retValue;
	}

	/**
	 * True when the typed password is the one that the application state keeps. A state stored
	 * before passwords were hashed holds the password itself until the next login.
	 */
	public boolean passwordMatches(String aPassword, String aStored)
	{
		// aStored must not be null. A value without the "PBKDF2$" prefix is compared as plain
		// text, case-sensitively.
		if (!aStored.startsWith("PBKDF2$"))
			return aPassword.equals(aStored);
		// Re-hashing the typed password with the stored salt and comparing whole strings works
		// because salt and parameters are the same, so only a matching password reproduces the
		// stored text.
		return hashPassword(aPassword, aStored).equals(aStored);
	}

	/**
	 * Formats the given epoch milliseconds in the device's default time zone with a
	 * SimpleDateFormat pattern; an invalid pattern throws inside the try, is logged, and "" is
	 * returned.
	 */
	public String getDate(long milliSeconds, String dateFormat)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of setDate() :");
		String retValue = "";
		try
		{

			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(milliSeconds);
			retValue = formatter.format(calendar.getTime());

		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  getDate() :" + e.toString());
		}

		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of setDate() :");
		return retValue;
	}

	public void setDistributer(String distributer)
	{
		this.distributer = distributer;
	}

	public String getDistributer()
	{
		return distributer;
	}

	/**
	 * Loads the application state from the database, or creates and stores a
	 * default one when none exists yet.
	 * */
	public void setApplicationSession()
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of setApplicationSession() :");
		// When the table has no rows, a default record is built, stored and kept; otherwise the
		// stored record is read into tempApp.
		if(EyewatchDbHandler.getInstance().getTotalNumberOfRecords("TABLE_APPSTATE") <= 0)
		{	
		System.out.println("------------------- setApplicationSession -------------------------");
			tempApp = new ApplicationStateDataObject();
			
		// The record always gets id 1, alert state "DEACTIVE", first-time and splash flags 1 and
		// screen id -1, and all text fields start as "".
		tempApp._id = 1;
		tempApp._accessPoint = "";
		tempApp._alertActivationTimeGap = 0;
		tempApp._alertCode = "";
		tempApp._alertConsumed = 0;
		tempApp._alertDeactivationTimeGap = 0;
		tempApp._alertId = "";
		tempApp._alertState = "DEACTIVE";
		tempApp._alertTime = "";
			tempApp._customerCareNo = "18000000000";// default customer care number
		// Copied from the field, so it is null here unless setImeiNum has been called, for example
		// by setApplicationSessionData.
		tempApp._imei = getImeiNum();
		tempApp._logEnabled = "true";
		tempApp._logLevel = 2;
		tempApp._maxAlert = 0;
		tempApp._password = "";
		tempApp._residualData = "false";
		tempApp._alertType ="";
		tempApp._screenId = -1;
		// Only 1, 2 and 3 are mapped; any other server value leaves _serverUrl as the new object's
		// own default.
		if (server == 1)
			tempApp._serverUrl = "http://203.0.113.10:8080/app/Service";
		else if (server == 2)
			tempApp._serverUrl = "http://service-one.example/Service";
		else if (server == 3)
			tempApp._serverUrl = "http://service-two.example/Service";
		
		tempApp._sessionId = "";
		tempApp._tickerText = "";
		tempApp._emailId = "";
		tempApp._isFirstTime =1;
		tempApp._showSplashScreen = 1;
		tempApp._deactivatePrevious = "false";
		tempApp._securityHelpline = "";
		tempApp._medicalHelpline = "";			
		// The inserted object is kept as tempApp, so later reads through getApplicationSession see
		// these defaults without going back to the database.
		EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT, "TABLE_APPSTATE", tempApp);

			
		}
		else
		{
			System.out.println("------------------- setApplicationSession From Database -------------------------");
			// Whatever the handler returns is cast and kept; a null result leaves tempApp null,
			// and getApplicationSession will then try to load again on its next call.
			tempApp = (ApplicationStateDataObject)EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_APPSTATE", null);
		}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of setApplicationSession() :");
	}
	
	/**
	 * Replaces the cached record only in memory; nothing is written to the database here.
	 */
	public void setApplicationSession(ApplicationStateDataObject temp)
	{
		tempApp = temp;
	}
	
	public ApplicationStateDataObject getApplicationSession()
	{
		// Loads or seeds the record lazily on first use.
		if(tempApp == null)
			setApplicationSession();
		
		return tempApp;
	}
	
	/**
	 * Creates a new dialog bound to the given Context and replaces any earlier one without
	 * dismissing it; the dialog is not cancellable, so it closes only through the dismiss methods
	 * or the timeout.
	 */
	public void setProgeressDialog(String dialogTitle,String dialogMsg,Context c)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of setProgressDialog() :");
	
		try
		{
			eyewatchProgressDialog = new ProgressDialog(c);
			eyewatchProgressDialog.setTitle(dialogTitle);
			eyewatchProgressDialog.setMessage(dialogMsg);
			eyewatchProgressDialog.setCancelable(false);
		}
		catch(Exception e){
		LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: setProgeressDialog() :" + e.toString());	
		}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of setProgressDialog() :");
	}
	
	/**
	 * Requires a prior setProgeressDialog call; with no dialog, or one already showing, nothing is
	 * shown and no timer starts.
	 */
	public void showProgressDialog(final int maxTimeout)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of showProgressDialog() :");
		// The flag is set before the checks below, so it reads true even when no dialog was
		// actually shown.
		isShowingEyewatchProgressDialog = true;
		try
		{
			
			// The timer starts only when a dialog is really shown, so a second call while one is
			// on screen does not add another timeout.
			if(eyewatchProgressDialog != null && !eyewatchProgressDialog.isShowing())
			{
				eyewatchProgressDialog.show();
				// dismiss the dialog after maxTimeout milliseconds
				Thread t = new Thread(new Runnable()
				{
					
					@Override
					public void run()
					{
						try
						{
							Thread.sleep(maxTimeout);
							
						}
						catch(Exception e){}
						killProgressDialog();
					}
				});
				// The thread sleeps maxTimeout milliseconds and then calls killProgressDialog; an
				// interrupted sleep skips the wait and closes the dialog at once. For example
				// showProgressDialog(30000) closes the dialog after about 30 seconds unless it was
				// dismissed earlier.
				t.start();
			}
			
		}
		
		catch(Exception e){
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: showProgressDialog() :" + e.toString());
		}
		
		
	
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of showProgressDialog() :");
	
		
	}
	
	/**
	 * Returns true only when a dialog was showing and was dismissed here; exceptions are swallowed
	 * and give false.
	 */
	public boolean dismissProgressDialog()
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of dismissProgressDialog() :");
		boolean retValue = false;
		try
		{
			
			if(eyewatchProgressDialog != null && eyewatchProgressDialog.isShowing())
			{
				eyewatchProgressDialog.dismiss();
				// The reference is dropped after dismissal, so a later showProgressDialog needs a
				// new setProgeressDialog call.
				eyewatchProgressDialog = null;
				retValue = true;
			}
			else
			{
				retValue = false;
			}
		}
		catch(Exception e)
		{}
		
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of dismissProgressDialog() :");
		return retValue;
	}
	
	/**
	 * Called by the timeout thread and usable by screens; it clears the static flag and then
	 * dismisses.
	 */
	public void killProgressDialog()
	{
		isShowingEyewatchProgressDialog = false;
		dismissProgressDialog();
	}
	
	/**
	 * A null title or message is logged and left unset rather than passed to the builder; the
	 * dialog always has one "Ok" button whose click just closes it.
	 */
	public void showAlert(String title,String message,Context c)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of showAlert() :");
	
		
		try
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(c);
			if(title!=null)
			{

				alertbox.setTitle(title);
				
			}	
			else
			{
				LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: showAlert() :title is null");
			}

			if(message!=null)
			{
				alertbox.setMessage(message);
				
			}	
			else
			{
				LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: showAlert() :message is null");
			}
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface arg0, int arg1)
				{

				}
			});
			alertbox.show();
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  showAlert() :" + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of showAlert() :");
		
	}

	/**
	 * The value is written to shared preferences as "true" or "false", so it outlives the process.
	 */
	public void setActivityConfigChanged(boolean isActivityConfigChanged)
	{

		this.isActivityConfigChanged = isActivityConfigChanged;
		// persisted in shared preferences
		saveActivityState(KEY_IS_ACTIVITY_CONFIG_CHANGED, ""+isActivityConfigChanged);
	}

	/**
	 * Reads the stored string and overwrites the field; a missing key gives "", which counts as
	 * false.
	 */
	public boolean isActivityConfigChanged()
	{
		// read back the persisted value
		if(getActivityState(KEY_IS_ACTIVITY_CONFIG_CHANGED).equalsIgnoreCase("true"))
			isActivityConfigChanged = true;
		else 
			isActivityConfigChanged = false;
		
		
		return this.isActivityConfigChanged;
	}

	public void setReturnToScreenFromFaq(String returnToScreenFromFaq)
	{
		this.returnToScreenFromFaq = returnToScreenFromFaq;
	}

	public String getReturnToScreenFromFaq()
	{
		return this.returnToScreenFromFaq;
	}
	
	public void setErcFieldChanged(boolean isErcFieldChanged)
	{
		this.isErcFieldChanged = isErcFieldChanged;
	}
	
	public boolean isErcFieldChanged()
	{
		return isErcFieldChanged;
	}
	
	
	
	
	/**
	 * Reads a string from the "eyewatchPref" file. A missing key gives ""; an exception leaves
	 * null, which callers that call equalsIgnoreCase on the result do not handle.
	 */
	public String getActivityState(String key)
	{
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of getActivityState() :");
		String retValue = null;
		
		try{
			SharedPreferences settings = this.getSharedPreferences("eyewatchPref", Context.MODE_PRIVATE);
			retValue = settings.getString(key, "");
		}
		catch(Exception e)
		{
			
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: getActivityState():" +e.toString());
		}
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of getActivityState() :");
		return retValue;
	}
	
	/**
	 * Writes one string value and commits it synchronously; a failure is swallowed without
	 * logging.
	 */
	public void saveActivityState(String key, String value)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of getActivityState() :");

		try{
		SharedPreferences settings = this.getSharedPreferences("eyewatchPref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);		
		editor.commit();
		}
		catch(Exception e){
		
		}
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of getActivityState() :");
	}
	
	
	/**
	 * Returns true when the two employer objects count as equal, with temp1 as the stored object
	 * and temp2 the edited one. Empty fields are the text "null". With temp1 null, temp2 matches
	 * only if all text fields are "null" and country is "93"; a temp1 whose fields are all "null"
	 * with country "Select" matches only an equally empty temp2 with country "Select"; otherwise
	 * all six fields are compared ignoring case. An exception is logged and the value reached so
	 * far is returned.
	 */
	public boolean compareEmployerDetailDataObject(EmployerDetailDataObject temp1,EmployerDetailDataObject temp2)
	{
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareEmployeeDetailDataObject() :");
		boolean retValue = false;
		try
		{

			if (temp1 == null
					&& temp2._empAddress.equalsIgnoreCase("null")
					&& temp2._empCity.equalsIgnoreCase("null")
					&& temp2._empCompanyName.equalsIgnoreCase("null")
					&& temp2._empCountry.equalsIgnoreCase("93")
					&& temp2._empPostcode.equalsIgnoreCase("null")
					&& temp2._empState.equalsIgnoreCase("null"))
			{

				retValue = true;
			}
			else if (temp1 == null
					&& (!temp2._empAddress.equalsIgnoreCase("null")
							|| !temp2._empCity.equalsIgnoreCase("null")
							|| !temp2._empCompanyName.equalsIgnoreCase("null")
							|| !temp2._empCountry.equalsIgnoreCase("93")
							|| !temp2._empPostcode.equalsIgnoreCase("null") || !temp2._empState
								.equalsIgnoreCase("null")))
			{

				retValue = false;
			}
			//if temp1 holds default values, the objects are equal only when temp2 holds default values too
			else if (temp1._empCompanyName.equalsIgnoreCase("null")
					&& temp1._empAddress.equalsIgnoreCase("null")
					&& temp1._empCity.equalsIgnoreCase("null")
					&& temp1._empState.equalsIgnoreCase("null")
					&& temp1._empState.equalsIgnoreCase("null")
					&& temp1._empPostcode.equalsIgnoreCase("null")
					&& temp1._empCountry.equalsIgnoreCase("Select"))
			{

				retValue = true;
				if (!temp2._empCompanyName.equalsIgnoreCase("null")
						|| !temp2._empAddress.equalsIgnoreCase("null")
						|| !temp2._empCity.equalsIgnoreCase("null")
						|| !temp2._empState.equalsIgnoreCase("null")
						|| !temp2._empPostcode.equalsIgnoreCase("null")
						|| !temp2._empCountry.equalsIgnoreCase("Select"))
				{

					retValue = false;
				}

			}
			else if (temp1._empAddress.equalsIgnoreCase(temp2._empAddress)
					&& temp1._empCity.equalsIgnoreCase(temp2._empCity)
					&& temp1._empCompanyName.equalsIgnoreCase(temp2._empCompanyName)
					&& temp1._empCountry.equalsIgnoreCase(temp2._empCountry)
					&& temp1._empPostcode.equalsIgnoreCase(temp2._empPostcode)
					&& temp1._empState.equalsIgnoreCase(temp2._empState))
			{

				// For example two objects that differ only by case, such as city "Pune" and
				// "PUNE", count as equal here.
				retValue = true;
			}
	}catch(Exception e)
	{
		LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  compareEmployerDatailDataObject() :" + e.toString());
	}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareEmployeeDetailDataObject() :");
		
		return retValue;
	}
	/**
	 * Returns true when the two contact lists differ, the opposite sense to the other compare
	 * methods, and false when either argument is null.
	 */
	public boolean compareErcDataObject(ErcDetailArrayDataObject temp1,ErcDetailArrayDataObject temp2)
	{

		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareErcDataObject() :");
		boolean retValue = false;
		if(temp1!=null && temp2!=null)
		{
			try
			{

				// Lists of different length count as changed without looking at their entries.
				if(temp1._ercDetails.size() != temp2._ercDetails.size())
				{
					retValue = true;
				}
				else if(temp1._ercDetails.size() == temp2._ercDetails.size())
				{

					// Entries are matched by position, so the same contacts in another order count
					// as changed.
					for(int i=0;i<temp1._ercDetails.size();i++)
					{
						ErcDetailDataObject tempErc1 = temp1._ercDetails.elementAt(i);
						ErcDetailDataObject tempErc2 = temp2._ercDetails.elementAt(i);

						// Priority is compared as a number and the text fields ignoring case; the
						// first mismatch sets true and stops the loop. Two empty lists never enter
						// the loop and give false.
						if(tempErc1._ercMail.equalsIgnoreCase(tempErc2._ercMail) &&
								tempErc1._ercMobile.equalsIgnoreCase(tempErc2._ercMobile)&&
								tempErc1._ercPriority == tempErc2._ercPriority&&
								tempErc1._ercRelation.equalsIgnoreCase(tempErc2._ercRelation) &&
								tempErc1._ercId.equalsIgnoreCase(tempErc2._ercId) )
						{
							retValue =false;
						}
						else
						{
							retValue = true;
							break;
						}
					}

				}
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  compareErcDatailDataObject() :" + e.toString());
			}
		}
		else
		{
			retValue = false;
		}

		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareErcDataObject() :");
		return retValue;
	}
	
	
	/**
	 * True only when both objects exist and their feedback messages are equal ignoring case.
	 */
	public boolean compareFeedBackDataObject(FeedbackDataObject temp1,FeedbackDataObject temp2)
	{
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareFeedBackDataObject() :");
		boolean retValue = false;
		if(temp1!=null && temp2!=null)
		{
		try{
			if( temp1._feedbackMessage.equalsIgnoreCase(temp2._feedbackMessage))
				{
				retValue =true;
			}
	}catch(Exception e)
	{
		LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  compareFeedBackDatailDataObject() :" + e.toString());
	}
		}
		else
		{
			retValue = false;
		}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareFeedBackDataObject() :");
		return retValue;
	}
	/**
	 * True only when both objects exist and both value and type are equal ignoring case.
	 */
	public boolean compareForgotPasswordDataObject(ForgotPasswordDataObject temp1,ForgotPasswordDataObject temp2)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareForgotPasswordDataObject() :");
		boolean retValue = false;
		if(temp1!=null && temp2!=null)
		{
		try{
			if( temp1._value.equalsIgnoreCase(temp2._value) &&
					temp1._type.equalsIgnoreCase(temp2._type))
				{
				retValue =true;
				}
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  compareForgotPasswordDataObject() :" + e.toString());
			
		}
		
		}
		
		else
		{
			retValue = false;
		}
	
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareForgotPasswordDataObject() :");
		
		return retValue;
	}
	
	/**
	 * Follows the same pattern as the employer compare: with temp1 null, temp2 must have "null"
	 * text fields and country "93" to match; a temp1 with every field "null", country included,
	 * matches only a temp2 that is all "null"; otherwise the six fields are compared ignoring
	 * case.
	 */
	public boolean compareResidentialDataObject(ResidentialDetailDataObject temp1,ResidentialDetailDataObject temp2)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareResidentialDataObject() :");
		boolean retValue = false;
	    try{
		if(temp1== null && temp2._resAddress.equalsIgnoreCase("null") &&
				temp2._resCity.equalsIgnoreCase("null")&& temp2._resCountry.equalsIgnoreCase("93")
	 		&& temp2._resPostCode.equalsIgnoreCase("null")&& temp2._resState.equalsIgnoreCase("null")
	 		&& temp2._resState.equalsIgnoreCase("null")&& temp2._resTelephone.equalsIgnoreCase("null"))
		{

			retValue = true;
		}
		else if (temp1== null && (!temp2._resAddress.equalsIgnoreCase("null") ||
				!temp2._resCity.equalsIgnoreCase("null")
				|| !temp2._resCountry.equalsIgnoreCase("93") ||!temp2._resPostCode.equalsIgnoreCase("null") ||
				!temp2._resState.equalsIgnoreCase("null")|| !temp2._resState.equalsIgnoreCase("null")
				|| !temp2._resTelephone.equalsIgnoreCase("null")))
		{

			retValue = false;
		}
	    //if temp1 holds default values, the objects are equal only when temp2 holds default values too
		else if(temp1._resAddress.equalsIgnoreCase("null") &&
				temp1._resCity.equalsIgnoreCase("null")&& temp1._resCountry.equalsIgnoreCase("null")
				&& temp1._resPostCode.equalsIgnoreCase("null")&& temp1._resState.equalsIgnoreCase("null")
				&& temp1._resTelephone.equalsIgnoreCase("null"))
		{

			// Set true first and then cleared if any field of temp2 holds a value; a null temp2
			// throws in the check after this line and so returns true.
			retValue = true;
			if(!temp2._resAddress.equalsIgnoreCase("null") ||
					!temp2._resCity.equalsIgnoreCase("null")
					|| !temp2._resCountry.equalsIgnoreCase("null") ||
					!temp2._resPostCode.equalsIgnoreCase("null")||
					!temp2._resState.equalsIgnoreCase("null")|| !temp2._resTelephone.equalsIgnoreCase("null"))
			{
				
				retValue = false;
			}
			
		}
		
		else if(temp1._resAddress.equalsIgnoreCase(temp2._resAddress) &&
				temp1._resCity.equalsIgnoreCase(temp2._resCity)
				&& temp1._resCountry.equalsIgnoreCase(temp2._resCountry) &&
				temp1._resPostCode.equalsIgnoreCase(temp2._resPostCode)
				&& temp1._resState.equalsIgnoreCase(temp2._resState)&& 
				temp1._resTelephone.equalsIgnoreCase(temp2._resTelephone))
		{
			// Reached only when temp1 is not all defaults; a single differing field leaves the
			// result false.
			retValue =true;
		}
	}catch(Exception e)
	{
		LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  compareResidentalDatailDataObject() :" + e.toString());
	}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareResidentialDataObject() :");
		return retValue;
	}

	/**
	 * True only when both objects exist and their texts are equal ignoring case.
	 */
	public boolean compareIamSafeDataObject(ImSafeDataObject temp1,ImSafeDataObject temp2)
	{
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareIamSafeDataObject() :");
		boolean retValue = false;
		if(temp1!= null && temp2!=null)
		{
		try{
			if(temp1._text.equalsIgnoreCase(temp2._text))
				{
				
				retValue = true;
			}
	}catch(Exception e)
	{
		LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  compareIamSafecDatailDataObject() :" + e.toString());
	}

		}
		else
		{
			retValue = false;
		}
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareIamSafeDataObject() :");
		
		return retValue;
	}
	/**
	 * With temp1 null, temp2 matches if its flags are "false", text fields are "null" and blood
	 * group is "Select", and also through the final branch when blood group is "null" and the rest
	 * are at those same defaults. A temp1 with every field "null" matches a temp2 that has no flag
	 * set to "true" and no text or blood group entered; otherwise all thirteen fields are compared
	 * ignoring case.
	 */
	public boolean compareMedicalDetailDataObject(MedicalDetailDataObject temp1,MedicalDetailDataObject temp2)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareMedicalDetailDataObject() :");
		boolean retValue = false;
		try
		{

			if (temp1 == null
					&& temp2._asthama.equalsIgnoreCase("false")
					&& temp2._bloodGroup.equalsIgnoreCase("Select")
					&& temp2._diabetes.equalsIgnoreCase("false")
					&& temp2._doctorContact.equalsIgnoreCase("null")
					&& temp2._doctorName.equalsIgnoreCase("null")
					&& temp2._epilepsy.equalsIgnoreCase("false")
					&& temp2._handicap.equalsIgnoreCase("false")
					&& temp2._healthComments.equalsIgnoreCase("null")
					&& temp2._heartCondition.equalsIgnoreCase("false")
					&& temp2._highBP.equalsIgnoreCase("false")
					&& temp2._lowBP.equalsIgnoreCase("false")
					&& temp2._otherMedicalCondition.equalsIgnoreCase("null") && temp2._pregnant.equalsIgnoreCase("false"))
			{

				retValue = true;
			}

			else if (temp1 == null
					&& (!temp2._asthama.equalsIgnoreCase("false")
							|| !temp2._bloodGroup.equalsIgnoreCase("null")
							|| !temp2._diabetes.equalsIgnoreCase("false")
							|| !temp2._doctorContact.equalsIgnoreCase("null")
							|| !temp2._doctorName.equalsIgnoreCase("null")
							|| !temp2._epilepsy.equalsIgnoreCase("false")
							|| !temp2._handicap.equalsIgnoreCase("false")
							|| !temp2._healthComments.equalsIgnoreCase("null")
							|| !temp2._heartCondition.equalsIgnoreCase("false")
							|| !temp2._highBP.equalsIgnoreCase("false")
							|| !temp2._lowBP.equalsIgnoreCase("false") || !temp2._otherMedicalCondition
								.equalsIgnoreCase("null") || !temp2._pregnant.equalsIgnoreCase("false")))
			{

				retValue = false;
			}
			else if(temp1 !=null)
				{
				//if temp1 holds default values, the objects are equal only when temp2 holds no entered values
				if (temp1._asthama.equalsIgnoreCase("null")
						&& temp1._bloodGroup.equalsIgnoreCase("null")
						&& temp1._diabetes.equalsIgnoreCase("null")
						&& temp1._doctorContact.equalsIgnoreCase("null")
						&& temp1._doctorName.equalsIgnoreCase("null")
						&& temp1._epilepsy.equalsIgnoreCase("null")
						&& temp1._handicap.equalsIgnoreCase("null")
						&& temp1._healthComments.equalsIgnoreCase("null")
						&& temp1._heartCondition.equalsIgnoreCase("null")
						&& temp1._highBP.equalsIgnoreCase("null")
						&& temp1._lowBP.equalsIgnoreCase("null")
						&& temp1._otherMedicalCondition.equalsIgnoreCase("null") && temp1._pregnant.equalsIgnoreCase("null"))
				{
	
					// Flags in temp2 are tested against "true" while text fields are tested
					// against "null", so a temp2 whose flags are "false" still matches an
					// all-"null" temp1.
					retValue = true;
					if (temp2._asthama.equalsIgnoreCase("true")
							|| !temp2._bloodGroup.equalsIgnoreCase("null")
							|| temp2._diabetes.equalsIgnoreCase("true")
							|| !temp2._doctorContact.equalsIgnoreCase("null")
							|| !temp2._doctorName.equalsIgnoreCase("null")
							|| temp2._epilepsy.equalsIgnoreCase("true")
							|| temp2._handicap.equalsIgnoreCase("true")
							|| !temp2._healthComments.equalsIgnoreCase("null")
							|| temp2._heartCondition.equalsIgnoreCase("true")
							|| temp2._highBP.equalsIgnoreCase("true")
							|| temp2._lowBP.equalsIgnoreCase("true")
							|| !temp2._otherMedicalCondition.equalsIgnoreCase("null") || temp2._pregnant.equalsIgnoreCase("true"))
					{
	
						retValue = false;
				}
	
				}
				else if(temp1._asthama.equalsIgnoreCase(temp2._asthama) &&
						temp1._bloodGroup.equalsIgnoreCase(temp2._bloodGroup) &&
						temp1._diabetes.equalsIgnoreCase(temp2._diabetes) &&
						temp1._doctorContact.equalsIgnoreCase(temp2._doctorContact) &&
						temp1._doctorName.equalsIgnoreCase(temp2._doctorName) &&
						temp1._epilepsy.equalsIgnoreCase(temp2._epilepsy) &&
						temp1._handicap.equalsIgnoreCase(temp2._handicap) &&
						temp1._healthComments.equalsIgnoreCase(temp2._healthComments) &&
						temp1._heartCondition.equalsIgnoreCase(temp2._heartCondition) &&
						temp1._highBP.equalsIgnoreCase(temp2._highBP) &&
						temp1._lowBP.equalsIgnoreCase(temp2._lowBP) &&
						temp1._otherMedicalCondition.equalsIgnoreCase(temp2._otherMedicalCondition)
						 && temp1._pregnant.equalsIgnoreCase(temp2._pregnant)
						)
				{

					// Any differing field among the thirteen leaves the result false.
					retValue = true;
				}
				
				}
			else
			{
				// Only reached when temp1 is null and temp2 has blood group "null" with every
				// other field at its default, as traced through the two conditions above.
				retValue =true;
			}
			
				
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  coparemedicalDetailDataObject() :" + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareMedicalDetailDataObject() :");
		
		return retValue;
	}
	
	/**
	 * Validity uses the text "Validity" as its empty value in temp2 but "null" in an empty temp1;
	 * apart from that the branches follow the employer compare, ending with a case-insensitive
	 * match of insurer, policy number and validity.
	 */
	public boolean compareInsuranceDataObject(InsurerDetailDataObject temp1,InsurerDetailDataObject temp2)
	{
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareInsuranceDataObject() :");
		boolean retValue = false;
		 try
		{

		if(temp1 ==null && temp2._insurer.equalsIgnoreCase("null") &&
				temp2._policyNo.equalsIgnoreCase("null")&&  temp2._validity.equalsIgnoreCase("Validity")
				)
		{

			retValue = true;


		}
		else if(temp1 ==null &&(!temp2._insurer.equalsIgnoreCase("null") ||
				!temp2._policyNo.equalsIgnoreCase("null")|| !temp2._validity.equalsIgnoreCase("Validity")))
		{

			retValue = false;
		}
		
	    //if temp1 holds default values, the objects are equal only when temp2 holds default values too
		else if(temp1._insurer.equalsIgnoreCase("null") &&
	    		temp1._policyNo.equalsIgnoreCase("null")&&  temp1._validity.equalsIgnoreCase("null")
	    		)
	    {

	    	// Set true first and then cleared when temp2 holds any value; an empty temp1 therefore
	    	// matches only a temp2 whose insurer and policy number are "null" and validity is
	    	// "Validity".
	    	retValue = true;
	    	if(!temp2._insurer.equalsIgnoreCase("null") ||
					!temp2._policyNo.equalsIgnoreCase("null")||
					!temp2._validity.equalsIgnoreCase("Validity"))
			{
				
				retValue = false;
			}
			
	    	
	    }
		
	    else if(temp1._insurer.equalsIgnoreCase(temp2._insurer) &&
				temp1._policyNo.equalsIgnoreCase(temp2._policyNo)
				&& temp1._validity.equalsIgnoreCase(temp2._validity)
				)
		{
			retValue =true;
		}
	 }
		 catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  coparemedicalInsuranceDataObject() :" + e.toString());
			}
 
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareInsuranceDataObject() :");
		
		return retValue;
	}
	/**
	 * True only when both objects exist and both old and new passwords are equal ignoring case.
	 */
	public boolean compareChangePasswordDataObject(ChangePasswordDataObject temp1,ChangePasswordDataObject temp2)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareChangePasswordDataObject() :");
		boolean retValue = false;
		if(temp1!= null && temp2!=null)
		{
		try{
			if(temp1._newPassword.equalsIgnoreCase(temp2._newPassword) && 
					temp1._oldPassword.equalsIgnoreCase(temp2._oldPassword) 
				)
			{
				retValue = true;
			}
	}catch(Exception e)
	{
		LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  copareChangePasswordDataObject() :" + e.toString());
	}
		}
		else
		{
			retValue = false;
		}
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareChangePasswordDataObject() :");
		return retValue;
	}
	/**
	 * With temp1 null, temp2 matches when every field is "null", or through the final branch when
	 * gender is "male" and the other four are "null"; any other entered value gives false. With
	 * temp1 present the five fields are compared ignoring case.
	 */
	public boolean compareUserDetailDataObject(UserDetailDataObject temp1,UserDetailDataObject temp2)
	{

		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareUserDetailDataObject() :");
		boolean retValue = false;
		 try
			{
		if(temp1 ==null && temp2._dob.equalsIgnoreCase("null") &&
				temp2._email.equalsIgnoreCase("null")&& temp2._gender.equalsIgnoreCase("null") &&
				temp2._mobile.equalsIgnoreCase("null")&& temp2._name.equalsIgnoreCase("null"))
		{
			retValue = true;
		}
		else if(temp1 ==null && (!temp2._dob.equalsIgnoreCase("null") ||
				!temp2._email.equalsIgnoreCase("null")|| !temp2._gender.equalsIgnoreCase("male") ||
				!temp2._mobile.equalsIgnoreCase("null")|| !temp2._name.equalsIgnoreCase("null")))
		{
			retValue = false;
		}
		else if(temp1 !=null)
		{
			 if(temp1._dob.equalsIgnoreCase(temp2._dob) &&
						temp1._email.equalsIgnoreCase(temp2._email)
						&& temp1._gender.equalsIgnoreCase(temp2._gender) &&
						temp1._mobile.equalsIgnoreCase(temp2._mobile)
						&& temp1._name.equalsIgnoreCase(temp2._name))
				{
					retValue = true;
			}
		}
		else
		{
			// Reached only when temp1 is null, temp2's gender is "male" and its other fields are
			// "null", as traced through the two conditions above.
			retValue =true;
		}
			}catch(Exception e)
			{
				LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  copareUserDetailDataObject() :" + e.toString());
			}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareUserDetailDataObject() :");
		
		return retValue;
	}
	/**
	 * True only when both objects exist and both email and mobile are equal ignoring case.
	 */
	public boolean compareTellAFriendDataObject(TellAFriendDataObject temp1,TellAFriendDataObject temp2)
	{
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareTellAFriendDataObject() :");
		boolean retValue = false;
		if( temp1!=null && temp2!=null)
		{
		try{
			if(temp1._email.equalsIgnoreCase(temp2._email) &&
					temp1._mobile.equalsIgnoreCase(temp2._mobile) )
				{
				retValue =true;
			}
	}catch(Exception e)
	{
		LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  copareTellAfriendDataObject() :" + e.toString());
	}
		}
		else
		{
			retValue = false;
		}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareTellAFriendDataObject() :");
		return retValue;
	}
	
	/**
	 * True only when both objects exist and the audio, calling and video settings are all equal
	 * ignoring case.
	 */
	public boolean compareUserSettingDataObject(UserSettingDataObject temp1,UserSettingDataObject temp2)
	{
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of compareUserSettingDataObject() :");
		boolean retValue = false;
		if( temp1!=null && temp2!=null)
		{
		try{
			if(temp1._audioStatus.equalsIgnoreCase(temp2._audioStatus) &&
					temp1._callingStatus.equalsIgnoreCase(temp2._callingStatus) &&
					temp1._videoStatus.equalsIgnoreCase(temp2._videoStatus) )
				{
				retValue =true;
			}
	}catch(Exception e)
	{
		LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  coparemareUserSettingDataObject() :" + e.toString());
	}
		}
		else
		{
			retValue = false;
		}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of compareUserSettingDataObject() :");
		return retValue;
	}
	
		
	/**
	 * Keeps the field and stores the number as text, so the count survives a restart.
	 */
	public void setLocationThreadCounter(int locationThreadCounter)
	{
		this.locationThreadCounter = locationThreadCounter;
		
		saveActivityState(KEY_LOCATION_THREAD_COUNT,""+locationThreadCounter);
	}
	
	/**
	 * Read, add one, write: a stored "4" becomes "5". Two threads calling this at once can both
	 * read the same value.
	 */
	public void increaseLocationThreadCounter()
	{
		int i = getLocationThreadCounter();
		setLocationThreadCounter(i+1);
		
	}
	
	/**
	 * Always re-reads shared preferences; a missing key or text that is not a number, such as
	 * "abc", gives 0.
	 */
	public int getLocationThreadCounter()
	{
		
		 String temp = getActivityState(KEY_LOCATION_THREAD_COUNT);
		 // A null from getActivityState would throw here, outside the try below.
		 if(temp.equalsIgnoreCase(""))
			 locationThreadCounter = 0;
		 else{
			 try
			 {
				 locationThreadCounter = Integer.parseInt(temp);
			 }catch(Exception e)
			 {
				 locationThreadCounter = 0;
			 }
		 }
		 return locationThreadCounter;
		
		
	}
	
	
	/**
	 * Stored as text under its own key, separate from the thread counter.
	 */
	public void setLocationCount(int locationCount)
	{
		this.locationCount = locationCount;
		saveActivityState(KEY_LOCATION_COUNT,""+locationCount);
	}
	
	/**
	 * For example a stored "7" is read as 7 and saved back as "8".
	 */
	public void increaseLocationCount()
	{
		int i = getLocationCount();
		setLocationCount(i+1);
		
	}
	
	/**
	 * Same parsing rules as getLocationThreadCounter: missing or non-numeric storage gives 0.
	 */
	public int getLocationCount()
			{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of getLocationCount() :");
		 String temp =	getActivityState(KEY_LOCATION_COUNT);
		 if(temp.equalsIgnoreCase(""))
			 locationCount = 0;
		 else{
			 try
			 {
				 locationCount = Integer.parseInt(temp);
			 }catch(Exception e)
			 {
				 locationCount = 0;
			 }
				 }
		 
		 LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of getLocationCount() :");
		return locationCount;
			}
	
	
	/**
	 * Re-reads storage on each call; a value never set reads as 0.
	 */
	public int getMaxLocationCount()
	{
	LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of  getMaxLocationCount() :");
	 String temp =	getActivityState(KEY_MAX_LOCATION_COUNT);
	 if(temp.equalsIgnoreCase(""))
		 maxLocationCount = 0;
	 else{
		 try
		 {
			 maxLocationCount = Integer.parseInt(temp);
		 }catch(Exception e)
		 {
			 maxLocationCount = 0;
		 }
			 }
	 
	 LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of  getMaxLocationCount() :");
	return maxLocationCount;
		
		
	}
	
	/**
	 * Keeps the field and stores the limit as text under its own key.
	 */
	public void setMaxLocationCount(int maxLocationCount)
	{
		this.maxLocationCount = maxLocationCount;
		saveActivityState(KEY_MAX_LOCATION_COUNT,""+maxLocationCount);
	}

	/**
	 * Removes the fixed recording files; each missing file is simply skipped by deleteFile.
	 */
	public void deleteAudioVideoFile()
	{
		getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_cur.amr");
		getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_prev.amr");
		getInstance().deleteFile("/sdcard/eyewatch/rcdvoice_nxt.amr");
		getInstance().deleteFile("/sdcard/eyewatch/rcdvideo.3gp");
	}
	
	public void setNumberToCall(String numberToCall)
	{
		this.numberToCall = numberToCall;
	}
	
	public String getNumberToCall()
	{
		return numberToCall;
	}
	
	/**
	 * Held only in memory, so it resets to false when the process restarts.
	 */
	public void setCallInProgress(boolean isCallInProgress)
	{
		this.isCallInProgress = isCallInProgress;
		
	}
	
	public boolean isCallInProgress()
	{
		return isCallInProgress;
	}
	
	/**
	 * Sends msg to the first len entries of aNumber on a background thread, waiting two seconds
	 * after each send, and returns at once. Every message uses the shared sentPI and deliveredPI
	 * fields.
	 */
	public void sendSmsToErc(String [] aNumber , int len , String msg)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of  sendSmsToErc() :");
		Thread t = new Thread(new Runnable()
		{
			// The counter lives in the Runnable, so each call gets its own progress through the
			// list.
			int counter = 0;
			@Override
			public void run()
			{
			
					while(counter < len)
					{
						try
						{
							SmsManager sms = SmsManager.getDefault();
				 	 		// A null entry, or a len larger than the array, throws here; the catch
				 	 		// below logs it and moves on, so the loop still ends after len
				 	 		// attempts.
				 	 		sms.sendTextMessage(aNumber[counter], null, msg, sentPI, deliveredPI);
				 	 		// The two-second pause spaces out sends to successive numbers.
				 	 		Thread.sleep(2000);
							
							
				 	 		counter++;
						
						}
						catch(Exception e)
						{
							LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  sendSmsToErc() :" + e.toString());
							// Advancing on failure stops one bad entry from repeating forever.
							counter++;
						}
					}
				
			}
		});
		t.start();
		
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of  sendSmsToErc() :");
	}
	
	/**
	 * Works like sendSmsToErc but skips entries that are null or the text "null" without waiting,
	 * and gives each message its own broadcast PendingIntents instead of the shared fields.
	 */
	public void sendSMS(String [] aNumber , int len , String msg)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of  sendSMS() :");
		Thread t = new Thread(new Runnable()
		{int counter = 0;
			@Override
			public void run()
			{
			
					while(counter < len)
					{
						try
						{
							// For example {"98", "null", "97"} with len 3 sends two messages and
							// skips the middle entry without the two-second wait.
							if(aNumber[counter]!=null && !aNumber[counter].equalsIgnoreCase("null"))
							{
								SmsManager sms = SmsManager.getDefault();
				 				// Both PendingIntents wrap an empty Intent with request code 0 and
				 				// flags 0.
				 				PendingIntent sent = PendingIntent.getBroadcast(getInstance(), 0, new Intent(), 0);
				 	 			PendingIntent delivered = PendingIntent.getBroadcast(getInstance(), 0, new Intent(), 0);
				 	 			sms.sendTextMessage(aNumber[counter], null, msg, sent, delivered);
				 	 			Thread.sleep(2000);
				 	 			counter++;
							}
							else
							{
								counter++;
							}
						
						}
						catch(Exception e)
						{
							LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  sendSms() :" + e.toString());
							counter++;
						}
					}
			}
		});
		t.start();
		
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of  sendSMS() :");
	}
	
	
	/**
	 * Creates a fresh Intent each time and keeps it so stopLocationService can stop the same
	 * service.
	 */
	public void startLocationService(){
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of  startLocationService() :");
		try
		{
			locIntent = new Intent();
			locIntent.setClass(getInstance(), LocationService.class);
			 getInstance().startService(locIntent);
			
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  startLocationService() :" + e.toString());
		}

		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of  startLocationService() :");
	}
	
	/**
	 * Keeps the Intent for stopSMSService in the same way.
	 */
	public void startSMSService(){
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of  startSMSService() :");
		try
		{
			smsIntent = new Intent();
			smsIntent.setClass(getInstance(), SmsSentAndDeliverdService.class);
			 getInstance().startService(smsIntent);
			
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  startSmsService() :" + e.toString());
		}
   LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of  startSMSService() :");
	}
	
	/**
	 * Starts the audio service only when the stored user setting has audio "true"; a missing
	 * settings row throws and is logged, and the service is not started.
	 */
	public void startAudioService()
	{
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of  startAudioService() :");
		try
		{
		     UserSettingDataObject tempSettingDataObject = (UserSettingDataObject)EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET,"TABLE_USERSETTING",null);
			  // When audio is off, audioIntent keeps its earlier value, so stopAudioService may
			  // still stop a service started before.
			  if(tempSettingDataObject._audioStatus.equalsIgnoreCase("true"))
			  {
				  audioIntent = new Intent();
				  audioIntent.setClass(getInstance(), AudioService.class);
				  getInstance().startService(audioIntent);
			  }
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  startAudioService() :" + e.toString());
		}
	    LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of  startAudioService() :");
           
		
	}
	
	/**
	 * Starts the ping service and keeps its Intent for stopPingService.
	 */
	public void startPingService()
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of  startAudioService() :");
		try
		{
			 pingIntent = new Intent();
			 pingIntent.setClass(getInstance(),PingService.class );
			
			  getInstance().startService(pingIntent);
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  startAudioService() :" + e.toString());
		}
	    LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of  startAudioService() :");
	}
	
	/**
	 * Stops the service only if it was started in this process, but always cancels the alarm
	 * through the receiver.
	 */
	public void stopPingService()
	{
		if(pingIntent!=null)
		getInstance().stopService(pingIntent);
		new PingBroadCastReceiver().CancelAlarm(getInstance());
	}
	/**
	 * Does nothing when the service was never started through startLocationService in this
	 * process.
	 */
	public void stopLocationService()
	{
		if(locIntent!= null)
		{	
			getInstance().stopService(locIntent);
		}
	}
	
	public void stopSMSService()
	{
		if(smsIntent!=null)
		{	
			getInstance().stopService(smsIntent);
		}
	}
	
	
	public void stopAudioService()
	{
		
		if (audioIntent !=null)
		{
		    getInstance().stopService(audioIntent);
		}
		
	}
	
	
	/**
	 * The network operator string begins with the three-digit mobile country code, so the first
	 * three characters are taken.
	 */
	public String getMcc()
	{
		 
		TelephonyManager tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);  
		String networkOperator = tel.getNetworkOperator();
		
		 // With airplane mode on or a string shorter than three characters, the previous cached
		 // code is returned, which is null if none was ever read.
		 if (networkOperator != null && networkOperator.length() >= 3 && !isAirplaneModeOn())
		 {
			 mcc = networkOperator.substring(0, 3);
		 }
		
		 return mcc;
	}
	
	/**
	 * Reads the system airplane-mode setting, where 0 means off; it depends on the singleton
	 * already being set.
	 */
	public static boolean isAirplaneModeOn()
	{
        return Settings.System.getInt(getInstance().getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;        
	}
	
	/**
	 * Returns the location area code of the current GSM cell as text, or the string "null" when
	 * the cell location is not a GSM one or is absent.
	 */
	public String getLac()
	{
		TelephonyManager telephonyManager =  (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		Object location = telephonyManager.getCellLocation();
		// The instanceof check also covers a null location, since instanceof is false for null.
		GsmCellLocation cellLocation = (location instanceof GsmCellLocation) ? (GsmCellLocation)location : null;
		if(cellLocation == null)
			lac = "null";
		else
			lac = String.valueOf(cellLocation.getLac());
		
		return lac;
	}
	
	public void setAlertType(String alertType)
	{
		this.alertType = alertType;
	}
	
	public String getAlertType()
	{
		return alertType;
	}
	
	public void setLocationToBeDeleted(LocationArrayDataObject locationToBeDeleted)
	{
		this.locationToBeDeleted = locationToBeDeleted;
	}
	
	public LocationArrayDataObject getLocationToBeDeleted()
	{
		return locationToBeDeleted;
	}
	
	public void setAudioToBeDeleted(AudioDataObject audioToBeDeleted)
	{
		this.audioToBeDeleted = audioToBeDeleted;
	}
	
	public AudioDataObject getAudioToBeDeleted()
	{
		return audioToBeDeleted;
	}
	
	public void setVideoToBeDeleted(VideoDataObject videoToBeDeleted)
	{
		this.videoToBeDeleted = videoToBeDeleted;
	}
	
	public VideoDataObject getVideoToBeDeleted()
	{
		return videoToBeDeleted;
	}
	
	
	/**
	 * Called from onCreate so the call listener is set up as soon as the process starts.
	 */
	public void startCallListner()
	{
		
		CallListener.getInstance().initCallListener();
	}
	
	/**
	 * Stored in shared preferences so it is still known after a restart.
	 */
	public void setVideoRecorded(boolean isVideoRecorded)
	{
		this.isVideoRecorded = isVideoRecorded;
		saveActivityState(KEY_IS_VIDEO_RECORDED, ""+isVideoRecorded);
	}
	
	/**
	 * Reads storage and overwrites the field; anything other than "true", ignoring case, counts as
	 * false.
	 */
	public boolean isVideoRecorded()
	{
		
		if(getActivityState(KEY_IS_VIDEO_RECORDED).equalsIgnoreCase("true"))
			isVideoRecorded = true;
		else 
			isVideoRecorded = false;
		return isVideoRecorded;
	}
	
	/**
	 * Opens the camera screen from the application context.
	 */
	public void startVedioRecording()
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of  startVedioRecording() :");
		try
		{
			Intent vidIn = new Intent();
			vidIn.setClass(this, CameraViewSurfaceScreen.class);
			// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
			// otherwise startActivity throws.
			vidIn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(vidIn);
			
		}catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[EyewatchApp]::  startVedioRecording() :" + e.toString());
		}
	LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of  startVedioRecording() :");
	}
	
	/**
	 * Overrides the Context method so that it takes an absolute path instead of a file name in the
	 * app's private folder; returns false when the file is missing or could not be removed.
	 */
	@Override
	public boolean deleteFile(String path)
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of  deleteFile() :");
		 boolean deleted = false;
		 try{
			 File file = new File(path);
		        if (file.exists()) {
		            deleted = file.delete();
		        }
		 }
		 catch(Exception e)
		 {
			 LogManager.getInstance().writeToLog(4, "[EyewatchApp]:: deleteFile(): "+e.toString());
		 }
		
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of  deleteFile() :");

		return deleted;
	 }
	
	/**
	 * Stops the audio, location, SMS and ping services in that order and then ends the process
	 * with System.exit(0).
	 */
	public void closeApplication()
	{
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: start of  closeApplication() :");
		try{
		stopAudioService();
		stopLocationService();
		stopSMSService();
		stopPingService();
		System.exit(0);
		}catch(Exception e)
		{
			// Reached only when stopping a service or exiting throws; the process is then killed
			// directly.
			android.os.Process.killProcess(android.os.Process.myPid()); 
		}
		LogManager.getInstance().writeToLog(2, "[EyewatchApp]:: end of  closeApplication() :");
	}
	
	/**
	 * Held only in memory, like the other plain setters here, so it resets when the process
	 * restarts.
	 */
	public void setProgressDialogDestroyedOnConfigChange(boolean progressDialogDestroyedOnConfigChange)
	{
		this.progressDialogDestroyedOnConfigChange = progressDialogDestroyedOnConfigChange;
	}
	
	public boolean isProgressDialogDestroyedOnConfigChange()
	{
		return this.progressDialogDestroyedOnConfigChange;
	}
}
