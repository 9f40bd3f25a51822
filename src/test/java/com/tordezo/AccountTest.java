package com.tordezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravario.R;
import com.tordezo.screen.LoginScreen;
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
		LoginScreen login = openLogin();
		login.findViewById(R.id.registrationButton).performClick();
		RegistrationScreen screen = host.waitFor(RegistrationScreen.class, 1000);
		((EditText) screen.findViewById(R.id.textEmailId)).setText("ann@example.com");
		((EditText) screen.findViewById(R.id.textUserPassword)).setText("secret1");
		((EditText) screen.findViewById(R.id.textConfirmUserPassword)).setText("secret1");
		screen.findViewById(R.id.checkboxTermAndCond).performClick();
		screen.findViewById(R.id.addErcButton).performClick();
		screen.findViewById(R.id.addErcButton).performClick();
		host.pump();
		ViewGroup rows = screen.findViewById(R.id.ercComponentRelativeLayout);
		assertEquals(2, rows.getChildCount());
		fillErc(rows.getChildAt(0), "5551001", "bob@example.com");
		// The second ERC is picked from the phone's contacts.
		Contacts.install();
		java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
		rows.getChildAt(1).findViewsWithText(buttons, "Contacts", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		android.content.Intent pick = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		org.robolectric.Shadows.shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(Contacts.CAROL));
		List<View> fields = new java.util.ArrayList<>();
		collect(rows.getChildAt(1), fields);
		assertEquals(Contacts.MOBILE, ((EditText) fields.get(0)).getText().toString());
		assertEquals(Contacts.EMAIL, ((EditText) fields.get(1)).getText().toString());
		screen.findViewById(R.id.userRegistrationButton).performClick();

		assertEquals("Registration completed successfully. You can now change your application settings from here. \n",
				dialogMessage());
		List<String> sms = sentSms(2, 10000);
		assertTrue(sms.get(0).startsWith("5551001: Hi, when I am in trouble"));
		assertTrue(sms.get(1).startsWith(Contacts.MOBILE + ": Hi, when I am in trouble"));
		assertTrue(sms.get(1).endsWith("ann@example.com"));
		assertEquals(2, server.users.get("ann@example.com").ercs.size());
		assertEquals("bob@example.com", server.users.get("ann@example.com").ercs.get(0).get("ERCEMAIL"));
		assertEquals(2, EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc());

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		host.waitFor(UserSettingScreen.class, 1000);
	}

	@Test
	public void anEmailThatIsTakenIsRefused() throws Exception
	{
		registerOnServer("ann@example.com", "secret1");
		LoginScreen login = openLogin();
		login.findViewById(R.id.registrationButton).performClick();
		RegistrationScreen screen = host.waitFor(RegistrationScreen.class, 1000);
		((EditText) screen.findViewById(R.id.textEmailId)).setText("ann@example.com");
		((EditText) screen.findViewById(R.id.textUserPassword)).setText("other12");
		((EditText) screen.findViewById(R.id.textConfirmUserPassword)).setText("other12");
		screen.findViewById(R.id.checkboxTermAndCond).performClick();
		screen.findViewById(R.id.userRegistrationButton).performClick();
		assertEquals("User Name is already exist\n", dialogMessage());
	}

	private static void fillErc(View row, String mobile, String email)
	{
		List<View> edits = new java.util.ArrayList<>();
		collect(row, edits);
		((EditText) edits.get(0)).setText(mobile);
		((EditText) edits.get(1)).setText(email);
	}

	private static void collect(View view, List<View> edits)
	{
		if (view instanceof EditText)
		{
			edits.add(view);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				collect(((ViewGroup) view).getChildAt(i), edits);
			}
		}
	}
}
