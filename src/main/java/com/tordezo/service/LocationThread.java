package com.tordezo.service;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.tordezo.Logger.LogManager;
import com.tordezo.core.QueueManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.LocationArrayDataObject;
import com.tordezo.dataobject.QueueDataObject;
import com.tordezo.dataobject.UserSettingDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;

/**
 * Runnable loop that takes location fixes, stores them in TABLE_LOCATION and queues them for
 * sending. It has three phases: the first fix while the location count is 0, then cycles at the
 * first interval until the thread counter reaches its maximum, then cycles at the second interval
 * while recording.
 */
public class LocationThread implements Runnable {

	private boolean stopLocationThread = false;
	private OnDemandLocationFeeder iLocationFeeder;
	private int locationInterval=0;
	private int maxlocationThreadCounterBeforeTwoHours=0;
	private UserSettingDataObject tempSettingDataObject=null;
	public static boolean START_RECORDING_LOCATION=false;
	public PowerManager pm = null;
    public PowerManager.WakeLock wl = null; 
	
	@SuppressWarnings("static-access")
	public LocationThread() 
	{
		try
		{
			init();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void init() {
		LogManager.getInstance().writeToLog(2,"[LocationThread]:: start of init():");
		try
		{
			tempSettingDataObject = (UserSettingDataObject) EyewatchDbHandler
					.getInstance().performOpration(
							EyewatchDbHandler.ACTION_GET,"TABLE_USERSETTING", null);	
			// Settings are in seconds, and 60 s are subtracted because the later phases sleep
			// 60000 ms before each fetch. For example, 300 gives 240000 ms, so one cycle lasts 300
			// s in all. If reading the settings throws, this stays 0.
			locationInterval=(tempSettingDataObject._locationInterval1-60)*1000;
			if(tempSettingDataObject._locationModeChangeInterval>0 && tempSettingDataObject._locationInterval1>0)
			{
				maxlocationThreadCounterBeforeTwoHours=tempSettingDataObject._locationModeChangeInterval/tempSettingDataObject._locationInterval1;
				EyewatchApp.getInstance().setMaxLocationCount(maxlocationThreadCounterBeforeTwoHours);
			}
			setStopLocationThread(false);
			LogManager.getInstance().writeToLog(2,"[LocationThread]:: init(): locationCounter="+EyewatchApp.getInstance().getLocationCount());
			LogManager.getInstance().writeToLog(2,"[LocationThread]:: init(): locationThreadCounter="+EyewatchApp.getInstance().getLocationThreadCounter());
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(2,"[LocationThread]:: onStartCommand():");
		}
		LogManager.getInstance().writeToLog(2,"[LocationThread]:: end of init():");
	}
	
	public void run() {

		LogManager.getInstance().writeToLog(2,"[LocationThread]:: start of run():");
		try {
		
			while (!stopLocationThread) 
			{
				aquirePowerLoc();
				LogManager.getInstance().writeToLog(2,"[LocationThread]:: run(): locationCounter="+EyewatchApp.getInstance().getLocationCount()+",maxlocationThreadCounterBeforeTwoHours:"+maxlocationThreadCounterBeforeTwoHours);
				LogManager.getInstance().writeToLog(2,"[LocationThread]:: run(): locationThreadCounter="+EyewatchApp.getInstance().getLocationThreadCounter());
				if(maxlocationThreadCounterBeforeTwoHours==0)
				{
					maxlocationThreadCounterBeforeTwoHours=EyewatchApp.getInstance().getMaxLocationCount();
					LogManager.getInstance().writeToLog(2,"[LocationThread]:: run(): in maxlocationThreadCounterBeforeTwoHours==0 tempSettingDataObject is null :maxlocationThreadCounterBeforeTwoHours:"+maxlocationThreadCounterBeforeTwoHours);
				}
				// Once a fix has been counted, every pass builds a fresh feeder. During the
				// first-fix phase the existing one is reused until it reports
				// stopCurrentLocationFeeder with no fix; one that stopped with a fix is read first.
				if(EyewatchApp.getInstance().getLocationCount()>0)
				{
					if(iLocationFeeder!=null)
					{
						iLocationFeeder=null;
					}
					iLocationFeeder=new OnDemandLocationFeeder();
				}
				if(EyewatchApp.getInstance().getLocationCount()==0 )
				{
					if(iLocationFeeder==null)
					{
						iLocationFeeder=new OnDemandLocationFeeder();
					}
					else if(iLocationFeeder.stopCurrentLocationFeeder && iLocationFeeder.getLocationFeed()==null)
					{
						if(iLocationFeeder!=null)
						{
							iLocationFeeder=null;
						}
						iLocationFeeder=new OnDemandLocationFeeder();
					}
					LocationArrayDataObject locdata = (LocationArrayDataObject) iLocationFeeder.getLocationFeed();					
					if (locdata!=null)
					{
						// Only element 0 of the fix array is ever read. An empty array throws
						// here, and the outer catch then ends run().
						LogManager.getInstance().writeToLog(2, "[LocationThread] run() 1st loc :"+locdata._locationArray.elementAt(0)._latitude+" long:"+locdata._locationArray.elementAt(0)._longitude);
						if(EyewatchDbHandler.getInstance().getTotalNumberOfRecords("TABLE_LOCATION")>0)
						{
							// If rows already exist, element 0 is given id 1 and written with
							// operation 2 rather than inserted. On this path neither counter
							// advances, so the first-fix phase repeats.
							locdata._locationArray.elementAt(0)._id=1;
							EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_LOCATION", locdata);
							Thread.sleep(locationInterval);
						}
						else
						{
							EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT, "TABLE_LOCATION", locdata);
							ApplicationStateDataObject temp=com.tordezo.main.EyewatchApp.getInstance().getApplicationSession();
							// The first fix is queued only when the alert is ACTIVE. Later fixes
							// are also queued while it is ACTIVATING.
							if(temp._alertState.equalsIgnoreCase("ACTIVE"))
							{
								// Queue mode 2 is switched to 1 before each location entry is
								// inserted.
								if(QueueManager.getInstance().getQueueMode()==QueueManager.MODE_INACTIVE)
								{
									QueueManager.getInstance().setQueueMode(QueueManager.MODE_ACTIVE);
								}
								QueueDataObject tempLocQueue=new QueueDataObject();
								tempLocQueue._type="LOCATION";
								QueueManager.getInstance().insertIntoQueue(tempLocQueue);
							}
							EyewatchApp.getInstance().increaseLocationCount();	
							EyewatchApp.getInstance().increaseLocationThreadCounter();

							// The CONNECT broadcast is sent only here, after the first fix is
							// stored.
							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction("CONNECT");
							EyewatchApp.getInstance().sendBroadcast(broadcastIntent);

							Thread.sleep(locationInterval);
						}
					}
					else
					{
						LogManager.getInstance().writeToLog(2, "[LocationThread] run() 1st loc is null:");
						// With no fix, this retries after 1 s and the count stays 0.
						Thread.sleep(1000);
					}
				}
				else if(EyewatchApp.getInstance().getLocationCount()>0 && EyewatchApp.getInstance().getLocationThreadCounter()<maxlocationThreadCounterBeforeTwoHours)
				{					 
					Thread.sleep(60000);
					LocationArrayDataObject locdata = (LocationArrayDataObject) iLocationFeeder.getLocationFeed();
					if(locdata!=null)
					{						
						// START_RECORDING_LOCATION is static, so it is shared by every instance.
						// When it is false, fixes go through the same row-count check as the
						// first-fix phase.
						if(START_RECORDING_LOCATION)
						{
							
							LogManager.getInstance().writeToLog(2, "[LocationThread] run() before 2 hrs1 lat:"+locdata._locationArray.elementAt(0)._latitude+" long:"+locdata._locationArray.elementAt(0)._longitude+",locationThreadCounter:"+EyewatchApp.getInstance().getLocationThreadCounter()+",maxlocationThreadCounterBeforeTwoHours:"+maxlocationThreadCounterBeforeTwoHours);
							EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT, "TABLE_LOCATION",
									locdata);
							if(QueueManager.getInstance().getQueueMode()==QueueManager.MODE_INACTIVE)
							{
								QueueManager.getInstance().setQueueMode(QueueManager.MODE_ACTIVE);
							}
							QueueDataObject tempLocQueue=new QueueDataObject();
							tempLocQueue._type="LOCATION";
							QueueManager.getInstance().insertIntoQueue(tempLocQueue);
							EyewatchApp.getInstance().increaseLocationCount();	
							EyewatchApp.getInstance().increaseLocationThreadCounter();
							LogManager.getInstance().writeToLog(2,"[LocationThread] run() sleeping for :"+locationInterval+"ms");
							Thread.sleep(locationInterval);
						}
						else
						{
							//Before 2 Hours change in delay of setting mode.
							if(EyewatchDbHandler.getInstance().getTotalNumberOfRecords("TABLE_LOCATION")>0)
							{
								locdata._locationArray.elementAt(0)._id=1;
								EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_LOCATION", locdata);
								LogManager.getInstance().writeToLog(2,"[LocationThread] run() sleeping for :"+locationInterval+"ms");
								Thread.sleep(locationInterval);
							}
							else
							{
								LogManager.getInstance().writeToLog(2, "[LocationThread] run() before 2 hrs2 lat:"+locdata._locationArray.elementAt(0)._latitude+" long:"+locdata._locationArray.elementAt(0)._longitude+",locationThreadCounter:"+EyewatchApp.getInstance().getLocationThreadCounter()+",maxlocationThreadCounterBeforeTwoHours:"+maxlocationThreadCounterBeforeTwoHours);
								EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT,"TABLE_LOCATION", locdata);
								ApplicationStateDataObject temp=com.tordezo.main.EyewatchApp.getInstance().getApplicationSession();
								// Location is queued while the alert is activating as well as when it is active
								if(temp._alertState.equalsIgnoreCase("ACTIVATING") || temp._alertState.equalsIgnoreCase("ACTIVE") )
								{
									if(QueueManager.getInstance().getQueueMode()==QueueManager.MODE_INACTIVE)
									{
										QueueManager.getInstance().setQueueMode(QueueManager.MODE_ACTIVE);
									}
									QueueDataObject tempLocQueue=new QueueDataObject();
									tempLocQueue._type="LOCATION";
									QueueManager.getInstance().insertIntoQueue(tempLocQueue);
								}
								EyewatchApp.getInstance().increaseLocationCount();	
								EyewatchApp.getInstance().increaseLocationThreadCounter();
								LogManager.getInstance().writeToLog(2,"[LocationThread] run() sleeping for :"+locationInterval+"ms");
								Thread.sleep(locationInterval);
							}
						}
					}
					else
					{
						// A missing fix still moves the thread counter toward the switch point,
						// but only while recording.
						if(START_RECORDING_LOCATION)
							EyewatchApp.getInstance().increaseLocationThreadCounter();
						LogManager.getInstance().writeToLog(2, "[LocationThread] run() before 2 hrs loc is null: sleeping for :"+locationInterval+"ms");
						Thread.sleep(locationInterval);
					}
				}
				else if(EyewatchApp.getInstance().getLocationThreadCounter()>=maxlocationThreadCounterBeforeTwoHours && START_RECORDING_LOCATION)
				{
					Thread.sleep(60000);
					LogManager.getInstance().writeToLog(4,"[LocationThread]: run(): Entering after 2 hrs.,locationThreadCounter:"+EyewatchApp.getInstance().getLocationThreadCounter()+",maxlocationThreadCounterBeforeTwoHours:"+maxlocationThreadCounterBeforeTwoHours);
					//Setting of new time after 2 hrs.
					locationInterval=(tempSettingDataObject._locationInterval2-60)*1000;
					LocationArrayDataObject locdata = (LocationArrayDataObject) iLocationFeeder.getLocationFeed();
					if(locdata!=null)
					{
						LogManager.getInstance().writeToLog(2, "[LocationThread] run() after 2 hrs lat:"+locdata._locationArray.elementAt(0)._latitude+" long:"+locdata._locationArray.elementAt(0)._longitude);
						EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT, "TABLE_LOCATION", locdata);
						if(QueueManager.getInstance().getQueueMode()==QueueManager.MODE_INACTIVE)
						{
							QueueManager.getInstance().setQueueMode(QueueManager.MODE_ACTIVE);
						}
						QueueDataObject tempLocQueue=new QueueDataObject();
						tempLocQueue._type="LOCATION";
						QueueManager.getInstance().insertIntoQueue(tempLocQueue);
						EyewatchApp.getInstance().increaseLocationCount();	
						EyewatchApp.getInstance().increaseLocationThreadCounter();
						LogManager.getInstance().writeToLog(2,"[LocationThread] run() sleeping for :"+locationInterval+"ms");
						Thread.sleep(locationInterval);
					}
					else
					{
						// Unlike the earlier phase, a missing fix here advances the counter even
						// when not recording.
						EyewatchApp.getInstance().increaseLocationThreadCounter();
						LogManager.getInstance().writeToLog(2, "[LocationThread] run() after 2 hrs loc is null: sleeping for :"+locationInterval+"ms");
						Thread.sleep(locationInterval);
					}
				}
				else
				{
					// This branch waits 1 s before the loop starts its next pass.
					if(START_RECORDING_LOCATION)
						EyewatchApp.getInstance().increaseLocationThreadCounter();
					LogManager.getInstance().writeToLog(2, "[LocationThread] run() in no case :");
					Thread.sleep(1000);
				}
				stopPowerLoc();
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[LocationThread]: run(): " + e.toString());
		}
		stopPowerLoc();

