/*
 * Keeps the app's local SQLite data in one singleton: application state, TABLE_ERC rows, user
 * settings, request info rows, locations, audio and video records, and a queue of request types.
 * Callers mostly go through performOpration, which picks a private insert, update, delete or read
 * by action code and case-insensitive table name, checking the data object's class before any
 * write. The drop and recreate methods rebuild the schema one table or table group at a time. Each
 * data method opens the database through the shared helper, stores the handle in the static
 * database field and closes it in a finally block, so no handle stays open between calls and a
 * method that calls another gets a separately opened and closed handle for each step. Outcomes are
 * reported as small integer codes to an optional UI listener, and queue inserts also notify an
 * optional queue listener.
 */
package com.tordezo.storage;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tordezo.Logger.LogManager;
import com.tordezo.core.QueueUpdateListner;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.AudioArrayDataObjcet;
import com.tordezo.dataobject.AudioDataObject;
import com.tordezo.dataobject.ErcDetailArrayDataObject;
import com.tordezo.dataobject.ErcDetailDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.LocationArrayDataObject;
import com.tordezo.dataobject.LocationDataObject;
import com.tordezo.dataobject.QueueDataArray;
import com.tordezo.dataobject.QueueDataObject;
import com.tordezo.dataobject.RequestInfoArrayDataObject;
import com.tordezo.dataobject.RequestInfoDataObject;
import com.tordezo.dataobject.UserSettingDataObject;
import com.tordezo.dataobject.VideoDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.util.EyewatchUIMessagener;

import java.util.Vector;

/**
 * This class handles all the table in local database(for all CRUD operations)
 */

public class EyewatchDbHandler {
	/**
	 * Action codes accepted by performOpration. ACTION_GETCOUNT has no case in its switch, so
	 * passing it reaches the default branch and returns null; counts are read through
	 * getTotalNumberOfRecords instead.
	 */
	public static final int ACTION_INSERT = 1;
	public static final int ACTION_UPDATE=2;
	public static final int ACTION_DELETE=3;
	public static final int ACTION_GET=4;
	public static final int ACTION_GETCOUNT=5;
	public static final int ACTION_GET_UNIQUE = 6;
	
	
	/**
	 * Created once, by the first constructor call, with the application context. Every later open
	 * goes through it, and the null check in the constructor is what keeps a second helper from
	 * being made.
	 */
	private static EyewatchDbHelper eyewatchHelperObj=null;
	/**
	 * Shared by every method as the current handle: each one overwrites it with a fresh open and
	 * closes it in its finally block. A caller that reads this field after calling another method
	 * of this class gets the handle the inner call left behind, which that call has already
	 * closed.
	 */
	private static SQLiteDatabase database=null;
	/**
	 * handler for GUI listner
	 */
	private EyewatchUIMessagener uiListner;
	
	/**
	 * handler for listen queue update.
	 */
	private QueueUpdateListner queueListner = null;
	
	/**
	 * Opening the writable database once here and closing it right away makes the helper run its
	 * create or upgrade work at the first getInstance call rather than at the first real query. A
	 * null result from the open is tolerated and only skips the close.
	 */
	private EyewatchDbHandler()
	{
		
		if(eyewatchHelperObj==null)
		{
			eyewatchHelperObj=new EyewatchDbHelper(EyewatchApp.getInstance().getApplicationContext());
			database=getWriteableDataBase();
			if (database!=null) database.close();
		}
	}
	/**
	 * Holds the single instance built on the first getInstance call; because the constructor is
	 * private, getInstance is the only way to obtain one.
	 */
	private static EyewatchDbHandler iSelf=null;	
	/**
	 * This method returns the static instance of this class
	 * @return
	 */
	public static EyewatchDbHandler getInstance()
	{
		if(iSelf==null)
		{
			iSelf=new EyewatchDbHandler();
		}
		return iSelf;
	}
	
