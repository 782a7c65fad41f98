package com.dranovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;

import com.torrarex.framework.Game;
import com.torrarex.framework.StateController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void launcherIntentReachesTheMenuThroughTheManifest() throws Exception {
		DranoVik game = Launcher.start().get();

		assertEquals(StateController.MENU, StateController.getInstance().getState());
		LinearLayout first = game.findViewById(R.id.missionLayout);
		assertEquals("1", ((Button) first.getChildAt(0)).getText().toString());
		assertTrue(first.getChildAt(0).isEnabled());
		assertFalse(first.getChildAt(1).isEnabled());
		assertEquals("Enemies", Game.enemies_string);
	}
}