		LogManager.getInstance().writeToLog(2,"[LocationThread]:: end of run():");

	}

	// Setter and getters
	public void setStopLocationThread(boolean stopLocationThread) {
		this.stopLocationThread = stopLocationThread;
	}

	public boolean isStopLocationThread() {
	
		return stopLocationThread;
	}
	/**
	 * Each pass creates a new partial wake lock so the CPU keeps running through the sleeps. The
	 * field is replaced each time, so stopPowerLoc releases only the latest lock.
	 */
	public void aquirePowerLoc()
	{
		LogManager.getInstance().writeToLog(2,"[LocationThread]:: start of aquirePowerLoc():");
		try
		{									
			pm=(PowerManager)EyewatchApp.getInstance().getSystemService(Context.POWER_SERVICE);
			wl=pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"YOUR TAG");
			if(!wl.isHeld())
			{
				wl.acquire();
			}

		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4,"[LocationThread]: aquireLoc(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[LocationThread]:: end of aquirePowerLoc():");
	}
	public void stopPowerLoc()
	{
		LogManager.getInstance().writeToLog(2,"[LocationThread]:: start of stopPowerLoc():");
		
		try
		{
			if(wl!=null)
			{
				if(wl.isHeld())
				{
					wl.release();
				}
			}
		}
		catch (Exception e) {
			LogManager.getInstance().writeToLog(4,"[LocationThread]: aquireLoc(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,"[LocationThread]:: stop of stopPowerLoc():");
	}
}
