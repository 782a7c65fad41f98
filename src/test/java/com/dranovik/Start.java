/*
 * Prints what the menu shows on a first start: each mission page's buttons, with disabled ones
 * marked, then the buttons next to Continue. The splash gets no action, so its timer runs out
 * before the menu opens.
 */
package com.dranovik;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric as a phone would and prints what the menu shows:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		DranoVik game = Launcher.open(Launcher.runSplash(screen -> { })).get();
		System.out.println("Menu of " + game.getClass().getName());
		for (int page : new int[] {R.id.missionLayout, R.id.missionLayout2, R.id.missionLayout3}) {
			ViewGroup row = game.findViewById(page);
			StringBuilder line = new StringBuilder("  missions:");
			for (int i = 0; i < row.getChildCount(); i++) {
				Button b = (Button) row.getChildAt(i);
				line.append(' ').append(b.getText()).append(b.isEnabled() ? "" : "(disabled)");
			}
			System.out.println(line);
		}
		// The other menu buttons are found as siblings of Continue.
		ViewGroup others = (ViewGroup) game.findViewById(R.id.ButtonContinue).getParent();
		for (int i = 0; i < others.getChildCount(); i++) {
			System.out.println("  button: " + ((Button) others.getChildAt(i)).getText());
		}
	}
}
