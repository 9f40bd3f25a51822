package com.tordezo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would, under Robolectric: EyewatchApp from the manifest, then the
 * launcher activity and each screen that the app opens, and prints the screen it lands on.
 * Run it with: mvn -B -q test -Dtest=StartApp [-Deyewatch.server.url=http://127.0.0.1:8080/Service]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start()
	{
		Host host = Host.launch();
		// The splash screen moves on after 3 seconds of real time.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end)
		{
			host.pump();
			Host.sleep(100);
		}
		System.out.println("\n" + Host.describe(host.current()));
	}
}
