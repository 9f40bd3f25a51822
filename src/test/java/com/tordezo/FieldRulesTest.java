package com.tordezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravario.R;
import com.tordezo.screen.RegistrationScreen;
import com.tordezo.util.Constant;

import org.junit.Test;

public class FieldRulesTest extends AppTest
{
	@Test
	public void loginWithABadEmailShowsTheRuleAndSendsNothing()
	{
		submitLogin(openLogin(), "ann.example.com", "secret1");
		assertEquals(Constant.POPUP_VALIDATION_EMAIL, dialogMessage());
		assertTrue(server.sessions.isEmpty());
	}

	@Test
	public void registrationWithABadEmailShowsTheRuleAndSendsNothing()
	{
		RegistrationScreen screen = openRegistration();
		fillRegistration(screen, "ann@example", "secret1");
		screen.findViewById(R.id.userRegistrationButton).performClick();
		assertEquals(Constant.POPUP_VALIDATION_EMAIL, dialogMessage());
		assertTrue(server.users.isEmpty());
	}

	@Test
	public void aTipShowsItsFieldsRule()
	{
		RegistrationScreen screen = openRegistration();
		screen.findViewById(R.id.userPasswordTipsButton).performClick();
		PopupWindow tip = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(tip.isShowing());
		assertEquals(screen.getString(R.string.regisPassValidation),
				((TextView) tip.getContentView().findViewById(R.id.tv_title)).getText().toString());
	}
}
