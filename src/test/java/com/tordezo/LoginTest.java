package com.tordezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tordezo.main.EyewatchApp;

import org.junit.Test;

public class LoginTest extends AppTest
{
	@Test
	public void loginReachesHomeThroughTheServer() throws Exception
	{
		registerOnServer("ann@example.com", "secret1", "5551001");
		logIn("ann@example.com", "secret1");
		String session = EyewatchApp.getInstance().getApplicationSession()._sessionId;
		assertEquals("ann@example.com", server.sessions.get(session).email);
		assertFalse(storedPassword(), storedPassword().contains("secret1"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception
	{
		registerOnServer("ann@example.com", "secret1");
		submitLogin(openLogin(), "ann@example.com", "secret2");
		assertEquals("Invalid Password, Please try again\n", dialogMessage());
	}
}
