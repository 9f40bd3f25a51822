package com.tordezo;

import org.junit.Test;

/**
 * Starts the app as a phone would, under Robolectric: EyewatchApp from the manifest, then the
 * launcher activity and each screen that the app opens, and prints the screen it lands on.
 * Run it with: mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTest
{
	@Test
	public void start()
	{
		host = Host.launch();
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
