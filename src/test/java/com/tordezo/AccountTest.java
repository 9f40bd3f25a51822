package com.tordezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravario.R;
import com.tordezo.screen.RegistrationScreen;
import com.tordezo.screen.UserSettingScreen;
import com.tordezo.storage.EyewatchDbHandler;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTest
{
	@Test
	public void registerWithTwoErcs()
	{
		RegistrationScreen screen = openRegistration();
		fillRegistration(screen, "ann@example.com", "secret1");
		screen.findViewById(R.id.addErcButton).performClick();
		screen.findViewById(R.id.addErcButton).performClick();
		host.pump();
		ViewGroup rows = screen.findViewById(R.id.ercComponentRelativeLayout);
		assertEquals(2, rows.getChildCount());
		List<EditText> first = Host.all(rows.getChildAt(0), EditText.class);
		first.get(0).setText("5551001");
		first.get(1).setText("bob@example.com");
		// The second ERC is picked from the phone's contacts.
		PhoneContent.install();
		java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
		rows.getChildAt(1).findViewsWithText(buttons, "Contacts", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		android.content.Intent pick = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		org.robolectric.Shadows.shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(PhoneContent.CAROL));
		List<EditText> second = Host.all(rows.getChildAt(1), EditText.class);
		assertEquals(PhoneContent.MOBILE, second.get(0).getText().toString());
		assertEquals(PhoneContent.EMAIL, second.get(1).getText().toString());
		screen.findViewById(R.id.userRegistrationButton).performClick();

		assertEquals("Registration completed successfully. You can now change your application settings from here. \n",
				dialogMessage());
		List<String> sms = sentSms(2, 10000);
		assertTrue(sms.get(0).startsWith("5551001: Hi, when I am in trouble"));
		assertTrue(sms.get(1).startsWith(PhoneContent.MOBILE + ": Hi, when I am in trouble"));
		assertTrue(sms.get(1).endsWith("ann@example.com"));
		assertEquals(2, server.users.get("ann@example.com").ercs.size());
		assertEquals("bob@example.com", server.users.get("ann@example.com").ercs.get(0).get("ERCEMAIL"));
		assertEquals(2, EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc());
		assertFalse(storedPassword(), storedPassword().contains("secret1"));

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		host.waitFor(UserSettingScreen.class, 1000);
	}

	@Test
	public void anEmailThatIsTakenIsRefused() throws Exception
	{
		registerOnServer("ann@example.com", "secret1");
		RegistrationScreen screen = openRegistration();
		fillRegistration(screen, "ann@example.com", "other12");
		screen.findViewById(R.id.userRegistrationButton).performClick();
		assertEquals("User Name is already exist\n", dialogMessage());
	}
}
