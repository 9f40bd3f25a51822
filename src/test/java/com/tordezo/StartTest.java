package com.tordezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.dravario.R;
import com.tordezo.screen.GetStartedScreen;
import com.tordezo.screen.LoginScreen;
import com.tordezo.screen.TakeATourScreen;

import org.junit.Test;

public class StartTest extends AppTest
{
	@Test
	public void firstRunLandsOnGetStarted()
	{
		host = Host.launch();
		GetStartedScreen screen = host.waitFor(GetStartedScreen.class, 10000);
		assertEquals("Get started", ((Button) screen.findViewById(R.id.getStartedButton)).getText().toString());
	}

	@Test
	public void tourShowsItsSlidesByDragAndLeadsToLogin()
	{
		host = Host.launch();
		host.waitFor(GetStartedScreen.class, 10000).findViewById(R.id.takeATourButton).performClick();
		TakeATourScreen tour = host.waitFor(TakeATourScreen.class, 1000);
		Button slide = tour.findViewById(R.id.imageTakeATour);
		assertEquals(R.drawable.slide1, shadowOf(slide.getBackground()).getCreatedFromResId());
		swipe(slide, 300, 100);
		assertEquals(R.drawable.slide2, shadowOf(slide.getBackground()).getCreatedFromResId());
		swipe(slide, 100, 300);
		assertEquals(R.drawable.slide1, shadowOf(slide.getBackground()).getCreatedFromResId());
		tour.findViewById(R.id.exitButton).performClick();
		host.waitFor(LoginScreen.class, 1000);
	}

	private static void swipe(Button view, float fromX, float toX)
	{
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 10, 0));
	}
}
