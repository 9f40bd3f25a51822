package com.tordezo.screen;

import android.app.Activity;

/**
 * Records the alert video.
 */
public class CameraViewSurfaceScreen extends Activity {
}
