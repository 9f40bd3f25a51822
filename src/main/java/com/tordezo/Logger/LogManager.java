/*
 * Sends timestamped log text to one of three sinks, an in-memory string, standard output or a
 * dated file on external storage, through one lazily created shared instance. writeToLog() drops a
 * message when logging is off, the text is null or its level is below loglevel, then dispatches on
 * the current storageType. The file sink needs setStorageType(LOG_STORAGE_FILE) first, because its
 * initialize() call sets the file that later writes append to. Exceptions raised while logging are
 * caught and are not passed on to callers.
 */
package com.tordezo.Logger;

import android.os.Environment;
import android.util.Log;

import com.tordezo.main.EyewatchApp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.Date;

public class LogManager 
{
	public static final int	LOG_STORAGE_MEMORY	= 1;
	public static final int	LOG_STORAGE_CONSOLE	= 2;
	public static final int	LOG_STORAGE_FILE	= 3;

        
	/**
	 * writeToLog keeps a message only when its level is at least loglevel: with loglevel 3, DEBUG
	 * 1 and INFO 2 are dropped and ERROR 4 passes.
	 */
	public static final int	LOG_LEVEL_DEBUG 		= 1;
	public static final int	LOG_LEVEL_INFO		= 2;
	public static final int	LOG_LEVEL_WARNING	= 3;
	public static final int	LOG_LEVEL_ERROR		= 4;
        
	private int				storageType = LOG_STORAGE_CONSOLE;
	private boolean			isEnable 	= true;
	/**
	 * Starts at 0, below every defined level, so all levels pass until setLoglevel is called.
	 */
	private int				loglevel	= 0;
	/**
	 * Grows with each memory-sink entry; nothing in this class clears it.
	 */
	private String			eyewatchLogString = "";
	
	// For File Logging
	private File          logFile;
	
	private static LogManager iSelf;
	
	private LogManager()
	{
		if( storageType == LOG_STORAGE_FILE )
			initialize();
	}
	
	public static LogManager getInstance()
	{
		if( null == iSelf )
			iSelf = new LogManager();
		return iSelf;
	}
	
	public void setStorageType( int type )
	{
		storageType = type;
		// The file is opened here, since the constructor runs before any type is set.
		if( storageType == LOG_STORAGE_FILE )
			initialize();
	}
	
	public int getStorageType()
	{
		return storageType;
	}
	
	public void setEnable( boolean enable )
	{
		isEnable = enable;
	}
		
	public boolean isEnable()
	{
		return isEnable;
	}
	
	public void setLoglevel( int level )
	{
		loglevel = level;
		
	}
	
	public int getLoglevel()
	{
		return loglevel;
	}
	
	public void writeToLog(int currentLogLevel, String logString) 
	{	
		try
		{	
			if( (!isEnable) || (null == logString) || (currentLogLevel < loglevel) ) 
			{	
				return;
			}		
			
	
			switch (storageType) 
			{
				case LOG_STORAGE_MEMORY:
					writeInMemory(logString);
					break;
				case LOG_STORAGE_CONSOLE:
					writeInConsole(logString);
					break;
				case LOG_STORAGE_FILE:
					writeInFile(logString);

					break;
				// Any other storageType prints a fixed notice in place of the message.
				default:
					writeInConsole("No Strorage Type Defined");
					break;
			}
		}
		catch( Exception e )
		{		
			;
		}
	}
		
	
	private void writeInMemory(String logString) 
	{	
	
		setEyewatchLogString("[Time - " + EyewatchApp.getInstance().getCurrentDateTime() + "]:\t" + logString + "\n\n");
	}
	
	private void writeInConsole(String logString) 
	{	
		try
		{	
			System.out.println("[Time - " + EyewatchApp.getInstance().getCurrentDateTime() + "]:\t" + logString + "\n\n");
		}
		catch( Exception eyewatchException	)
		{		
			System.out.println("reuirir"); 
		}
	}

	
	/**
	 * Reopens the file in append mode for each entry and closes it at once; if logFile was never
	 * set, the FileWriter constructor throws and the entry is dropped.
	 */
	private void writeInFile(String logString) 
	{	
		
			try 
			{
				FileWriter fstream = new FileWriter(logFile, true);
				BufferedWriter out = new BufferedWriter(fstream);
		        out.write("[Time - " + EyewatchApp.getInstance().getCurrentDateTime() + "]:\t" + logString + "\n\n");
		        out.close();
		        fstream.close();
			} 
			catch (Exception e) 
			{
			}
		
	}

	/**
	 * Appends rather than replaces, so an outside caller adds its text without the timestamp
	 * prefix.
	 */
	public void setEyewatchLogString(String eyewatchLogString) {
		this.eyewatchLogString = this.eyewatchLogString+eyewatchLogString;
	}

	public String getEyewatchLogString() {
		return eyewatchLogString;
	}

	/**
	 * The file name embeds today's date in the default locale's format, so sessions on the same
	 * date share one file, and the header is written only when that file is first created.
	 */
	private void initialize() 
	{  
		
		try
		{	
			if( storageType == LOG_STORAGE_FILE )
			{
				String currentDateTimeString = DateFormat.getDateInstance().format(new Date());
			
				if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) )
				{
				    File sdDir = new File("/sdcard/eyewatch/log/");
				    
				    if(!sdDir.exists())
				    	sdDir.mkdirs();
				
				    logFile = new File("/sdcard/eyewatch/log/eyewatchlog"+currentDateTimeString+".txt");
				    
				    if ( !logFile.exists() ) 
				    {	    	
	
				      logFile.createNewFile();
	
				      FileWriter fstream = new FileWriter(logFile, true);
				      BufferedWriter out = new BufferedWriter(fstream);
				      out.write("\n\n----- Initiating Logging To SD Card Session -----\n" );
			          out.write("----- Start Time: "+ currentDateTimeString + " -----\n\n");
				      out.close();
				      fstream.close();
				    }
				} 
				else 
				{
				    Log.e("LogToSD", "No Sd card." );
				}
			}
				
		}
		catch( Exception e )
		{
			
		}	  
	}		        
}
