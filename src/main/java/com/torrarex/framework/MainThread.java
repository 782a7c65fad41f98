/*
 * Runs the game loop on its own thread, drawing each frame onto a SurfaceHolder canvas and
 * advancing the shared game state held in Game and in the enemy, ammo, explosion and prize
 * classes. The holder also serves as the lock that serialises frames, surface resizing and key
 * handling. setSurfaceSize() must run before frames show anything, since doDraw() draws nothing
 * until the background bitmap exists. When a level is won or lost, the result text stays on screen
 * for a set time. The loop then stops and a message carrying a "menu" or "next" key goes to the
 * static Handler.
 */
package com.torrarex.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.torrarex.ammo.Torpedo;
import com.torrarex.enemy.EnemySub;
import com.torrarex.enemy.Ship;

public class MainThread extends Thread
{
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Cleared by Stop() or at mission end; it is volatile so the loop sees a change made on
	 * another thread.
	 */
	private volatile boolean mRun = true;
	private volatile boolean isPause;
	/**
	 * Static, so each new thread replaces the handler that GetHandler() callers share.
	 */
	private static Handler mHandler;
	private Paint p = new Paint();
	private Context mContext;

	private Bitmap mBackgroundImage;

	private boolean missionFailed;
	private boolean missionComplete;
	private boolean lastMissionComplete;
	private long failedTime;
	/**
	 * Times when the failed or completed state began; the end delays are measured from these.
	 */
	private long completeTime;
	
	private long delay = 20;

	public MainThread(SurfaceHolder surfaceHolder, Context context, Handler handler)
	{
		try
		{		
			// Assigned first, so getInstance() returns this thread even if a later step throws,
			// since the catch discards any exception.
			instance = this;
		
			mHandler = handler;
			mSurfaceHolder = surfaceHolder;
			MovingObject.SetContext(context);
			mContext = context;
			Game.context = context;

		}
		catch (Exception ex)
		{
			
		}
	}

	private static MainThread instance;
	
	public static MainThread getInstance(){
	   return instance;
	}
	
	public static Handler GetHandler()
	{
		return mHandler;
	}

	public void Stop()
	{
		mRun = false;
	}

	public void Pause()
	{
		isPause = true;
	}

	public void UnPause()
	{
		isPause = false;
	}

