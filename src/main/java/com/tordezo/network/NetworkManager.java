package com.tordezo.network;

import com.tordezo.Logger.LogManager;
import com.tordezo.core.QueueManager;
import com.tordezo.dataobject.AudioArrayDataObjcet;
import com.tordezo.dataobject.AudioDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.LocationArrayDataObject;
import com.tordezo.dataobject.LocationDataObject;
import com.tordezo.dataobject.RequestInfoDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.dataobject.VideoDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.screen.HomeScreen;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.util.RequestCreator;
import com.tordezo.util.ResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Vector;

/**
 * Sends the app's requests to the server and hands each reply to the one registered listener.
 * A request is built by RequestCreator, posted off the UI thread to the session's server URL (the
 * Java system property eyewatch.server.url wins when set), and the Base64 reply is read by
 * ResponseParser. In mode 1 makeAlertRequest sends the queued alert requests one at a time.
 */
public class NetworkManager
{
	/** Read when set; it points every request at another server than the session's URL. */
	public static final String SERVER_URL_PROPERTY = "eyewatch.server.url";

	private static NetworkManager iSelf = null;

	private NetworkResponseListner listener = null;
	private int mode = 0;
	private int status = 0;
	private boolean alertRequested = false;
	int connectTimeout = 30000;
	int readTimeout = 60000;

	private NetworkManager()
	{
	}

	public static synchronized NetworkManager getInstance()
	{
		if (iSelf == null)
		{
			iSelf = new NetworkManager();
		}
		return iSelf;
	}

	public synchronized void addNetworkListner(NetworkResponseListner aListener)
	{
		listener = aListener;
	}

	public synchronized void removeListner()
	{
		listener = null;
	}

	/** 1 drains the alert queue; 0 is the plain request and reply mode. */
	public synchronized void setMode(int aMode)
	{
		mode = aMode;
	}

	/** 1 while an alert request is in flight, 0 when none is. */
	public synchronized void setStatus(int aStatus)
	{
		status = aStatus;
	}

	/** Builds the request for aServiceId and sends it on a thread of its own. */
	public void makeRequest(final int aServiceId, final EyewatchDataObject aData)
	{
		LogManager.getInstance().writeToLog(2, "[NetworkManager]:: makeRequest(): " + aServiceId);
		new Thread(new Runnable()
		{
			public void run()
			{
				send(aServiceId, aData);
			}
		}).start();
	}

	/**
	 * Starts sending the queued alert requests, lowest priority number first. A call while they
	 * are being sent makes the sender look at the queue again when it is done. The listener's
	 * success handler removes what was sent; any other outcome leaves the queue as it is and
	 * stops until the next call.
	 */
	public void makeAlertRequest()
	{
		synchronized (this)
		{
			alertRequested = true;
			if (status == 1)
			{
				return;
			}
			status = 1;
		}
		new Thread(new Runnable()
		{
			public void run()
			{
				while (takeAlertRequest())
				{
					try
					{
						boolean sent = true;
						while (sent && getMode() == 1 && !QueueManager.getInstance().isQueueImpty())
						{
							RequestInfoDataObject next = (RequestInfoDataObject) QueueManager.getInstance().getNextRequestInfo();
							sent = next != null && sendQueued(next._type);
						}
					}
					catch (Exception e)
					{
						LogManager.getInstance().writeToLog(4, "[NetworkManager]:: makeAlertRequest(): " + e.toString());
					}
				}
			}
		}).start();
	}

	/** True when a drain was asked for in mode 1; otherwise marks the sender idle. */
	private synchronized boolean takeAlertRequest()
	{
		if (!alertRequested || mode != 1)
		{
			status = 0;
			return false;
		}
		alertRequested = false;
		return true;
	}

	private synchronized int getMode()
	{
		return mode;
	}

