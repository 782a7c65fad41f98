/*
 * Runs the game's single activity, moving it among the menu, buy, play and controls screens by
 * swapping content layouts and telling StateController which state is active. Progress lives in
 * static fields of Game. RestoreState loads them from private preferences at creation, and
 * SaveState writes the level-entry score and ammunition back during onPause. The static instance
 * and thread fields let the surface view's message handler reach ShowMenu and StartNewLevel
 * through static calls, so those calls need onCreate to have run first. onResume uses paused and
 * Game.InGame to choose between the play and menu screens.
 */
package com.dranovik;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torrarex.controls.BuyController;
import com.torrarex.controls.ControlsController;
import com.torrarex.controls.GamePadController;
import com.torrarex.controls.MogaController;
import com.torrarex.framework.AnimatedObject;
import com.torrarex.framework.Game;
import com.torrarex.framework.IMainActivity;
import com.torrarex.framework.MainThread;
import com.torrarex.framework.MenuManager;
import com.torrarex.framework.PlayerSub;
import com.torrarex.framework.StateController;

public class DranoVik extends Activity implements View.OnTouchListener,	View.OnClickListener, IMainActivity {
	/**
	 * Assigned by DranoVikView's constructor and null until a game view is built; the menu and
	 * onPause use it to stop the game loop.
	 */
	public static MainThread thread;
	/**
	 * Set in onPause and never cleared here, so after the first pause, every resume while
	 * Game.InGame holds rebuilds the game view without adding enemies.
	 */
	private static boolean paused;
	private static DranoVik instance;
	private SharedPreferences mPrefs;

	/**
	 * Called when the activity is first created.
	 */
	public void onCreate(Bundle savedInstanceState) {
		// Any exception here is only logged, so a failure partway leaves the later setup,
		// including the controller init, undone.
		try {
			// Window features must be requested before any content is set; the first layout comes
			// later, from onResume.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// Keep screen on while playing
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			// Localized strings are copied into static Game fields so that code without a Context
			// can use them.
			Game.enemies_string = getString(R.string.enemies);
			Game.mission_complete_string = getString(R.string.complete);
			Game.mission_failed_string = getString(R.string.failed);
			Game.congr_string = getString(R.string.congr);
			Game.compl_string = getString(R.string.compl);
			Game.score_string = getString(R.string.score);
			Game.thank_string = getString(R.string.tnank);
			
			super.onCreate(savedInstanceState);
			DranoVik.instance = this;
			
			Game.vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			
			// Same private store and keys that SaveState writes.
			mPrefs = getSharedPreferences("submarine",MODE_PRIVATE);
			if (mPrefs != null){
				RestoreState();
			}

			AnimatedObject.initOptions(this);
			StateController.getInstance().init(this);
			MogaController.getInstance().onCreate(this);
		} catch (Exception e) {
			Log.e(this.getClass().getName(), e.toString());
		}
	}
	
	private void RestoreState(){
		try {
			if (mPrefs != null) {
				//Loading current and unlocked number of levels
				Game.SetCurrentLevel(mPrefs.getInt("current_level", 0));
				Game.SetUnlockedLevels(mPrefs.getInt("unlocked_level", 0));
				Game.SetScore(mPrefs.getInt("score", 0));
				// Same key as the score above. With no saved data, the before-level values are a new
				// game's: 0 score and the full starting ammunition.
				Game.scoreBeforeLevel = mPrefs.getInt("score",0);
				Game.torpedosBeforeLevel = mPrefs.getInt("torpedos",Game.playerTorpedos);
				Game.rocketsBeforeLevel = mPrefs.getInt("rockets",Game.playerRoskets);
				Game.minesBeforeLevel = mPrefs.getInt("mines",Game.playerMines);
				
				Game.savedScoreBeforeLevel = Game.scoreBeforeLevel;
				Game.savedTorpedosBeforeLevel = Game.torpedosBeforeLevel;
				Game.savedRocketsBeforeLevel = Game.rocketsBeforeLevel;
				Game.savedMinesBeforeLevel = Game.minesBeforeLevel;
				
				// Reached only if none of the reads above threw, since the empty catch skips it
				// otherwise.
				Game.persistedStateLoaded = true;
			}
		} catch (Exception e){}
	}
	
	/**
	 * addEnemies goes to PlayerSub.InitSub; onResume passes false and new starts pass true. Levels
	 * are built only once, when Game reports zero of them. ConfigureButtons runs after the main
	 * layout is set because the button ids it receives belong to that layout.
	 */
	public void SetGameView(boolean addEnemies) {
		PlayerSub.InitSub(addEnemies);
		
		if (Game.GetLevelsNumber() == 0) {
			Game.InitLevels();
		}

		Game.GetCurrentLevel().Reset();
		
		//Setup the sub
		Game.playerSub.SetX(0);
		Game.playerSub.SetY(0);
		
		setContentView(R.layout.main);
		StateController.getInstance().setStatePlay();
		
		ConfigureButtons();
	}
	
	public void SetBuyView() {
		// Only the mine's price, the lowest, decides the result. For example, a score of 119 skips
		// the buy screen and 120 shows it.
		if (Game.scoreBeforeLevel < Game.RocketCost && Game.scoreBeforeLevel < Game.MineCost && Game.scoreBeforeLevel < Game.TorpedoCost) {
			SetGameView(true);
		} else {
			setContentView(R.layout.buy);
			StateController.getInstance().setStateBuy();
			
			configureBuyButtons();
			updateBuyStats();
		}
	}
	
	/**
	 * BuyController.Init is called with this activity as both arguments before each use, here and
	 * in configureBuyButtons.
	 */
	private void updateBuyStats() {
		BuyController.Init(this,this);
		BuyController.getInstance().updateStats();
	}
	
