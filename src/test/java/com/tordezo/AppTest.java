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
	}

	@After
	public void resetApp() throws Exception
	{
		if (host != null)
		{
			host.shutdown();
		}
		server.stop();
		System.clearProperty(NetworkManager.SERVER_URL_PROPERTY);
		clearStatics();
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

	/** The message of the newest dialog, once one shows it. */
	protected String dialogMessage()
	{
		host.waitUntil("a dialog", 10000, () -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
		});
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * The SMS that the app sends until count of them are seen, as number: text. Robolectric keeps
	 * only the last one, so it is read and cleared as they come.
	 */
	protected java.util.List<String> sentSms(int count, long ms)
	{
		java.util.List<String> sent = new java.util.ArrayList<>();
		org.robolectric.shadows.ShadowSmsManager sms = shadowOf(android.telephony.SmsManager.getDefault());
		host.waitUntil(count + " SMS", ms, () -> {
			org.robolectric.shadows.ShadowSmsManager.TextSmsParams last = sms.getLastSentTextMessageParams();
			if (last != null)
			{
				sent.add(last.getDestinationAddress() + ": " + last.getText());
				sms.clearLastSentTextMessageParams();
			}
			return sent.size() >= count;
		});
		return sent;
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
