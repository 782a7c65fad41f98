/*
 * Hosts the game surface and owns its MainThread loop. The constructor builds the loop with a
 * message handler and publishes it in DranoVik.thread, surfaceCreated starts it and marks the game
 * as running, and surfaceDestroyed stops and joins it. The handler turns "menu" and "next"
 * messages into screen changes on the activity and refreshes the pad button text after every
 * message. Key events go to the loop, and a touch steers the submarine toward the touched point.
 */
package com.dranovik;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrarex.controls.GamePadController;
import com.torrarex.framework.Game;
import com.torrarex.framework.MainThread;

/**
 * View that hosts the game surface and passes keystrokes and touches to the game.
 */
class DranoVikView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder mSurfaceHolder;
    private MainThread thread;
    
	public DranoVikView(Context context,AttributeSet attrs) {
		super(context, attrs);
		try {
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);

			// A Handler made with no Looper binds to the constructing thread's Looper, so
			// handleMessage runs there, where layout changes are made.
			thread = new MainThread(holder, context, new Handler() {
				@Override
				public void handleMessage(Message m) {
					// "menu" wins over "ex" and "next"; an "ex" message only triggers the text
					// refresh below.
					if (m.getData().get("menu") != null) {
						DranoVik.ShowMenu();
					} else
						if (m.getData().get("ex") != null) {
						
					} else {
						if (m.getData().get("next") != null) {
							DranoVik.StartNewLevel();	
						}
					}
					GamePadController.getInstance().UpdateButtonsText();
				}
			});

			setFocusable(true);
			DranoVik.thread = thread;
		} catch (Exception e) { }
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
		// stop, pause and unPause lock on this holder, so they require surfaceChanged to have run
		// first.
		this.mSurfaceHolder = holder;
		thread.setSurfaceSize(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		thread.start();
		// DranoVik.onResume reads this flag to decide whether to return to play.
		Game.InGame = true;
	}
	
	public MainThread getThread() {
		return thread;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		thread.Stop();
		// Retries the join until it returns without interruption, so this callback returns only
		// after the loop has ended.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	public void stop() {
		synchronized (mSurfaceHolder) {
			if (thread != null) {
				thread.Stop();
				boolean retry = true;
				while (retry) {
					try {
						thread.join();
						retry = false;
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}
	
	public void pause() {
		synchronized (mSurfaceHolder) {
			if (thread != null) thread.Pause();
		}
	}
	
	public void unPause() {
		synchronized (mSurfaceHolder) {
			if (thread != null) thread.UnPause();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return thread.doKeyDown(keyCode, msg);
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return thread.doKeyUp(keyCode, msg);
	}
	
	/**
	 * dx and dy run from the touch to the submarine's center, so positive values mean the touch is
	 * left or above. A touch within one submarine width or height on an axis counts as zero on
	 * that axis. The larger axis keeps its top speed and the other's is scaled to the ratio. For
	 * example, dx=200, dy=100 and max X speed 4 give max Y speed 4*100/200=2, moving left and up.
	 * Ties use the X branch.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Game.playerSub.ResetSpeed();
			float dx = Game.playerSub.GetCenterX() - event.getX();
			float dy = Game.playerSub.GetCenterY() - event.getY();
			
			if (Math.abs(dx) <= Game.playerSub.GetWidth()) dx = 0;
			if (Math.abs(dy) <= Game.playerSub.GetHeight()) dy = 0;
			
			if (Math.abs(dy) > Math.abs(dx)) {
				if (dy != 0) {
					float ax = Game.playerSub.getMaxYSpeed() * dx / dy;
					Game.playerSub.setMaxXSpeed(Math.abs(ax));
				}
			} else {
				if (dx != 0) {
					float ay = Game.playerSub.getMaxXSpeed() * dy / dx;
					Game.playerSub.setMaxYSpeed(Math.abs(ay));
				}
			}
			
			Game.playerSub.StopX();
			Game.playerSub.StopY();
			
			if (dx > 0) Game.playerSub.MoveLeft();
			if (dx < 0) Game.playerSub.MoveRight();
				
			if (dy > 0) Game.playerSub.MoveUp();
			if (dy < 0) Game.playerSub.MoveDown();
		}
		// Every touch is consumed, including events other than ACTION_DOWN.
		return true;
	}
}
