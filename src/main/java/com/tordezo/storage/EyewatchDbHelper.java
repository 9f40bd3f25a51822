/*
 * Opens the app's SQLite file through SQLiteOpenHelper and builds its schema from the SQL string
 * constants declared here. The framework calls onCreate when the file has no schema yet and
 * onUpgrade when the stored version is lower than DB_VERSION. onUpgrade drops the tables and then
 * runs onCreate again, so an upgrade discards stored rows. An optional listener, set by
 * addUiListner and cleared by removeUiListner, gets an integer status: 0 after a create or upgrade
 * completes, 1 when creation threw and the file was deleted, 2 when upgrade threw. The public
 * TABLE_ names let other classes address the same tables, as CallManager does with TABLE_ERC.
 */
package com.tordezo.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tordezo.Logger.LogManager;
import com.tordezo.main.EyewatchApp;
import com.tordezo.util.EyewatchUIMessagener;

/**
 * Class EyewatchDbHelper - Creates and upgrades the SQLite database tables.
 */
public class EyewatchDbHelper extends SQLiteOpenHelper {
      
	// Constants
	private static final String DEBUG_TAG = "EyewatchDbHelper";
	private static final String DB_NAME = "EYEWATCHDB.db";

	// DB Version
	// NEEDS TO BE incremented to re-generate the schema
	private static final int DB_VERSION = 2;
	
	// Database Table Creation OR Drop Statments.
	public static final String CREATE_TBL_APPLICTION_CONFIG = "create table if not exists TABLE_APPSTATE ( APPSTATE_ID integer primary key, EMAILID text not null, PASSWORD text not null,SESSION_ID text not null,ALERT_TYPE text not null, ALERT_TIME text not null, ALERT_ID text not null, ALERT_STATE text not null, MAX_ALERT int not null, ACCESSPOINT text not null, SERVER_URL text not null, TICKER_TEXT text not null, CUSTOMER_CARE_NO text not null,RESIDUAL_DATA text not null,SCREEN_ID int not null, ALERT_CONSUMED int not null, IMEI text not null, TIMEGAP_ALERT_ACTIVATION int null,TIMEGAP_ALERT_DEACTIVATION int null,ISFIRSTTIME int null,SHOWSPLASHSCREEN int null,DEACTIVATE_PREVIOUS text null,SECURITY_HELPLINE text null,MEDICAL_HELPLINE text null);";
	public static final String CREATE_TBL_ERCCREDENTIAL = "create table if not exists TABLE_ERC ( ERC_SNO integer primary key, ERC_ID int null, ERC_MOBILE text null, ERC_EMAIL text null, ERC_RELATION text null, ERC_PRIORITY text null);";
	public static final String CREATE_TBL_LOCATION = "create table if not exists TABLE_LOCATION ( LOCATION_ID integer primary key autoincrement not null,LOCATION_LATTITUDE text not null, LOCATION_LONGITUDE text not null, LOCATION_ALTITUDE text not null, LOCATION_SPEED text not null, LOCATION_DIRECTION text not null, LOCATION_ACCURACY text not null, LOCATION_MODE text not null, LOCATION_TIMESTAMP text not null, LOCATION_IMEREDATA text null);";
	public static final String CREATE_TBL_AUDIO = "create table if not exists TABLE_AUDIO ( AUDIO_ID integer primary key autoincrement not null,AUDIO_PATH text not null, AUDIO_TIMESTAMP text not null, AUDIO_LOCID int not null, AUDIO_ALERT_ID text null, AUDIO_SENT_CHUNK int null, AUDIO_TOTAL_CHUNK int null );";
	public static final String CREATE_TBL_VIDEO = "create table if not exists TABLE_VIDEO ( VIDEO_ID integer primary key autoincrement not null,VIDEO_PATH text not null, VIDEO_LOCID int not null, VIDEO_ALERT_ID text not null,VIDEO_SENT_CHUNK int null,VIDEO_TOTAL_CHUNK int null, VIDEO_TIMESTAMP text null);";
	public static final String CREATE_TBL_IMAGE = "create table if not exists TABLE_IMAGE ( IMAGE_ID integer primary key autoincrement not null,IMAGE_PATH text not null, IMAGE_LOCID int not null, IMAGE_ALERT_ID text not null, IMAGE_SENT_CHUNK int null, IMAGE_TOTAL_CHUNK int null);";
	public static final String CREATE_TBL_USERSETTING = "create table if not exists TABLE_USERSETTING ( USERSETTING_ID integer primary key autoincrement not null,CALLING_STATUS text not null, AUDIO_STATUS text not null, VIDEO_STATUS text not null,IMAGE_STATUS text null,LOCATION_STATUS text null,LOCATION_INTERVAL1 int null, LOCATION_INTERVAL2 int null, LOCATION_MODE_CAHNGE_INTERVAL int null, SHAKE_STATUS text null,FALL_STATUS text null,LOGENABLED text null,LOGLEVEL text null);";
	public static final String CREATE_TBL_REQUEST_INFO  = "create table if not exists TABLE_REQUEST_INFO ( REQUEST_INFO_ID integer primary key autoincrement,TYPE text not null, PRIORITY int not null, TIMEOUT int not null,CHUNKSIZE int not null);";
	public static final String CREATE_TBL_QUEUE  = "create table if not exists TABLE_QUEUE ( QUEUE_ID integer primary key autoincrement not null,REQUEST_INFO_ID INT not null);";
	
