package com.tordezo.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.LocationArrayDataObject;
import com.tordezo.dataobject.LocationDataObject;
import com.tordezo.main.EyewatchApp;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Fetches a single location on demand. It listens to both the gps and network providers on its own
 * looper thread and stops once both have reported, or after 50 seconds, whichever comes first.
 */
public class OnDemandLocationFeeder implements LocationListener,Runnable
{

	private Vector<Object> iLocationFromGPS;

	private Vector<Object> iLocationFromNetwork;

	private LocationManager iLocationManager;

	public boolean stopCurrentLocationFeeder=false;

	private Timer locationFetchTimer =null;

	private TimerTask lTimerTask=null;

	private boolean isLocationKnownFromGps=false;
	private boolean isLocationKnownFromNetwork=false;

	public OnDemandLocationFeeder()
	{

		// Starting work from the constructor means the thread and the 50 second timeout both begin
		// as soon as the object exists.
		startLocationFeedInThread();
	}

	public void initLocationManager()
	{
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: start of initLocationManager():");
		try
		{
			String location_context = Context.LOCATION_SERVICE;

			iLocationManager = (LocationManager) EyewatchApp.getInstance()
					.getSystemService(location_context);

			LogManager.getInstance().writeToLog(2,"[LocationFeeder]: initLocationManager(): Location Manager initialize");
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4,"[LocationFeeder]: initLocationManager(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: end of initLocationManager():");
	}

	/**
	 * Returns the newer of the last gps and network fixes, a single one if only one provider
	 * reported, or null if neither did. Fixes stay readable after the feeder stops, because
	 * cleanUp does not clear the vectors.
	 */
	public EyewatchDataObject getLocationFeed()
	{
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: start of getLocationFeed():");
		EyewatchDataObject tempFinalLocation=null;
		LocationArrayDataObject tempLocationGPS=null;
		LocationArrayDataObject tempLocationNetwork=null;
		try
		{
			if (iLocationFromGPS!=null && iLocationFromGPS.size()>0 && iLocationFromGPS.elementAt(0) != null)
			{
				tempLocationGPS=(LocationArrayDataObject) iLocationFromGPS.elementAt(0);
				LogManager.getInstance().writeToLog(2, "[LocationFeeder]:: getLocationFeed() loction from gps is not null");
			}
			else
			{
				LogManager.getInstance().writeToLog(2, "[LocationFeeder]:: getLocationFeed() loction from gps is null");
			}
			if (iLocationFromNetwork!=null && iLocationFromNetwork.size()>0 && iLocationFromNetwork.elementAt(0) != null)
			{
				tempLocationNetwork=(LocationArrayDataObject) iLocationFromNetwork.elementAt(0);
				LogManager.getInstance().writeToLog(2, "[LocationFeeder]:: getLocationFeed() loction from network is not null");
			}	
			else
			{
				LogManager.getInstance().writeToLog(2, "[LocationFeeder]:: getLocationFeed() loction from network is null");
			}

			if (tempLocationGPS!=null && tempLocationNetwork!=null )
			{
				LogManager.getInstance().writeToLog(2,"[LocationFeeder]:: getLocationFeed() both location available");
				// Timestamps are receipt times in milliseconds, stored as strings. For example,
				// network 1000 and gps 900 selects network. A timestamp that will not parse
				// throws, which is caught, and the method returns null.
				if(Long.valueOf(tempLocationNetwork._locationArray.elementAt(0)._timestamp)>Long.valueOf(tempLocationGPS._locationArray.elementAt(0)._timestamp))
				{
					tempFinalLocation=tempLocationNetwork;
					LogManager.getInstance().writeToLog(2,"[LocationFeeder]:: getLocationFeed() network is final location(latest)");
				}
				else if(Long.valueOf(tempLocationNetwork._locationArray.elementAt(0)._timestamp)<Long.valueOf(tempLocationGPS._locationArray.elementAt(0)._timestamp))
				{
					tempFinalLocation=tempLocationGPS;
					LogManager.getInstance().writeToLog(2,"[LocationFeeder]:: getLocationFeed() gps is final location(latest)");
				}
				else if (Long.valueOf(tempLocationNetwork._locationArray.elementAt(0)._timestamp)
						.equals(Long.valueOf(tempLocationGPS._locationArray.elementAt(0)._timestamp)))
				{
					// On a tie, gps wins.
					tempFinalLocation=tempLocationGPS;
					LogManager.getInstance().writeToLog(2,"[LocationFeeder]:: getLocationFeed() gps is final location(latest)");

				}
			}

			else if(tempLocationGPS==null&& tempLocationNetwork!=null)
			{
				tempFinalLocation=tempLocationNetwork;
				LogManager.getInstance().writeToLog(2,"[LocationFeeder]:: getLocationFeed() network is final location(gps null)");
			}
			else if(tempLocationGPS!=null && tempLocationNetwork==null)
			{
				tempFinalLocation=tempLocationGPS;
				LogManager.getInstance().writeToLog(2,"[LocationFeeder]:: getLocationFeed() gps is final location(network null)");
			}
			else if(tempLocationGPS==null && tempLocationNetwork==null)
			{
				tempFinalLocation=null;
				LogManager.getInstance().writeToLog(4,"[LocationFeeder]:: getLocationFeed() loction is null");
			}


		}
		catch (Exception e1)
		{
			LogManager.getInstance().writeToLog(4, "[OnDemandLocationFeeder]:: getLocationFeed():" + e1.toString());
		}
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: end of getLocationFeed():");
		return tempFinalLocation;
	}

