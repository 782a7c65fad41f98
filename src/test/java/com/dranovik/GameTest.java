/*
 * Plays the game end to end under Robolectric. Each test starts it through the splash and the
 * menu's Continue, then drives it with button presses, keys, touches and torpedoes placed straight
 * into the shared torpedo list, and checks the frames the loop posts to the surface. The game
 * keeps its state in static fields of Game, Torpedo, Ship and EnemySub, so each test reads its
 * starting values before acting and compares against them. Every test that starts the loop
 * finishes with Launcher.end, so that loop thread has ended, or had up to 5 s to end, before the
 * next test starts.
 */
package com.dranovik;

import static com.dranovik.Launcher.end;
import static com.dranovik.Launcher.press;
import static com.dranovik.Launcher.shows;
import static com.dranovik.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.Button;

import com.torrarex.ammo.GunFire;
import com.torrarex.ammo.Torpedo;
import com.torrarex.enemy.EnemySub;
import com.torrarex.enemy.Ship;
import com.torrarex.framework.Game;
import com.torrarex.framework.MainThread;
import com.torrarex.framework.MovingObject;
import com.torrarex.framework.Prize;
import com.torrarex.framework.PlayerSub;
import com.torrarex.framework.StateController;
import com.torrarex.framework.Sub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Ships are looked at before enemy subs, so a level that has both yields a ship. Returning
	 * null instead of throwing lets waitFor keep polling until the level sends its first enemy.
	 */
	private static EnemySub firstEnemy() {
		if (!Ship.GetAllShips().isEmpty()) return Ship.GetAllShips().get(0);
		return EnemySub.GetAllSubs().isEmpty() ? null : EnemySub.GetAllSubs().get(0);
	}

	/**
	 * Places a new torpedo on the target's center and adds it to the shared list the game loop
	 * checks for hits. The owner is not set here: the caller at 118 makes it the player's shot,
	 * while the shots at 124 and 177 are aimed at the player sub.
	 */
	private static Torpedo shotAt(Sub target) {
		Torpedo t = new Torpedo();
		t.SetX(target.GetCenterX());
		t.SetY(target.GetCenterY());
		Torpedo.AddTorpedo(t);
		return t;
	}

	/**
	 * Takes the right edge of the first rounded rectangle in the last posted frame and treats it
	 * as the end of the energy bar. A frame must already have been posted.
	 */
	private static int energyBarRight(DranoVik game) {
		ShadowCanvas c = Shadow.extract(Launcher.frame(game));
		return (int) c.getDrawnRoundRect(0).right;
	}

	@Test
	public void playDrawsTheLevelAndThePadKeysAndTouchSteerAndFire() throws Exception {
		ActivityController<DranoVik> controller = Launcher.continueGame();
		DranoVik game = controller.get();
		waitFor("level 1's background", () -> shows(game, "ground1"), 3000);
		waitFor("the first enemy", () -> firstEnemy() != null, 6000);
		// The heads-up text must match this exact string, built from the current score and the
		// level's remaining enemy count.
		assertTrue(shows(game, "$: " + Game.GetScore() + " Enemies: " + Game.GetCurrentLevel().GetRestOfEnemies()));

		int x = Game.playerSub.GetX();
		press(game.findViewById(R.id.btnLeft));
		// Waiting for more than 5 px of travel keeps a small drift from passing as a move: from x
		// = 300 the wait ends only once X is below 295.
		waitFor("the sub moving left", () -> Game.playerSub.GetX() < x - 5, 2000);
		press(game.findViewById(R.id.btnStop));
		assertEquals(MovingObject.None, Game.playerSub.mXDirection);

		SurfaceView surface = Launcher.surface(game);
		int y = Game.playerSub.GetY();
		// The key goes to the surface view, not the activity, so the game's own key handling sees
		// it. Down grows Y, since screen Y increases downward.
		surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		waitFor("the sub diving", () -> Game.playerSub.GetY() > y + 5, 2000);
		// The touch is 200 px left of the sub's center at its own center height, so it must set a
		// left X direction and no Y direction.
		surface.dispatchTouchEvent(Launcher.touch(Game.playerSub.GetCenterX() - 200, Game.playerSub.GetCenterY()));
		assertEquals(MovingObject.LeftDirection, Game.playerSub.mXDirection);
		assertEquals(MovingObject.None, Game.playerSub.mYDirection);

		Button torpedo = game.findViewById(R.id.btnTorpedo);
		int torpedos = Game.playerSub.mTorpedosCount;
		press(torpedo);
		// The torpedo button's label is the remaining count, so one press must lower it by one,
		// for example 15 to 14.
		assertEquals(String.valueOf(torpedos - 1), torpedo.getText().toString());
		assertEquals(Game.playerSub, Torpedo.GetAll().lastElement().owner);
		assertTrue(shadowOf(Game.mSoundPool).wasResourcePlayed(R.raw.torpedo));
		end(controller);
	}

	@Test
	public void hitsAreFoundOnThePixelsAndPrizesAreCollected() throws Exception {
		ActivityController<DranoVik> controller = Launcher.continueGame();
		DranoVik game = controller.get();
		waitFor("the first enemy", () -> firstEnemy() != null, 6000);
		EnemySub enemy = firstEnemy();
		int score = Game.GetScore();
		int rest = Game.GetCurrentLevel().GetRestOfEnemies();

		shotAt(enemy).owner = Game.playerSub;
		// All three effects are checked in one condition because they may land on different loop
		// frames. The score must rise by exactly this enemy's cost, and the remaining count must
		// drop by one.
		waitFor("the enemy destroyed and its score added", () -> enemy.IsDestroyed()
				&& Game.GetScore() == score + enemy.GetScoreCost() && Game.GetCurrentLevel().GetRestOfEnemies() == rest - 1, 2000);
		int wreck = enemy.GetY();
		// The destroyed enemy stays in place and sinks, so its Y must grow by more than 3 px.
		waitFor("the wreck sinking", () -> enemy.GetY() > wreck + 3, 3000);

		Torpedo hit = shotAt(Game.playerSub);
		// The loop must remove the hitting torpedo and make the vibrator run for 60 ms.
		waitFor("the sub hit and vibrating", () -> hit.IsDestroyed() && shadowOf(Game.vibrator).getMilliseconds() == 60, 2000);
		// The bar's right edge must fall below MAX_ENERGY minus 15 after the hit.
		waitFor("the energy bar shrinking", () -> energyBarRight(game) < PlayerSub.MAX_ENERGY - 5 - 10, 2000);

		int mines = Game.playerSub.mMineCount;
		Prize prize = new Prize(Prize.TYPE_MINE_PRIZE);
		// The mine prize is put on the sub's top-left corner so it overlaps the sub at once.
		// Collecting it must add exactly 5 mines.
		prize.SetX(Game.playerSub.GetX());
		prize.SetY(Game.playerSub.GetY());
		Prize.AddPrize(prize);
		waitFor("the prize collected", () -> Game.playerSub.mMineCount == mines + 5, 2000);

		// a torpedo whose tail is clear, reaching into the sub from its left side
		Torpedo nose = new Torpedo();
		Bitmap art = Bitmap.createBitmap(16, 4, Bitmap.Config.ARGB_8888);
		// Columns 0 to 4 are left untouched and columns 5 to 15 are painted white, over all 4
		// rows.
		for (int x = 5; x < 16; x++) for (int y = 0; y < 4; y++) art.setPixel(x, y, Color.WHITE);
		((BitmapDrawable) nose.getCurrentImage()).setBitmap(art);
		// At X - 2 the torpedo's columns 2 to 4 already cover the sub, but they are clear. The
		// white pixels start at X + 3, so the hit must come from pixels that overlap the sub
		// beyond the clear tail.
		nose.SetX(Game.playerSub.GetX() - 2);
		nose.SetY(Game.playerSub.GetY() + 4);
		Torpedo.AddTorpedo(nose);
		waitFor("the hit past the clear tail", nose::IsDestroyed, 2000);

		int x = Game.playerSub.GetCenterX();
		// Both x arguments are the sub's center x, so this shot has no horizontal travel. The
		// check at 149 makes sure the loop thread survives handling it.
		GunFire straightDown = new GunFire(x, Game.GetSurface(), x, Game.playerSub.GetCenterY(), 5);
		Torpedo.AddTorpedo(straightDown);
		waitFor("the straight shot gone", () -> !Torpedo.GetAll().contains(straightDown), 2000);
		assertTrue(DranoVik.thread.isAlive());
		end(controller);
	}

	@Test
	public void aCompletedLevelUnlocksTheNextAndStartsItWithoutMoneyToSpend() throws Exception {
		// Saves level index 0 with no money and 15 of each ammunition. Index 0 draws ground1 and
		// index 1 draws ground2.
		Launcher.savedGame(0, 0, 0, 15);
		ActivityController<DranoVik> controller = Launcher.continueGame();
		DranoVik game = controller.get();
		Launcher.playOut();
		MainThread first = DranoVik.thread;
		waitFor("mission complete", () -> shows(game, Game.mission_complete_string), 3000);
		// After index 0 is finished, both the unlocked count and the current level become 1. The
		// state stays PLAY, with no buy screen, because the score is 0.
		assertEquals(1, Game.GetUnlockedLevels());
		assertEquals(1, Game.GetCurrentLevelNumber());
		assertEquals(StateController.PLAY, StateController.getInstance().getState());
		// A new MainThread instance must be running and drawing the next level's background.
		waitFor("level 2 played", () -> DranoVik.thread != first && shows(game, "ground2"), 6000);
		end(controller);
	}

	@Test
	public void aLostSubOrSpentAmmunitionFailsTheMissionAndRestoresTheLevelStart() throws Exception {
		// Score 100 and 15 of each ammunition are what the failed mission must restore at 185 and
		// 186.
		Launcher.savedGame(0, 0, 100, 15);
		ActivityController<DranoVik> controller = Launcher.continueGame();
		DranoVik game = controller.get();
		waitFor("the game", () -> shows(game, "ground1"), 3000);
		press(game.findViewById(R.id.btnTorpedo));
		assertEquals(14, Game.playerSub.mTorpedosCount);
		// Three hits from full energy destroy the sub. Each wait ends when the loop removes that
		// torpedo.
		for (int i = 0; i < 3; i++) {
			Torpedo hit = shotAt(Game.playerSub);
			waitFor("a hit", hit::IsDestroyed, 2000);
		}
		waitFor("the sub destroyed", Game.playerSub::IsDestroyed, 2000);
		long destroyed = System.currentTimeMillis();
		waitFor("mission failed", () -> shows(game, Game.mission_failed_string), 4000);
		// The failure message appears only after a delay of more than 1.9 s from the sub's
		// destruction.
		assertTrue(System.currentTimeMillis() - destroyed > 1900);
		waitFor("the menu", () -> game.findViewById(R.id.missionLayout) != null, 4000);
		// The torpedo fired at 174 is given back: the count returns to the level start's 15, not
		// the 14 that were left.
		assertEquals(15, Game.playerSub.mTorpedosCount);
		assertEquals(100, Game.GetScore());

		game.findViewById(R.id.ButtonContinue).performClick();
		waitFor("the game", () -> shows(game, "ground1"), 3000);
		// Having no torpedoes, rockets or mines fails the mission on its own, without the sub
		// being hit.
		Game.playerSub.mTorpedosCount = Game.playerSub.mRocketCount = Game.playerSub.mMineCount = 0;
		waitFor("mission failed", () -> shows(game, Game.mission_failed_string), 2000);
		waitFor("the menu", () -> game.findViewById(R.id.missionLayout) != null, 4000);
		assertEquals(15, Game.playerSub.mMineCount);
		end(controller);
	}

	@Test
	public void theLastMissionShowsTheCongratulationsThenTheMenu() throws Exception {
		// Level index 27 is mission 28, the last of the 28 mission buttons the menu lists.
		Launcher.savedGame(27, 27, 0, 15);
		ActivityController<DranoVik> controller = Launcher.continueGame();
		DranoVik game = controller.get();
		Launcher.playOut();
		waitFor("the end message", () -> shows(game, Game.congr_string, Game.compl_string,
				Game.score_string + Game.GetScore(), Game.thank_string), 3000);
		long shown = System.currentTimeMillis();
		// The level number stays at 27 after the last mission, with nothing after it to move to.
		assertEquals(27, Game.GetCurrentLevelNumber());
		waitFor("the menu", () -> game.findViewById(R.id.missionLayout) != null, 17000);
		// The end message stays up for more than 14 s before the menu appears, which is why the
		// wait allows 17 s.
		assertTrue(System.currentTimeMillis() - shown > 14000);
		end(controller);
	}

	@Test
	public void backOnTheGameSurfaceStopsTheLoopAndShowsTheMenu() throws Exception {
		ActivityController<DranoVik> controller = Launcher.continueGame();
		DranoVik game = controller.get();
		waitFor("the game", () -> shows(game, "ground1"), 3000);
		MainThread loop = DranoVik.thread;
		Launcher.surface(game).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key changes the state and builds the menu at once, without waiting for the main
		// looper. The loop thread must then end by itself within 2 s.
		assertEquals(StateController.MENU, StateController.getInstance().getState());
		assertNotNull(game.findViewById(R.id.missionLayout));
		loop.join(2000);
		assertFalse(loop.isAlive());
		end(controller);
	}
}