	public void setSurfaceSize(int width, int height)
	{
		synchronized (mSurfaceHolder)
		{			
			Game.Init(mContext);

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inScaled = false;
			
			// The third border is a fraction of the height: a 480 pixel surface gives 200.
			Game.SetBorders(0, width, (int) (height / 2.4), 0, height);

			// Only a player still at the origin is placed, at half the right border and two thirds
			// of the bottom, so a resize keeps a position already set.
			if (Game.playerSub.GetX() == 0 && Game.playerSub.GetY() == 0)
			{
				Game.playerSub.SetX(Game.GetRightBorder() / 2);
				Game.playerSub.SetY(Game.GetBottomBorder() / 1.5f);
			}

			Game.playerSub.AddImages();
			Message msg = MainThread.GetHandler().obtainMessage();
			MainThread.GetHandler().sendMessage(msg);

			// Decoded on each size change and scaled to the surface, so doDraw() can paint it at
			// 0,0 to wipe the previous frame.
			mBackgroundImage = BitmapFactory.decodeResource(mContext.getResources(),
					Game.GetCurrentLevel().GetBackgroundId());
			mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage, width, height, true);
		}
	}

	public void doStart()
	{
		synchronized (mSurfaceHolder)
		{
		}
	}

	@Override
	public void run()
	{
		try
		{
			while (mRun)
			{
				// A frame is drawn only while not paused and the state controller reports play.
				// lockCanvas can return null, so draw on and unlock only a canvas that was obtained.
				if (!isPause && StateController.getInstance().getState() == StateController.PLAY)
				{
					Canvas c = null;
					try
					{
						c = mSurfaceHolder.lockCanvas(null);
						synchronized (mSurfaceHolder)
						{
							// Taken once per frame so every object updated in this frame sees the
							// same time.
							Game.currentTime = System.currentTimeMillis();
							// fixed time step per frame
							if (c != null)
							{
								doDraw(c, 1);
							}
						}
					}
					finally
					{
						if (c != null)
						{
							mSurfaceHolder.unlockCanvasAndPost(c);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Any exception ends the loop, and with it the thread; it is only logged.
			Log.e("sub", "mainthread", ex);
		}
	}

	public boolean doKeyDown(int keyCode, KeyEvent msg)
	{
		// Back leaves outside the lock: the menu's layout replaces the surface, which joins this
		// thread, and the thread needs the lock to finish its frame.
		if (keyCode == KeyEvent.KEYCODE_BACK && !Game.playerSub.IsDestroyed())
		{
			MenuManager.SetMenuVew();
			return true;
		}
		// Movement keys act only while the player sub is alive; the key is reported as handled
		// either way.
		synchronized (mSurfaceHolder)
		{
			if (!Game.playerSub.IsDestroyed())
			{
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
				{
					Game.playerSub.MoveUp();
				}
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
				{
					Game.playerSub.MoveDown();
				}

				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
				{
					Game.playerSub.MoveLeft();
				}
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
				{
					Game.playerSub.MoveRight();
				}

				// Center stops motion on both axes.
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
				{
					Game.playerSub.StopX();
					Game.playerSub.StopY();
				}
			}

			return true;
		}
	}

	public boolean doKeyUp(int keyCode, KeyEvent msg)
	{
		synchronized (mSurfaceHolder)
		{
			return true;
		}
	}

	private void doDraw(Canvas canvas, long delta)
	{
		if (mBackgroundImage != null)
		{
			canvas.drawBitmap(mBackgroundImage, 0, 0, p);

			// After a win or loss the world freezes: only the background and the end message are
			// drawn.
			if (!(missionComplete || missionFailed))
			{
				Game.state = 1;

				// Update order within a frame: enemies, torpedoes, explosions, prizes, then the
				// player, and new enemies only after all of these.
				EnemySub.processSubs(canvas, delta);
				Ship.processShips(canvas, delta);

				Torpedo.MoveTorpedos(canvas, delta);
				Explosion.ProcessAll(canvas, delta);
				Prize.ProcessPrizes(canvas, delta);

				ProcessPlayerSub(canvas, delta);

				EnemyGenerator.GenerateNew();
			}
			else
			{
				Game.state = 0;
			}
			
			// Winning needs every counter drawn, no enemy still on screen and a living player.
			// Once missionComplete is set, this stays true on later frames so the message and its
			// timer keep running.
			if (missionComplete || (Game.GetCurrentLevel().IsOver() && !EnemyGenerator.AreVisibleEnemies() && !Game.playerSub.IsDestroyed()))
			{
				CompleteMission(canvas);
			}
			if (Game.IsLevelFailed())
			{
				FailMission(canvas);
			}
		}
	}

	private void ProcessPlayerSub(Canvas canvas, long timeDelta)
	{		
		Game.playerSub.CheckHit();
		Game.playerSub.Draw(canvas);
		Game.playerSub.Move(timeDelta);
	}

	private void FailMission(Canvas canvas)
	{
		// The guard makes the timestamp and the sound happen only once, on the first failing
		// frame.
		if (!missionFailed && !missionComplete)
		{
			missionFailed = true;
			failedTime = System.currentTimeMillis();
			Game.PlayWaterSound();
		}

		DisplayMessage(canvas, Game.mission_failed_string, true);

		// After two seconds, ammunition is restored to its state before the level, the loop ends
		// and the handler gets a "menu" message.
		if(System.currentTimeMillis() - failedTime > 2000)
		{
			Game.RestoreAmunitionBeforeLevel();
			mRun = false;
			Message msg = mHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("menu", "");
			msg.setData(b);
			mHandler.sendMessage(msg);
		}
	}

	private void CompleteMission(Canvas canvas)
	{
		if(!missionComplete)
		{
			missionComplete = true;
			completeTime = System.currentTimeMillis();
			Game.PlayMissionSound();
			// 27 is the highest level index the menu offers (tags below 28), so it has no next
			// level and shows the end text instead.
			if (Game.GetCurrentLevelNumber() == 27)
			{
				lastMissionComplete = true;
			}
			else
			{
				// The level advances at the moment of winning, before the message has been shown
				// or sent.
				Game.MoveToNextLevel();
			}
		}

		if (lastMissionComplete)
		{
			DisplayEndMessage(canvas);
		}
		else
		{
			DisplayMessage(canvas, Game.mission_complete_string, false);
		}

		// A local wait that shadows the field: 3 seconds normally, 15 after the last level.
		int delay = 3000;

		if (lastMissionComplete)
		{
			delay = 15000;
		}
		
		if(System.currentTimeMillis() - completeTime > delay)
		{
			mRun = false;		

			Message msg = mHandler.obtainMessage();
			Bundle b = new Bundle();
			if (lastMissionComplete)
			{
				b.putString("menu", "");
			}
			else
			{
				b.putString("next", "");
			}
			msg.setData(b);
			mHandler.sendMessage(msg);
		}
	}

	private void ShowExceptionAlert(Exception ex)
	{
		mRun = false;

		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		// Stops the loop and sends the exception message followed by its stack under the "ex" key.
		b.putString("ex", ex.getMessage() + PrintStack(ex));
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	private void DisplayMessage(Canvas canvas, String text, boolean failed)
	{
		Game.StopHeliSound();

		Paint paint = new Paint();
		paint.setShadowLayer(1, 0, 0, Color.GRAY);
		paint.setAntiAlias(true);
		
		if(failed)
		{
			paint.setColor(0xFFFF0C75);
		}
		else
		{
			paint.setColor(0xFFFF0C75);
		}
		
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(40f);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextScaleX(1.2f);
		canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2, paint);

		// A second, mostly transparent pass over the same text tints the first one.
		paint.setColor(0x18FFEA32);
		canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2, paint);
	}

	private void DisplayEndMessage(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setColor(0xFF21007F);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(20f);
		// Four lines at x 20, spaced 20 pixels apart from y 80 down to 140.
		canvas.drawText(Game.congr_string, 20, 80, paint);
		canvas.drawText(Game.compl_string, 20, 100, paint);
		canvas.drawText(Game.score_string + Game.GetScore(), 20, 120, paint);
		canvas.drawText(Game.thank_string, 20, 140, paint);
	}

	private static String PrintStack(Exception ex)
	{
		String result = "";
		StackTraceElement[] st = ex.getStackTrace();

		for (int i = 0; i < st.length; i++)
		{
			// Elements are joined with no separator.
			result += st[i];
		}

		return result;
	}

}
