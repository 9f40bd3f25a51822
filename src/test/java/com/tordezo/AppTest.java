package com.tordezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import com.dravario.R;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.ErcDetailDataObject;
import com.tordezo.dataobject.RegisterDataObject;
import com.tordezo.network.NetworkManager;
import com.tordezo.network.NetworkResponseListner;
import com.tordezo.screen.GetStartedScreen;
import com.tordezo.screen.HomeScreen;
import com.tordezo.screen.LoginScreen;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Base of the app's tests. Robolectric makes a new EyewatchApp for each test, but the app's
 * singletons are static, so they are cleared after each test for the next one to start as a
 * fresh install does. Each test has its own replacement server from stubs/ on a free loopback port,
 * which the setting eyewatch.server.url points the app at.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = SmsRadio.class)
public abstract class AppTest
{
	protected Host host;
	protected stubs.EyewatchServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new stubs.EyewatchServer(0, 10);
		server.start();
		System.setProperty(NetworkManager.SERVER_URL_PROPERTY, server.url());
		// The phone's GPS and network location are on.
		android.location.LocationManager manager = (android.location.LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled("gps", true);
		shadowOf(manager).setProviderEnabled("network", true);
		// It is on a cell network.
		android.telephony.TelephonyManager telephony = (android.telephony.TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkOperator("310260");
		shadowOf(telephony).setNetworkOperatorName("Test Net");
	}

	@After
	public void resetApp() throws Exception
	{
		if (host != null)
		{
			host.shutdown();
		}
		awaitAppThreads();
		server.stop();
		System.clearProperty(NetworkManager.SERVER_URL_PROPERTY);
		clearStatics();
		SmsRadio.SENT.clear();
	}

	/**
	 * Waits, up to 20 s, for the app's worker threads (alert sequence, SMS, calls, requests) to
	 * end, so that none of them reaches into the next test's app. The location threads only
	 * sleep or wait for fixes once their service is gone, and a progress dialog's timer only
	 * closes its own dialog.
	 */
	private static void awaitAppThreads()
	{
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end)
		{
			boolean busy = false;
			for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			{
				String stack = java.util.Arrays.toString(thread.getValue());
				busy |= thread.getKey() != Thread.currentThread() && stack.contains("com.tordezo.")
						&& !stack.contains("LocationThread") && !stack.contains("OnDemandLocationFeeder")
						&& !stack.contains("EyewatchApp$1.run");
			}
			if (!busy)
			{
				return;
			}
			Host.sleep(100);
		}
	}

	/** Ends the app as its process would end and starts it again from the launcher. */
	protected void restartApp() throws Exception
	{
		host.shutdown();
		clearStatics();
		org.robolectric.RuntimeEnvironment.getApplication().onCreate();
		host = Host.launch();
	}

	private static void clearStatics() throws Exception
	{
		clear("com.tordezo.main.EyewatchApp", "singleton", null);
		clear("com.tordezo.main.EyewatchApp", "isShowingEyewatchProgressDialog", false);
		clear("com.tordezo.storage.EyewatchDbHandler", "iSelf", null);
		clear("com.tordezo.storage.EyewatchDbHandler", "eyewatchHelperObj", null);
		clear("com.tordezo.storage.EyewatchDbHandler", "database", null);
		clear("com.tordezo.network.NetworkManager", "iSelf", null);
		clear("com.tordezo.core.QueueManager", "iSelf", null);
		clear("com.tordezo.core.AlertSequence", "iSelf", null);
		clear("com.tordezo.core.TwoGAlertSequence", "STOP_ALERT_SEQUENCE", false);
		clear("com.tordezo.telephony.CallListener", "iSelf", null);
		clear("com.tordezo.telephony.CallListener", "CALL_PICKED", false);
		clear("com.tordezo.telephony.CallManager", "iSelf", null);
		clear("com.tordezo.Logger.LogManager", "iSelf", null);
		clear("com.tordezo.validator.ScreenValidator", "iSelf", null);
		clear("com.tordezo.service.LocationThread", "START_RECORDING_LOCATION", false);
		clear("com.tordezo.service.PingService", "iSelf", null);
		clear("com.tordezo.util.Constant", "deactivateResponseDialogVisibility", false);
		clear("com.tordezo.util.Constant", "logoutProgressBarVisibility", false);
		clear("com.tordezo.util.Constant", "myMenuObject", null);
	}

	/** Registers a user on the server through the app's own request code, with ERCs of these mobiles. */
	protected void registerOnServer(String email, String password, String... mobiles) throws Exception
	{
		RegisterDataObject user = new RegisterDataObject();
		user._emailId = email;
		user._password = password;
		user._ercDetails = new Vector<>();
		for (int i = 0; i < mobiles.length; i++)
		{
			ErcDetailDataObject erc = new ErcDetailDataObject();
			erc._ercMobile = mobiles[i];
			erc._ercMail = "null";
			erc._ercRelation = "Friend";
			erc._ercPriority = i + 1;
			user._ercDetails.add(erc);
		}
		final CountDownLatch done = new CountDownLatch(1);
		NetworkManager.getInstance().addNetworkListner(new Listener()
		{
			@Override
			public void onResponseSucess(EyewatchDataObject temp)
			{
				done.countDown();
			}
		});
		NetworkManager.getInstance().makeRequest(101, user);
		assertEquals(true, done.await(10, TimeUnit.SECONDS));
		NetworkManager.getInstance().removeListner();
	}

