/*
 * Checks that replaying a level arms its constant enemies again. armedForGood leaves the game
 * screen with back, so the loop stops sending enemies, then takes every enemy from the level
 * itself and counts those whose weapon never runs out. Level 1 must have exactly one such enemy on
 * both the first play and the replay started with Continue.
 */
package com.torrarex.framework;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.dranovik.DranoVik;
import com.dranovik.Launcher;
import com.dranovik.R;
import com.torrarex.enemy.EnemySub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	/** Back on the game screen, before its loop sends an enemy; then how many of the level's enemies never run out of ammunition. */
	private static int armedForGood(DranoVik game) {
		Launcher.surface(game).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		int armed = 0;
		// Taking every enemy leaves the level over, and Continue at 881 must start it over.
		for (Level level = Game.GetCurrentLevel(); !level.IsOver(); ) {
			EnemySub enemy = level.GetNextEnemy();
			if (enemy.infiniteWeapon) armed++;
		}
		return armed;
	}

	@Test
	public void aReplayedLevelArmsItsConstantEnemiesAgain() throws Exception {
		ActivityController<DranoVik> controller = Launcher.continueGame();
		DranoVik game = controller.get();
		assertEquals(1, armedForGood(game));
		game.findViewById(R.id.ButtonContinue).performClick();
		assertEquals(1, armedForGood(game));
		Launcher.end(controller);
	}
}
