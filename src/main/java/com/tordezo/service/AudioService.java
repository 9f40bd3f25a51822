package com.tordezo.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;

import com.tordezo.Logger.LogManager;
import com.tordezo.core.QueueManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.AudioDataObject;
import com.tordezo.dataobject.QueueDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;

import java.io.File;

/**
 * Records audio in the background while the user's audio setting is on, in clips of
 * CLIP_MILLIS: the clip being recorded is rcdvoice_nxt.amr, the last one rcdvoice_cur.amr and the
 * one before it rcdvoice_prev.amr. Stopped while an alert is activating or active, it stores the
 * clips in TABLE_AUDIO and queues AUDIO, which NetworkManager sends as 402.
 */
public class AudioService extends Service implements MediaRecorder.OnInfoListener {

	private static final int CLIP_MILLIS = 30000;
	private static final String FOLDER = "/sdcard/eyewatch/";
	private static final String[] CLIPS = { FOLDER + "rcdvoice_prev.amr", FOLDER + "rcdvoice_cur.amr", FOLDER + "rcdvoice_nxt.amr" };

	private MediaRecorder recorder = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogManager.getInstance().writeToLog(2, "[AudioService]:: start of onStartCommand():");
		if (recorder == null) {
			startClip();
		}
		return START_STICKY;
	}

	/** The clip has reached its length: the clips move down one place and a new one starts. */
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			stopClip();
			new File(CLIPS[0]).delete();
			new File(CLIPS[1]).renameTo(new File(CLIPS[0]));
			new File(CLIPS[2]).renameTo(new File(CLIPS[1]));
			startClip();
		}
	}

	@Override
	public void onDestroy() {
		LogManager.getInstance().writeToLog(2, "[AudioService]:: onDestroy():");
		stopClip();
		ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
		if (tempApp._alertState.equalsIgnoreCase("ACTIVATING") || tempApp._alertState.equalsIgnoreCase("ACTIVE")) {
			boolean stored = false;
			for (int i = 0; i < CLIPS.length; i++) {
				File file = new File(CLIPS[i]);
				if (file.length() > 0) {
					AudioDataObject clip = new AudioDataObject();
					clip._path = CLIPS[i];
					clip._timestamp = String.valueOf(file.lastModified());
					clip._alertId = tempApp._alertId;
					clip._locationId = "1";
					EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT, "TABLE_AUDIO", clip);
					stored = true;
				}
			}
			if (stored) {
				QueueManager.getInstance().setQueueMode(QueueManager.MODE_ACTIVE);
				QueueDataObject audio = new QueueDataObject();
				audio._type = "AUDIO";
				QueueManager.getInstance().insertIntoQueue(audio);
			}
		}
		super.onDestroy();
	}

	private void startClip() {
		try {
			new File(FOLDER).mkdirs();
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(CLIPS[2]);
			recorder.setMaxDuration(CLIP_MILLIS);
			recorder.setOnInfoListener(this);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(4, "[AudioService]:: startClip(): " + e.toString());
			recorder = null;
		}
	}

	private void stopClip() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
				LogManager.getInstance().writeToLog(4, "[AudioService]:: stopClip(): " + e.toString());
			}
			recorder.release();
			recorder = null;
		}
	}
}
