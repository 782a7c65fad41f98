/*
 * Tests the menu layer of the game: the splash timing, the mission pages and which missions are
 * unlocked, Continue and New game, the controls and store buttons, the buy screen between levels,
 * and saving on pause. Saved games are written with Launcher.savedGame before the activity starts,
 * because it reads them on start. After that the tests check the menu's views and the static state
 * in Game and StateController. Tests that start the game loop finish with Launcher.end.
 */
package com.dranovik;

import static com.dranovik.Launcher.end;
import static com.dranovik.Launcher.shows;
import static com.dranovik.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrarex.controls.MogaController;
import com.torrarex.framework.Game;
import com.torrarex.framework.MenuManager;
import com.torrarex.framework.StateController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Missions are numbered from 1 and placed ten to a page. Mission 13, for example, gives page
	 * index (13 - 1) / 10 = 1, which is missionLayout2, and child (13 - 1) % 10 = 2.
	 */
	private static Button mission(DranoVik game, int number) {
		int[] pages = {R.id.missionLayout, R.id.missionLayout2, R.id.missionLayout3};
		ViewGroup page = game.findViewById(pages[(number - 1) / 10]);
		return (Button) page.getChildAt((number - 1) % 10);
	}

	private static String text(DranoVik game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private static int state() {
		return StateController.getInstance().getState();
	}

	@Test
	public void launcherIntentReachesTheMenuThroughTheManifest() throws Exception {
		// With no saved game, only mission 1 is enabled and it has the focus.
		DranoVik game = Launcher.start().get();

		assertEquals(StateController.MENU, state());
		assertEquals("1", mission(game, 1).getText().toString());
		assertTrue(mission(game, 1).isEnabled());
		assertTrue(mission(game, 1).isFocused());
		assertFalse(mission(game, 2).isEnabled());
	}

	@Test
	public void theSplashOpensTheGameAfterFiveSecondsOrATouchAndBackClosesIt() throws Exception {
		long start = System.currentTimeMillis();
		Intent touched = Launcher.runSplash(screen -> screen.onTouchEvent(Launcher.touch(5, 5)));
		assertEquals("com.dranovik.DranoVik", touched.getAction());
		// The touch must end the splash within 1.5 s, well before its timer would.
		assertTrue(System.currentTimeMillis() - start < 1500);

		// Back closes the splash without starting anything, so no intent is returned.
		assertNull(Launcher.runSplash(screen ->
				screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));

		start = System.currentTimeMillis();
		assertNotNull(Launcher.runSplash(screen -> { }));
		long waited = System.currentTimeMillis() - start;
		// With no action, the intent arrives after a wait between 4.5 s and 6.5 s, which allows
		// for timing jitter around the five-second timer.
		assertTrue(waited + " ms", waited > 4500 && waited < 6500);
	}

	@Test
	public void missionPagesEnableUpToTheUnlockedLevelAndFocusIt() throws Exception {
		Launcher.savedGame(12, 12, 0, 15);
		DranoVik game = Launcher.start().get();

		for (int n = 1; n <= 28; n++) {
			assertEquals(String.valueOf(n), mission(game, n).getText().toString());
			// An unlocked count of 12 enables missions 1 through 13, one more than the count,
			// since level indexes start at 0.
			assertEquals("mission " + n, n <= 13, mission(game, n).isEnabled());
		}
		// The third page holds only missions 21 to 28, so 28 missions in all.
		assertEquals(8, ((ViewGroup) game.findViewById(R.id.missionLayout3)).getChildCount());
		// the window takes its first focus itself: the menu built again on the shown window keeps it
		game.findViewById(R.id.controls).performClick();
		game.findViewById(R.id.ButtonBack).performClick();
		assertTrue(mission(game, 13).isFocused());
		assertSame(mission(game, 13), MenuManager.getCurrentButton());
		// On the default display the mission list wraps its content. On a small display it has a
		// fixed height, as the next test shows.
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, game.findViewById(R.id.missionContainer).getLayoutParams().height);
	}

	@Test
	@Config(qualifiers = "w340dp-h300dp-land-mdpi")
	public void aSmallDisplayShrinksTheMissionListAndSlowsTheGame() throws Exception {
		DranoVik game = Launcher.start().get();
		assertEquals(120, game.findViewById(R.id.missionContainer).getLayoutParams().height);
		assertEquals(1.0f, Game.GetPlayerSpeed(), 0);
		// Sets the static flag back to false so the small-screen setting does not carry over to
		// later tests in the same run.
		Game.smallScreen = false;
	}

	@Test
	public void continueStartsTheCurrentLevel() throws Exception {
		// A current index of 2 is mission 3, so Continue must draw ground3.
		Launcher.savedGame(3, 2, 0, 15);
		ActivityController<DranoVik> controller = Launcher.continueGame();
		DranoVik game = controller.get();
		assertEquals(StateController.PLAY, state());
		waitFor("level 3", () -> shows(game, "ground3"), 3000);
		end(controller);
	}

	@Test
	public void aFirstStartContinuesAndSavesANewGamesMoneyAndAmmunition() throws Exception {
		ActivityController<DranoVik> controller = Launcher.continueGame();
		assertEquals(0, Game.GetScore());
		assertEquals(15, Game.playerSub.mTorpedosCount);
		controller.pause();
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("submarine", Context.MODE_PRIVATE);
		// A default of -1 tells a missing key apart from a stored 0.
		assertEquals(0, saved.getInt("score", -1));
		assertEquals(15, saved.getInt("mines", -1));
		end(controller);
	}

	@Test
	public void anUnlockedMissionStartsWithTheSavedLevelStart() throws Exception {
		// Saves unlocked index 3, so missions 1 to 4 are enabled, along with 500 money and 7 of
		// each ammunition as the level start.
		Launcher.savedGame(3, 0, 500, 7);
		ActivityController<DranoVik> controller = Launcher.start();
		DranoVik game = controller.get();
		// Mission 5 is beyond the unlocked ones: performClick returns false and the menu stays.
		assertFalse(mission(game, 5).performClick());
		assertEquals(StateController.MENU, state());

		mission(game, 3).performClick();
		assertEquals(StateController.PLAY, state());
		// Mission 3 maps to index 2, and the saved level start supplies the ammunition and the
		// score.
		assertEquals(2, Game.GetCurrentLevelNumber());
		assertEquals(7, Game.playerSub.mTorpedosCount);
		assertEquals(500, Game.GetScore());
		// an earlier level than the last unlocked one costs no ammunition
		waitFor("level 3", () -> shows(game, "ground3"), 3000);
		Launcher.press(game.findViewById(R.id.btnMine));
		assertEquals(7, Game.playerSub.mMineCount);
		end(controller);
	}

	@Test
	public void newGameAsksFirstAndYesStartsAgainFromLevelOne() throws Exception {
		Launcher.savedGame(5, 4, 900, 3);
		ActivityController<DranoVik> controller = Launcher.start();
		DranoVik game = controller.get();
		game.findViewById(R.id.ButtonNew).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.new_game), shadowOf(dialog).getTitle().toString());
		assertEquals(game.getString(R.string.confirmation), shadowOf(dialog).getMessage().toString());
		// The negative answer must leave the saved game as it was, so 5 levels stay unlocked.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor("the dialog closed", () -> !dialog.isShowing(), 1000);
		assertEquals(StateController.MENU, state());
		assertEquals(5, Game.GetUnlockedLevels());

		game.findViewById(R.id.ButtonNew).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("level 1", () -> shows(game, "ground1"), 3000);
		// The positive answer resets the score, the unlocked count and the level to 0, and gives
		// 15 of each ammunition.
		assertEquals(0, Game.GetScore());
		assertEquals(0, Game.GetUnlockedLevels());
		assertEquals(0, Game.GetCurrentLevelNumber());
		assertEquals(15, Game.playerSub.mTorpedosCount);
		assertEquals(15, Game.playerSub.mRocketCount);
		assertEquals(15, Game.playerSub.mMineCount);
		end(controller);
	}

	@Test
	public void controlsScreenAndItsBackButton() throws Exception {
		DranoVik game = Launcher.start().get();
		game.findViewById(R.id.controls).performClick();
		assertEquals(StateController.CONTROLS, state());
		View back = game.findViewById(R.id.ButtonBack);
		assertTrue(back.isFocused());
		back.performClick();
		assertEquals(StateController.MENU, state());
		assertNotNull(game.findViewById(R.id.missionLayout));
	}

	@Test
	public void moreGamesOpensTheStorePage() throws Exception {
		DranoVik game = Launcher.start().get();
		ViewGroup buttons = (ViewGroup) game.findViewById(R.id.ButtonContinue).getParent();
		// The fourth button next to Continue opens a web page through an ACTION_VIEW intent, which
		// is checked without any browser running.
		buttons.getChildAt(3).performClick();
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("http://"));
	}

	@Test
	public void theBuyScreenSellsWhatTheMoneyAffords() throws Exception {
		// Starting with 400 money means the end of level 1 opens the buy screen. A torpedo costs
		// 250, so exactly one can be bought.
		Launcher.savedGame(0, 0, 400, 3);
		ActivityController<DranoVik> controller = Launcher.continueGame();
		DranoVik game = controller.get();
		Launcher.playOut();
		waitFor("the buy screen", () -> state() == StateController.BUY, 6000);
		assertEquals("400$", text(game, R.id.TextMoney));
		assertEquals("3", text(game, R.id.TextTorpedo));
		assertEquals("250$", text(game, R.id.TextTorpedoCost));
		assertEquals("No", text(game, R.id.TextEnergy));
		View torpedo = game.findViewById(R.id.ButtonBuyTorpedo);
		assertTrue(torpedo.isEnabled());
		assertTrue(game.findViewById(R.id.ButtonBuyRocket).isEnabled());
		assertTrue(game.findViewById(R.id.ButtonBuyMine).isEnabled());
		assertFalse(game.findViewById(R.id.ButtonBuyEnergy).isEnabled());

		// The energy button is disabled, so clicking it must leave the money at 400.
		game.findViewById(R.id.ButtonBuyEnergy).performClick();
		assertEquals("400$", text(game, R.id.TextMoney));
		torpedo.performClick();
		// 400 - 250 = 150, and the torpedo count goes from 3 to 4. 150 no longer covers a torpedo,
		// so the button turns off and a second click changes nothing.
		assertEquals("150$", text(game, R.id.TextMoney));
		assertEquals("4", text(game, R.id.TextTorpedo));
		assertFalse(torpedo.isEnabled());
		torpedo.performClick();
		assertEquals("150$", text(game, R.id.TextMoney));

		game.findViewById(R.id.ButtonGo).performClick();
		assertEquals(StateController.PLAY, state());
		assertEquals(4, Game.playerSub.mTorpedosCount);
		assertEquals(150, Game.GetScore());

		Launcher.playOut();
		waitFor("the buy screen after level 2", () -> state() == StateController.BUY, 6000);
		game.findViewById(R.id.ButtonBuyMine).performClick();
		ViewGroup row = (ViewGroup) game.findViewById(R.id.ButtonGo).getParent();
		// The second button in the row with Go leaves for the menu. The mine count afterwards
		// equals Game.minesBeforeLevel.
		row.getChildAt(1).performClick();
		assertEquals(StateController.MENU, state());
		assertEquals(Game.minesBeforeLevel, Game.playerSub.mMineCount);
		end(controller);
	}

	@Test
	public void pauseSavesTheGameAndResumeReturnsToIt() throws Exception {
		Launcher.savedGame(3, 2, 300, 9);
		ActivityController<DranoVik> controller = Launcher.continueGame();
		DranoVik game = controller.get();
		waitFor("level 3", () -> shows(game, "ground3"), 3000);

		controller.pause();
		// Pausing must stop the loop within 2 s and release the sound pool, which leaves
		// Game.mSoundPool null.
		DranoVik.thread.join(2000);
		assertFalse(DranoVik.thread.isAlive());
		assertNull(Game.mSoundPool);
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("submarine", Context.MODE_PRIVATE);
		// The pause writes back exactly the values loaded at 622.
		assertEquals(3, saved.getInt("unlocked_level", -1));
		assertEquals(2, saved.getInt("current_level", -1));
		assertEquals(300, saved.getInt("score", -1));
		assertEquals(9, saved.getInt("torpedos", -1));

		controller.resume();
		assertEquals(StateController.PLAY, state());
		// Resuming starts a new loop thread, and it must draw the same level again.
		waitFor("level 3 again", () -> DranoVik.thread.isAlive() && shows(game, "ground3"), 3000);
		end(controller);
	}

	@Test
	public void theGamepadStaysOffAndItsStartKeyOpensNoPauseScreen() throws Exception {
		ActivityController<DranoVik> controller = Launcher.continueGame();
		DranoVik game = controller.get();
		// This is the gamepad library's own KeyEvent type, not Android's, sent straight to the
		// MogaController singleton.
		MogaController.getInstance().onKeyEvent(new com.bda.controller.KeyEvent(
				com.bda.controller.KeyEvent.ACTION_DOWN, com.bda.controller.KeyEvent.KEYCODE_BUTTON_START));
		assertEquals(StateController.PLAY, state());
		// No pause screen is built, so its Resume button is absent, and the gamepad reports itself
		// as not connected.
		assertNull(game.findViewById(R.id.ButtonResume));
		assertFalse(MogaController.getInstance().isConnected());
		end(controller);
	}
}
