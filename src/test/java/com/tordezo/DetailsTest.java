package com.tordezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravario.R;
import com.tordezo.screen.EmployerDetailScreen;
import com.tordezo.screen.HomeScreen;
import com.tordezo.screen.MedicalBasicScreen;
import com.tordezo.screen.MedicalDetailsScreen;
import com.tordezo.screen.MedicalInsuranceScreen;
import com.tordezo.screen.PersonalDetailScreen;
import com.tordezo.screen.ResidentialDetailsScreen;
import com.tordezo.screen.UserDetailsScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Each detail record is saved, then shown again on a fresh open, as the server holds it. */
public class DetailsTest extends AppTest
{
	private UserDetailsScreen details() throws Exception
	{
		registerOnServer("ann@example.com", "secret1");
		HomeScreen home = logIn("ann@example.com", "secret1");
		shadowOf(home).clickMenuItem(R.id.itemDetails);
		return host.waitFor(UserDetailsScreen.class, 1000);
	}

	private <T extends android.app.Activity> T open(int button, Class<T> screen)
	{
		((UserDetailsScreen) host.current()).findViewById(button).performClick();
		T opened = host.waitFor(screen, 1000);
		host.waitUntil("the record fetched", 10000, () -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
				|| !ShadowDialog.getLatestDialog().isShowing());
		return opened;
	}

	/** Submit, Save in the save dialog, the success message, and back to Details. */
	private void save(android.app.Activity screen, int submit, String message)
	{
		screen.findViewById(submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveDialog).performClick();
		assertEquals(message, dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		host.waitFor(UserDetailsScreen.class, 1000);
	}

	private static void type(android.app.Activity screen, int field, String text)
	{
		((EditText) screen.findViewById(field)).setText(text);
	}

	private static String text(android.app.Activity screen, int field)
	{
		return ((TextView) screen.findViewById(field)).getText().toString();
	}

	@Test
	public void personalDetails() throws Exception
	{
		details();
		PersonalDetailScreen screen = open(R.id.btnUserPersonal, PersonalDetailScreen.class);
		type(screen, R.id.EditTextMobileNo, "5551234");
		type(screen, R.id.EditTextName, "Ann Lee");
		type(screen, R.id.EditTextEmailID, "ann@example.com");
		((RadioButton) screen.findViewById(R.id.genderFemale)).performClick();
		screen.findViewById(R.id.DatePickerDOB).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1990, 4, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump();
		host.coverAndUncover();
		save(screen, R.id.buttonSubmitPersonalDetails, "Personal details updated\n");

		screen = open(R.id.btnUserPersonal, PersonalDetailScreen.class);
		assertEquals("5551234", text(screen, R.id.EditTextMobileNo));
		assertEquals("Ann Lee", text(screen, R.id.EditTextName));
		assertEquals("1990-05-15", text(screen, R.id.DatePickerDOB));
		assertTrue(((RadioButton) screen.findViewById(R.id.genderFemale)).isChecked());
		screen.findViewById(R.id.DatePickerDOB).performClick();
		assertEquals(4, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMonth());
	}

	@Test
	public void employerDetails() throws Exception
	{
		details();
		EmployerDetailScreen screen = open(R.id.btnUserEmployer, EmployerDetailScreen.class);
		type(screen, R.id.EditTextEmpName, "Acme Works");
		type(screen, R.id.EditTextEmpCity, "Pune");
		type(screen, R.id.EditTextEmpPincode, "411001");
		Spinner country = screen.findViewById(R.id.SpinnerSelectEmpCountry);
		country.setSelection(75);
		host.pump();
		Object chosen = country.getSelectedItem();
		save(screen, R.id.buttonSubmitEmpDetails, "Employer details updated\n");
		assertEquals("75", server.users.get("ann@example.com").details.get(1).get("EMPLOYER_COUNTRY"));

		screen = open(R.id.btnUserEmployer, EmployerDetailScreen.class);
		assertEquals("Acme Works", text(screen, R.id.EditTextEmpName));
		assertEquals("411001", text(screen, R.id.EditTextEmpPincode));
		assertEquals(chosen, ((Spinner) screen.findViewById(R.id.SpinnerSelectEmpCountry)).getSelectedItem());
	}

	@Test
	public void residentialDetails() throws Exception
	{
		details();
		ResidentialDetailsScreen screen = open(R.id.buttonResidentialDetail, ResidentialDetailsScreen.class);
		type(screen, R.id.EditTelephoneNumber, "5553456");
		type(screen, R.id.EditTextResidentialAddress, "12, Main Road");
		type(screen, R.id.EditTextState, "Kerala");
		save(screen, R.id.buttonSubmitResidentialDetail, "Residential details updated\n");

		screen = open(R.id.buttonResidentialDetail, ResidentialDetailsScreen.class);
		assertEquals("12, Main Road", text(screen, R.id.EditTextResidentialAddress));
		assertEquals("Kerala", text(screen, R.id.EditTextState));
	}

	@Test
	public void medicalDetailsOnTheirTwoTabs() throws Exception
	{
		details();
		MedicalDetailsScreen tabs = open(R.id.btnUserMedical, MedicalDetailsScreen.class);
		MedicalBasicScreen basic = (MedicalBasicScreen) host.openTab(tabs, 0);
		host.waitUntil("the medical record", 10000, () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		((Spinner) basic.findViewById(R.id.SpinnerSelectBloodType)).setSelection(7);
		type(basic, R.id.EditTextDocName, "Ravi Rao");
		((CheckBox) basic.findViewById(R.id.checkBoxAsthma)).setChecked(true);
		host.pump();
		save(basic, R.id.buttonSubmitMedical, "Medical basic details updated.\n");
		assertEquals("O+", server.users.get("ann@example.com").details.get(2).get("BLOODGROUP"));
		assertEquals("true", server.users.get("ann@example.com").details.get(2).get("ASTHAMA"));

		tabs = open(R.id.btnUserMedical, MedicalDetailsScreen.class);
		MedicalInsuranceScreen insurance = (MedicalInsuranceScreen) host.openTab(tabs, 1);
		host.waitUntil("the insurance record", 10000, () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		type(insurance, R.id.EditTextInsurer, "Safe Cover");
		type(insurance, R.id.EditTextPolicyNumber, "PN-17");
		save(insurance, R.id.buttonSubmitMedical, "Insurance details updated\n");

		tabs = open(R.id.btnUserMedical, MedicalDetailsScreen.class);
		MedicalBasicScreen reopened = (MedicalBasicScreen) host.openTab(tabs, 0);
		host.waitUntil("the medical record", 10000, () -> text(reopened, R.id.EditTextDocName).equals("Ravi Rao"));
		assertEquals("O+", ((Spinner) reopened.findViewById(R.id.SpinnerSelectBloodType)).getSelectedItem());
		assertTrue(((CheckBox) reopened.findViewById(R.id.checkBoxAsthma)).isChecked());
		assertEquals("PN-17", server.users.get("ann@example.com").details.get(3).get("POLICY"));
	}
}
