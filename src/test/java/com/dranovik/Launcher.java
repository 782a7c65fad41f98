package com.dranovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as a phone does: the launcher activity Screen, its splash, and the activity that
 * the intent Screen sends resolves to through the manifest.
 */
public final class Launcher {

	private Launcher() {
	}

	/** Runs the splash, ended at once by a touch when touch is set, and returns the intent it sent. */
	public static Intent runSplash(boolean touch) throws Exception {
		ActivityController<Screen> splash = Robolectric.buildActivity(Screen.class).setup();
		Screen screen = splash.get();
		if (touch) {
			screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		}
		long deadline = System.currentTimeMillis() + 8000;
		Intent sent = null;
		while (sent == null && !screen.isFinishing() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			sent = shadowOf(screen).peekNextStartedActivity();
		}
		// finish() comes just before startActivity on the splash thread
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		sent = shadowOf(screen).peekNextStartedActivity();
		return sent;
	}

	/** Resolves the intent through the package manager and starts the activity it names. */
	public static ActivityController<DranoVik> open(Intent intent) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity answers " + intent, info);
		assertEquals(DranoVik.class.getName(), info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<DranoVik> type = (Class<DranoVik>) Class.forName(info.activityInfo.name);
		return Robolectric.buildActivity(type, intent).setup();
	}

	public static ActivityController<DranoVik> start() throws Exception {
		Intent intent = runSplash(true);
		assertNotNull("the splash opened nothing", intent);
		return open(intent);
	}
}
