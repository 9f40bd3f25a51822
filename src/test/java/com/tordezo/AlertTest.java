package com.tordezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.os.Vibrator;
import android.widget.TextView;

import com.dravario.R;
import com.tordezo.main.EyewatchApp;
import com.tordezo.screen.HomeScreen;
import com.tordezo.telephony.CallManager;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AlertTest extends AppTest
{
	/** Long enough that the ERC text is over 160 characters and goes in parts. */
	private static final String EMAIL = "hannah.berg@post.test";

	/** It is afternoon where the phone is, so that a time sent in 12-hour form would be off. */
	@Before
	public void afternoon()
	{
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (39 - LocalTime.now(ZoneOffset.UTC).getHour()) % 24));
	}

	@After
	public void homeZone()
	{
		TimeZone.setDefault(null);
	}

	private HomeScreen loggedInWithAFix() throws Exception
	{
		return loggedInWithAFix("5551001", "5551002");
	}

	private HomeScreen loggedInWithAFix(String... mobiles) throws Exception
	{
		registerOnServer(EMAIL, "secret1", mobiles);
		HomeScreen home = logIn(EMAIL, "secret1");
		playFirstFix();
		host.waitUntil("Location Known", 5000, () -> ((TextView) home.findViewById(R.id.textViewLocationStatus)).getText().toString().equals("Location Known"));
		return home;
	}

	private String alertState()
	{
		return EyewatchApp.getInstance().getApplicationSession()._alertState;
	}

	@Test
	public void raiseAnAlert() throws Exception
	{
		HomeScreen home = loggedInWithAFix();
		home.findViewById(R.id.personAlarmButton).performClick();
		assertEquals(R.drawable.personalactivating, shadowOf(home.findViewById(R.id.personAlarmButton).getBackground()).getCreatedFromResId());
		host.pump();
		List<String> sms = sentSms(2, 20000);
		for (int i = 0; i < 2; i++)
		{
			String ercId = server.users.get(EMAIL).ercs.get(i).get("ERCID");
			assertTrue(sms.get(i), sms.get(i).length() > "5551001: ".length() + 160);
			assertTrue(sms.get(i), sms.get(i).startsWith("555100" + (i + 1) + ": " + EMAIL + " has activated Eyewatch Personal Alert. Enter this code " + ercId + " "));
		}
		host.waitUntil("ACTIVE", 20000, () -> alertState().equals("ACTIVE"));
		host.pump();
		stubs.EyewatchServer.Alert alert = server.alerts.get("1");
		assertEquals("PERSONAL", alert.type);
		assertTrue(alert.open);
		long fixTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(alert.locations.get(0).get("TIMESTAMP")).getTime();
		assertTrue(alert.locations.get(0).get("TIMESTAMP"), Math.abs(System.currentTimeMillis() - fixTime) < 60000);
		assertEquals("1", EyewatchApp.getInstance().getApplicationSession()._alertId);
		assertEquals(1, EyewatchApp.getInstance().getApplicationSession()._alertConsumed);
		assertEquals(R.drawable.personalon, shadowOf(home.findViewById(R.id.personAlarmButton).getBackground()).getCreatedFromResId());
		assertEquals(2000, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void aFailedTextAndARepeatedNumberStillLetEachErcBeTextedItsOwnCode() throws Exception
	{
		HomeScreen home = loggedInWithAFix("5551001", "5551001", "5551002");
		tapAlarm(home, R.id.personAlarmButton);
		List<String> sms = sentSms(2, 20000, SmsManager.RESULT_ERROR_NO_SERVICE);
		String ercId = server.users.get(EMAIL).ercs.get(2).get("ERCID");
		assertTrue(sms.get(0), sms.get(0).startsWith("5551001: "));
		assertTrue(sms.get(1), sms.get(1).startsWith("5551002: " + EMAIL + " has activated Eyewatch Personal Alert. Enter this code " + ercId + " "));
	}

	@Test
	public void aMedicalAlertAlsoTellsTheHelpline() throws Exception
	{
		HomeScreen home = loggedInWithAFix();
		tapAlarm(home, R.id.medicalAlarmButton);
		List<String> sms = sentSms(3, 20000);
		assertTrue(sms.toString(), sms.contains(stubs.EyewatchServer.HELPLINE_MEDICAL
				+ ": Need Medical Help! " + EMAIL + " has activated the Eyewatch Medical Alert. Please provide immediate help."));
		host.waitUntil("ACTIVE", 20000, () -> alertState().equals("ACTIVE"));
		assertEquals("MEDICAL", server.alerts.get("1").type);
	}

	private HomeScreen raised() throws Exception
	{
		HomeScreen home = loggedInWithAFix();
		tapAlarm(home, R.id.personAlarmButton);
		sentSms(2, 20000);
		host.waitUntil("ACTIVE", 20000, () -> alertState().equals("ACTIVE"));
		return home;
	}

	@Test
	public void deactivateWithAWrongAndTheRightPassword() throws Exception
	{
		HomeScreen home = raised();
		String raisedAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(EyewatchApp.getInstance().getApplicationSession()._alertTime));
		home.findViewById(R.id.personAlarmButton).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.etvAskPassword)).setText("wrong1");
		ask.findViewById(R.id.btnVerifyPassword).performClick();
		assertEquals("Please enter correct password to deactivate alert !", ShadowToast.getTextOfLatestToast());
		assertEquals("ACTIVE", alertState());
		((EditText) ask.findViewById(R.id.etvAskPassword)).setText("secret1");
		ask.findViewById(R.id.btnVerifyPassword).performClick();
		assertEquals("Eyewatch alert has been successfully deactivated.\n", dialogMessage());
		assertEquals("DEACTIVE", alertState());
		assertFalse(server.alerts.get("1").open);
		List<String> sms = sentSms(2, 10000);
		assertEquals("5551001: Eyewatch alert activated by " + EMAIL + " on " + raisedAt + " has been deactivated.", sms.get(0));
	}

	@Test
	public void anAlertClosedOnTheServerEndsWithItsMessage() throws Exception
	{
		HomeScreen home = raised();
		server.alerts.get("1").open = false;
		home.findViewById(R.id.personAlarmButton).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.etvAskPassword)).setText("secret1");
		ask.findViewById(R.id.btnVerifyPassword).performClick();
		assertEquals("Eyewatch alert has been \nsucessfully deactivated \n from Server  .", dialogMessage());
		assertEquals("DEACTIVE", alertState());
	}

	@Test
	public void locationsDuringAnAlertReachTheServer() throws Exception
	{
		server.locationInterval1 = 61;
		raised();
		assertEquals(1, server.alerts.get("1").locations.size());
		// After its first fix the app takes the next one a minute later.
		playLocation("a 404 with the next fix", 90000, () -> server.alerts.get("1").locations.size() > 1);
		assertEquals("12.9716", server.alerts.get("1").locations.get(1).get("LATITUDE"));
	}

	@Test
	public void theScreenOnOffGestureRaisesAnAlert() throws Exception
	{
		loggedInWithAFix();
		// Left alone for six seconds, the phone's next toggle opens a new window: off, on, off.
		Host.sleep(6000);
		host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		host.pump();
		assertEquals(2, sentSms(2, 20000).size());
		host.waitUntil("ACTIVE", 20000, () -> alertState().equals("ACTIVE"));
		assertEquals("PERSONAL", server.alerts.get("1").type);
	}

	@Test
	public void thePingShowsTheServersTicker() throws Exception
	{
		HomeScreen home = loggedInWithAFix();
		AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm ping = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(180000, ping.getIntervalMs());
		ping.operation.send();
		host.waitUntil("the ticker", 10000, () -> ((TextView) home.findViewById(R.id.TextViewHomeScreenTicker)).getText().toString()
				.equals("Alerts used this month: 0 of 10"));
	}

	@Test
	public void theErcsAreCalledOneAfterTheOther() throws Exception
	{
		registerOnServer("ann@example.com", "secret1", "5551001", "5551002");
		server.users.get("ann@example.com").settings.put("ERCCALLING", "true");
		HomeScreen home = logIn("ann@example.com", "secret1");
		playFirstFix();
		tapAlarm(home, R.id.securityAlarmButton);
		sentSms(3, 20000);
		host.waitUntil("the first call", 20000, () -> !host.external.isEmpty());
		assertEquals("tel:5551001", host.external.get(0).getData().toString());
		assertEquals(Intent.ACTION_CALL, host.external.get(0).getAction());
		TelephonyManager phone = (TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		host.waitUntil("the second call", 10000, () -> host.external.size() > 1);
		assertEquals("tel:5551002", host.external.get(1).getData().toString());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		host.waitUntil("the calls to end", 10000, () -> !CallManager.getInstance().START_CALLING_PROCESS);
	}

	@Test
	public void bootStartsTheAppWhenNoAlertRuns()
	{
		host = new Host();
		host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		host.waitFor(com.tordezo.screen.SplashScreen.class, 5000);
	}

	@Test
	public void overTheMonthlyLimitNoAlertStarts() throws Exception
	{
		HomeScreen home = loggedInWithAFix();
		EyewatchApp.getInstance().getApplicationSession()._alertConsumed = 10;
		tapAlarm(home, R.id.travelAlarmButton);
		assertEquals("Sorry, you have already exceeded your monthly limit of 10 alerts", dialogMessage());
		assertEquals("DEACTIVE", alertState());
		assertTrue(server.alerts.isEmpty());
	}
}
