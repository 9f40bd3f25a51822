package com.tordezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dravario.R;
import com.tordezo.dataobject.UserSettingDataObject;
import com.tordezo.screen.AudioProfile;
import com.tordezo.screen.ErcScreen;
import com.tordezo.screen.HomeScreen;
import com.tordezo.screen.LoginScreen;
import com.tordezo.screen.PasswordChangeScreen;
import com.tordezo.screen.ProfilePicChangeScreen;
import com.tordezo.screen.SettingScreen;
import com.tordezo.screen.UserSettingScreen;
import com.tordezo.service.AudioService;
import com.tordezo.storage.EyewatchDbHandler;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest
{
	private SettingScreen settings(String... mobiles) throws Exception
	{
		registerOnServer("ann@example.com", "secret1", mobiles);
		HomeScreen home = logIn("ann@example.com", "secret1");
		shadowOf(home).clickMenuItem(R.id.itemSettings);
		return host.waitFor(SettingScreen.class, 1000);
	}

	private void saveDialog()
	{
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveDialog).performClick();
	}

	@Test
	public void theAudioProfileKeepsWhatIsTyped() throws Exception
	{
		host = Host.launch();
		host.app.startActivity(new Intent(host.app, AudioProfile.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		AudioProfile screen = host.waitFor(AudioProfile.class, 1000);
		EditText duration = screen.findViewById(R.id.edittext1);
		duration.requestFocus();
		duration.setText("30");
		screen.findViewById(R.id.edittext2).requestFocus();
		host.coverAndUncover();
		assertEquals("30", ((EditText) screen.findViewById(R.id.edittext1)).getText().toString());
		java.lang.reflect.Field values = AudioProfile.class.getDeclaredField("savedInstanceState");
		values.setAccessible(true);
		assertEquals("30", ((android.os.Bundle) values.get(screen)).getString("DURATION"));
	}

	@Test
	public void changePassword() throws Exception
	{
		settings().findViewById(R.id.changePasswordButton).performClick();
		PasswordChangeScreen screen = host.waitFor(PasswordChangeScreen.class, 1000);
		((EditText) screen.findViewById(R.id.editTextOldPassword)).setText("secret9");
		((EditText) screen.findViewById(R.id.editTextNewPassword)).setText("better2");
		screen.findViewById(R.id.buttonSave).performClick();
		saveDialog();
		assertEquals("Your old password is wrong\n", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		((EditText) screen.findViewById(R.id.editTextOldPassword)).setText("secret1");
		screen.findViewById(R.id.buttonSave).performClick();
		saveDialog();
		assertEquals("Password changed successfully.\nLogin With new password.", dialogMessage().trim());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		LoginScreen login = host.waitFor(LoginScreen.class, 1000);
		assertEquals("better2", server.users.get("ann@example.com").password);
		submitLogin(login, "ann@example.com", "secret1");
		assertEquals("Invalid Password, Please try again\n", dialogMessage());
	}

	private void pick(ProfilePicChangeScreen screen, String path)
	{
		PhoneContent.imagePath = path;
		screen.findViewById(R.id.imageButtonProfilePic).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "3")));
	}

	@Test
	public void changeTheProfilePicture() throws Exception
	{
		PhoneContent.install();
		settings().findViewById(R.id.changeProfilePictureButton).performClick();
		ProfilePicChangeScreen screen = host.waitFor(ProfilePicChangeScreen.class, 1000);
		File notes = File.createTempFile("notes", ".txt");
		pick(screen, notes.getPath());
		assertEquals("Please select an image file.", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		File photo = File.createTempFile("photo", ".png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
		pick(screen, photo.getPath());
		screen.findViewById(R.id.btnChangePic).performClick();
		assertEquals("Profile picture updated.\n", dialogMessage());
		assertNotNull(server.users.get("ann@example.com").picture);
		assertTrue(server.users.get("ann@example.com").picture.length > 0);
	}

	@Test
	public void updateTheErcs() throws Exception
	{
		settings("5551001", "5551002").findViewById(R.id.ercButton).performClick();
		ErcScreen screen = host.waitFor(ErcScreen.class, 1000);
		ViewGroup rows = screen.findViewById(R.id.ercLayout);
		assertEquals(2, rows.getChildCount());
		assertEquals("5551001", Host.all(rows.getChildAt(0), EditText.class).get(0).getText().toString());
		screen.findViewById(R.id.buttonAddMoreErc).performClick();
		host.pump();
		Host.all(rows.getChildAt(2), EditText.class).get(0).setText("5551003");
		screen.findViewById(R.id.buttonSubmitErc).performClick();
		assertEquals("Emergency Contacts updated successfully\n", dialogMessage());
		assertEquals(3, server.users.get("ann@example.com").ercs.size());
		assertEquals(3, EyewatchDbHandler.getInstance().getTotalNumberOfRecordsOfErc());
		List<String> sms = sentSms(1, 10000);
		assertTrue(sms.get(0), sms.get(0).startsWith("5551003: "));
	}

	@Test
	public void userSettingsSwitchTheAudioRecording() throws Exception
	{
		settings().findViewById(R.id.userSettingButton).performClick();
		UserSettingScreen screen = host.waitFor(UserSettingScreen.class, 1000);
		((CheckBox) screen.findViewById(R.id.audioRecodingCheckBox)).performClick();
		((CheckBox) screen.findViewById(R.id.ercCallingCheckBox)).performClick();
		screen.findViewById(R.id.submitButton).performClick();
		saveDialog();
		assertEquals("Your settings have been saved\n", dialogMessage());
		assertEquals("true", server.users.get("ann@example.com").settings.get("AUDIO"));
		assertEquals("true", server.users.get("ann@example.com").settings.get("ERCCALLING"));
		UserSettingDataObject stored = (UserSettingDataObject) EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_USERSETTING", null);
		assertEquals("true", stored._audioStatus);
		host.pump();
		assertNotNull(host.service(AudioService.class));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

		host.waitFor(SettingScreen.class, 1000).findViewById(R.id.userSettingButton).performClick();
		screen = host.waitFor(UserSettingScreen.class, 1000);
		((CheckBox) screen.findViewById(R.id.audioRecodingCheckBox)).performClick();
		screen.findViewById(R.id.submitButton).performClick();
		saveDialog();
		assertEquals("Your settings have been saved\n", dialogMessage());
		host.pump();
		assertEquals(null, host.service(AudioService.class));
	}
}
