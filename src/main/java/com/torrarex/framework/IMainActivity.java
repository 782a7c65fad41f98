package com.torrarex.framework;

/**
 * Main activity communication interface
 */
public interface IMainActivity {

	/**
	 * Set visibility for Menu View
	 */
	void SetMenuView();

	/**
	 * Set visibility for game view
	 */
	void SetGameView(boolean addEnemies);

}