	/**
	 * The drop statements use "if exists" so an upgrade does not fail when a table was never
	 * created in the old file.
	 */
	public static final String DELETE_TBL_APPLICTION_CONFIG = "DROP TABLE IF EXISTS TABLE_APPSTATE";
	public static final String DELETE_TBL_ERCCREDENTIAL = "DROP TABLE IF EXISTS TABLE_ERC";
	public static final String DELETE_TBL_LOCATION = "DROP TABLE IF EXISTS TABLE_LOCATION";
	public static final String DELETE_TBL_AUDIO = "DROP TABLE IF EXISTS TABLE_AUDIO";
	public static final String DELETE_TBL_VIDEO = "DROP TABLE IF EXISTS TABLE_VIDEO";
	public static final String DELETE_TBL_USERSETTING = "DROP TABLE IF EXISTS TABLE_USERSETTING";
	public static final String DELETE_TBL_REQUEST_INFO = "DROP TABLE IF EXISTS TABLE_REQUEST_INFO";
	public static final String DELETE_TBL_QUEUE = "DROP TABLE IF EXISTS TABLE_QUEUE";
	
	// Table used in the DataBase
    public static final String TABLE_APPSTATE = "TABLE_APPSTATE";
    public static final String TABLE_ERC = "TABLE_ERC";
    public static final String TABLE_LOCATION = "TABLE_LOCATION";
    public static final String TABLE_AUDIO = "TABLE_AUDIO";
    public static final String TABLE_VIDEO = "TABLE_VIDEO";
    public static final String TABLE_USERSETTING = "TABLE_USERSETTING";
    public static final String TABLE_IMAGE = "TABLE_IMAGE";
    public static final String TABLE_REQUEST_INFO = "TABLE_REQUEST_INFO";
    public static final String TABLE_QUEUE = "TABLE_QUEUE";   
	
	/**
	 * Optional receiver of status codes; null means nobody is told the result, and every send
	 * checks for null first.
	 */
	private EyewatchUIMessagener uiListner;
	

	/**
	 * Only registers name and version; the file is opened, and onCreate or onUpgrade run, later,
	 * on the first call that opens the database.
	 */
	public EyewatchDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs the create statements in order inside one try block; if any throws, the remaining ones
	 * are skipped, the database file is deleted through the application context and the listener
	 * gets 1 instead of 0.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		LogManager.getInstance().writeToLog(2, "[EyewatchDbHelper]:: start of onCreate():");
		try {
			db.execSQL(CREATE_TBL_APPLICTION_CONFIG);
			db.execSQL(CREATE_TBL_ERCCREDENTIAL);
			db.execSQL(CREATE_TBL_LOCATION);
			db.execSQL(CREATE_TBL_AUDIO);
			db.execSQL(CREATE_TBL_VIDEO);
			db.execSQL(CREATE_TBL_REQUEST_INFO);
			db.execSQL(CREATE_TBL_QUEUE);
			db.execSQL(CREATE_TBL_USERSETTING);
			
			if(uiListner!=null)
				uiListner.sendMessage(0);
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[EyewatchDbHelper]:: onCreate():"+e.toString());
			deleteDatabse();
			if(uiListner!=null)
				uiListner.sendMessage(1);
		}
		LogManager.getInstance().writeToLog(2, "[EyewatchDbHelper]:: end of onCreate():");
	}

	/**
	 * Drops the tables and reuses onCreate to rebuild them; errors from the create statements are
	 * caught and reported as 1 inside onCreate, so they do not send 2 here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogManager.getInstance().writeToLog(2, "[EyewatchDbHelper]:: start of onUpgrade():");
		// Drop the old tables and re-create them; existing data is lost.
		Log.w(DEBUG_TAG,"Upgrading database. Existing contents will be lost. [" + oldVersion + "]->[" + newVersion + "]");
		try {
			// Drop old tables.
			db.execSQL(DELETE_TBL_APPLICTION_CONFIG);
			db.execSQL(DELETE_TBL_ERCCREDENTIAL);
			db.execSQL(DELETE_TBL_LOCATION);
			db.execSQL(DELETE_TBL_AUDIO);
			db.execSQL(DELETE_TBL_VIDEO);
			db.execSQL(DELETE_TBL_USERSETTING);
			db.execSQL(DELETE_TBL_REQUEST_INFO);
			db.execSQL(DELETE_TBL_QUEUE);

			// Create New tables.
			onCreate(db);
			
			if(uiListner!=null)
				uiListner.sendMessage(0);
		} catch (Exception e) {
			if(uiListner!=null)
				uiListner.sendMessage(2);
		}
		
		LogManager.getInstance().writeToLog(2, "[EyewatchDbHelper]:: end of onUpgrade():");
	}
		
	/**
	 * Removes the file by name through the application context, not through the open
	 * SQLiteDatabase, and swallows any exception, so callers get no sign of whether deletion
	 * happened.
	 */
	public void deleteDatabse(){
		try{
	        Context mcontext=EyewatchApp.getInstance().getApplicationContext();
	        mcontext.deleteDatabase(DB_NAME);
		}catch(Exception e){}
	}
	
	/**
	 * Only one listener is kept; a second call replaces the first.
	 */
	public void addUiListner(EyewatchUIMessagener l){
		this.uiListner=l;
	}
	
	public void removeUiListner(){
		this.uiListner=null;
	}
	
}
