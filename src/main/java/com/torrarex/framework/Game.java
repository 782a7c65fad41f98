/*
 * Holds the game's global static state: sound samples in a SoundPool plus a looping MediaPlayer
 * track, play-field borders, the level table, the score, and ammunition snapshots taken at level
 * start. Init loads the sounds once, and Release frees them and clears the guard flag so a later
 * Init reloads them. InitLevels fills the level list that GetCurrentLevel and MoveToNextLevel
 * index by currentLevel. MoveToNextLevel copies the player's ammunition and score into the
 * before-level fields, and RestoreAmunitionBeforeLevel copies them back to replay a level. Every
 * Play method checks its player for null first and does nothing when it is null.
 */
package com.torrarex.framework;

import android.content.Context;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.torrarex.R;

import java.util.Vector;

public class Game
{
	public static final int EnergyCost = 1000;
	public static final int RocketCost= 150;
	public static final int TorpedoCost= 250;
	public static final int MineCost = 120;
	/**
	 * Sample IDs passed to SoundPool.play by the Play methods; Init assigns most of them, and
	 * until then they hold zero.
	 */
	private static int bigex_sound;
	private static int bigex_sound2;
	private static int explosion_sound;
	private static int failed_sound;
	private static int mission_sound;
	private static int prize_sound;
	private static int rocket_sound;
	private static int torpedo_sound;
	private static int seek_sound;
	private static int jet_sound;
	/**
	 * Stream ID returned by the latest PlayJet call; each call overwrites it, so StopJetSound can
	 * stop only the most recent jet playback.
	 */
	private static int jet_stream;
	private static int el_sound;
	private static int gun_sound;
	private static int water_sound;
	private static int buy_sound;
	private static MediaPlayer mp;
	/**
	 * Play-field bounds stored by SetBorders and read through the getters; they stay zero until
	 * SetBorders runs, and MoveToNextLevel uses the right and bottom values to place the player.
	 */
	private static int leftBorder;
	private static int rightBorder;
	private static int surfaceBorder;
	private static int topBorder;
	private static int bottomBorder;
	public static final int numberOfShips = 1;
	public static final int numberOfSubs = 1;
	/**
	 * Starting ammunition counts that ResetGame copies into the before-level fields for a new
	 * game.
	 */
	public static final int playerRoskets = 15;
	public static final int playerTorpedos = 15;
	public static final int playerMines = 15;
	/**
	 * Snapshot of the player's state at the start of the current level;
	 * RestoreAmunitionBeforeLevel writes it back onto playerSub when a level is replayed.
	 */
	public static boolean doubleEnergyBeforeLevel;
	public static int scoreBeforeLevel;
	public static int rocketsBeforeLevel;
	public static int torpedosBeforeLevel;
	public static int minesBeforeLevel;
	public static String enemies_string;
	public static String score_string;
	public static String congr_string;
	public static String compl_string;
	public static String mission_complete_string;
	public static String mission_failed_string;
	public static String thank_string;
	/**
	 * Set true by the first MoveToNextLevel call that has a playerSub, right after it fills the
	 * saved ammunition fields; UpdateFromPersistedValues acts only while this is true.
	 */
	public static boolean persistedStateLoaded;

	// Settings for persisted state
	public static int savedScoreBeforeLevel;
	public static int savedRocketsBeforeLevel;
	public static int savedTorpedosBeforeLevel;
	public static int savedMinesBeforeLevel;

	/**
	 * Monitor that Init holds while it creates the sound objects.
	 */
	public static Object lock = new Object();

	public static final float torpedoSpeed = 2.5f;
	public static final float rocketSpeed = 1.5f;
	public static final float prizeSpeed = 0.6f;

	public static int state;
	
	public static PlayerSub playerSub;
	public static Context context;
	public static long currentTime;

	/**
	 * Highest zero-based level index reached so far; only MoveToNextLevel raises it, while
	 * ResetGame and SetUnlockedLevels can set it to any value.
	 */
	private static int unlockedLevels;
	/**
	 * Zero-based index into levels, used by GetCurrentLevel and advanced by MoveToNextLevel.
	 */
	private static int currentLevel;
	private static Vector<Level> levels = new Vector<Level>();
	
	// Current score
	private static int score;
	public static boolean InGame;
	public static boolean smallScreen;
	public static boolean inBuyView;

	public static SoundPool mSoundPool;

	/**
	 * Guard that makes repeated Init calls return at once; Release clears it.
	 */
	private static boolean initialized;

