package com.tordezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dravario.R;
import com.tordezo.screen.FaqScreen;
import com.tordezo.screen.FeedbackScreen;
import com.tordezo.screen.HomeScreen;
import com.tordezo.screen.IAmSafeScreen;
import com.tordezo.screen.TellAFriendScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HomeMenuTest extends AppTest
{
	private HomeScreen home(String... mobiles) throws Exception
	{
		registerOnServer("ann@example.com", "secret1", mobiles);
		return logIn("ann@example.com", "secret1");
	}

	private Map<String, String> logged(int sid)
	{
		host.waitUntil("request " + sid, 10000, () -> !server.users.get("ann@example.com").log.isEmpty());
		Map<String, String> entry = server.users.get("ann@example.com").log.get(0);
		assertEquals(String.valueOf(sid), entry.get("SID"));
		return entry;
	}

	private void more(HomeScreen home, int button)
	{
		shadowOf(home).clickMenuItem(R.id.menu_more);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		host.pump();
	}

	@Test
	public void iAmSafeTellsTheErcsWhereTheUserIs() throws Exception
	{
		HomeScreen home = home("5551001", "5551002");
		playFirstFix();
		shadowOf(home).clickMenuItem(R.id.itemIAmSafe);
		IAmSafeScreen screen = host.waitFor(IAmSafeScreen.class, 1000);
		((EditText) screen.findViewById(R.id.etvAnyMsg)).setText("home now");
		screen.findViewById(R.id.btnSendMsg).performClick();
		assertEquals("Thanks, your contacts have been told you\u2019re Safe\n", dialogMessage());
		assertEquals("home now", logged(608).get("TEXT"));
		List<String> sms = sentSms(2, 10000);
		assertEquals("5551001: I have checked in at location  http://maps.google.com/maps?q=12.9716,77.5946   Message: home now", sms.get(0));
		assertTrue(sms.get(1).startsWith("5551002: "));
	}

	@Test
	public void iAmSafeBeforeAnyFixStillTellsTheErcs() throws Exception
	{
		HomeScreen home = home("5551001");
		shadowOf(home).clickMenuItem(R.id.itemIAmSafe);
		IAmSafeScreen screen = host.waitFor(IAmSafeScreen.class, 1000);
		((EditText) screen.findViewById(R.id.etvAnyMsg)).setText("home now");
		screen.findViewById(R.id.btnSendMsg).performClick();
		assertEquals("Thanks, your contacts have been told you\u2019re Safe\n", dialogMessage());
		assertEquals("5551001: I have checked in at safe location. Message: home now", sentSms(1, 10000).get(0));
	}

	@Test
	public void iAmSafeNeedsAnErc() throws Exception
	{
		HomeScreen home = home();
		shadowOf(home).clickMenuItem(R.id.itemIAmSafe);
		host.waitFor(IAmSafeScreen.class, 1000).findViewById(R.id.btnSendMsg).performClick();
		assertEquals("Sorry, No ERCs registered, click \u201cSettings\u201d to add ERCs", dialogMessage());
	}

	@Test
	public void tellAFriendPickedFromTheContacts() throws Exception
	{
		PhoneContent.install();
		HomeScreen home = home();
		shadowOf(home).clickMenuItem(R.id.itemTellFriend);
		TellAFriendScreen screen = host.waitFor(TellAFriendScreen.class, 1000);
		screen.findViewById(R.id.btnSave).performClick();
		assertEquals("Sorry, please enter details\n", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		screen.findViewById(R.id.searchContactButton).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PhoneContent.CAROL));
		Dialog choose = ShadowDialog.getLatestDialog();
		View chooser = choose.findViewById(android.R.id.content);
		for (RadioButton choice : Host.all(chooser, RadioButton.class))
		{
			choice.performClick();
		}
		ArrayList<View> ok = new ArrayList<>();
		chooser.findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
		assertEquals(PhoneContent.MOBILE, ((EditText) screen.findViewById(R.id.editTextTellFriend)).getText().toString());

		screen.findViewById(R.id.btnSave).performClick();
		assertEquals("Thanks, your friend has been notified about Eyewatch\n", dialogMessage());
		assertEquals(PhoneContent.MOBILE, logged(606).get("MOBILE"));
		assertEquals(PhoneContent.EMAIL, logged(606).get("EMAIL"));
		assertTrue(sentSms(1, 10000).get(0).startsWith(PhoneContent.MOBILE + ": For instant  emergency communication"));
	}

	@Test
	public void feedbackIsSavedAndSent() throws Exception
	{
		HomeScreen home = home();
		more(home, R.id.feedbackButton);
		FeedbackScreen screen = host.waitFor(FeedbackScreen.class, 1000);
		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please enter Feedback\n", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		((EditText) screen.findViewById(R.id.etvFeedback)).setText("Works well");
		screen.findViewById(R.id.btnSubmit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveDialog).performClick();
		assertEquals("Thanks, we will revert shortly\n", dialogMessage());
		assertEquals("Works well", logged(611).get("FEEDBACK"));
	}

	@Test
	public void faqAboutMyLocationAndBackground() throws Exception
	{
		HomeScreen home = home();
		more(home, R.id.myLocationButton);
		assertEquals("No Location Available", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		playFirstFix();
		more(home, R.id.myLocationButton);
		assertEquals("http://maps.google.com/maps?q=12.9716,77.5946", host.external.get(host.external.size() - 1).getData().toString());

		more(home, R.id.aboutButton);
		assertEquals("Version : 1.0\n\n" + home.getString(R.string.copyright_text), dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		shadowOf(home).clickMenuItem(R.id.itemExit);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnTakeBackApp).performClick();
		assertTrue(shadowOf(home).isTaskMovedToBack());

		more(home, R.id.faqsButton);
		FaqScreen faq = host.waitFor(FaqScreen.class, 1000);
		faq.findViewById(R.id.faqsButtonCancel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.waitFor(HomeScreen.class, 1000);
	}
}
