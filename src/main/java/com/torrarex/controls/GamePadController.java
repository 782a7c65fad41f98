/*
 * Connects on-screen buttons, and optionally a joystick view, to the player's submarine in Game.
 * init looks up eight buttons in an activity layout and builds the controller, whose constructor
 * publishes every control in static fields and registers itself as their touch listener. Touches
 * are then routed through onTouch, which ignores input unless the game state is 1 and the
 * submarine exists and is alive, and which refreshes a weapon button's text with the remaining
 * count after firing.
 */
package com.torrarex.controls;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.torrarex.framework.Game;

public class GamePadController implements View.OnTouchListener {

	public static Button btnTorpedo;
	public static Button btnRocket;
	public static Button btnMine;
	public static Button btnLeft;
	public static Button btnRight;
	public static Button btnUp;
	public static Button btnDown;
	public static Button btnStop;
	public static JoystickView joystick;

	/**
	 * Set by the constructor, so it holds the most recently built controller, or null before any
	 * controller exists.
	 */
	public static GamePadController instance;
	private static Activity activity;

	public static void init(Activity activity, int torpedo_id, int mine_id,
			int rocket_id, int left_id, int right_id, int up_id, int down_id,
			int stop_id) {

		GamePadController.activity = activity;
		btnTorpedo = (Button) activity.findViewById(torpedo_id);
		configureButton(btnTorpedo);
		btnMine = (Button) activity.findViewById(mine_id);
		configureButton(btnMine);
		btnRocket = (Button) activity.findViewById(rocket_id);
		configureButton(btnRocket);
		btnLeft = (Button) activity.findViewById(left_id);
		configureButton(btnLeft);
		btnRight = (Button) activity.findViewById(right_id);
		configureButton(btnRight);
		btnUp = (Button) activity.findViewById(up_id);
		configureButton(btnUp);
		btnDown = (Button) activity.findViewById(down_id);
		configureButton(btnDown);
		btnStop = (Button) activity.findViewById(stop_id);
		configureButton(btnStop);

		// The joystick is passed as null, so controllers built by init react only to the buttons.
		instance = new GamePadController(btnTorpedo, btnRocket, btnMine,
				btnLeft, btnRight, btnUp, btnDown, btnStop, null);
	}

	/**
	 * Zero padding gives the label the button's full area.
	 */
	private static void configureButton(Button button) {
		button.setPadding(0, 0, 0, 0);
	}

	public GamePadController(Button fire_torpedo, Button fire_rockets,
			Button put_mine, Button left, Button right, Button up, Button down,
			Button stop, JoystickView joyStick) {
		btnTorpedo = fire_torpedo;
		btnRocket = fire_rockets;
		btnMine = put_mine;

		btnRight = right;
		btnLeft = left;
		btnUp = up;
		btnDown = down;
		btnStop = stop;

		joystick = joyStick;

		btnTorpedo.setOnTouchListener(this);
		btnRocket.setOnTouchListener(this);
		btnMine.setOnTouchListener(this);
		btnLeft.setOnTouchListener(this);
		btnRight.setOnTouchListener(this);
		btnUp.setOnTouchListener(this);
		btnDown.setOnTouchListener(this);
		btnStop.setOnTouchListener(this);
		if (joystick != null) {
			joystick.setOnTouchListener(this);
		}
		instance = this;

	}

	public static GamePadController getInstance() {
		return instance;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// only react while the game is running (state 1)
		if (Game.state != 1) {
			return true;
		}
		if (Game.playerSub == null || Game.playerSub.IsDestroyed()) {
			return true;
		}
		// Fingers on the joystick that slide onto a weapon button fire it; each pointer's
		// view-relative position plus the joystick's screen position gives screen coordinates,
		// e.g. joystick at (0, 400) and pointer at (120, 30) tests (120, 430).
		if (v == joystick) {
			joystick.onTouchEvent(event);
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			for (int i = 0; i < event.getPointerCount(); i++) {
				float x = event.getX(i) + location[0];
				float y = event.getY(i) + location[1];
				if (isInView(btnRocket, x, y)) {
					Game.playerSub.FireRoket();
					btnRocket.setText(Integer
							.toString(Game.playerSub.mRocketCount));
				} else if (isInView(btnTorpedo, x, y)) {
					Game.playerSub.FireTorpedo();
					btnTorpedo.setText(Integer
							.toString(Game.playerSub.mTorpedosCount));
				} else if (isInView(btnMine, x, y)) {
					Game.playerSub.PutMine();
					btnMine.setText(Integer.toString(Game.playerSub.mMineCount));
				}

			}

		}
		// getAction() equals ACTION_DOWN only for the first finger down, since a second finger
		// reports a pointer-down action; so a button acts once per initial press, not while held.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v == btnRocket) {
				Game.playerSub.FireRoket();
				btnRocket.setText(Integer.toString(Game.playerSub.mRocketCount));
			}
			if (v == btnTorpedo) {
				Game.playerSub.FireTorpedo();
				btnTorpedo.setText(Integer
						.toString(Game.playerSub.mTorpedosCount));
			}
			if (v == btnMine) {
				Game.playerSub.PutMine();
				btnMine.setText(Integer.toString(Game.playerSub.mMineCount));
			}
			if (v == btnStop) {
				Game.playerSub.ResetSpeed();
				Game.playerSub.StopX();
				Game.playerSub.StopY();
			}
			if (v == btnLeft) {
				Game.playerSub.ResetSpeed();
				Game.playerSub.MoveLeft();
			}
			if (v == btnRight) {
				Game.playerSub.ResetSpeed();
				Game.playerSub.MoveRight();
			}

			if (v == btnUp) {
				Game.playerSub.ResetSpeed();
				Game.playerSub.MoveUp();

			}

			if (v == btnDown) {
				Game.playerSub.ResetSpeed();
				Game.playerSub.MoveDown();
			}

		}
		// Returning true consumes every event, including ignored ones, so the views do not handle
		// these touches themselves.
		return true;
	}

	/**
	 * Hit test in screen coordinates with inclusive edges: a view at (100, 200) of width 50
	 * accepts x from 100 to 150.
	 */
	private static boolean isInView(View view, float x, float y) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int viewX = location[0];
		int viewY = location[1];

		// point is inside view bounds
		if ((x >= viewX && x <= (viewX + view.getWidth()))
				&& (y >= viewY && y <= (viewY + view.getHeight()))) {
			return true;

		} else
			return false;

	}

	/**
	 * Any exception, for instance with no submarine or uninitialised buttons, is swallowed and
	 * stops the update at the failing line.
	 */
	public void UpdateButtonsText() {
		try {
			btnTorpedo.setText(Integer.toString(Game.playerSub.mTorpedosCount));
			btnMine.setText(Integer.toString(Game.playerSub.mMineCount));
			btnRocket.setText(Integer.toString(Game.playerSub.mRocketCount));
		} catch (Exception e) {
		}
	}

}
