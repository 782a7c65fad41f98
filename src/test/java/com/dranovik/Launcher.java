/*
 * Starts the game under Robolectric along the same path a phone uses, and gives the tests helpers
 * to wait on it and to inspect it. runSplash and open take the launcher activity through its
 * splash to the intent it sends, and resolve that intent through the package manager. start and
 * continueGame chain these to reach the menu or the running game. savedGame writes the preferences
 * the game reads when it starts, so it must be called before start. frame and shows read the
 * frames that ShadowDisplaySurface keeps.
 */
package com.dranovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.torrarex.framework.Game;
import com.torrarex.framework.Level;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Starts the game as a phone does: the launcher activity Screen, its splash, and the activity that
 * the intent Screen sends resolves to through the manifest. Also what the tests need to wait on it.
 */
public final class Launcher {

	private Launcher() {
	}

	/** Runs the splash, after the given user action, and returns the intent it sent, or null. */
	public static Intent runSplash(Consumer<Screen> action) throws Exception {
		// Drains activities started by earlier splashes in the same test, so the intent peeked at
		// 282 can only come from this one.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// only what this splash sends counts
		}
		// setup takes the splash through create, start and resume, so its timer is running before
		// the action is applied.
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		action.accept(screen);
		long deadline = System.currentTimeMillis() + 8000;
		// Polls for up to 8 s. If the splash never finishes, the peek at 282 returns null instead
		// of the loop waiting forever.
		while (!screen.isFinishing() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		// finish() comes just before startActivity on the splash thread
		Thread.sleep(200);
		// Runs anything the splash posted to the main thread before the started intent is read.
		// The result is null when the splash closed without starting anything, as after back.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(screen).peekNextStartedActivity();
	}

	/** Resolves the intent through the package manager and starts the activity it names. */
	public static ActivityController<DranoVik> open(Intent intent) throws Exception {
		assertNotNull("the splash opened nothing", intent);
		// The activity is found through the manifest, not named directly, so a wrong intent action
		// or manifest entry fails here.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity answers " + intent, info);
		assertEquals(DranoVik.class.getName(), info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<DranoVik> type = (Class<DranoVik>) Class.forName(info.activityInfo.name);
		// setup takes DranoVik through create, start and resume, which leaves it on the menu.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The game's menu, reached through the splash ended by a touch. */
	public static ActivityController<DranoVik> start() throws Exception {
		// The touch ends the splash early instead of waiting for its timer.
		return open(runSplash(screen -> screen.onTouchEvent(touch(10, 10))));
	}

	/** The menu's Continue, pressed right after the start. */
	public static ActivityController<DranoVik> continueGame() throws Exception {
		ActivityController<DranoVik> controller = start();
		controller.get().findViewById(R.id.ButtonContinue).performClick();
		return controller;
	}

	/** Writes a saved game to the preferences that DranoVik restores on its next start. */
	public static void savedGame(int unlocked, int current, int score, int ammunition) {
		// The same count is written for torpedoes, rockets and mines. commit writes synchronously,
		// so the values are stored before the activity reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("submarine", Context.MODE_PRIVATE).edit()
				.putInt("unlocked_level", unlocked).putInt("current_level", current).putInt("score", score)
				.putInt("torpedos", ammunition).putInt("rockets", ammunition).putInt("mines", ammunition).commit();
	}

	/** Lets every enemy of the current level come at once, as if the level had been played out. */
	public static void playOut() {
		Level level = Game.GetCurrentLevel();
		while (!level.IsOver()) level.GetNextEnemy();
	}

	public static MotionEvent touch(float x, float y) {
		// The down and event times are 0 and the meta state is 0. Only ACTION_DOWN is produced,
		// with no matching up event.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
	}

	public static void press(View button) {
		// The coordinates are relative to the button. Only a down event is sent, so this reaches
		// what the button does on ACTION_DOWN, not an OnClickListener, which Android calls on the
		// up event.
		button.dispatchTouchEvent(touch(1, 1));
	}

	/** Polls the condition, running the main looper between tries, for at most ms. */
	public static void waitFor(String what, BooleanSupplier condition, long ms) throws InterruptedException {
		long deadline = System.currentTimeMillis() + ms;
		// Idles once before the first check, so work already posted to the main thread counts.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			// The condition is checked again before the deadline test, so it still passes if it
			// turns true in the last poll.
			if (System.currentTimeMillis() > deadline) fail("waited " + ms + " ms for " + what);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static SurfaceView surface(Activity activity) {
		return find(activity.getWindow().getDecorView());
	}

	private static SurfaceView find(View v) {
		// Searches depth first in child order and returns the first SurfaceView found, or null if
		// the tree has none.
		if (v instanceof SurfaceView) return (SurfaceView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				SurfaceView s = find(((ViewGroup) v).getChildAt(i));
				if (s != null) return s;
			}
		}
		return null;
	}

	/** The last frame the game posted to its surface, once it is drawn. */
	public static Canvas frame(Activity activity) {
		SurfaceView view = surface(activity);
		// Null either when the activity has no SurfaceView or when no frame has been posted yet.
		return view == null ? null : ((ShadowDisplaySurface) Shadow.extract(view)).getPostedFrame();
	}

	/** Whether the last frame drew the named drawable, or every given text. */
	public static boolean shows(Activity activity, String... texts) {
		Canvas c = frame(activity);
		if (c == null) return false;
		ShadowCanvas canvas = Shadow.extract(c);
		List<String> drawn = new ArrayList<>();
		// Gathers every text drawn on that frame. Each frame is a fresh canvas, so older frames'
		// text is never included.
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) drawn.add(canvas.getDrawnTextEvent(i).text);
		for (String t : texts) {
			// The trailing space stops a prefix from matching, so "ground1" does not match
			// "drawable/ground10 ". With no texts given, any posted frame passes.
			if (!drawn.contains(t) && !canvas.getDescription().contains("drawable/" + t + " ")) return false;
		}
		return true;
	}

	/** Leaves the activity as the system does, which stops the game loop, and waits for the loop. */
	public static void end(ActivityController<DranoVik> controller) throws InterruptedException {
		// The thread field is static. The join waits at most 5 s and does not fail if the thread
		// is still alive.
		controller.pause().stop().destroy();
		if (DranoVik.thread != null) DranoVik.thread.join(5000);
	}
}
