package com.tordezo.screen;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravario.R;
import com.tordezo.Logger.LogManager;
import com.tordezo.core.QueueManager;
import com.tordezo.dataobject.QueueDataObject;
import com.tordezo.dataobject.UserSettingDataObject;
import com.tordezo.dataobject.VideoDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.telephony.CallManager;

import java.io.File;

/**
 * Records the alert's video: a clip of CLIP_MILLIS from the camera, previewed on surface_camera,
 * to /sdcard/eyewatch/rcdvideo.3gp. The clip is stored in TABLE_VIDEO and queued as VIDEO, which
 * NetworkManager sends as 403. As the alert sequence calls the ERCs only when video is off, the
 * calls start here once the clip is done.
 */
public class CameraViewSurfaceScreen extends Activity implements SurfaceHolder.Callback {

	private static final int CLIP_MILLIS = 8000;
	private static final String VIDEO_PATH = "/sdcard/eyewatch/rcdvideo.3gp";

	private Camera camera = null;
	private MediaRecorder recorder = null;
	private long clipStart = 0;
	private boolean done = false;
	private boolean recording = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_view_surface_screen);
		SurfaceView surface = (SurfaceView) findViewById(R.id.surface_camera);
		surface.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogManager.getInstance().writeToLog(2, "[CameraViewSurfaceScreen]:: start of surfaceCreated():");
		try {
			new File(VIDEO_PATH).getParentFile().mkdirs();
			clipStart = System.currentTimeMillis();
			camera = Camera.open();
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H263);
			recorder.setOutputFile(VIDEO_PATH);
			recorder.setPreviewDisplay(holder.getSurface());
			recorder.prepare();
			recorder.start();
			recording = true;
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[CameraViewSurfaceScreen]:: surfaceCreated(): " + e.toString());
		}
		// The clip ends after CLIP_MILLIS of real time, within the 10 s the alert sequence waits.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(CLIP_MILLIS);
				} catch (InterruptedException e) {
					// ends the clip now
				}
				runOnUiThread(new Runnable() {
					public void run() {
						finishClip();
					}
				});
			}
		}).start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		finishClip();
	}

	private void finishClip() {
		if (done) {
			return;
		}
		done = true;
		LogManager.getInstance().writeToLog(2, "[CameraViewSurfaceScreen]:: finishClip():");
		try {
			if (recorder != null) {
				recorder.stop();
			}
		} catch (Exception e) {
			recording = false;
			LogManager.getInstance().writeToLog(4, "[CameraViewSurfaceScreen]:: finishClip(): " + e.toString());
		} finally {
			if (recorder != null) {
				recorder.release();
			}
			if (camera != null) {
				camera.release();
			}
		}
		if (recording) {
			EyewatchApp.getInstance().setVideoRecorded(true);
			VideoDataObject video = new VideoDataObject();
			video._path = VIDEO_PATH;
			video._timestamp = String.valueOf(clipStart);
			video._alertId = EyewatchApp.getInstance().getApplicationSession()._alertId;
			video._locationId = "1";
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT, "TABLE_VIDEO", video);
			QueueManager.getInstance().setQueueMode(QueueManager.MODE_ACTIVE);
			QueueDataObject queued = new QueueDataObject();
			queued._type = "VIDEO";
			QueueManager.getInstance().insertIntoQueue(queued);
		}
		UserSettingDataObject settings = (UserSettingDataObject) EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_USERSETTING", null);
		if (settings != null && settings._callingStatus.equalsIgnoreCase("true") && !EyewatchApp.isAirplaneModeOn()) {
			CallManager.getInstance().startCallProcess();
		}
		finish();
	}
}
