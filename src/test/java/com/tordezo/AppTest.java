package com.tordezo;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests. Robolectric makes a new EyewatchApp for each test, but the app's
 * singletons are static, so they are cleared after each test for the next one to start as a
 * fresh install does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected Host host;

	@After
	public void resetApp() throws Exception
	{
		if (host != null)
		{
			host.shutdown();
		}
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

	private static void clear(String cls, String name, Object value) throws Exception
	{
		Field field = Class.forName(cls).getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
