package com.tordezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravario.R;
import com.tordezo.screen.CameraViewSurfaceScreen;
import com.tordezo.screen.HomeScreen;
import com.tordezo.service.AudioService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** Robolectric's recorders write no file, so each test writes the clip where the phone would. */
public class MediaTest extends AppTest
{
	@After
	public void removeClips()
	{
		for (String name : new String[] { "rcdvoice_prev.amr", "rcdvoice_cur.amr", "rcdvoice_nxt.amr", "rcdvideo.3gp" })
		{
			new File("/sdcard/eyewatch/" + name).delete();
		}
	}

	private HomeScreen loggedInWith(String setting) throws Exception
	{
		registerOnServer("ann@example.com", "secret1", "5551001");
		server.users.get("ann@example.com").settings.put(setting, "true");
		HomeScreen home = logIn("ann@example.com", "secret1");
		playFirstFix();
		return home;
	}

	private void raise(HomeScreen home)
	{
		tapAlarm(home, R.id.personAlarmButton);
		sentSms(1, 20000);
	}

	private Map<String, Object> media(int index)
	{
		host.waitUntil("the alert's media", 30000,
				() -> server.alerts.containsKey("1") && server.alerts.get("1").media.size() > index);
		return server.alerts.get("1").media.get(index);
	}

	@Test
	public void anAlertWithAudioOnSendsTheClip() throws Exception
	{
		HomeScreen home = loggedInWith("AUDIO");
		assertEquals(true, host.service(AudioService.class) != null);
		byte[] clip = "#!AMR\n recorded voice".getBytes(StandardCharsets.ISO_8859_1);
		Files.write(new File("/sdcard/eyewatch/rcdvoice_nxt.amr").toPath(), clip);
		raise(home);
		Map<String, Object> audio = media(0);
		assertEquals("AUDIO", audio.get("KIND"));
		assertEquals("rcdvoice_nxt.amr", audio.get("ORIGINALNAME"));
		assertArrayEquals(clip, (byte[]) audio.get("DATA"));
		host.waitUntil("the sent clip deleted", 10000, () -> !new File("/sdcard/eyewatch/rcdvoice_nxt.amr").exists());
	}

	@Test
	public void anAlertWithVideoOnSendsTheClip() throws Exception
	{
		HomeScreen home = loggedInWith("VIDEO");
		raise(home);
		CameraViewSurfaceScreen camera = host.waitFor(CameraViewSurfaceScreen.class, 10000);
		SurfaceView surface = camera.findViewById(R.id.surface_camera);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
		{
			callback.surfaceCreated(surface.getHolder());
		}
		byte[] clip = "3gp recorded video".getBytes(StandardCharsets.ISO_8859_1);
		Files.write(new File("/sdcard/eyewatch/rcdvideo.3gp").toPath(), clip);
		Map<String, Object> video = media(0);
		assertEquals("VIDEO", video.get("KIND"));
		assertEquals("1", video.get("MEDIAID"));
		assertArrayEquals(clip, (byte[]) video.get("DATA"));
		host.waitFor(HomeScreen.class, 1000);
	}
}