	public void initLocationArrays()
	{
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: start of initLocationArrays():");
		try
		{
			// Each vector only ever holds slot 0, the latest fix from its provider. A new fix
			// replaces the old one.
			iLocationFromNetwork = new Vector<Object>(1);

			iLocationFromGPS = new Vector<Object>(1);

			LogManager.getInstance().writeToLog(2,"[OnDemandLocationFeeder]: initLocationManager(): Location Array initialize");
		} 
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(2,"[OnDemandLocationFeeder]: initLocationManager(): " + e);
		}
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: end of initLocationArrays():");
	}

	public void startLocationFeedInThread()
	{
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: start of startLocationFeedInThread():");
		try
		{
			Thread t = new Thread(this);
			t.start();

			// Timeout path, run on the timer's thread. It stops updates even if neither provider
			// reported, so getLocationFeed may then return null.
			lTimerTask = new TimerTask(){
				@Override
				public void run() {
					try
					{
						// The flag is set before updates are removed, so run() leaves its loop
						// instead of preparing again.
						stopCurrentLocationFeeder = true;

						iLocationManager.removeUpdates(OnDemandLocationFeeder.this);

						iLocationManager = null;

						if(lTimerTask!=null)
						{
							lTimerTask.cancel();
							lTimerTask=null;
						}
						if(locationFetchTimer!=null)
						{
							locationFetchTimer.cancel();
							locationFetchTimer=null;
						}
						if (Looper.myLooper() != null)
						{
							Looper.myLooper().quit();
						}
						cleanUp();

					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(4,
								"[OnDemandLocationFeeder]: startLocationFeedInThread(): run() " + e.toString());
					}

				}
			};
			locationFetchTimer = new Timer();
			// 50000 ms is the 50 second limit for the whole fetch.
			locationFetchTimer.schedule(lTimerTask, 50000);

		} 
		catch (Exception e1)
		{
			LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]: startLocationFeedInThread(): " + e1);
		}
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: end of startLocationFeedInThread():");
	}

	/**
	 * Does not unregister the listener, so callers call removeUpdates before this. Resetting the
	 * known flags lets both providers be required again.
	 */
	private void cleanUp()
	{
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: start of cleanUp():");
		try
		{

			iLocationManager = null;


			stopCurrentLocationFeeder = true;

			if(locationFetchTimer!=null)
			{
				locationFetchTimer.cancel();
				locationFetchTimer=null;
			}
			if(lTimerTask!=null)
			{
				lTimerTask.cancel();
				lTimerTask=null;
			}

			isLocationKnownFromGps=false;
			isLocationKnownFromNetwork=false;
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(2,"[OnDemandLocationFeeder]: cleanUp(): "+e);
		}
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: end of cleanUp():");

	}



	@Override
	public void run() 
	{
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: start of run():");
		// The flag is checked before each pass. Once it is set by the timeout or by both fixes
		// arriving, the thread ends after Looper.loop() returns.
		while(true)
		{
			if(!stopCurrentLocationFeeder)
			{
				try
				{
					// A looper is needed on this thread because requestLocationUpdates without an
					// explicit looper delivers callbacks to the calling thread's looper, and fails
					// if it has none.
					Looper.prepare();
					initLocationFeeder();
					Looper.loop();
				} 
				catch (Exception e)
				{
					LogManager.getInstance().writeToLog(4,"[OnDemandLocationFeeder]: run(): " + e);
				}
			}
			else
				break;
		}
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: end of run():");

	}

	public void initLocationFeeder() 
	{
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: start of initLocationFeeder():");
		try 
		{

			// Order matters: the manager must exist before listeners are added, and the vectors
			// must exist before the first callback writes to them.
			initLocationManager();

			initLocationArrays();

			initGPS();

			initNetwork();

		} 
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[LocationFeeder]: initLocationFeeder(): " + e);
		}
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: end of initLocationFeeder():");
	}

	public void initGPS()
	{
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: start of initGPS():");
		try 
		{
			// A minimum time of 0 and a minimum distance of 0 deliver every update the provider
			// produces.
			iLocationManager.requestLocationUpdates("gps",0L, 0.0f, this);

			LogManager.getInstance().writeToLog(2, "[LocationFeeder]: initLocationManager(): GPS Listner Added");
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[LocationFeeder]: initGPS(): " + e);
		}
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: end of initGPS():");
	}

	public void initNetwork() 
	{
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: start of initNetwork():");
		try
		{

			iLocationManager.requestLocationUpdates("network",0L, 0.0f, this);

			LogManager.getInstance().writeToLog(2, "[LocationFeeder]: initLocationManager(): Network Listner Added");
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[LocationFeeder]: initNetwork(): " + e);
		}
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: end of initNetwork():");
	}



	@Override
	public void onLocationChanged(Location location) 
	{
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: start of onLocationChanged():");
		EyewatchDataObject temp;
		try
		{
			if (location != null)
			{

				// The provider name picks the slot. Fixes from any other provider are not stored,
				// but they still reach the stop check below.
				if (location.getProvider().equalsIgnoreCase("network")) 
				{
					LogManager.getInstance().writeToLog(2,"[OnDemandLocationFeeder]:: onLocationChanged() network lat:"+location.getLatitude()+" long:"+location.getLongitude());
					temp = (EyewatchDataObject)createLocationData(location);
					if (iLocationFromNetwork.size() == 0) 
					{
						iLocationFromNetwork.add(temp);
					} 
					else 
					{
						iLocationFromNetwork.set(0, temp);
					}
					isLocationKnownFromNetwork=true;

				}
				else if (location.getProvider().equalsIgnoreCase("gps")) 
				{
					LogManager.getInstance().writeToLog(2,"[OnDemandLocationFeeder]:: onLocationChanged() GPS lat:"+location.getLatitude()+" long:"+location.getLongitude());
					temp = (EyewatchDataObject)createLocationData(location);
					if (iLocationFromGPS.size() == 0) 
					{
						iLocationFromGPS.add(temp);
					} 
					else
					{
						iLocationFromGPS.set(0, temp);
					}
					isLocationKnownFromGps=true;
				}
				// Stop listening once both providers have reported a fix
				if(isLocationKnownFromGps && isLocationKnownFromNetwork)
				{
					try
					{
						// This callback runs on the feeder thread's looper, so quitting myLooper()
						// ends Looper.loop() in run(). Setting the flag first makes run() exit
						// rather than loop again.
						stopCurrentLocationFeeder = true;

						iLocationManager.removeUpdates(OnDemandLocationFeeder.this);

						iLocationManager = null;

						if(lTimerTask!=null)
						{
							lTimerTask.cancel();
							lTimerTask=null;
						}
						if(locationFetchTimer!=null)
						{
							locationFetchTimer.cancel();
							locationFetchTimer=null;
						}
						if (Looper.myLooper() != null)
						{
							Looper.myLooper().quit();
						}
						cleanUp();

					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(4,
								"[OnDemandLocationFeeder]: onLocationChanged(): " + e.toString());
					}

				}

			}
			else 
			{
				LogManager.getInstance().writeToLog(4, "[OnDemandLocationFeeder]:: onLocationChanged() loction is null");
			}
		} 
		catch (Exception e2) 
		{
			LogManager.getInstance().writeToLog(4, "[OnDemandLocationFeeder]:: onLocationChanged(): " + e2.toString());
		}
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: end of onLocationChanged():");
	}



	/**
	 * Always returns a one-element array. If reading the location throws partway through, the
	 * partly filled record is still returned.
	 */
	private EyewatchDataObject createLocationData(Location templocation) 
	{
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: start of createLocationData():");
		LocationDataObject locdata=new LocationDataObject();
		try
		{
			Log.d("[LocationThread]: ", "" + templocation.getProvider());

			Log.d("[LocationThread]: ", "" + templocation.getLatitude());

			Log.d("[LocationThread]: ", "" + templocation.getLongitude());


			locdata._latitude=""+templocation.getLatitude();
			locdata._longitude=""+templocation.getLongitude();
			String provider = templocation.getProvider();
			if (provider.equalsIgnoreCase("gps"))
			{
				// _mode is "2" for gps and "1" for network, and is left unset for other providers.
				locdata._mode="2";//gps
			}
			else if (provider.equalsIgnoreCase("network")) 
			{
				locdata._mode="1";//network
			}
			// Wall-clock time at receipt, not the fix time from Location. getLocationFeed orders
			// fixes by this value.
			locdata._timestamp=""+System.currentTimeMillis();
			locdata._altitude=""+templocation.getAltitude();
			locdata._speed=""+templocation.getSpeed();
			locdata._direction=""+templocation.getBearing();
			locdata._accuracy=""+templocation.getAccuracy();
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(4,"[OnDemandLocationFeeder]:: createLocationData(): "+e.toString());
		}
		LocationArrayDataObject temp=new LocationArrayDataObject();
		temp._locationArray=new Vector<LocationDataObject>();
		temp._locationArray.add(locdata);
		LogManager.getInstance().writeToLog(2, "[OnDemandLocationFeeder]:: end of createLocationData():");
		return temp;

	}



	/**
	 * Provider state changes are only logged. Nothing is registered again or stopped here.
	 */
	@Override
	public void onProviderDisabled(String provider)
	{
		LogManager.getInstance().writeToLog(4,"[OnDemandLocationFeeder]:: onProviderDisabled(): "+provider);

	}



	@Override
	public void onProviderEnabled(String provider) 
	{
		LogManager.getInstance().writeToLog(4,"[OnDemandLocationFeeder]:: onProviderEnabled(): "+provider);

	}



	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) 
	{
		LogManager.getInstance().writeToLog(4,"[OnDemandLocationFeeder]:: onStatusChanged(): "+provider);

	}


}