	/** Starts the app and logs in from the Login screen as a user would. */
	protected LoginScreen openLogin()
	{
		host = Host.launch();
		host.waitFor(GetStartedScreen.class, 10000).findViewById(R.id.getStartedButton).performClick();
		return host.waitFor(LoginScreen.class, 1000);
	}

	protected com.tordezo.screen.RegistrationScreen openRegistration()
	{
		openLogin().findViewById(R.id.registrationButton).performClick();
		return host.waitFor(com.tordezo.screen.RegistrationScreen.class, 1000);
	}

	/** Fills the registration form as a user would, terms accepted. */
	protected void fillRegistration(com.tordezo.screen.RegistrationScreen screen, String email, String password)
	{
		((EditText) screen.findViewById(R.id.textEmailId)).setText(email);
		((EditText) screen.findViewById(R.id.textUserPassword)).setText(password);
		((EditText) screen.findViewById(R.id.textConfirmUserPassword)).setText(password);
		screen.findViewById(R.id.checkboxTermAndCond).performClick();
	}

	protected void submitLogin(LoginScreen login, String email, String password)
	{
		((EditText) login.findViewById(R.id.EditTextEmailId)).setText(email);
		((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
	}

	protected HomeScreen logIn(String email, String password)
	{
		submitLogin(openLogin(), email, password);
		return host.waitFor(HomeScreen.class, 10000);
	}

	/**
	 * Taps an alarm button. The main looper runs a moment later, as on a busy phone, so the alert
	 * sequence is ready to text before the SMS service has started.
	 */
	protected void tapAlarm(HomeScreen home, int button)
	{
		home.findViewById(button).performClick();
		Host.sleep(1000);
		host.pump();
	}

	/** The message of the newest dialog, once one shows it. */
	protected String dialogMessage()
	{
		host.waitUntil("a dialog", 10000, () -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
		});
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The password column of the application state that the app has stored. */
	protected String storedPassword()
	{
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				host.app.getDatabasePath("EYEWATCHDB.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
		try (android.database.Cursor row = db.rawQuery("select PASSWORD from TABLE_APPSTATE", null))
		{
			row.moveToFirst();
			return row.getString(0);
		}
		finally
		{
			db.close();
		}
	}

	/**
	 * The SMS that the app sends, as number: text, until count of them are seen; each sent intent
	 * is reported sent, or with the result that results gives at the message's place.
	 */
	protected java.util.List<String> sentSms(int count, long ms, int... results)
	{
		java.util.List<String> sent = new java.util.ArrayList<>();
		host.waitUntil(count + " SMS", ms, () -> {
			Object[] message;
			while ((message = SmsRadio.SENT.poll()) != null)
			{
				sent.add((String) message[0]);
				try
				{
					for (int i = 1; i < message.length; i++)
					{
						if (message[i] != null)
						{
							((android.app.PendingIntent) message[i]).send(host.app,
									sent.size() <= results.length ? results[sent.size() - 1] : android.app.Activity.RESULT_OK, null);
						}
					}
				}
				catch (android.app.PendingIntent.CanceledException e)
				{
					throw new AssertionError(e);
				}
			}
			return sent.size() >= count;
		});
		return sent;
	}

	/** Plays the GPS and the network provider, a fix each 200 ms, until the check holds. */
	protected void playLocation(String what, long ms, java.util.function.BooleanSupplier until)
	{
		android.location.LocationManager manager = (android.location.LocationManager) host.app.getSystemService(android.content.Context.LOCATION_SERVICE);
		host.waitUntil(what, ms, () -> {
			for (String provider : new String[] { "gps", "network" })
			{
				android.location.Location fix = new android.location.Location(provider);
				fix.setLatitude(12.9716);
				fix.setLongitude(77.5946);
				fix.setTime(System.currentTimeMillis());
				shadowOf(manager).simulateLocation(fix);
			}
			Host.sleep(200);
			return until.getAsBoolean();
		});
	}

	/** Plays a first fix, which the app stores. */
	protected void playFirstFix()
	{
		playLocation("a stored location", 20000,
				() -> com.tordezo.storage.EyewatchDbHandler.getInstance().getTotalNumberOfRecords("TABLE_LOCATION") > 0);
	}

	/** A listener whose callbacks do nothing, for a test to override. */
	protected static class Listener implements NetworkResponseListner
	{
		public void onResponseSucess(EyewatchDataObject temp) {}
		public void onResponseFail(int serviceId) {}
		public void onResponseTimeout(int serviceId) {}
		public void onResponseSessionExpired(int serviceId) {}
		public void onResponsePasrsingError(int serviceId) {}
		public void onResponseHardUpgrade(EyewatchDataObject temp) {}
		public void onResponseOther(EyewatchDataObject temp) {}
		public void onResponseNetworkError(int serviceId) {}
	}

	private static void clear(String cls, String name, Object value) throws Exception
	{
		Field field = Class.forName(cls).getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