	/**
	 * This method returns readable database for reading data  from
	 * local database
	 * @return SQLiteDatabase
	 */
	private SQLiteDatabase getReadableDataBase()
	{
		// Returns null instead of throwing when the helper cannot open the database. Every caller
		// checks for null and then skips its work, in most cases without sending any UI code, so
		// an open failure shows up only in this INFO log line.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of getReadableDatabase():");
		SQLiteDatabase retValue = null;
		try{
			retValue=eyewatchHelperObj.getReadableDatabase();
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[EyewatchDbHandler]:: getReadableDatabase():"+e.toString());
			
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of getReadableDatabase():");
		return retValue;
	}
	
	/**
	 * This method returns Writable database for inserting and 
	 * deleting data to local database.
	 * @return
	 */
	private SQLiteDatabase getWriteableDataBase()
	{
		// Same contract as getReadableDataBase but opens for writing; the exception is logged at
		// INFO level through LogManager and swallowed, so callers see a failure only as a null
		// handle.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of getWriteableDataBase():");
		SQLiteDatabase retValue = null;
		try{
			retValue=eyewatchHelperObj.getWritableDatabase();
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(Log.INFO,"[EyewatchDbHandler]:: getWriteableDataBase():"+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of getWriteableDataBase():");
		return retValue;
		
	}
	
	/**
	 * This api provide publicly CRUD operation on database.
	 * 
	 * @param oprationType one of ACTION_INSERT, ACTION_UPDATE, ACTION_DELETE, ACTION_GET, ACTION_GET_UNIQUE
	 * @param tableName table name for operation.
	 * @param aData EyewatchDataObject obj 
	 * @return the fetched EyewatchDataObject for get operations, otherwise null.
	 */
	public synchronized EyewatchDataObject performOpration(int oprationType,String tableName,EyewatchDataObject aData)
	{
		// Dispatches on the action code first and the table name second. Each write branch checks
		// that aData is non-null and of the class that branch expects; otherwise it only sends
		// code 3 to the UI listener, so a mismatched object is never cast. Names are compared with
		// equalsIgnoreCase, so table_erc and TABLE_ERC pick the same branch, and an unknown name
		// falls through with no message and a null result.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  performOpration():");
		// Stays null for every write action; only the ACTION_GET and ACTION_GET_UNIQUE branches
		// assign it.
		EyewatchDataObject returnValue=null;
		switch (oprationType) {
		case ACTION_INSERT:
			try
			{
				// A null tableName throws NullPointerException here, which the catch below prints
				// and swallows, leaving the result null.
				if(tableName.equalsIgnoreCase("TABLE_APPSTATE"))
				{
					if(aData!=null && aData instanceof ApplicationStateDataObject)
					{
						insertApplicationConfig(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				
				else if(tableName.equalsIgnoreCase("TABLE_REQUEST_INFO"))
				{
					// Request info is inserted from an array wrapper, one row per element, unlike
					// the single-object TABLE_APPSTATE branch above.
					if (aData!=null && aData instanceof RequestInfoArrayDataObject)
					{
						insertRequestInfo(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				else if(tableName.equalsIgnoreCase("TABLE_ERC"))
				{
					// TABLE_ERC also takes the array wrapper; each contained ErcDetailDataObject
					// becomes its own row keyed by its _id.
					if(aData!=null && aData instanceof ErcDetailArrayDataObject)
					{
						insertErcCredential(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				else if(tableName.equalsIgnoreCase("TABLE_USERSETTING"))
				{
					if(aData!=null && aData instanceof UserSettingDataObject)
					{
						insertUserSetting(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				else if(tableName.equalsIgnoreCase("TABLE_VIDEO"))
				{
					// TABLE_VIDEO, TABLE_QUEUE, TABLE_AUDIO and TABLE_USERSETTING take single
					// objects, while TABLE_LOCATION, TABLE_ERC and TABLE_REQUEST_INFO take array
					// wrappers.
					if(aData!=null && aData instanceof VideoDataObject)
					{
						insertVideoData(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				else if(tableName.equalsIgnoreCase("TABLE_LOCATION"))
				{
					if(aData!=null && aData instanceof LocationArrayDataObject)
					{
						insertLocationData(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				else if(tableName.equalsIgnoreCase("TABLE_QUEUE"))
				{
					// A queue insert takes a QueueDataObject whose _type names a request type;
					// insertIntoQueue resolves it to a TABLE_REQUEST_INFO row before writing
					// anything.
					if(aData!=null && aData instanceof QueueDataObject)
					{
						insertIntoQueue(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				else if(tableName.equalsIgnoreCase("TABLE_AUDIO"))
				{
					if(aData!=null && aData instanceof AudioDataObject)
					{
						insertAudioData(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
			}
			catch (Exception e) {
				// Exceptions escaping any insert helper end here and are only printed; the caller
				// gets null either way and learns about failures only through the codes the
				// helpers sent to the UI listener.
				e.printStackTrace();
			}
			
			break;
		// The update branches cover TABLE_APPSTATE, TABLE_ERC, TABLE_REQUEST_INFO,
		// TABLE_USERSETTING, TABLE_LOCATION and TABLE_AUDIO; TABLE_VIDEO and TABLE_QUEUE fall
		// through with no message. updateVideoData is public but is not reached from this switch.
		case ACTION_UPDATE:
			try
			{
				if(tableName.equalsIgnoreCase("TABLE_APPSTATE"))
				{
					if(aData!=null && aData instanceof ApplicationStateDataObject)
					{
						updateApplicationConfig(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				else if(tableName.equalsIgnoreCase("TABLE_ERC"))
				{
					if(aData!=null && aData instanceof ErcDetailArrayDataObject)
					{
						// Updating TABLE_ERC or TABLE_REQUEST_INFO replaces the whole table: the
						// helper drops and recreates it, then inserts every element of the array,
						// so rows not in the array are gone afterwards.
						updateErcCredential(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				else if(tableName.equalsIgnoreCase("TABLE_REQUEST_INFO"))
				{
					if(aData!=null && aData instanceof RequestInfoArrayDataObject)
					{
						updateRequestInfo(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				else if(tableName.equalsIgnoreCase("TABLE_USERSETTING"))
				{
					if(aData!=null && aData instanceof UserSettingDataObject)
					{
						// Only the row with USERSETTING_ID 1 is rewritten; the object carries no
						// id that selects another row.
						updateUserSetting(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				else if(tableName.equalsIgnoreCase("TABLE_LOCATION"))
				{
					if(aData!=null && aData instanceof LocationArrayDataObject)
					{
						// Each location in the array is updated by its own _id; ids not present in
						// the table change nothing.
						updateLocationData(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				else if(tableName.equalsIgnoreCase("TABLE_AUDIO"))
				{
					if(aData!=null && aData instanceof AudioDataObject)
					{
						updateAudioData(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		// The delete branches use separate if statements rather than else-if, but since the
		// compared names are distinct at most one of them matches, so a single helper runs.
		case ACTION_DELETE:
			try
			{
				if(tableName.equalsIgnoreCase("TABLE_ERC"))
				{
					if(aData!=null && aData instanceof ErcDetailArrayDataObject)
					{
						// Each element goes through the public deleteErcCredential, which opens
						// and closes the database per element and skips a null or wrongly typed
						// element with only a log line. A null _ercDetails throws here and is
						// caught below.
						for(ErcDetailDataObject erc : ((ErcDetailArrayDataObject)aData)._ercDetails)
							deleteErcCredential(erc);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				if(tableName.equalsIgnoreCase("TABLE_VIDEO"))
				{
					if(aData!=null && aData instanceof VideoDataObject)
					{
						deleteVideoData(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				if(tableName.equalsIgnoreCase("TABLE_AUDIO"))
				{
					if(aData!=null && aData instanceof AudioDataObject)
					{
						deleteAudioData(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				if(tableName.equalsIgnoreCase("TABLE_LOCATION"))
				{
					if(aData!=null && aData instanceof LocationArrayDataObject)
					{
						// Locations are deleted by the _id of each element; the other fields of
						// the objects are ignored.
						deleteLocationData(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}
				if(tableName.equalsIgnoreCase("TABLE_QUEUE"))
				{
					if(aData!=null && aData instanceof QueueDataObject)
					{
						// Queue deletion identifies rows by request type, not by queue id: every
						// queue row holding that type's request info id is removed.
						deleteFromQueue(aData);
					}
					else
					{
						if (uiListner!=null) 
							uiListner.sendMessage(3);
					}
				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		// Get branches ignore aData; the table name alone selects the reader, and each reader
		// returns its own wrapper type, so the caller must cast the result to match the table it
		// asked for.
		case ACTION_GET:
			try
			{
				if(tableName.equalsIgnoreCase("TABLE_APPSTATE"))
				{
					// Null when row 1 of TABLE_APPSTATE is absent.
					returnValue=getApplicationConfigData();
				}
				else if(tableName.equalsIgnoreCase("TABLE_ERC"))
				{
					// Returns an ErcDetailArrayDataObject even for an empty table, unlike the
					// location, audio and queue readers, which return null when their table is
					// empty.
					returnValue=getAllErcData();
				}
				else if(tableName.equalsIgnoreCase("TABLE_USERSETTING"))
				{
					returnValue=getUserSetting();
				}
				else if(tableName.equalsIgnoreCase("TABLE_VIDEO"))
				{
					// Reads only the row with VIDEO_ID 1, not the whole table.
					returnValue=getVideoData();
				}
				else if(tableName.equalsIgnoreCase("TABLE_AUDIO"))
				{
					returnValue=getAudioData();
				}
				else if(tableName.equalsIgnoreCase("TABLE_LOCATION"))
				{
					returnValue=getLocationData();
				}
				else if(tableName.equalsIgnoreCase("TABLE_QUEUE"))
				{
					// Returns a RequestInfoArrayDataObject built by following each queue row to
					// its request info row, not the raw queue rows.
					returnValue=getQueueData();
				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case ACTION_GET_UNIQUE:
			try
			{
				// ACTION_GET_UNIQUE is handled for TABLE_ERC only; any other table name leaves the
				// result null.
				if(tableName.equalsIgnoreCase("TABLE_ERC"))
				{
					returnValue=getAllUniqueErcData();
					System.out.println("return values us ");
				}
				
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		default:
			break;
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  performOpration():");
		return returnValue;
	}
	
	/**
	 * This api creates all the tables related to alert in local database
	 * If any table already exists in local database then these tables are
	 * dropped from local database and these tables are again created 
	 * in local database
	 */
	public void recreateAlertTable()
	{
		// Creation runs only when dropAlertTables returned 0. Because that method also returns 0
		// when no database could be opened, the create step then opens again and, finding null,
		// does nothing. On success the listener receives code 0 twice, once from the drop and once
		// from the create below.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  recreateAlertTable():");
		int tmpReturnValue=dropAlertTables();
		if(tmpReturnValue==0)
		{
			try 
			{
				database=getWriteableDataBase();
				if(database!=null)
				{
					// LOCATION_IMEREDATA is the only nullable column here. insertLocationData
					// binds String.valueOf of each field, which turns a null object field into the
					// four-letter text null rather than SQL NULL, so the NOT NULL constraints are
					// met either way.
					database.execSQL("create table if not exists TABLE_LOCATION ( LOCATION_ID integer primary key autoincrement not null," +
							"LOCATION_LATTITUDE text not null, LOCATION_LONGITUDE text not null, LOCATION_ALTITUDE text not null, LOCATION_SPEED text not null, " +
							"LOCATION_DIRECTION text not null, LOCATION_ACCURACY text not null, LOCATION_MODE text not null, " +
							"LOCATION_TIMESTAMP text not null, LOCATION_IMEREDATA text null);");

					// AUDIO_LOCID is declared int but insertAudioData binds it as text; SQLite's
					// integer affinity stores a numeric string such as 12 as the integer 12 and
					// keeps any other text as text.
					database.execSQL("create table if not exists TABLE_AUDIO ( AUDIO_ID integer primary key autoincrement not null," +
							"AUDIO_PATH text not null, AUDIO_TIMESTAMP text not null, AUDIO_LOCID int not null, AUDIO_ALERT_ID text null, AUDIO_SENT_CHUNK int null, AUDIO_TOTAL_CHUNK int null );");

					database.execSQL("create table if not exists TABLE_VIDEO ( VIDEO_ID integer primary key autoincrement not null," +
							"VIDEO_PATH text not null, VIDEO_LOCID int not null, VIDEO_ALERT_ID text not null," +
							"VIDEO_SENT_CHUNK int null,VIDEO_TOTAL_CHUNK int null, VIDEO_TIMESTAMP text null);");
					
					// Each queue row points at a TABLE_REQUEST_INFO row through REQUEST_INFO_ID.
					// No foreign key is declared, so the link is resolved only in code, by
					// getQueueData and the queue insert and delete methods.
					database.execSQL("create table if not exists TABLE_QUEUE ( QUEUE_ID integer primary key autoincrement not null,REQUEST_INFO_ID INT not null);");
                    
					
					if (uiListner!=null) 
						uiListner.sendMessage(0);
				}
			} 
			catch (Exception e) 
			{
				// Any failure among the four creates lands here. Tables created by earlier
				// statements stay in place, since each execSQL call commits on its own and no
				// transaction wraps them.
				Log.e("[EyewatchDbHandler], ", "createTables(): ", e);
				if(uiListner!=null)
					uiListner.sendMessage(2);
				
			}
			finally 
			{
				if(database!=null)
					database.close();
			}
		}
		else
		{
			// Reached only when the drop threw; dropAlertTables has already sent code 2, so the
			// listener receives code 2 twice.
			if(uiListner!=null)
				uiListner.sendMessage(2);
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  recreateAlertTable():");
	}
	
	/**
	 * This method drops all the tables related to alert from 
	 * local database
	 * @return returns zero on success and one on failure
	 */
	public int dropAlertTables()
	{
		// Drops the four alert-related tables with IF EXISTS, so running it on a database that
		// lacks them still succeeds. The return value becomes 1 only when a statement throws; a
		// null handle leaves it 0 and sends no message.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  dropAlertTables():");
		int returnValue=0;
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				database.execSQL("DROP TABLE IF EXISTS TABLE_LOCATION");
				database.execSQL("DROP TABLE IF EXISTS TABLE_AUDIO");
				database.execSQL("DROP TABLE IF EXISTS TABLE_VIDEO");
				database.execSQL("DROP TABLE IF EXISTS TABLE_QUEUE");
				if (uiListner!=null) 
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			returnValue=1;
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]:", "dropTables()", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  dropAlertTables():");
		return returnValue;
	}
	
	
	/**
	 * This api creates table having name TABLE_AUDIO in local database
	 * for storing audio related data
	 */
	public void recreateAudioTable()
	{
		// Same drop-then-create pattern as recreateAlertTable, limited to TABLE_AUDIO, with the
		// same two 0 codes on success and two 2 codes when the drop throws.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  recreateAudioTable():");
		int tmpReturnValue=dropAudioTable();
		if(tmpReturnValue==0)
		{
			try 
			{
				database=getWriteableDataBase();
				if(database!=null)
				{
					// This schema matches the TABLE_AUDIO statement in recreateAlertTable; either
					// method may be the one that last built the table, so insertAudioData,
					// updateAudioData and getAudioData rely on both staying the same.
					database.execSQL("create table if not exists TABLE_AUDIO ( AUDIO_ID integer primary key autoincrement not null," +
							"AUDIO_PATH text not null, AUDIO_TIMESTAMP text not null, AUDIO_LOCID int not null, AUDIO_ALERT_ID text null, AUDIO_SENT_CHUNK int null, AUDIO_TOTAL_CHUNK int null );");

					if (uiListner!=null) 
						uiListner.sendMessage(0);
				}
			} 
			catch (Exception e) 
			{
				Log.e("[EyewatchDbHandler], ", "createTables(): ", e);
				if(uiListner!=null)
					uiListner.sendMessage(2);
				
			}
			finally 
			{
				if(database!=null)
					database.close();
			}
		}
		else
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  recreateAudioTable():");
	}
	
	/**
	 * This api drops audio table from local database
	 * @return returns zero on success and one on failure
	 */
	public int dropAudioTable()
	{
		// Touches only TABLE_AUDIO; the location, video and queue tables that recreateAlertTable
		// rebuilds with it keep their rows.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  dropAudioTable():");
		int returnValue=0;
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				database.execSQL("DROP TABLE IF EXISTS TABLE_AUDIO");

				if (uiListner!=null) 
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			returnValue=1;
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]:", "dropTables()", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  dropAudioTable():");
		return returnValue;
	}

	/**
	 * This api creates TABLE_USERSETTING table to local database
	 * this table handles user setting related data
	 */
	public void recreateAllUserDataSyncTable()
	{
		// The drop result is not checked, so creation is attempted even after a failed drop.
		// Because the create uses IF NOT EXISTS, a table that could not be dropped then stays as
		// it was, with its old rows.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  recreateAllUserDataSyncTable():");
		dropAllUserDataSyncTable();
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{ 
				

				// USERSETTING_ID restarts at 1 after the drop because SQLite removes a table's
				// AUTOINCREMENT counter with the table. getUserSetting and updateUserSetting
				// address only row 1, so the first insertUserSetting after a rebuild creates the
				// row they use.
				database.execSQL("create table if not exists TABLE_USERSETTING ( USERSETTING_ID integer primary key autoincrement not null," +
						"CALLING_STATUS text not null, AUDIO_STATUS text not null, VIDEO_STATUS text not null," +
						"IMAGE_STATUS text null,LOCATION_STATUS text null,LOCATION_INTERVAL1 int null, LOCATION_INTERVAL2 int null, LOCATION_MODE_CAHNGE_INTERVAL int null, " +
						"SHAKE_STATUS text null,FALL_STATUS text null,LOGENABLED text null,LOGLEVEL text null);");
				if (uiListner!=null) 
					uiListner.sendMessage(0);
				
			}
		} 
		catch (Exception e) 
		{
			Log.e("[EyewatchDbHandler]:", "dropCreateUserDataSyncTable()", e);
			if (uiListner!=null) 
				uiListner.sendMessage(2);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  recreateAllUserDataSyncTable():");
	}
	
	/**
	 * Public rebuild of TABLE_REQUEST_INFO. Unlike the private recreateRequestInfoDataSyncTable,
	 * it ignores the drop result and sends its own code 0 or 2 for the create step.
	 */
	public void recreateRequestInfoData()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  recreateAllUserDataSyncTable():");
		dropRequestInfoDataSyncTable();
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				// REQUEST_INFO_ID values restart at 1 after the drop, so rows added by
				// insertRequestInfo are numbered in list order; TABLE_QUEUE rows keep the id
				// numbers they already stored.
				database.execSQL("create table if not exists TABLE_REQUEST_INFO ( REQUEST_INFO_ID integer primary key autoincrement," +
						"TYPE text not null, PRIORITY int not null, TIMEOUT int not null,CHUNKSIZE int not null);");
				if (uiListner!=null) 
					uiListner.sendMessage(0);
				
			}
		} 
		catch (Exception e) 
		{
			Log.e("[EyewatchDbHandler]:", "dropCreateUserDataSyncTable()", e);
			if (uiListner!=null) 
				uiListner.sendMessage(2);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  recreateAllUserDataSyncTable():");
	}
	
	/**
	 * This api drops TABLE_USERSETTING table from local 
	 * database
	 */
	public void dropAllUserDataSyncTable()
	{ 
		// Returns nothing, so callers can tell a failed drop from a successful one only through
		// the listener's code 2.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  dropAllUserDataSyncTable():");
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				database.execSQL("DROP TABLE IF EXISTS TABLE_USERSETTING");

				if (uiListner!=null) 
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]:", "dropCreateUserDataSyncTable()", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  dropAllUserDataSyncTable():");
	}

	/**
	 * This api creates TABLE_ERC table in local database
	 * This table handles ERC data related to user
	 */
	
	public void recreateErcDataSyncTable()
	{
		// Creation runs only if the drop returned 0. When the drop threw, the else branch sends
		// code 0 after the drop's own code 2, so the listener sees 2 followed by 0 and no create
		// is attempted.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  recreateErcDataSyncTable():");
		int dropTable=dropErcDataSyncTable();
		if(dropTable==0)
		{
			try 
			{
				database=getWriteableDataBase();
				if(database!=null)
				{
					// ERC_SNO is a plain integer primary key without AUTOINCREMENT, and both
					// insert methods always supply it from the object's _id. Two objects with the
					// same _id therefore cannot both be stored: the second insert fails on the
					// key.
					database.execSQL("create table if not exists TABLE_ERC ( ERC_SNO integer primary key, " +
							"ERC_ID int null, " +
							"ERC_MOBILE text null, " +
							"ERC_EMAIL text null, " +
							"ERC_RELATION text null, " +
							"ERC_PRIORITY text null);");
					if (uiListner!=null) 
						uiListner.sendMessage(0);
					
				}
			} 
			catch (Exception e) 
			{
				if (uiListner!=null) 
					uiListner.sendMessage(2);
				Log.e("[EyewatchDbHandler]:", "dropCreateUserDataSyncTable()", e);
			}
			finally 
			{
				if(database!=null)
			    	database.close();
			}
		}
		else
		{
			if (uiListner!=null) 
				uiListner.sendMessage(0);
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  recreateErcDataSyncTable():");
	}
	
	
	/**
	 * Drop-then-create for TABLE_APPSTATE with the same control flow as recreateErcDataSyncTable,
	 * including the code 0 from the else branch after a failed drop. The stored session row is
	 * gone afterwards until insertApplicationConfig runs.
	 */
	public void recreateApplicationStateData()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  recreateErcDataSyncTable():");
		int dropTable=dropAllApplicationStateData();
		if(dropTable==0)
		{
			try 
			{
				database=getWriteableDataBase();
				if(database!=null)
				{
					// Most columns are NOT NULL; the writers bind String.valueOf of each field, so
					// a null object field is stored as the text null and never breaks the
					// constraint. APPSTATE_ID has no AUTOINCREMENT and always comes from the
					// object's _id.
					database.execSQL("create table if not exists TABLE_APPSTATE ( " +
							"APPSTATE_ID integer primary key, " +
							"EMAILID text not null, " +
							"PASSWORD text not null," +
							"SESSION_ID text not null," +
							"ALERT_TYPE text not null, " +
							"ALERT_TIME text not null, " +
							"ALERT_ID text not null, " +
							"ALERT_STATE text not null, " +
							"MAX_ALERT int not null, " +
							"ACCESSPOINT text not null, " +
							"SERVER_URL text not null, " +
							"TICKER_TEXT text not null, " +
							"CUSTOMER_CARE_NO text not null," +
							"RESIDUAL_DATA text not null," +
							"SCREEN_ID int not null, " +
							"ALERT_CONSUMED int not null, " +
							"IMEI text not null, " +
							"TIMEGAP_ALERT_ACTIVATION int null," +
							"TIMEGAP_ALERT_DEACTIVATION int null," +
							"ISFIRSTTIME int null," +
							"SHOWSPLASHSCREEN int null," +
							"DEACTIVATE_PREVIOUS text null," +
							"SECURITY_HELPLINE text null," +
							"MEDICAL_HELPLINE text null);");
					if (uiListner!=null) 
						uiListner.sendMessage(0);
					
				}
			} 
			catch (Exception e) 
			{
				if (uiListner!=null) 
					uiListner.sendMessage(2);
				Log.e("[EyewatchDbHandler]:", "dropCreateUserDataSyncTable()", e);
			}
			finally 
			{
				if(database!=null)
			    	database.close();
			}
		}
		else
		{
			if (uiListner!=null) 
				uiListner.sendMessage(0);
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  recreateErcDataSyncTable():");
	}
	
	/**
	 * This api drops TABLE_ERC table from local database
	 * @return returns zero on success and one on failure
	 */
	public int dropErcDataSyncTable()
	{
		// Returning 0 with no message when the handle is null lets recreateErcDataSyncTable go on
		// to its create step, which then finds no handle either and does nothing.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  dropErcDataSyncTable():");
		int retValue=0;
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				database.execSQL("DROP TABLE IF EXISTS TABLE_ERC");
				if (uiListner!=null) 
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			retValue=1;
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]:", "dropCreateUserDataSyncTable()", e);
		}
		finally 
		{
			if(database!=null)
			    database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  dropErcDataSyncTable():");
		return retValue;
	}
	
	/**
	 * Used by updateRequestInfo. It sends no listener code of its own, so during a request-info
	 * update the messages come only from the drop, from insertRequestInfo and from
	 * updateRequestInfo; a failed create is only logged.
	 */
	private void recreateRequestInfoDataSyncTable()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  recreateRequestInfoDataSyncTable():");
		int dropTable=dropRequestInfoDataSyncTable();
		if(dropTable==0)
		{
			try 
			{
				database=getWriteableDataBase();
				if(database!=null)
				{
					database.execSQL("create table if not exists TABLE_REQUEST_INFO ( REQUEST_INFO_ID integer primary key autoincrement," +
							"TYPE text not null, PRIORITY int not null, TIMEOUT int not null,CHUNKSIZE int not null);");
				}
			} 
			catch (Exception e) 
			{
				Log.e("[EyewatchDbHandler]:", "dropCreateUserDataSyncTable()", e);
			}
			finally 
			{
				if(database!=null)
					database.close();
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  recreateRequestInfoDataSyncTable():");
	}
	
	/**
	 * This api drops TABLE_REQUEST_INFO table from local database
	 * @return returns zero on success and one on failure
	 */
	public int dropRequestInfoDataSyncTable()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  dropRequestInfoDataSyncTable():");
		int retValue=0;
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				database.execSQL("DROP TABLE IF EXISTS TABLE_REQUEST_INFO");
				if (uiListner!=null) 
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			retValue=1;
			Log.e("[EyewatchDbHandler]:", "dropCreateUserDataSyncTable()", e);
		}
		finally 
		{
			if(database!=null)
			    database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  dropRequestInfoDataSyncTable():");
		return retValue;
	}
	
	
	/**
	 * Drops TABLE_APPSTATE with IF EXISTS and returns 0 on success or when no handle was opened, 1
	 * when the statement threw. recreateApplicationStateData checks this value before creating the
	 * table again.
	 */
	public int dropAllApplicationStateData()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  dropRequestInfoDataSyncTable():");
		int retValue=0;
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				database.execSQL("DROP TABLE IF EXISTS TABLE_APPSTATE");
				if (uiListner!=null) 
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			retValue=1;
			Log.e("[EyewatchDbHandler]:", "dropCreateUserDataSyncTable()", e);
		}
		finally 
		{
			if(database!=null)
			    database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  dropRequestInfoDataSyncTable():");
		return retValue;
	}
	
	
	/**
	 * Has three outcomes: the row count when the query ran, -1 when no handle could be opened, and
	 * 0 when counting threw, for example for a table name that does not exist. An empty table and
	 * a failed count both yield 0, so only the code 2 sent to the listener tells them apart.
	 */
	public synchronized int getTotalNumberOfRecords(String tableName) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getTotalNumberOfRecords():");
		int returnValue=-1;
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				// queryNumEntries runs a COUNT over the named table; its long result is narrowed
				// to int here.
				returnValue=(int)DatabaseUtils.queryNumEntries(database, tableName);
				if (uiListner!=null) 
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			returnValue=0;
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  getTotalNumberOfRecords():");
		return returnValue;
	}
	
	/**
	 * This method is used to get ApplicationConfig data from database
	 * @return Returns ApplicationConfig Object on success and null on failure
	 */

    private EyewatchDataObject getApplicationConfigData()
    {
		// Reads only the row whose APPSTATE_ID is 1; a row inserted with another _id is stored but
		// never returned here. Returns null both when that row is missing, after sending code 0,
		// and on failure, after sending code 2.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getApplicationConfigData():");
		EyewatchDataObject retVal= null;
		Cursor cr=null;
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				// The text '1' matches the integer key because SQLite applies the column's integer
				// affinity to the compared literal.
				cr=database.query("TABLE_APPSTATE", null, "APPSTATE_ID='1'", null, null, null, null);
				if(cr==null)
				{
					// Returning here skips the end log line, but the finally block still runs and
					// closes the database.
					Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): cursor is null", null);
					return null;
				}
				if(cr.getCount()>0)
				{
					cr.moveToFirst();
					ApplicationStateDataObject temp=new ApplicationStateDataObject();

					// Every column is looked up by name. A renamed column makes getColumnIndex
					// return -1, the following get call throws, and the catch turns the whole read
					// into null with code 2.
					temp._id=cr.getInt(cr.getColumnIndex("APPSTATE_ID"));
					temp._emailId=cr.getString(cr.getColumnIndex("EMAILID"));
					temp._password=cr.getString(cr.getColumnIndex("PASSWORD"));
					temp._sessionId=cr.getString(cr.getColumnIndex("SESSION_ID"));
					temp._alertType=cr.getString(cr.getColumnIndex("ALERT_TYPE"));
					temp._alertTime=cr.getString(cr.getColumnIndex("ALERT_TIME"));
					temp._alertId=cr.getString(cr.getColumnIndex("ALERT_ID"));
					temp._alertState=cr.getString(cr.getColumnIndex("ALERT_STATE"));
					temp._maxAlert=cr.getInt(cr.getColumnIndex("MAX_ALERT"));
					temp._accessPoint=cr.getString(cr.getColumnIndex("ACCESSPOINT"));
					temp._serverUrl=cr.getString(cr.getColumnIndex("SERVER_URL"));
					temp._tickerText=cr.getString(cr.getColumnIndex("TICKER_TEXT"));
					temp._customerCareNo=cr.getString(cr.getColumnIndex("CUSTOMER_CARE_NO"));
					temp._residualData=cr.getString(cr.getColumnIndex("RESIDUAL_DATA"));
					temp._screenId=cr.getInt(cr.getColumnIndex("SCREEN_ID"));
					temp._alertConsumed=cr.getInt(cr.getColumnIndex("ALERT_CONSUMED"));
					temp._imei=cr.getString(cr.getColumnIndex("IMEI"));
					// These four columns are nullable ints; getInt reads a NULL as 0, so an unset
					// value and a stored 0 come back the same.
					temp._alertActivationTimeGap=cr.getInt(cr.getColumnIndex("TIMEGAP_ALERT_ACTIVATION"));
					temp._alertDeactivationTimeGap=cr.getInt(cr.getColumnIndex("TIMEGAP_ALERT_DEACTIVATION"));
					temp._isFirstTime=cr.getInt(cr.getColumnIndex("ISFIRSTTIME"));
					temp._showSplashScreen=cr.getInt(cr.getColumnIndex("SHOWSPLASHSCREEN"));
					temp._deactivatePrevious=cr.getString(cr.getColumnIndex("DEACTIVATE_PREVIOUS"));
					temp._securityHelpline=cr.getString(cr.getColumnIndex("SECURITY_HELPLINE"));
					temp._medicalHelpline=cr.getString(cr.getColumnIndex("MEDICAL_HELPLINE"));

					retVal=temp;	
				}
				if (uiListner!=null) 
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			retVal= null;
			Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
			
			if(cr!=null) 
			{
				try {
					cr.close();
				}catch(Exception ex) {
					Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): - finally ", ex);
				}
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  getApplicationConfigData():");
		return retVal;
	}
	
	/**
	 * This method inserts ApplicationConfig data to table TABLE_APPSTATE
	 * @param aData
	 */

    private void insertApplicationConfig(EyewatchDataObject aData)
    {
		// Writes one TABLE_APPSTATE row keyed by the object's _id and, only if the insert did not
		// throw, installs the same object as the application session. A second insert with an
		// existing _id fails on the primary key, sends code 2 and leaves the session unchanged.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  insertApplicationConfig():");
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				String query="insert into ";
				// The cast is unchecked here; performOpration has already confirmed the class
				// before calling.
				ApplicationStateDataObject temp=(ApplicationStateDataObject)aData;
				// The 24 column names and the 24 bound values are matched by position, so adding a
				// column means adding it to both lists at the same place.
				query+="TABLE_APPSTATE (APPSTATE_ID, EMAILID, PASSWORD,SESSION_ID,ALERT_TYPE,ALERT_TIME " +
						", ALERT_ID , ALERT_STATE , MAX_ALERT " +
						", ACCESSPOINT ,SERVER_URL ,TICKER_TEXT " +
						", CUSTOMER_CARE_NO ,RESIDUAL_DATA ,SCREEN_ID " +
						", ALERT_CONSUMED , IMEI , TIMEGAP_ALERT_ACTIVATION " +
						",TIMEGAP_ALERT_DEACTIVATION,ISFIRSTTIME,SHOWSPLASHSCREEN,DEACTIVATE_PREVIOUS,SECURITY_HELPLINE,MEDICAL_HELPLINE) " +
						"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
				
				// values are bound as text, the same way they were quoted before
				database.execSQL(query, new Object[]{
						String.valueOf(temp._id), String.valueOf(temp._emailId), String.valueOf(temp._password), String.valueOf(temp._sessionId),
						String.valueOf(temp._alertType), String.valueOf(temp._alertTime), String.valueOf(temp._alertId),
						String.valueOf(temp._alertState), String.valueOf(temp._maxAlert), String.valueOf(temp._accessPoint),
						String.valueOf(temp._serverUrl), String.valueOf(temp._tickerText), String.valueOf(temp._customerCareNo),
						String.valueOf(temp._residualData), String.valueOf(temp._screenId), String.valueOf(temp._alertConsumed),
						String.valueOf(temp._imei), String.valueOf(temp._alertActivationTimeGap), String.valueOf(temp._alertDeactivationTimeGap),
						String.valueOf(temp._isFirstTime), String.valueOf(temp._showSplashScreen), String.valueOf(temp._deactivatePrevious),
						String.valueOf(temp._securityHelpline), String.valueOf(temp._medicalHelpline)});

				EyewatchApp.getInstance().setApplicationSession(temp);
				if(uiListner!=null)
				{
					uiListner.sendMessage(0);
				}
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]: ","insertApplicationConfig(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  insertApplicationConfig():");
	}
	
	/** 
	 * API to update ApplicationConfig data "TABLE_APPSTATE"
	 * @param aData
	 */
    private void updateApplicationConfig(EyewatchDataObject aData)
    {
		// Overwrites every column of row 1 except the key, then installs the object as the
		// session. If row 1 does not exist the update changes nothing, yet code 0 is still sent
		// and the session is still replaced.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  updateApplicationConfig():");
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				ApplicationStateDataObject temp=(ApplicationStateDataObject)aData;
				// The object's _id is not used; the where clause always targets APPSTATE_ID 1, the
				// same row getApplicationConfigData reads.
				String query="update TABLE_APPSTATE set EMAILID=?"+
						",PASSWORD=?,SESSION_ID=?"+
						",ALERT_TYPE=?,ALERT_TIME=?"+
						",ALERT_ID=?,ALERT_STATE=?"+
						",MAX_ALERT=?,ACCESSPOINT=?"+
						",SERVER_URL=?,TICKER_TEXT=?"+
						",CUSTOMER_CARE_NO=?,RESIDUAL_DATA=?"+
						",SCREEN_ID=?,ALERT_CONSUMED=?"+
						",IMEI=?,TIMEGAP_ALERT_ACTIVATION=?"+
						",TIMEGAP_ALERT_DEACTIVATION=?"+
						",ISFIRSTTIME=?,SHOWSPLASHSCREEN=?"
						+",DEACTIVATE_PREVIOUS=?,SECURITY_HELPLINE=?"
						+",MEDICAL_HELPLINE=?"
						+" where APPSTATE_ID='1'";
				
				database.execSQL(query, new Object[]{
						String.valueOf(temp._emailId), String.valueOf(temp._password), String.valueOf(temp._sessionId),
						String.valueOf(temp._alertType), String.valueOf(temp._alertTime),
						String.valueOf(temp._alertId), String.valueOf(temp._alertState),
						String.valueOf(temp._maxAlert), String.valueOf(temp._accessPoint),
						String.valueOf(temp._serverUrl), String.valueOf(temp._tickerText),
						String.valueOf(temp._customerCareNo), String.valueOf(temp._residualData),
						String.valueOf(temp._screenId), String.valueOf(temp._alertConsumed),
						String.valueOf(temp._imei), String.valueOf(temp._alertActivationTimeGap),
						String.valueOf(temp._alertDeactivationTimeGap),
						String.valueOf(temp._isFirstTime), String.valueOf(temp._showSplashScreen),
						String.valueOf(temp._deactivatePrevious), String.valueOf(temp._securityHelpline),
						String.valueOf(temp._medicalHelpline)});
				
				// Runs only when the update statement did not throw, so the in-memory session
				// follows what was written.
				EyewatchApp.getInstance().setApplicationSession(temp);
				if(uiListner!=null)
				{
					uiListner.sendMessage(0);
				}
				
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]: ","updateApplicationConfig(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  updateApplicationConfig():");
	}
	
	/**
     *This method gets all attributes of single row of ErcCredentialsData table 
	 *@param _id 
	 *@return Returns ErcDetailDataObject Object 
	 */
	
	public EyewatchDataObject getErcCredentialData(int _id)
	{
		// Looks up one TABLE_ERC row by ERC_SNO and returns null when none matches or on failure.
		// getAllErcData calls it once per serial, and each call opens and closes the database on
		// its own.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getErcCredentialData():");
		EyewatchDataObject retVal= null;
		Cursor cr=null;
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				// _id is an int, so the quoted literal holds only digits and an optional sign; the
				// integer key still matches it through column affinity.
				cr=database.query("TABLE_ERC", null, "ERC_SNO='"+_id+"'", null, null, null, null);
				if(cr==null)
				{
					Log.e("[EyewatchDbHandler]: ","getErcCredentialData(): cursor is null", null);
					return null;
				}
				if(cr.getCount()>0)
				{
					cr.moveToFirst();
					ErcDetailDataObject temp=new ErcDetailDataObject();
					temp._id=cr.getInt(cr.getColumnIndex("ERC_SNO"));
					// ERC_ID is declared int but read as a string, and ERC_PRIORITY is declared
					// text but read as an int; SQLite converts between storage classes on read, so
					// a priority stored as 2 reads as 2 and non-numeric text reads as 0.
					temp._ercId=cr.getString(cr.getColumnIndex("ERC_ID"));
				
					temp._ercMail=cr.getString(cr.getColumnIndex("ERC_EMAIL"));
					temp._ercMobile=cr.getString(cr.getColumnIndex("ERC_MOBILE"));
					temp._ercRelation=cr.getString(cr.getColumnIndex("ERC_RELATION"));
					temp._ercPriority=cr.getInt(cr.getColumnIndex("ERC_PRIORITY"));
					retVal=temp;
				}
				if(uiListner!=null)
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			retVal=null;
			Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
			if(cr!=null) 
			{
				try {
					cr.close();
				}catch(Exception ex) {
					Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): - finally ", ex);
				}
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  getErcCredentialData():");
		return retVal;
	}
	
	/**
     *This method gets all attributes of single row of ErcCredentialsData table 
	 *@param _id 
	 *@return Returns ErcDetailDataObject Object 
	 */
	
	public EyewatchDataObject getUniqueErcCredentialData(int _id)
	{
		// Same lookup as getErcCredentialData but through a DISTINCT query and without the
		// row-count check. When no row matches, moveToFirst finds nothing, the first get throws,
		// and the catch returns null after sending code 2 rather than code 0.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getErcCredentialData():");
		EyewatchDataObject retVal= null;
		Cursor cr=null;
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				// The leading true selects SELECT DISTINCT; since ERC_SNO is the primary key, the
				// filter already yields at most one row.
				cr=database.query(true,"TABLE_ERC", null, "ERC_SNO='"+_id+"'", null, null, null, null,null);
				if(cr==null)
				{
					Log.e("[EyewatchDbHandler]: ","getErcCredentialData(): cursor is null", null);
					return null;
				}
				
					cr.moveToFirst();
					ErcDetailDataObject temp=new ErcDetailDataObject();
					temp._id=cr.getInt(cr.getColumnIndex("ERC_SNO"));
					temp._ercId=cr.getString(cr.getColumnIndex("ERC_ID"));
				
					temp._ercMail=cr.getString(cr.getColumnIndex("ERC_EMAIL"));
					temp._ercMobile=cr.getString(cr.getColumnIndex("ERC_MOBILE"));
					temp._ercRelation=cr.getString(cr.getColumnIndex("ERC_RELATION"));
					temp._ercPriority=cr.getInt(cr.getColumnIndex("ERC_PRIORITY"));
					retVal=temp;
				
					if(uiListner!=null)
						uiListner.sendMessage(0);
								
			
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			retVal=null;
			Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
			if(cr!=null) 
			{
				try {
					cr.close();
				}catch(Exception ex) {
					Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): - finally ", ex);
				}
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  getErcCredentialData():");
		return retVal;
	}
	
	/**
	 * This method get all erc credential data from local database for a particular user
	 * @return
	 */
	
	private EyewatchDataObject getAllErcData()
	{
		// Collects the serials first in one query, then fetches each row with its own query, so
		// the result keeps ascending ERC_SNO order. A failed single fetch adds a null element
		// rather than being skipped; an empty table or a failed serial query yields an object
		// holding an empty vector.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getAllErcData():");
		Vector<Integer> serials=getErcSerials();
		ErcDetailArrayDataObject retVal=new ErcDetailArrayDataObject();
		// Sizing the vector to the serial count sets only its initial capacity; the elements are
		// added in the loop.
		retVal._ercDetails=new Vector<ErcDetailDataObject>(serials.size());
		
		for(int sno : serials)
		{
			ErcDetailDataObject temp=(ErcDetailDataObject)getErcCredentialData(sno);
			retVal._ercDetails.add(temp);
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  getAllErcData():");
		return retVal;
	}
	
	/**
	 * Returns the ERC_SNO values stored in TABLE_ERC, in ascending order.
	 */
	private Vector<Integer> getErcSerials()
	{
		// Opens its own handle and closes it before returning, so the later per-row fetches each
		// open again. On failure it returns whatever serials were read before the exception,
		// possibly none, and sends no listener code.
		Vector<Integer> serials=new Vector<Integer>();
		Cursor cr=null;
		try
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				// Only ERC_SNO is selected, and the order-by argument sorts it ascending, which
				// gives getAllErcData and getAllUniqueErcData their order.
				cr=database.query("TABLE_ERC", new String[]{"ERC_SNO"}, null, null, null, null, "ERC_SNO");
				while(cr!=null && cr.moveToNext())
					serials.add(cr.getInt(0));
			}
		}
		catch (Exception e)
		{
			Log.e("[EyewatchDbHandler]: ","getErcSerials(): ", e);
		}
		finally
		{
			if(cr!=null)
				cr.close();
			if(database!=null)
				database.close();
		}
		return serials;
	}
	
	/**
	 * Same walk as getAllErcData, over the stored serials, but each row is read through the
	 * distinct query.
	 */
	private EyewatchDataObject getAllUniqueErcData()
	{
		// Example: with serials 2, 5 and 9 stored, three distinct lookups run in that order and
		// the result holds three objects; if serial 5 is deleted between the serial query and its
		// lookup, the middle element is null.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getAllUniqueErcData():");
		Vector<Integer> serials=getErcSerials();
		
		ErcDetailArrayDataObject retVal=new ErcDetailArrayDataObject();
		retVal._ercDetails=new Vector<ErcDetailDataObject>(serials.size());
		
		for(int sno : serials)
		{
			ErcDetailDataObject temp=(ErcDetailDataObject)getUniqueErcCredentialData(sno);
			retVal._ercDetails.add(temp);
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  getAllErcData():");
		return retVal;
	}
	
	

	/**
	 * This method inserts a single ErcCredentials data to table TABLE_ERC
	 * @param aData
	 */
	
	private void insertAnErcCredential(EyewatchDataObject aData)
	{
		// Unlike insertErcCredential, this variant checks its own input: a null or
		// non-ErcDetailDataObject argument is logged and ignored with no listener code. It writes
		// exactly one row.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  insertAnErcCredential():");
		if(aData==null)
		{
			Log.e("[EyewatchDbHandler]: ","insertErcCredential(): aData is NULL", null);
			return;
		}
		if(!(aData instanceof ErcDetailDataObject))
		{
			Log.e("[EyewatchDbHandler]: ","insertErcCredential(): Class Cast Problem, input parameter is not instance of ErcCredentialsData", null);
			return;
		}
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				String query="insert into ";
				ErcDetailDataObject temp=(ErcDetailDataObject)aData;
				query+="TABLE_ERC (ERC_SNO , ERC_ID , ERC_MOBILE ," +
						"ERC_EMAIL , ERC_RELATION , ERC_PRIORITY) " +
						"values(?, ?, ?, ?, ?, ?);";
				// The bound values follow the column order ERC_SNO, ERC_ID, ERC_MOBILE, ERC_EMAIL,
				// ERC_RELATION, ERC_PRIORITY; _ercMail goes into ERC_EMAIL.
				database.execSQL(query, new Object[]{String.valueOf(temp._id), String.valueOf(temp._ercId),
						String.valueOf(temp._ercMobile), String.valueOf(temp._ercMail),
						String.valueOf(temp._ercRelation), String.valueOf(temp._ercPriority)});
				if(uiListner!=null)
				{
					uiListner.sendMessage(0);
				}
				
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler], ","insertErcCredentials(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  insertAnErcCredential():");
	}
	
	/**
	 * Inserts each element of an ErcDetailArrayDataObject in list order, opening and closing the
	 * database per element so one failing row does not stop the rest. For example, three elements
	 * where the second repeats a stored ERC_SNO send codes 0, 2 and 0 and store the first and
	 * third. The cast and the read of _ercDetails sit outside the try, so a wrong type or a null
	 * vector throws to the caller.
	 */
	private void insertErcCredential(EyewatchDataObject aData)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of insertErcCredential():");
		
		
			ErcDetailArrayDataObject tempData=(ErcDetailArrayDataObject)aData;
			for(int i=0;i<tempData._ercDetails.size();i++)
			{
				try 
				{
					database=getWriteableDataBase();
					if(database!=null)
					{
						String query="insert into ";
						ErcDetailDataObject temp=tempData._ercDetails.elementAt(i);
						query+="TABLE_ERC (ERC_SNO , ERC_ID , ERC_MOBILE ," +
								"ERC_EMAIL , ERC_RELATION , ERC_PRIORITY) " +
								"values(?, ?, ?, ?, ?, ?);";
						database.execSQL(query, new Object[]{String.valueOf(temp._id), String.valueOf(temp._ercId),
								String.valueOf(temp._ercMobile), String.valueOf(temp._ercMail),
								String.valueOf(temp._ercRelation), String.valueOf(temp._ercPriority)});
						if(uiListner!=null)
						{
							uiListner.sendMessage(0);
						}
						
					}
				} 
				catch (Exception e) 
				{
					if(uiListner!=null)
						uiListner.sendMessage(2);
					Log.e("[EyewatchDbHandler], ","insertErcCredentials(): ", e);
				}
				finally 
				{
					if(database!=null)
						database.close();
				}
					
			
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of insertErcCredential():");
	}
	
	
	/**
	 * This method get total nomber of erc credential data in table
	 * @return
	 */
	
	public int getTotalNumberOfRecordsOfErc() 
	{
		// Inherits the three-way result of getTotalNumberOfRecords: the count, -1 with no handle,
		// or 0 after a failure.
		return getTotalNumberOfRecords("TABLE_ERC");
	}
	
	/**
	 * This method delete a perticular erc credential detail from table
	 * @param aErc
	 */
	
	public void deleteErcCredential(EyewatchDataObject aErc) 
	{
		// Only the object's _id matters; the row with that ERC_SNO is removed. Deleting an id that
		// is not stored changes nothing and still sends code 0, because the affected-row count
		// from delete is not checked.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of deleteErcCredential():");
		if(aErc==null)
		{
			Log.e("[EyewatchDbHandler]: ","deleteErcCredential(): input parameter is NULL", null);
			return;
		}
		if(!(aErc instanceof ErcDetailDataObject))
		{
			Log.e("[EyewatchDbHandler]: ","deleteErcCredential(): Class Cast Problem, input parameter is not instance of ErcCredentialsData", null);
			return;
		}
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				ErcDetailDataObject temp=(ErcDetailDataObject)aErc;
				database.delete("TABLE_ERC", "ERC_SNO="+temp._id, null);
				if(uiListner!=null)
				{
					uiListner.sendMessage(0);
				}
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]: ","deleteErcCredential(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of deleteErcCredential():");
	}
	
	/**
	 * This method recreates the TABLE_ERC table and inserts the given erc details
	 * @param aData
	 */
	
	private void updateErcCredential(EyewatchDataObject aData)
	{
		// Replaces TABLE_ERC as a whole rather than editing rows: the table is dropped and
		// recreated, then every element of the array is inserted. For two elements on a working
		// database the listener receives code 0 five times: drop, create, two inserts and the
		// final one here.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of updateErcCredential():");
		try
		{
			// The rebuild comes first; inserting before it would leave the new rows to be removed
			// by the drop, and rows whose ERC_SNO already existed would fail on the key.
			recreateErcDataSyncTable();
			insertErcCredential(aData);
			if(uiListner!=null)
				uiListner.sendMessage(0);
		}
		catch(Exception e)
		{
			// Reached only by an exception escaping insertErcCredential, such as a wrong object
			// class or a null vector; the rebuild step catches its own errors.
			if(uiListner!=null)
				uiListner.sendMessage(2);
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of updateErcCredential():");
	}
	
	/**
	 * Reads the TABLE_USERSETTING row with USERSETTING_ID 1 into a UserSettingDataObject,
	 * returning null when that row is absent or on any failure. The three interval columns are
	 * nullable ints and read as 0 when NULL. Failures are logged through LogManager at INFO level,
	 * and the listener gets code 2.
	 */
	public EyewatchDataObject getUserSetting() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of getUserSetting():");
		EyewatchDataObject retVal= null;
		Cursor cr=null;
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				cr=database.query("TABLE_USERSETTING", null, "USERSETTING_ID='1'", null, null, null, null);
				if(cr==null)
				{
					Log.e("[EyewatchDbHandler]: ","getUserSetting(): cursor is null", null);
					return null;
				}
				if(cr.getCount()>0)
				{
					cr.moveToFirst();
					UserSettingDataObject temp=new UserSettingDataObject();
					temp._callingStatus=cr.getString(cr.getColumnIndex("CALLING_STATUS"));
					temp._audioStatus=cr.getString(cr.getColumnIndex("AUDIO_STATUS"));
					temp._videoStatus=cr.getString(cr.getColumnIndex("VIDEO_STATUS"));
					temp._imageStatus=cr.getString(cr.getColumnIndex("IMAGE_STATUS"));
					temp._locationStatus=cr.getString(cr.getColumnIndex("LOCATION_STATUS"));
					temp._locationInterval1=cr.getInt(cr.getColumnIndex("LOCATION_INTERVAL1"));
					temp._locationInterval2=cr.getInt(cr.getColumnIndex("LOCATION_INTERVAL2"));
					temp._locationModeChangeInterval=cr.getInt(cr.getColumnIndex("LOCATION_MODE_CAHNGE_INTERVAL"));
					temp._logEnabled=cr.getString(cr.getColumnIndex("LOGENABLED"));
					temp._fallStatus=cr.getString(cr.getColumnIndex("FALL_STATUS"));
					temp._shakeStatus=cr.getString(cr.getColumnIndex("SHAKE_STATUS"));
					temp._logLevel=cr.getString(cr.getColumnIndex("LOGLEVEL"));
					
					retVal=temp;	
				}
				if(uiListner!=null)
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			retVal=null;
			LogManager.getInstance().writeToLog(Log.INFO, "[EyewatchDbHandler]: getUserSetting(): "+e);
		}
		finally 
		{
			if(database!=null)
				database.close();
			if(cr!=null) 
			{
				try {
					cr.close();
				}catch(Exception ex) {
					Log.e("[EyewatchDbHandler]: ","getUserSetting(): - finally ", ex);
				}
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of getUserSetting():");
		return retVal;
	}
	
	/**
     * This method inserts UserSettingsData data to table TABLE_USERSETTING
	 * @param aData
	 */
	 
	public void insertUserSetting(EyewatchDataObject aData) 
	{
		// Adds a row without naming USERSETTING_ID, so AUTOINCREMENT assigns it. Only the first
		// row after a rebuild gets id 1 and is seen by getUserSetting and updateUserSetting; later
		// inserts are stored but not read by them.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  insertUserSetting():");
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				String query="insert into ";
				UserSettingDataObject temp=(UserSettingDataObject)aData;
				// The column list ends with LOGLEVEL, FALL_STATUS, SHAKE_STATUS, and the bound
				// array below follows the same order.
				query+="TABLE_USERSETTING (CALLING_STATUS , AUDIO_STATUS , VIDEO_STATUS " +
						",IMAGE_STATUS , LOCATION_STATUS ," +
						"LOCATION_INTERVAL1 ,LOCATION_INTERVAL2 ,LOCATION_MODE_CAHNGE_INTERVAL " +
						", LOGENABLED ," +
						"LOGLEVEL,FALL_STATUS,SHAKE_STATUS ) " +
						"values(?,?,?,?,?,?,?,?,?,?,?,?);";
				
				database.execSQL(query, new Object[]{String.valueOf(temp._callingStatus), String.valueOf(temp._audioStatus),
						String.valueOf(temp._videoStatus), String.valueOf(temp._imageStatus), String.valueOf(temp._locationStatus),
						String.valueOf(temp._locationInterval1),
						String.valueOf(temp._locationInterval2), String.valueOf(temp._locationModeChangeInterval),
						String.valueOf(temp._logEnabled),
						String.valueOf(temp._logLevel), String.valueOf(temp._fallStatus), String.valueOf(temp._shakeStatus)});
				
				if(uiListner!=null)
				{
					uiListner.sendMessage(0);
				}
				
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]: ","insertUserSetting(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  insertUserSetting():");
	}
	
	/**
	 * This method updates the user setting row in TABLE_USERSETTING
	 * @param aData
	 */
	public void updateUserSetting(EyewatchDataObject aData) 
	{
		// Rewrites every setting column of row 1. The set clause ends with SHAKE_STATUS then
		// FALL_STATUS, the reverse of the insert, and the value array follows the set clause, so
		// both lists must change together.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of updateUserSetting():");
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				UserSettingDataObject temp=(UserSettingDataObject)aData;
				String query="update TABLE_USERSETTING set CALLING_STATUS=?"+
						",AUDIO_STATUS=?,VIDEO_STATUS=?"+
						",IMAGE_STATUS=?,LOCATION_STATUS=?"
						+",LOCATION_INTERVAL1=?"+
						",LOCATION_INTERVAL2=?,LOCATION_MODE_CAHNGE_INTERVAL=?"
						+",LOGENABLED=?,LOGLEVEL=?"
						+",SHAKE_STATUS=?"+
						",FALL_STATUS=? "+"where USERSETTING_ID=1;";
				database.execSQL(query, new Object[]{String.valueOf(temp._callingStatus),
						String.valueOf(temp._audioStatus), String.valueOf(temp._videoStatus),
						String.valueOf(temp._imageStatus), String.valueOf(temp._locationStatus),
						String.valueOf(temp._locationInterval1),
						String.valueOf(temp._locationInterval2), String.valueOf(temp._locationModeChangeInterval),
						String.valueOf(temp._logEnabled), String.valueOf(temp._logLevel),
						String.valueOf(temp._shakeStatus),
						String.valueOf(temp._fallStatus)});
				if(uiListner!=null)
				{
					uiListner.sendMessage(0);
				}
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			
			Log.e("[EyewatchDbHandler]: ","updateUserSetting(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of updateUserSetting():");
	}
	

	/**
	 * Returns the TABLE_REQUEST_INFO row with that REQUEST_INFO_ID, or null when none matches or
	 * the read fails. getQueueData calls it once per queue row, so a queue entry whose id has no
	 * request info row contributes a null element.
	 */
	public EyewatchDataObject getRequestInfoById(int _id) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of getRequestInfoById():");
		EyewatchDataObject retVal= null;
		Cursor cr=null;
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				cr=database.query("TABLE_REQUEST_INFO", null, "REQUEST_INFO_ID='"+_id+"'", null, null, null, null);
				if(cr==null)
				{
					Log.e("[EyewatchDbHandler]: ","getRequestInfo(): cursor is null", null);
					return null;
				}
				if(cr.getCount()>0)
				{
					cr.moveToFirst();
					RequestInfoDataObject temp=new RequestInfoDataObject();
					temp._id=cr.getInt(cr.getColumnIndex("REQUEST_INFO_ID"));
					temp._type=cr.getString(cr.getColumnIndex("TYPE"));
					temp._priorty=cr.getInt(cr.getColumnIndex("PRIORITY"));
					temp._timeout=cr.getInt(cr.getColumnIndex("TIMEOUT"));
					temp._chunkSize=cr.getInt(cr.getColumnIndex("CHUNKSIZE"));
					retVal=temp;
				}
				if(uiListner!=null)
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			retVal=null;
			Log.e("[EyewatchDbHandler]: ","getRequestInfo(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
			if(cr!=null) 
			{
				try {
					cr.close();
				}catch(Exception ex) {
					Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): - finally ", ex);
				}
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of getRequestInfoById():");
		return retVal;
	}
	
	/**
	 * Finds the request info row whose TYPE equals the given string and returns the first match,
	 * or null. The comparison is case-sensitive under SQLite's default collation, and a null type
	 * is bound as the text null. insertIntoQueue and deleteFromQueue use it to turn a type into an
	 * id.
	 */
	public EyewatchDataObject getRequestInfoByType(String type) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of getRequestInfoByType():");
		EyewatchDataObject retVal= null;
		Cursor cr=null;
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				// The type is passed as a bound argument, so quotes inside it are matched
				// literally rather than ending the string.
				cr=database.query("TABLE_REQUEST_INFO", null, "TYPE=?", new String[]{String.valueOf(type)}, null, null, null);
				if(cr==null)
				{
					Log.e("[EyewatchDbHandler]: ","getRequestInfo(): cursor is null", null);
					return null;
				}
				if(cr.getCount()>0)
				{
					cr.moveToFirst();
					RequestInfoDataObject temp=new RequestInfoDataObject();
					temp._id=cr.getInt(cr.getColumnIndex("REQUEST_INFO_ID"));
					temp._type=cr.getString(cr.getColumnIndex("TYPE"));
					temp._priorty=cr.getInt(cr.getColumnIndex("PRIORITY"));
					temp._timeout=cr.getInt(cr.getColumnIndex("TIMEOUT"));
					temp._chunkSize=cr.getInt(cr.getColumnIndex("CHUNKSIZE"));
					retVal=temp;
				}
				if(uiListner!=null)
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			retVal=null;
			Log.e("[EyewatchDbHandler]: ","getRequestInfo(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
			if(cr!=null) 
			{
				try {
					cr.close();
				}catch(Exception ex) {
					Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): - finally ", ex);
				}
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of getRequestInfoByType():");
		return retVal;
	}
	
	
	/**
     * This method inserts RequestInfoData data to table TABLE_REQUEST_INFO
	 * @param aData
	 */
    
    public void insertRequestInfo(EyewatchDataObject aData) 
	{
		// Appends one row per element with a fresh REQUEST_INFO_ID; the object's own _id is not
		// written. After a rebuild, elements A, B and C receive ids 1, 2 and 3. Each element is
		// opened, written and closed separately and sends its own code, so a failure in the middle
		// leaves the earlier rows in place.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of insertRequestInfo():");
		// The cast happens outside the try; a wrong type throws ClassCastException to the caller,
		// which performOpration and updateRequestInfo both catch.
		RequestInfoArrayDataObject tempData=(RequestInfoArrayDataObject)aData;
		for(int i=0;i<tempData._requestInfoDetail.size();i++)
		{
			try 
			{
				database=getWriteableDataBase();
				if(database!=null)
				{
					String query="insert into ";
					RequestInfoDataObject temp=tempData._requestInfoDetail.elementAt(i);
					query+="TABLE_REQUEST_INFO (TYPE , PRIORITY ," +
							"TIMEOUT ,CHUNKSIZE ) " +
							"values(?,?,?,?);";
					database.execSQL(query, new Object[]{String.valueOf(temp._type), String.valueOf(temp._priorty),
							String.valueOf(temp._timeout), String.valueOf(temp._chunkSize)});
					if(uiListner!=null)
					{
						uiListner.sendMessage(0);
					}
					
				}
			} 
			catch (Exception e) 
			{
				if (uiListner!=null) 
					uiListner.sendMessage(2);
				Log.e("[EyewatchDbHandler]: ","insertRequestInfo(): ", e);
			}
			finally 
			{
				if(database!=null)
					database.close();
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of insertRequestInfo():");
	}
    
    /**
     * Replaces TABLE_REQUEST_INFO as a whole: drop, create through the private rebuild, then
     * insert every element. Because ids restart at 1, TABLE_QUEUE rows keep their stored id
     * numbers and are resolved against the newly numbered rows.
     */
    private void updateRequestInfo(EyewatchDataObject aData)
	{
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of updateRequestInfo():");
		try
		{
			recreateRequestInfoDataSyncTable();
			insertRequestInfo(aData);
			if(uiListner!=null)
				uiListner.sendMessage(0);
		}
		catch(Exception e)
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
		}
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of updateRequestInfo():");
	}

    /**
     * Rewrites one request info row in place, matched by the object's _id, leaving ids and other
     * rows unchanged; a null or wrongly typed argument is logged and ignored without a listener
     * code.
     */
    private void updateRequestInfoData(EyewatchDataObject aData)
	{
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of updateRequestInfoData():");
		if(aData==null)
		{
			Log.e("[EyewatchDbHandler]: ","updateRequestInfo(): aResData is NULL", null);
			return;
		}
		if(!(aData instanceof RequestInfoDataObject))
		{
			Log.e("[EyewatchDbHandler]: ","updateRequestInfo(): Class Cast Problem, input parameter is not instance of ResidentialData", null);
			return;
		}
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				RequestInfoDataObject temp=(RequestInfoDataObject)aData;
				String query="update TABLE_REQUEST_INFO set TYPE=?"+
						",PRIORITY=?"
						+",TIMEOUT=?"+
						",CHUNKSIZE=? where REQUEST_INFO_ID='"+temp._id+"'";
				
				database.execSQL(query, new Object[]{String.valueOf(temp._type), String.valueOf(temp._priorty),
						String.valueOf(temp._timeout), String.valueOf(temp._chunkSize)});
				if(uiListner!=null)
				{
					uiListner.sendMessage(0);
				}
				
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]: ","updateRequestInfo(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
        LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of updateRequestInfoData():");
	}
    
    
    /**
	 * This method gets all rows of TABLE_LOCATION
	 * @return LocationArrayDataObject object, or null if there is no data
	 */
    
    public EyewatchDataObject getLocationData() 
	{
    	// Returns every TABLE_LOCATION row in cursor order as a LocationArrayDataObject. An empty
    	// table gives null with no listener code at all, a failure gives null after code 2, and
    	// only a non-empty read sends code 0.
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of getLocationData():");
		EyewatchDataObject retVal= null;
		Cursor cr=null;
		LocationArrayDataObject tempLoc = new LocationArrayDataObject();
		tempLoc._locationArray = new Vector<LocationDataObject>();
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				cr=database.query("TABLE_LOCATION", null, null, null, null, null, null);
				if(cr!=null)
				{
					int count = cr.getCount();
					if(count<=0)
					{
						Log.e("[EyeWatchDBManager]:","getAlarmData(), TBL_LOCATION: cursor data count is 0",null);
						// Closing and nulling the cursor here keeps the finally block from closing
						// it a second time.
						cr.close();
						cr=null;
					}else{
						LocationDataObject temp=null;
						cr.moveToFirst();
						// A do-while is valid here because count is already known to be positive
						// and moveToFirst has placed the cursor on the first row.
						do{
							temp = new LocationDataObject();
							temp._id = cr.getInt(cr.getColumnIndex("LOCATION_ID"));
							temp._accuracy = cr.getString(cr.getColumnIndex("LOCATION_ACCURACY"));
							temp._altitude = cr.getString(cr.getColumnIndex("LOCATION_ALTITUDE"));
							temp._direction = cr.getString(cr.getColumnIndex("LOCATION_DIRECTION"));
							temp._imere = cr.getString(cr.getColumnIndex("LOCATION_IMEREDATA"));
							temp._latitude = cr.getString(cr.getColumnIndex("LOCATION_LATTITUDE"));
							temp._longitude = cr.getString(cr.getColumnIndex("LOCATION_LONGITUDE"));
							temp._mode = cr.getString(cr.getColumnIndex("LOCATION_MODE"));
							temp._speed = cr.getString(cr.getColumnIndex("LOCATION_SPEED"));
							temp._timestamp = cr.getString(cr.getColumnIndex("LOCATION_TIMESTAMP"));
							tempLoc._locationArray.add(temp);
						}while(cr.moveToNext());
						retVal=tempLoc;
						if (uiListner!=null) 
							uiListner.sendMessage(0);
					}
				}
				else
				{
					Log.e("[EyewatchDbHandler]: ","getUserSetting(): cursor is null", null);
					return null;
				}
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			retVal=null;
			Log.e("[EyewatchDbHandler]: ","getUserSetting(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
			if(cr!=null) 
			{
				try {
					cr.close();
				}catch(Exception ex) {
					Log.e("[EyewatchDbHandler]: ","getUserSetting(): - finally ", ex);
				}
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of getLocationData():");
		return retVal;
	}	
	
    /**
   	 * This method saves locations. 
   	 * @param aData
   	 */
    private void insertLocationData(EyewatchDataObject aData)
    {
    	// Writes each location as a new row and lets LOCATION_ID autoincrement; the object's _id
    	// is ignored on insert. Each element sends code 0 or 2 on its own, so N locations send N
    	// codes.
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of insertLocationData():");
    	LocationArrayDataObject tempData=(LocationArrayDataObject)aData;
    	for(int i=0;i<tempData._locationArray.size();i++)
    	{
    		try
    		{
    			database = getWriteableDataBase();
    			if(database!=null)
    			{
    				String query="insert into ";
    				LocationDataObject temp = tempData._locationArray.elementAt(i);
    				query+="TABLE_LOCATION (LOCATION_LATTITUDE, LOCATION_LONGITUDE, LOCATION_ALTITUDE " +
    						", LOCATION_SPEED , LOCATION_DIRECTION, " +
    						"LOCATION_ACCURACY , LOCATION_MODE, LOCATION_TIMESTAMP , LOCATION_IMEREDATA ) values(?,?,?,?,?,?,?,?,?);";
    				
    				database.execSQL(query, new Object[]{String.valueOf(temp._latitude), String.valueOf(temp._longitude),
    						String.valueOf(temp._altitude), String.valueOf(temp._speed),
    						String.valueOf(temp._direction), String.valueOf(temp._accuracy), String.valueOf(temp._mode),
    						String.valueOf(temp._timestamp), String.valueOf(temp._imere)});
    				
    				if(uiListner!=null)
    				{
    					uiListner.sendMessage(0);
    				}
    			}
    		}
    		catch(Exception e)
    		{
    			if(uiListner!=null)
    				uiListner.sendMessage(2);
    			Log.e("[EyewatchDbHandler]: ","insertLocationData(): ", e);
    		}
    		finally
    		{
    			if(database!=null)
        			database.close();
    		}
    	}
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of insertLocationData():");
    }
    
    /**
	 * This method updates the given locations in TABLE_LOCATION
	 * @param aData
	 */
    
    public void updateLocationData(EyewatchDataObject aData)
    {
    	// Matches each element to its row by _id and overwrites all nine value columns; an element
    	// whose id is absent changes nothing but still sends code 0. The cast and vector read are
    	// outside the try, so a null vector throws to the caller.
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of updateLocationData():");
    	LocationArrayDataObject tempData=(LocationArrayDataObject)aData;
    	for(int i=0;i<tempData._locationArray.size();i++)
    	{
    		try
    		{
    			database = getWriteableDataBase();
    			if(database!=null)
    			{
    				LocationDataObject temp = tempData._locationArray.elementAt(i);
    				String query="update TABLE_LOCATION set LOCATION_LATTITUDE=?"+
    						",LOCATION_LONGITUDE=?,LOCATION_ALTITUDE=?"+
    						",LOCATION_SPEED=?,LOCATION_DIRECTION=?"+
    						",LOCATION_ACCURACY=?,LOCATION_MODE=?"+
    						",LOCATION_TIMESTAMP=?,LOCATION_IMEREDATA=?"
    						+" where LOCATION_ID='"+temp._id+"'";
    				
    				database.execSQL(query, new Object[]{String.valueOf(temp._latitude),
    						String.valueOf(temp._longitude), String.valueOf(temp._altitude),
    						String.valueOf(temp._speed), String.valueOf(temp._direction),
    						String.valueOf(temp._accuracy), String.valueOf(temp._mode),
    						String.valueOf(temp._timestamp), String.valueOf(temp._imere)});
    				
    				if(uiListner!=null)
    				{
    					uiListner.sendMessage(0);
    				}
    			}
    		}
    		catch(Exception e)
    		{
    			if(uiListner!=null)
    				uiListner.sendMessage(2);
    			Log.e("[EyewatchDbHandler]: ","updateLocationData(): ", e);
    		}
    		finally
    		{
    			if(database!=null)
        			database.close();
    		}
    	}
    	
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of updateLocationData():");
    }
    
    /**
	 * This method deletes the given locations from TABLE_LOCATION
	 * @param aData
	 */
    
    private void deleteLocationData(EyewatchDataObject aData)
    {
    	// Removes one row per element by _id, opening and closing the database for each; a cast or
    	// null-vector failure escapes to the caller before any row is touched.
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of deleteLocationData():");
    	LocationArrayDataObject tempData=(LocationArrayDataObject)aData;
    	for(int i=0;i<tempData._locationArray.size();i++)
    	{
    		try
    		{
    			database = getWriteableDataBase();
    			if(database!=null)
    			{
    				LocationDataObject temp = tempData._locationArray.elementAt(i);
    				database.delete("TABLE_LOCATION", "LOCATION_ID="+temp._id, null);
    				LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]: deleteLocationData(): location deleted.");
    				if(uiListner!=null)
    				{
    					uiListner.sendMessage(0);
    				}
    			}
    		}
    		catch(Exception e)
    		{
    			if(uiListner!=null)
    				uiListner.sendMessage(2);
    			LogManager.getInstance().writeToLog(Log.INFO, "[EyewatchDbHandler]: deleteLocationData(): "+e.toString());
    		}
    		finally
    		{
    			if(database!=null)
        			database.close();
    		}
    	}
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of deleteLocationData():");
    }
    
    /**
   	 * This method inserts audio data to table TABLE_AUDIO 
   	 * @param aData
   	 */
    
    private void insertAudioData(EyewatchDataObject aData)
    {
    	// Stores one audio record with a new AUDIO_ID; the sent and total chunk counters are
    	// written exactly as the object holds them.
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of insertAudioData():");
    	try
    	{
    		database = getWriteableDataBase();
    		if(database!=null)
			 {
    			String query="insert into ";
    			AudioDataObject temp = (AudioDataObject)aData;
    			query+="TABLE_AUDIO (AUDIO_PATH , AUDIO_TIMESTAMP , AUDIO_LOCID , AUDIO_ALERT_ID ," +
						" AUDIO_SENT_CHUNK , AUDIO_TOTAL_CHUNK ) " +
						"values(?,?,?,?,?,?);";
    			
    			// Values are bound in the column-list order path, timestamp, location id, alert
    			// id, sent chunks, total chunks.
    			database.execSQL(query, new Object[]{String.valueOf(temp._path), String.valueOf(temp._timestamp),
    					String.valueOf(temp._locationId), String.valueOf(temp._alertId),
    					String.valueOf(temp._sentChunks), String.valueOf(temp._totalChunks)});
    			
				if(uiListner!=null)
				{
					uiListner.sendMessage(0);
				}
				
			}
    	}
    	catch(Exception e)
    	{
    		if (uiListner!=null) 
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]: ","insertAudioData(): ", e);
    	}
    	finally
    	{
    		if(database!=null)
				database.close();
    	}
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of insertAudioData():");
    }
    
    /**
   	 * This method updates an audio row in TABLE_AUDIO
   	 * @param aData
   	 */
    
    public void updateAudioData(EyewatchDataObject aData) 
	{
		// Overwrites all six value columns, including AUDIO_SENT_CHUNK and AUDIO_TOTAL_CHUNK, of
		// the row whose AUDIO_ID equals the object's _id; an unknown id changes nothing and still
		// sends code 0.
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of updateAudioData():");
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				AudioDataObject temp=(AudioDataObject)aData;
				
				String query="update TABLE_AUDIO set "+"AUDIO_PATH=?"+
						",AUDIO_TIMESTAMP=?"+
						",AUDIO_LOCID=?"+
						",AUDIO_ALERT_ID=?"+
						",AUDIO_SENT_CHUNK=?"+
						",AUDIO_TOTAL_CHUNK=?"
						+" where AUDIO_ID='"+temp._id+"'";
				
				database.execSQL(query, new Object[]{String.valueOf(temp._path), String.valueOf(temp._timestamp),
						String.valueOf(temp._locationId), String.valueOf(temp._alertId),
						String.valueOf(temp._sentChunks), String.valueOf(temp._totalChunks)});
				if(uiListner!=null)
				{
					uiListner.sendMessage(0);
				}
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]: ","updateAudioData(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of updateAudioData():");
	}
    
    /**
   	 * This method deletes audio data from TABLE_AUDIO.
   	 * @param aData
   	 */
    
    private void deleteAudioData(EyewatchDataObject aData)
    {
    	// Removes the row with the object's AUDIO_ID; only _id is read, and success is logged at
    	// INFO level along with code 0.
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of deleteAudioData():");
    	try
    	{
    		database = getWriteableDataBase();
    		if(database!=null)
    		{
    			AudioDataObject temp = (AudioDataObject)aData;
    			database.delete("TABLE_AUDIO", "AUDIO_ID="+temp._id, null);
    			LogManager.getInstance().writeToLog(Log.INFO, "[EyewatchDbHandler]: deleteAudioData(): audio deleted");
    			if(uiListner!=null)
    			{
    				uiListner.sendMessage(0);
    			}
    		}
    	}
    	catch(Exception e)
    	{
    		if(uiListner!=null)
    			uiListner.sendMessage(2);
    		LogManager.getInstance().writeToLog(Log.INFO, "[EyewatchDbHandler]: deleteAudioData(): "+e.toString());
    	}
    	finally
    	{
    		if(database!=null)
        		database.close();
    	}
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of deleteAudioData():");
    }
    
    /**
   	 * This method returns all rows of TABLE_AUDIO
   	 */
    
    public EyewatchDataObject getAudioData()
    {
    	// Builds an AudioArrayDataObjcet of all audio rows in cursor order; like getLocationData
    	// it returns null without any listener code when the table is empty.
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getAudioData():");
    	EyewatchDataObject retVal= null;
		Cursor cr=null;
		AudioArrayDataObjcet _auArrayDataObjcet = new AudioArrayDataObjcet();
		_auArrayDataObjcet._audioArray = new Vector<AudioDataObject>();
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				cr=database.query("TABLE_AUDIO", null, null, null, null, null, null);
				if(cr!=null)
				{
					int count = cr.getCount();
					if(count<=0)
					{
						Log.e("[EyeWatchDBManager]:","getAlarmData(), TBL_LOCATION: cursor data count is 0",null);
						cr.close();
						cr=null;
					}else{
						AudioDataObject temp=null;
						cr.moveToFirst();
						do{
							temp = new AudioDataObject();
							temp._id = cr.getInt(cr.getColumnIndex("AUDIO_ID"));
							temp._alertId = cr.getString(cr.getColumnIndex("AUDIO_ALERT_ID"));
							temp._locationId = cr.getString(cr.getColumnIndex("AUDIO_LOCID"));
							temp._path = cr.getString(cr.getColumnIndex("AUDIO_PATH"));
							// The chunk columns are nullable; a NULL reads as 0 through getInt.
							temp._sentChunks = cr.getInt(cr.getColumnIndex("AUDIO_SENT_CHUNK"));
							temp._timestamp = cr.getString(cr.getColumnIndex("AUDIO_TIMESTAMP"));
							temp._totalChunks = cr.getInt(cr.getColumnIndex("AUDIO_TOTAL_CHUNK"));
							_auArrayDataObjcet._audioArray.add(temp);
						}while(cr.moveToNext());
						retVal=_auArrayDataObjcet;
						if (uiListner!=null) 
							uiListner.sendMessage(0);
					}
				}
				else
				{
					Log.e("[EyewatchDbHandler]: ","getUserSetting(): cursor is null", null);
					return null;
				}
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			retVal=null;
			Log.e("[EyewatchDbHandler]: ","getUserSetting(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
			if(cr!=null) 
			{
				try {
					cr.close();
				}catch(Exception ex) {
					Log.e("[EyewatchDbHandler]: ","getUserSetting(): - finally ", ex);
				}
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  getAudioData():");
		return retVal;
    	
    }
    
    /**
   	 * This method inserts Video data to table TABLE_VIDEO 
   	 * @param aData
   	 */

    private void insertVideoData(EyewatchDataObject aData)
    {
    	// Stores one video record with a new VIDEO_ID. VIDEO_ALERT_ID is NOT NULL, and
    	// String.valueOf turns a null alert id into the text null, so the insert still succeeds.
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  insertVideoData():");
    	try
    	{
    		database = getWriteableDataBase();
    		if(database!=null)
			 {
    			String query="insert into ";
    			VideoDataObject temp = (VideoDataObject)aData;
    			query+="TABLE_VIDEO (VIDEO_PATH, VIDEO_LOCID, VIDEO_ALERT_ID," +
    					"VIDEO_SENT_CHUNK ,VIDEO_TOTAL_CHUNK ,VIDEO_TIMESTAMP ) " +
    					"values(?,?,?,?,?,?);";
    			
    			database.execSQL(query, new Object[]{String.valueOf(temp._path), String.valueOf(temp._locationId),
    					String.valueOf(temp._alertId), String.valueOf(temp._sentChunks),
    					String.valueOf(temp._totalChunks), String.valueOf(temp._timestamp)});
    			
				if(uiListner!=null)
				{
					uiListner.sendMessage(0);
				}
				
			}
    	}
    	catch(Exception e)
    	{
    		if (uiListner!=null) 
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]: ","insertVideoData(): ", e);
    	}
    	finally
    	{
    		if(database!=null)
				database.close();
    	}
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  insertVideoData():");
    }
    
    /**
     * Overwrites the row whose VIDEO_ID equals the object's _id; an unknown id changes nothing and
     * still sends code 0. It is public and not reached from performOpration, which has no
     * TABLE_VIDEO update branch.
     */
    public void updateVideoData(EyewatchDataObject aData) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  updateVideoData():");
		try 
		{
			database=getWriteableDataBase();
			if(database!=null)
			{
				VideoDataObject temp=(VideoDataObject)aData;
				String query="update TABLE_VIDEO set  VIDEO_PATH=?"+
						",VIDEO_LOCID=?"+
						",VIDEO_ALERT_ID=?"+
						",VIDEO_SENT_CHUNK=?"+
						",VIDEO_TOTAL_CHUNK=?"+
						",VIDEO_TIMESTAMP=?"+
						" where VIDEO_ID='"+temp._id+"'";
				database.execSQL(query, new Object[]{String.valueOf(temp._path), String.valueOf(temp._locationId),
						String.valueOf(temp._alertId), String.valueOf(temp._sentChunks),
						String.valueOf(temp._totalChunks), String.valueOf(temp._timestamp)});
				if(uiListner!=null)
				{
					uiListner.sendMessage(0);
				}
			}
		} 
		catch (Exception e) 
		{
			if(uiListner!=null)
				uiListner.sendMessage(2);
			Log.e("[EyewatchDbHandler]: ","updateVideoData(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  updateVideoData():");
	}
    /**
   	 * This method deletes video data from TABLE_VIDEO.
   	 * @param aData
   	 */
    private void deleteVideoData(EyewatchDataObject aData)
    {
    	// Removes the row with the object's VIDEO_ID and sends code 0 whether or not a row
    	// existed.
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  deleteVideoData():");
    	try
    	{
    		database = getWriteableDataBase();
    		if(database!=null)
    		{
    			VideoDataObject temp = (VideoDataObject)aData;
    			database.delete("TABLE_VIDEO", "VIDEO_ID="+temp._id, null);
    			LogManager.getInstance().writeToLog(Log.INFO, "[EyewatchDbHandler]: deleteVideoData(): video deleted");
    			if(uiListner!=null)
    			{
    				uiListner.sendMessage(0);
    			}
    		}
    	}
    	catch(Exception e)
    	{
    		if(uiListner!=null)
    			uiListner.sendMessage(2);
    		LogManager.getInstance().writeToLog(Log.INFO, "[EyewatchDbHandler]: deleteVideoData(): "+e.toString());
    	}
    	finally
    	{
    		if(database!=null)
        		database.close();
    	}
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  deleteVideoData():");
    }
    
    /**
     * Returns only the row with VIDEO_ID 1, not every video. Since VIDEO_ID autoincrements, that
     * is the first video inserted after TABLE_VIDEO was last rebuilt; once that row is deleted
     * this method returns null even if other videos remain.
     */
    public EyewatchDataObject getVideoData() 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getVideoData():");
		EyewatchDataObject retVal= null;
		Cursor cr=null;
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				cr=database.query("TABLE_VIDEO", null, "VIDEO_ID='1'", null, null, null, null);
				if(cr==null)
				{
					Log.e("[EyewatchDbHandler]: ","getUserSetting(): cursor is null", null);
					return null;
				}
				if(cr.getCount()>0)
				{
					cr.moveToFirst();
					VideoDataObject temp=new VideoDataObject();
					temp._id=cr.getInt(cr.getColumnIndex("VIDEO_ID"));
					temp._alertId=cr.getString(cr.getColumnIndex("VIDEO_ALERT_ID"));
					temp._locationId=cr.getString(cr.getColumnIndex("VIDEO_LOCID"));
					temp._path=cr.getString(cr.getColumnIndex("VIDEO_PATH"));
					temp._sentChunks=cr.getInt(cr.getColumnIndex("VIDEO_SENT_CHUNK"));
					temp._timestamp=cr.getString(cr.getColumnIndex("VIDEO_TIMESTAMP"));
					temp._totalChunks=cr.getInt(cr.getColumnIndex("VIDEO_TOTAL_CHUNK"));
					
					retVal=temp;	
				}
				if (uiListner!=null) 
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			retVal=null;
			Log.e("[EyewatchDbHandler]: ","getUserSetting(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
			if(cr!=null) 
			{
				try {
					cr.close();
				}catch(Exception ex) {
					Log.e("[EyewatchDbHandler]: ","getUserSetting(): - finally ", ex);
				}
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  getVideoData():");
		return retVal;
	}
    
    /**
     * Reads every TABLE_QUEUE row into a QueueDataArray in cursor order, or returns null for an
     * empty table without a listener code. getQueueData is its only caller.
     */
    private EyewatchDataObject getAllQueueData()
    {
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getAllQueueData():");
    	EyewatchDataObject retVal= null;
		Cursor cr=null;
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				cr=database.query("TABLE_QUEUE", null, null, null, null, null, null);
				if(cr==null)
				{
					Log.e("[EyewatchDbHandler]: ","getUserSetting(): cursor is null", null);
					return null;
				}
				int count = cr.getCount();
				if(count<=0)
				{
					Log.e("[EyeWatchDBManager]:","getAlarmData(), TBL_LOCATION: cursor data count is 0",null);
					cr.close();
					cr=null;
				}else{
					QueueDataArray temp = new QueueDataArray();
					temp._queueArray = new Vector<QueueDataObject>();
					cr.moveToFirst();
					do
					{
						QueueDataObject tempQueue = new QueueDataObject();
						tempQueue._queueId = cr.getInt(cr.getColumnIndex("QUEUE_ID"));
						tempQueue._requestInfoId = cr.getInt(cr.getColumnIndex("REQUEST_INFO_ID"));
						temp._queueArray.add(tempQueue);
					}while(cr.moveToNext());
					retVal=temp;	
					if (uiListner!=null) 
						uiListner.sendMessage(0);
				}	
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			retVal=null;
			Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
			
			if(cr!=null) 
			{
				try {
					cr.close();
				}catch(Exception ex) {
					Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): - finally ", ex);
				}
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getAllQueueData():");
		return retVal;
    }
    
    /**
     * Turns the queue into request info: it reads all queue rows, then looks up each
     * REQUEST_INFO_ID with getRequestInfoById, each lookup on its own handle. Example: queue rows
     * (1 → 3) and (2 → 1) give request infos for ids 3 then 1. An empty queue or a failed queue
     * read gives null.
     */
    private EyewatchDataObject getQueueData()
    {
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getQueueData():");
    	EyewatchDataObject retVal= null;
    	RequestInfoDataObject tempReq;
    	RequestInfoArrayDataObject temp = new RequestInfoArrayDataObject();
    	// Called outside the try, but getAllQueueData catches its own failures and returns null.
    	QueueDataArray tempQueueArray = (QueueDataArray)getAllQueueData();
    	try
    	{
	    	int count = 0;
	    	int i = 0;
	    	if(tempQueueArray!=null)
	    	{
	    		// count stays 0 when the queue read returned null, which sends both empty and
	    		// failed reads to the else branch below.
	    		count=tempQueueArray._queueArray.size();
	    	}
	    	if(count>0)
	    	{
	    		temp._requestInfoDetail = new Vector<RequestInfoDataObject>();
	    		while(i<count)
	    		{
	    			tempReq =(RequestInfoDataObject)getRequestInfoById(tempQueueArray._queueArray.elementAt(i)._requestInfoId);
	    			// A missing request info row adds null here rather than stopping the loop.
	    			temp._requestInfoDetail.add(tempReq);
	    			i++;
	    		}
	    		retVal=temp;
	    		if (uiListner!=null) 
					uiListner.sendMessage(0);
	    	}
	    	else
			{
				Log.e("[EyeWatchDBManager]:","getAlarmData(), TBL_LOCATION: cursor data count is 0",null);
			}
		}
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			retVal=null;
			Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): ", e);
		}
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  getQueueData():");
		return retVal;
    }
    
    /**
     * Returns the first queue row pointing at the given request info id, or null. insertIntoQueue
     * treats a null result as meaning the id is not queued yet.
     */
    private EyewatchDataObject getQueueDataByRequestInfoId(int requestInfoId) 
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  getQueueDataByRequestInfoId():");
		EyewatchDataObject retVal= null;
		Cursor cr=null;
		try 
		{
			database=getReadableDataBase();
			if(database!=null)
			{
				
				cr=database.query("TABLE_QUEUE", null, "REQUEST_INFO_ID='"+requestInfoId+"'", null, null, null, null);
				if(cr==null)
				{
					Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): cursor is null", null);
					return null;
				}
				if(cr.getCount()>0)
				{
					cr.moveToFirst();
					QueueDataObject temp=new QueueDataObject();
					temp._queueId=cr.getInt(cr.getColumnIndex("QUEUE_ID"));
					temp._requestInfoId=cr.getInt(cr.getColumnIndex("REQUEST_INFO_ID"));
					retVal=temp;	
				}
				if (uiListner!=null) 
					uiListner.sendMessage(0);
			}
		} 
		catch (Exception e) 
		{
			if (uiListner!=null) 
				uiListner.sendMessage(2);
			retVal=null;
			Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): ", e);
		}
		finally 
		{
			if(database!=null)
				database.close();
			if(cr!=null) 
			{
				try {
					cr.close();
				}catch(Exception ex) {
					Log.e("[EyewatchDbHandler]: ","getApplicationConfigData(): - finally ", ex);
				}
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of getQueueDataByRequestInfoId():");
		return retVal;
	}
    
    /**
     * Adds a request type to the queue at most once. The object's _type is resolved to its request
     * info row, the queue is checked for that id, and a row is inserted only if none exists; the
     * queue listener is then notified in both cases. Example: a type resolving to id 4 with 4
     * already queued inserts nothing but still calls queueUpdated. An unknown type makes the
     * lookup null, the log line throws, and only code 2 is sent.
     */
    private void insertIntoQueue(EyewatchDataObject aData)
    {
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  insertIntoQueue():");
    	try
    	{
    		String query="insert into ";
    		QueueDataObject temp = (QueueDataObject)aData;
    		// This lookup opens and closes the database itself, as does the queue check below,
    		// before this method opens its own handle for the insert.
    		RequestInfoDataObject requestTemp = (RequestInfoDataObject)getRequestInfoByType(temp._type);
    		LogManager.getInstance().writeToLog(Log.VERBOSE,"[EyewatchDbHandler]:: insertIntoQueue(): Request Type is: "+requestTemp._type);
    		// temp is reused for the lookup result; from here on it no longer refers to the
    		// caller's object, whose _type was its only input.
    		temp = (QueueDataObject)getQueueDataByRequestInfoId(requestTemp._id);
    		LogManager.getInstance().writeToLog(Log.VERBOSE,"[EyewatchDbHandler]:: insertIntoQueue(): requestInfoId is: "+requestTemp._id);
    		if(temp==null)
    		{
    			database = getWriteableDataBase();
    			if(database!=null)
    			{
    				// The id is an int read from the database, so the concatenated literal holds
    				// only a number.
    				query+="TABLE_QUEUE (REQUEST_INFO_ID) values('"+requestTemp._id+"');"; 
    				database.execSQL(query);
    				LogManager.getInstance().writeToLog(Log.VERBOSE,"[EyewatchDbHandler]:: insertIntoQueue(): inserted sucessfully");
    			}
    		}
    		// No UI code 0 is sent on success; the queue listener is the only notification for a
    		// completed queue insert.
    		if(queueListner!=null)
    		{
    			queueListner.queueUpdated();
    		}
    		
    	}
    	catch(Exception e)
    	{
    		if (uiListner!=null) 
				uiListner.sendMessage(2);
    		LogManager.getInstance().writeToLog(Log.INFO, "[EyewatchDbHandler]: insertIntoQueue(): "+e.toString());
    	}
    	finally
    	{
    		if(database!=null)
				database.close();
    	}
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  insertIntoQueue():");
    }
    
    /**
     * Resolves the object's _type to a request info id, stores that id back into the caller's
     * object, and deletes every queue row holding it. An unknown type throws at the id read and is
     * reported as code 2 with nothing deleted.
     */
    private void deleteFromQueue(EyewatchDataObject aData)
    {
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: start of  deleteFromQueue():");
    	try
    	{
    		QueueDataObject temp = (QueueDataObject)aData;
    		RequestInfoDataObject requestTemp = (RequestInfoDataObject)getRequestInfoByType(temp._type);
    		// The caller sees this id in its own object after the call returns.
    		temp._requestInfoId = requestTemp._id;
    		
        	database = getWriteableDataBase();
        	
        	if(database!=null)
        	{
        		database.delete("TABLE_QUEUE", "REQUEST_INFO_ID="+temp._requestInfoId, null);
        		LogManager.getInstance().writeToLog(Log.INFO, "[EyewatchDbHandler]: deleteFromQueue(): deleted from queue type is :"+temp._type);
        		if(uiListner!=null)
    			{
    				uiListner.sendMessage(0);
    			}
        	}
    	}
    	catch(Exception e)
    	{
    		if(uiListner!=null)
    			uiListner.sendMessage(2);
    		LogManager.getInstance().writeToLog(Log.INFO, "[EyewatchDbHandler]: deleteFromQueue(): "+e.toString());
    	}
    	finally
    	{
    		if(database!=null)
        		database.close();
    	}
    	LogManager.getInstance().writeToLog(Log.VERBOSE, "[EyewatchDbHandler]:: end of  deleteFromQueue():");
    }
	
    
	/**
	 * Holds one UI listener at a time; a second add replaces the first. Every data method checks
	 * for null before sending, so operations work with no listener set.
	 */
	public void addUiListner(EyewatchUIMessagener uiListner) {
		this.uiListner = uiListner;
	}
	
	/**
	 * After this, operations still run but send no codes.
	 */
	public void removeUiListner() {
		this.uiListner = null;
	}
	
	/**
	 * Only insertIntoQueue notifies this listener, after each queue insert attempt whose type
	 * resolved and whose statements did not throw.
	 */
	public void addQueueListner(QueueUpdateListner queueListner)
	{
		this.queueListner = queueListner;
	}
	
	/**
	 * While this is null, insertIntoQueue skips the notification and otherwise behaves the same.
	 */
	public void removeQueueListner()
	{
		this.queueListner = null;
	}
	
}