	public static Vibrator vibrator;
	public static Paint greenPaint = new Paint(-16711871);

	public Game() {}

	/**
	 * Returns at once when already initialized; otherwise creates a pool that plays at most four
	 * streams at a time on the music stream and loads thirteen samples into it.
	 */
	public static void Init(Context _context) {
		if (initialized) {
			return;
		}

		synchronized (lock) {
			context = _context;

			mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			// explosion_sound and bigex_sound load the same raw file, so they are two separate
			// sample IDs for one sound.
			explosion_sound = mSoundPool.load(context, R.raw.ex, 1);
			bigex_sound = mSoundPool.load(context, R.raw.ex, 2);
			bigex_sound2 = mSoundPool.load(context, R.raw.ex2, 2);
			prize_sound = mSoundPool.load(context, R.raw.prize, 3);
			mission_sound = mSoundPool.load(context, R.raw.success, 4);
			rocket_sound = mSoundPool.load(context, R.raw.rocket, 5);
			gun_sound = mSoundPool.load(context, R.raw.gun_fire, 7);
			jet_sound = mSoundPool.load(context, R.raw.jet, 8);
			seek_sound =mSoundPool.load(context, R.raw.launcher, 9);
			torpedo_sound =mSoundPool.load(context,R.raw.torpedo,10);
			buy_sound=mSoundPool.load(context, R.raw.met, 11);
			water_sound=mSoundPool.load(context, R.raw.water, 12);
			el_sound=mSoundPool.load(context, R.raw.elbip, 13);

			// Set before the MediaPlayer is built, so a failed create still counts as initialized
			// and only the helicopter sound stays silent.
			initialized = true;

			// MediaPlayer.create returns null when it cannot prepare the file, which is why every
			// use of mp checks for null.
			mp = MediaPlayer.create(_context, R.raw.heli1);
			if (mp != null) {
				mp.setVolume(2.0f, 2.0f);
				mp.setLooping(true);
			}

			// The text size is read as whole pixels from a dimension resource, so it scales with
			// screen density.
			PlayerSub.textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.myFontSize));

		}
	}

	/**
	 * Frees both audio players and clears the guard, so the next Init call loads every sample
	 * again; the Play methods that use mSoundPool do nothing until then.
	 */
	public static void Release() {
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		mSoundPool = null; 
		if (mp != null) {
			mp.release();
		}
		initialized = false;
	}

	/**
	 * The level argument is stored as the water-surface line that GetSurface returns.
	 */
	public static void SetBorders(int left,int right,int level,int top,int bottom){
		leftBorder=left;
		rightBorder=right;
		surfaceBorder=level;
		topBorder=top;
		bottomBorder=bottom;
	}

	/**
	 * Starts a fresh game: score zero, full ammunition snapshots and level index 0; playerSub is
	 * not touched here, so RestoreAmunitionBeforeLevel has to push these values onto it.
	 */
	public static void ResetGame(){
		scoreBeforeLevel=0;
		torpedosBeforeLevel=playerTorpedos;
		rocketsBeforeLevel=playerRoskets;
		minesBeforeLevel = playerMines;
		ResetScore();
		unlockedLevels = 0;
		currentLevel = 0;
	}

	private static void ResetScore() {
		score = 0;
	}

	public static void SetScore(int newScore) {
		score=newScore;
	}

	public static void AddScore(int add) {
		score+=add;
	}

	public static int GetScore() {
		return score;
	}

	/**
	 * Update with backup values of score and ammunition
	 */
	public static void UpdateFromPersistedValues() {
		if (persistedStateLoaded) {	// If persisted values are available
			torpedosBeforeLevel = savedTorpedosBeforeLevel;
			rocketsBeforeLevel = savedRocketsBeforeLevel;
			minesBeforeLevel = savedMinesBeforeLevel;
			scoreBeforeLevel = savedScoreBeforeLevel;
		}
	}

	/**
	 * Rolls the player back to the level-start snapshot, score included, so points earned in a
	 * failed attempt are dropped: for example, a score of 500 at level start and 800 at failure
	 * becomes 500 again. If playerSub is null, nothing changes, including the score.
	 */
	public static void RestoreAmunitionBeforeLevel()
	{
		if(playerSub!=null)
		{
			playerSub.mTorpedosCount = torpedosBeforeLevel;
			playerSub.mRocketCount = rocketsBeforeLevel;
 			playerSub.mMineCount = minesBeforeLevel;
 			// if double power then restore doubled energy
 			playerSub.SetDoubleEnergy(doubleEnergyBeforeLevel);
			SetScore(scoreBeforeLevel);
		}
	}

	public static void ResetPlayerEnergy() {
		if (playerSub != null) {
			playerSub.ResetEnergy();
		}
	}
	
	public static void SetCurrentLevel(int level) {
		currentLevel = level;
	}

	public static int GetCurrentLevelNumber() {
		return currentLevel;
	}

	public static int GetLevelsNumber() {
		return levels.size();
	}

	/**
	 * levels.clear() makes the size check pass on every call, so each call rebuilds the full table
	 * of 28 levels; the first one is the only level built with false as its first argument. Extra
	 * enemy types are set through setters after construction.
	 */
	public static void InitLevels() {
		levels.clear();
		if (levels.size() == 0) {
			Level lev = new Level(false,
					R.drawable.ground1,
					0, // subs
					0, // rocket subs
					2, // boats
					0, // ships
					0, // big ships
					2, // visible limit
					1); // constant enemies
			lev.SetJetCount(1);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground2,
					0, // subs
					0, // rocket subs
					1, // boats
					2, // ships
					0, // big ships
					2, // visible limit
					2); // constant enemies
			levels.add(lev);
			// Called after the add, but the vector holds the same Level reference, so the stored
			// level still gets the jet count.
			lev.SetJetCount(2);
			lev = new Level(true,
					R.drawable.ground3,
					0, // subs
					0, // rocket subs
					1, // boats
					1, // ships
					0, // big ships
					2, // visible limit
					2); // constant enemies
			lev.SetSuperSubCount(1);
			lev.SetHelisCount(1);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground4,
					1, // subs
					0, // rocket subs
					0, // boats
					2, // ships
					1, // big ships
					2, // visible limit
					2); // constant enemies
			lev.setMineSubCount(2);
			levels.add(lev);

			lev = new Level(true,
					R.drawable.ground5,
					2, // subs
					1, // rocket subs
					0, // boats
					1, // ships
					1, // big ships
					3, // visible limit
					2); // constant enemies
			lev.setMineSubCount(1);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground6,
					0, // subs
					2, // rocket subs
					0, // boats
					1, // ships
					1, // big ships
					3, // visible limit
					2); // constant enemies
			lev.SetJetCount(1);
			lev.SetShip2Count(1);
			lev.SetCarrierCount(1);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground7,
					0, // subs
					0, // rocket subs
					1, // boats
					0, // ships
					2, // big ships
					2, // visible limit
					3); // constant enemies
			lev.SetSuperSubCount(2);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground8,
					0, // subs
					0, // rocket subs
					2, // boats
					0, // ships
					0, // big ships
					2, // visible limit
					3); // constant enemies
			lev.SetSuperSubCount(1);
			lev.SetHelisCount(1);
			lev.SetJetCount(1);
			lev.setLadaCount(1);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground9,
					0, // subs
					2, // rocket subs
					1, // boats
					0, // ships
					2, // big ships
					3, // visible limit
					3); // constant enemies
			lev.SetSuperSubCount(2);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground1,
					5, // subs
					0, // rocket subs
					1, // boats
					0, // ships
					0, // big ships
					3, // visible limit
					3); // constant enemies
			lev.SetCarrierCount(1);
			lev.SetJetCount(2);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground15,
					1, // subs
					1, // rocket subs
					0, // boats
					1, // ships
					1, // big ships
					3, // visible limit
					3); // constant enemies
			lev.SetSuperSubCount(2);
			lev.SetShip2Count(1);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground12,
					5, // subs
					2, // rocket subs
					0, // boats
					0, // ships
					1, // big ships
					3, // visible limit
					3); // constant enemies
			lev.SetCruiserCount(1);
			lev.SetHelisCount(1);
			lev.setMineSubCount(2);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground16,
					1, // subs
					5, // rocket subs
					0, // boats
					0, // ships
					1, // big ships
					4, // visible limit
					3); // constant enemies
			lev.SetSuperSubCount(3);
			levels.add(lev);

			// Levels that need no extra enemy types are built and added in one expression.
			levels.add(new Level(true,
					R.drawable.ground17,
					5, // subs
					1, // rocket subs
					4, // boats
					5, // ships
					2, // big ships
					4, // visible limit
					3)); // constant enemies
			levels.add(new Level(true,
					R.drawable.ground1,
					3, // subs
					0, // rocket subs
					4, // boats
					5, // ships
					2, // big ships
					5, // visible limit
					3)); // constant enemies
			lev=new Level(true,
					R.drawable.ground12,
					1, // subs
					3, // rocket subs
					0, // boats
					2, // ships
					1, // big ships
					5, // visible limit
					3); // constant enemies
			lev.SetShip2Count(3);
			lev.SetHelisCount(1);
			lev.setMiCount(1);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground19,
					7, // subs
					0, // rocket subs
					0, // boats
					0, // ships
					0, // big ships
					5, // visible limit
					4); // constant enemies
			lev.SetJetCount(2);
			lev.SetCarrierCount(1);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground7,
					2, // subs
					5, // rocket subs
					0, // boats
					5, // ships
					1, // big ships
					5, // visible limit
					4); // constant enemies
			lev.setMineSubCount(2);
			lev.SetHelisCount(1);
			lev.setMskCount(1);
			levels.add(lev);
			levels.add(new Level(true,
					R.drawable.ground18,
					2, // subs
					1, // rocket subs
					2, // boats
					5, // ships
					2, // big ships
					5, // visible limit
					4)); // constant enemies

			levels.add(new Level(true,
					R.drawable.ground1,
					0, // subs
					4, // rocket subs
					3, // boats
					4, // ships
					3, // big ships
					5, // visible limit
					5)); // constant enemies
			lev = new Level(true,
					R.drawable.ground1,
					4, // subs
					2, // rocket subs
					1, // boats
					2, // ships
					0, // big ships
					5, // visible limit
					4); // constant enemies
			lev.SetSuperSubCount(4);
			lev.SetHelisCount(1);
			lev.setMiCount(1);
			levels.add(lev);
			
			lev = new Level(true,
					R.drawable.ground8,
					5, // subs
					1, // rocket subs
					1, // boats
					0, // ships
					5, // big ships
					5, // visible limit
					5); // constant enemies
			lev.SetShip2Count(3);
			lev.setLadaCount(2);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground19,
					3, // subs
					2, // rocket subs
					1, // boats
					2, // ships
					1, // big ships
					5, // visible limit
					5); // constant enemies
			lev.SetCruiserCount(1);
			lev.setMiCount(2);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground16,
					3, // subs
					1, // rocket subs
					0, // boats
					1, // ships
					0, // big ships
					5, // visible limit
					5); // constant enemies
			lev.SetShip2Count(4);
			lev.SetCruiserCount(1);
			lev.setMineSubCount(1);
			lev.setMskCount(2);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground18,
					4, // subs
					4, // rocket subs
					0, // boats
					3, // ships
					3, // big ships
					6, // visible limit
					5); // constant enemies
			lev.SetHelisCount(2);
			lev.setMiCount(1);
			lev.SetJetCount(4);
			lev.SetShip2Count(4);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground1,
					4, // subs
					4, // rocket subs
					0, // boats
					1, // ships
					3, // big ships
					6, // visible limit
					5); // constant enemies
			lev.setMiCount(4);
			lev.setLadaCount(5);
			lev.SetShip2Count(1);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground3,
					4, // subs
					2, // rocket subs
					0, // boats
					1, // ships
					1, // big ships
					6, // visible limit
					5); // constant enemies
			lev.setMiCount(2);
			lev.setMskCount(3);
			lev.SetShip2Count(2);
			levels.add(lev);
			lev = new Level(true,
					R.drawable.ground4,
					4, // subs
					2, // rocket subs
					0, // boats
					1, // ships
					1, // big ships
					6, // visible limit
					5); // constant enemies
			lev.setMiCount(2);
			lev.SetCarrierCount(1);
			lev.setMskCount(6);
			lev.SetShip2Count(2);
			levels.add(lev);
		}
	}

	/**
	 * Falls back to level 0 when currentLevel is past the end, for example after
	 * SetCurrentLevel(40) with 28 levels; it throws if InitLevels has not filled the list or if
	 * the index is negative.
	 */
	public static Level GetCurrentLevel() {
		if (currentLevel < levels.size()) {
			return levels.get(currentLevel);
		}
		return levels.get(0);
	}

	/**
	 * Snapshots the player's ammunition and score as the new level's restore point, moves the
	 * player to the middle of the field, then advances. With right 800 and bottom 480 the player
	 * lands at x 400, y 320. On the last index (27 of 28) the level does not change and nothing
	 * new is unlocked, but the snapshot and repositioning still happen.
	 */
	public static void MoveToNextLevel() {
		if (playerSub != null) {
			torpedosBeforeLevel = playerSub.mTorpedosCount;
			rocketsBeforeLevel = playerSub.mRocketCount;
			minesBeforeLevel = playerSub.mMineCount;
			scoreBeforeLevel = score;

			// Only the first advance fills the saved ammunition fields; later calls leave them
			// alone.
			if (!persistedStateLoaded) {
				// Save initial values for persisting
				savedTorpedosBeforeLevel = playerSub.mTorpedosCount;
				savedRocketsBeforeLevel = playerSub.mRocketCount;
				savedMinesBeforeLevel = playerSub.mMineCount;
				persistedStateLoaded = true;
			}

			playerSub.SetX(GetRightBorder()/2);
			playerSub.SetY(GetBottomBorder()/1.5f);

		}
		if (currentLevel < levels.size() - 1) {
			currentLevel++;
			// Raises unlockedLevels only, so replaying an earlier level never lowers the unlocked
			// count.
			if (unlockedLevels < currentLevel) {
				unlockedLevels = currentLevel;
			}
			levels.get(currentLevel).Unlock();
		}
		if (playerSub != null) {
			// Runs after the snapshot, so doubled energy is removed for the new level without
			// touching doubleEnergyBeforeLevel.
			playerSub.RemoveDoubleEnergy();
		}
	}

	/**
	 * True when the level being played is the highest one unlocked, compared by zero-based index.
	 */
	public static boolean isPlayingLastUnlockedLevel() {
		return GetUnlockedLevels() == currentLevel;
	}
	
	public static int GetUnlockedLevels() {
		return unlockedLevels;
	}
	
	public static void SetUnlockedLevels(int levels) {
		unlockedLevels = levels;
	}
	
	/**
	 * Requires a non-null playerSub. The level fails once the player has been destroyed for at
	 * least 2000 ms, or when rockets, torpedoes and mines are all zero while the level is not over
	 * or EnemyGenerator still reports enemies.
	 */
	public static boolean IsLevelFailed()
	{

		if((playerSub.IsDestroyed()&&System.currentTimeMillis()-playerSub.GetDestroyTime()>=2000)||
			(playerSub.mRocketCount == 0 && playerSub.mTorpedosCount == 0 && playerSub.mMineCount==0
			&& (!Game.GetCurrentLevel().IsOver()||EnemyGenerator.AreAnimiesLeft())))

		{
			return true;
		}
		return false;
	}
	
	public static void PlayExplosion() {
		if (mSoundPool != null) {
			mSoundPool.play(bigex_sound, 3.0f,3.0f, 1, 0, 1.0f);
		}
	}

	/**
	 * Makes two separate random draws: 20% of calls play the second big-explosion sample; of the
	 * other 80%, 70% play the short explosion (56% overall) and the rest fall through to
	 * PlayExplosion (24% overall).
	 */
	public static void PlayExplosionShort() {
		if (mSoundPool != null) {
			if(Math.random()<0.2)
				mSoundPool.play(bigex_sound2, 3.0f,3.0f, 1, 0, 1.0f);
			else if(Math.random()>0.3)
				mSoundPool.play(explosion_sound, 3.0f,3.0f, 1, 0, 1.0f);
			else
				PlayExplosion();
		}
	}

	public static void PlayWaterSound() {
		if (mSoundPool != null) {
			// SoundPool.play takes left and right volume, priority, loop count (0 plays once) and
			// playback rate; priority 3 puts water above the other sounds in this class when the
			// four-stream limit forces one to be dropped.
			mSoundPool.play(water_sound, 2.2f,2.2f, 3, 0, 1.0f);
		}
	}

	public static void PlayElSound() {
		if (mSoundPool != null) {
			mSoundPool.play(el_sound, 1.0f,1.0f, 2, 0, 1.0f);
		}
	}


	public static void PlayRocketSound() {
		if (mSoundPool != null) {
			mSoundPool.play(rocket_sound, 1.0f,1.0f, 1, 0, 1.0f);
		}
	}

	/**
	 * Starts or resumes the looping helicopter track, since StopHeliSound only pauses it.
	 */
	public static void PlayHeliSound() {
		if (mp != null) {
			mp.start();
		}
	}

	/**
	 * Pauses instead of stopping, so the next start resumes the track; any exception thrown by the
	 * player is ignored.
	 */
	public static void StopHeliSound() {
		try {
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.pause();
				}
			}
		} catch (Exception e) {}
	}

	public static void PlaySeekSound() {
		if (mSoundPool != null) {
			// A rate of 0.5 plays the launcher sample at half speed and lower pitch.
			mSoundPool.play(seek_sound, 2.0f,2.0f, 1, 0, 0.5f);
		}
	}

	public static void PlayTorpedoSound() {
		if (mSoundPool != null) {
			mSoundPool.play(torpedo_sound, 0.5f,0.5f, 1, 0, 1.0f);
		}
	}

	public static void PlayGunSound() {
		if (mSoundPool != null) {
			mSoundPool.play(gun_sound, 2.0f,2.0f, 1, 0, 1.0f);
		}
	}

	public static void PlayBlastSound() {
		if (mSoundPool != null) {
			// Reuses the explosion sample at rate 0.7, slower and deeper than PlayExplosionShort's
			// version of it.
			mSoundPool.play(explosion_sound, 2.0f,2.0f, 1, 0, 0.7f);
		}
	}

	/**
	 * Plays the rocket sample at half volume; PlayTorpedoSound is the method that plays the
	 * torpedo sample.
	 */
	public static void PlayTorpedo() {
		if (mSoundPool != null) {
			mSoundPool.play(rocket_sound, 0.5f,0.5f, 1, 0, 1.0f);
		}
	}

	public static void PlayPrize() {
		if (mSoundPool != null) {
			mSoundPool.play(prize_sound, 1.0f,1.0f, 1, 0, 1.0f);
		}
	}
	
	public static void PlayMissionSound() {
		if (mSoundPool != null) {
			mSoundPool.play(mission_sound, 1.0f,1.0f, 1, 0, 1.0f);
		}
	}
	
	public static void PlayFailedSound() {
		if (mSoundPool != null) {
			mSoundPool.play(failed_sound, 1.0f,1.0f, 1, 0, 1.0f);
		}
	}
	
	public static void PlayBuySound() {
		if (mSoundPool != null) {
			mSoundPool.play(buy_sound, 1.0f,1.0f, 1, 0, 1.0f);
		}
	}
	
	public static void PlayJet() {
		if (mSoundPool != null) {
			// Keeps the returned stream ID so StopJetSound can stop this playback.
			jet_stream = mSoundPool.play(jet_sound, 2.0f,2.0f, 1, 0, 1.0f);
		}
	}
	
	public static void StopJetSound() {
		if (mSoundPool != null) {
			mSoundPool.stop(jet_stream);
		}
	}

	public static int GetLeftBorder() {
		return leftBorder;
	}

	public static int GetRightBorder() {
		return rightBorder;
	}

	public static int GetSurface() {
		return surfaceBorder;
	}

	public static int GetTopBorder() {
		return topBorder;
	}

	public static int GetBottomBorder() {
		return bottomBorder;
	}

	/**
	 * Every speed getter returns a larger per-update step when smallScreen is false; smallScreen
	 * is not set anywhere in this class.
	 */
	public static float GetPlayerSpeed() {
		if (!smallScreen) {
			return 1.2f;
		}
		return 1.0f;
	}

	/**
	 * Returns 0.9 in both branches, so vertical player speed is the same on every screen size.
	 */
	public static float GetPlayerYSpeed() {
		if (!smallScreen) {
			return 0.9f;
		}
		return 0.9f;
	}

	public static float GetBoatSpeed() {
		if (!smallScreen) {
			return 1.1f;
		}
		return 0.8f;
	}

	public static float GetHeliSpeed() {
		if (!smallScreen) {
			return 1.5f;
		}
		return 1.1f;
	}

	public static float GetJetSpeed() {
		if (!smallScreen) {
			return 2.5f;
		}
		return 2f;
	}

	public static float GetShipSpeed() {
		if (!smallScreen) {
			return 1.0f;
		}
		return 0.7f;
	}

	public static float GetBigShipSpeed() {
		if (!smallScreen) {
			return 0.8f;
		}
		return 0.6f;
	}

	public static float GetSubSpeed() {
		if (!smallScreen) {
			return 0.9f;
		}
		return 0.6f;
	}

	public static float GetRocketSubSpeed() {
		if (!smallScreen) {
			return 0.7f;
		}
		return 0.5f;
	}
}
