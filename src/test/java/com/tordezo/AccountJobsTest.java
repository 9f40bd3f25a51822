package com.tordezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dravario.R;
import com.tordezo.main.EyewatchApp;
import com.tordezo.screen.FaqScreen;
import com.tordezo.screen.ForgotPasswordScreen;
import com.tordezo.screen.HomeScreen;
import com.tordezo.screen.LoginScreen;
import com.tordezo.screen.SplashScreen;
import com.tordezo.storage.EyewatchDbHandler;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends AppTest
{
	@Test
	public void loginStoresWhatTheServerKeeps() throws Exception
	{
		registerOnServer("ann@example.com", "secret1", "5551001", "5551002");
		logIn("ann@example.com", "secret1");
		assertEquals(2, EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc());
		assertEquals(6, EyewatchDbHandler.getInstance().getTotalNumberOfRecords("TABLE_REQUEST_INFO"));
		assertEquals(1, EyewatchDbHandler.getInstance().getTotalNumberOfRecords("TABLE_USERSETTING"));
		assertEquals(10, EyewatchApp.getInstance().getApplicationSession()._maxAlert);
	}

	@Test
	public void loginMenu() throws Exception
	{
		LoginScreen login = openLogin();
		shadowOf(login).clickMenuItem(R.id.itemAbout);
		assertTrue(dialogMessage().endsWith(login.getString(R.string.copyright_text)));
		shadowOf(login).clickMenuItem(R.id.itemFeedback);
		host.pump();
		Intent web = host.external.get(host.external.size() - 1);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getData().toString().endsWith("/DisplayFeedback.action"));
		shadowOf(login).clickMenuItem(R.id.itemFaq);
		host.waitFor(FaqScreen.class, 1000).findViewById(R.id.faqsButtonCancel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.waitFor(LoginScreen.class, 1000);
	}

	@Test
	public void forgotPasswordForAKnownAndAnUnknownUser() throws Exception
	{
		registerOnServer("ann@example.com", "secret1");
		openLogin().findViewById(R.id.forgotButton).performClick();
		ForgotPasswordScreen screen = host.waitFor(ForgotPasswordScreen.class, 1000);
		((EditText) screen.findViewById(R.id.editTextForgetEmailId)).setText("bob@example.com");
		screen.findViewById(R.id.submitbuttonForgetPassword).performClick();
		assertEquals("Please enter valid credentials\n", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		((EditText) screen.findViewById(R.id.editTextForgetEmailId)).setText("ann@example.com");
		screen.findViewById(R.id.submitbuttonForgetPassword).performClick();
		assertEquals("Password sent to your email id, please login now\n", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		host.waitFor(LoginScreen.class, 1000);
	}

	@Test
	public void logoutEndsTheSessionAndClearsTheAccount() throws Exception
	{
		registerOnServer("ann@example.com", "secret1", "5551001");
		HomeScreen home = logIn("ann@example.com", "secret1");
		String session = EyewatchApp.getInstance().getApplicationSession()._sessionId;
		exitPopup(home, R.id.btnLogoutApp);
		assertEquals("Are you sure ?", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.waitFor(LoginScreen.class, 10000);
		// Only this phone's session ends; the one that the registration opened stays.
		assertEquals(1, server.sessions.size());
		assertFalse(server.sessions.containsKey(session));
		assertEquals(0, EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc());
	}

	@Test
	public void anExpiredSessionLeadsToLogin() throws Exception
	{
		registerOnServer("ann@example.com", "secret1");
		HomeScreen home = logIn("ann@example.com", "secret1");
		server.sessions.clear();
		exitPopup(home, R.id.btnLogoutApp);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.waitFor(LoginScreen.class, 10000);
		assertEquals("Sorry, Login session expired, please login again\n", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitClosesTheAppAndTheNextLaunchShowsTheSplash() throws Exception
	{
		registerOnServer("ann@example.com", "secret1");
		HomeScreen home = logIn("ann@example.com", "secret1");
		exitPopup(home, R.id.btnExitApp);
		assertEquals("Do you wish to exit ?", dialogMessage());
		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		try
		{
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			host.pump();
		}
		finally
		{
			System.setSecurityManager(null);
		}
		assertEquals(Integer.valueOf(0), trap.status);
		restartApp();
		host.waitFor(SplashScreen.class, 1000);
		host.waitFor(HomeScreen.class, 10000);
	}

	private void exitPopup(HomeScreen home, int button)
	{
		shadowOf(home).clickMenuItem(R.id.itemExit);
		Dialog popup = ShadowDialog.getLatestDialog();
		popup.findViewById(button).performClick();
	}

	/** Takes the place of the process's end: records System.exit and refuses it. */
	private static class ExitTrap extends SecurityManager
	{
		Integer status;

		@Override
		public void checkExit(int status)
		{
			this.status = status;
			throw new SecurityException("exit " + status);
		}

		@Override
		public void checkPermission(Permission perm)
		{
		}
	}
}