	private boolean processBuyButtons(View v) {
		return BuyController.getInstance().processBuyButtons(v); 
	}
	
	private void configureBuyButtons() {
		BuyController.Init(this,this);
		BuyController.getInstance().configureButtons();
	}
	
	/**
	 * Called from the view's handler on a "next" message; it needs onCreate to have set instance.
	 */
	public static void StartNewLevel() {
		instance.SetBuyView();
	}
	
	public static void ShowMenu() {
		instance.SetMenuView();
	}
	
	/**
	 * Stops the sound and game loop and clears InGame before showing the menu. A display under 350
	 * px tall shrinks the mission container to 120; one under 350 px wide sets Game.smallScreen,
	 * which nothing here resets. The three mission layouts get buttons with the flag pairs
	 * (false,false), (true,false) and (false,true).
	 */
	public void SetMenuView() {
		Game.StopHeliSound();
		Game.InGame = false;
		if (thread != null) thread.Stop();
		
		this.setContentView(R.layout.menu);
		
		Display display = getWindowManager().getDefaultDisplay();
		
		LinearLayout mc = (LinearLayout)findViewById(R.id.missionContainer);
		if (display.getHeight() < 350) {
			mc.getLayoutParams().height = 120;
		}
		
		if (display.getWidth() < 350) {
			Game.smallScreen = true;
		}
		
		LinearLayout ll = (LinearLayout)findViewById(R.id.missionLayout);
		MenuManager.InitMenuButtons(ll,this, false, false);
		ll = (LinearLayout)findViewById(R.id.missionLayout2);
		MenuManager.InitMenuButtons(ll,this, true, false);
		ll = (LinearLayout)findViewById(R.id.missionLayout3);
		MenuManager.InitMenuButtons(ll,this, false, true);
		
		StateController.getInstance().setStateMenu();
	}
	
	private void ConfigureButtons() {
		GamePadController.init(this,R.id.btnTorpedo,R.id.btnMine,R.id.btnRocket,R.id.btnLeft,R.id.btnRight,R.id.btnUp,R.id.btnDown, R.id.btnStop);
	}

	/**
	 * When BuyController handles the view, the stats refresh and only the start button enters
	 * play; any other click puts the ammunition back to its level-entry values and returns to the
	 * menu.
	 */
	public void onClick(View v) {
		if (processBuyButtons(v)) {			
			updateBuyStats();
			if (BuyController.getInstance().isStartButton(v)) {
				SetGameView(true);
			}
		} else {
			Game.RestoreAmunitionBeforeLevel();
			SetMenuView();
		}
	}
	
	public void clickStartButton(View v) {
		// Game.lock keeps this setup from overlapping other code that holds the same lock.
		synchronized (Game.lock) {
	        try {
	        	SetGameView(true);
	        } catch (Exception e) {
				Log.w(this.getClass().getName(), e.toString());
			}
		}
	}
	
	public void clickNewButton(View v) {
		synchronized (Game.lock) {
	        try {
	        	MenuManager.DisplayNewGameConfirmation();	
	        } catch (Exception e) {
				Log.w(this.getClass().getName(), e.toString());
			}
		}
	}
	
	public void clickBackButton(View v) {
		try {
			SetMenuView();
		} catch (Exception e) {Log.e(this.getClass().getName(), e.toString());}
	}
	
	public void clickControlsButton(View v) {
		try {
			if (MogaController.getInstance().isProVersion()) {
				setContentView(R.layout.controls);
			} else {
				setContentView(R.layout.controls);
			}
			ControlsController.getInstance().configureButtons(findViewById(R.id.ButtonBack));
			StateController.getInstance().setStateControls();
		} catch (Exception e) {Log.e(this.getClass().getName(), e.toString());}
	}
	
	public void clickMoreButton(View v) {
		synchronized (Game.lock) {
	        try {
	        	// Any failure to start the viewer is ignored.
	        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.example.kungfu")));
	        } catch (Exception e) {
			}
		}
	}	
	
	/**
	 * Stores the level-entry score and ammunition rather than live values; commit writes
	 * synchronously while Game.lock is held.
	 */
	protected void SaveState(){
		try {
			synchronized (Game.lock){
				if (mPrefs != null){
					SharedPreferences.Editor ed = mPrefs.edit();
					ed.putInt("unlocked_level",Game.GetUnlockedLevels());
					ed.putInt("current_level", Game.GetCurrentLevelNumber());
					ed.putInt("score", Game.scoreBeforeLevel);
					ed.putInt("torpedos", Game.torpedosBeforeLevel);
					ed.putInt("rockets", Game.rocketsBeforeLevel);
					ed.putInt("mines", Game.minesBeforeLevel);
					ed.commit();
				}
			}
		} catch (Exception e){
		}
	}

	@Override
	protected void onPause() {
		try {
			MogaController.getInstance().onPause();
			super.onPause();
			paused = true;
			// Game.Release runs only when a game loop exists, and SaveState runs after it either
			// way.
			if (thread != null) {
				thread.Stop();
				Game.Release();
			}
			SaveState();
		}catch (Exception e) {
			Log.e("onPause", e.toString());
		}
	}

	@Override
	protected void onResume() {
		MogaController.getInstance().onResume();
		super.onResume();
		// On first launch paused is false, so this goes to the menu.
		if (paused && Game.InGame) {
			SetGameView(false);
		} else {
			SetMenuView();
		}
	}
	
	@Override
	public void onDestroy() {
		MogaController.getInstance().onDestroy();
		super.onDestroy();
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed.
		return false;
	}
}