	/** Sends the request for one queue type; true when the server took it. */
	private boolean sendQueued(String aType)
	{
		EyewatchApp app = EyewatchApp.getInstance();
		EyewatchDbHandler db = EyewatchDbHandler.getInstance();
		if (aType.equalsIgnoreCase("ACTIVATEALERT") || aType.equalsIgnoreCase("LOCATION")
				|| aType.equalsIgnoreCase("DEACTIVATEALERT"))
		{
			LocationArrayDataObject locations = (LocationArrayDataObject) db.performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_LOCATION", null);
			if (locations == null)
			{
				// No stored location: 999 goes with none (400 can't be built without one).
				locations = new LocationArrayDataObject();
				locations._locationArray = new Vector<LocationDataObject>();
			}
			app.setLocationToBeDeleted(locations);
			int sid = aType.equalsIgnoreCase("ACTIVATEALERT") ? 400 : aType.equalsIgnoreCase("LOCATION") ? 404 : 999;
			return send(sid, locations) == 0;
		}
		if (aType.equalsIgnoreCase("AUDIO"))
		{
			AudioArrayDataObjcet audio = (AudioArrayDataObjcet) db.performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_AUDIO", null);
			AudioDataObject clip = audio == null ? null : audio._audioArray.elementAt(0);
			app.setAudioToBeDeleted(clip);
			return send(402, clip) == 0;
		}
		if (aType.equalsIgnoreCase("VIDEO"))
		{
			VideoDataObject video = (VideoDataObject) db.performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_VIDEO", null);
			app.setVideoToBeDeleted(video);
			return send(403, video) == 0;
		}
		return false;
	}

	/**
	 * Posts one request and calls the listener; returns the reply's code, or -1 when there was no
	 * usable reply or no listener took it.
	 */
	private int send(int aServiceId, EyewatchDataObject aData)
	{
		byte[] request = RequestCreator.getInstance().makeRequest(aServiceId, aData);
		byte[] reply = null;
		Exception failure = null;
		try
		{
			reply = request == null ? null : post(request);
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[NetworkManager]:: send(): " + e.toString());
			failure = e;
		}
		NetworkResponseListner target = target(aServiceId);
		if (target == null)
		{
			LogManager.getInstance().writeToLog(4, "[NetworkManager]:: send(): no listener for " + aServiceId);
			return -1;
		}
		if (failure instanceof SocketTimeoutException)
		{
			target.onResponseTimeout(aServiceId);
			return -1;
		}
		if (failure != null)
		{
			target.onResponseNetworkError(aServiceId);
			return -1;
		}
		ResponseDataObject response = reply == null ? null
				: (ResponseDataObject) ResponseParser.getInstance().parseResponse(aServiceId, reply);
		int code = response == null ? 3 : response._responseMetaInfoData == null ? 0 : response._responseMetaInfoData._responseCode;
		switch (code)
		{
		case 0:
			target.onResponseSucess(response);
			break;
		case 1:
			target.onResponseFail(aServiceId);
			break;
		case 2:
			target.onResponseHardUpgrade(response);
			break;
		case 3:
			target.onResponsePasrsingError(aServiceId);
			break;
		case 4:
			target.onResponseSessionExpired(aServiceId);
			break;
		default:
			target.onResponseOther(response);
			break;
		}
		return code;
	}

	/**
	 * The registered listener. The ping and the alert queue are sent by no screen, and only the
	 * Home screen handles their replies, so those go to no other screen.
	 */
	private synchronized NetworkResponseListner target(int aServiceId)
	{
		boolean background = aServiceId == 609 || (aServiceId >= 400 && aServiceId <= 404) || aServiceId == 999;
		return background && !(listener instanceof HomeScreen) ? null : listener;
	}

	private byte[] post(byte[] aBody) throws IOException
	{
		String url = System.getProperty(SERVER_URL_PROPERTY);
		if (url == null || url.length() == 0)
		{
			url = EyewatchApp.getInstance().getApplicationSession()._serverUrl;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			connection.setFixedLengthStreamingMode(aBody.length);
			OutputStream out = connection.getOutputStream();
			out.write(aBody);
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0)
			{
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toByteArray();
		}
		finally
		{
			connection.disconnect();
		}
	}
}
