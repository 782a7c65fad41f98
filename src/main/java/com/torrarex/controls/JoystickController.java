/*
 * Singleton that turns joystick positions into submarine speeds: pan is scaled by 0.12 and tilt by
 * 0.1, so pan 50 and tilt -30 give speeds 6.0 and -3.0.
 */
package com.torrarex.controls;

import com.torrarex.framework.Game;

public class JoystickController implements JoystickMovedListener {

	private static JoystickController instance;

	public static JoystickController getInstance() {
		if (instance == null) {
			instance = new JoystickController();
		}
		return instance;
	}

	private JoystickController() {
	}

	@Override
	public void OnMoved(int pan, int tilt) {
		if (!Game.playerSub.IsDestroyed()) {
			Game.playerSub.setXSpeed(pan * 1.2f / 10);
			// A zero axis also calls its Stop method after setting the speed.
			if (pan == 0)
				Game.playerSub.StopX();
			Game.playerSub.setYSpeed(tilt / 10.0f);
			if (tilt == 0)
				Game.playerSub.StopY();
		}
	}

	@Override
	public void OnReleased() {

	}

	@Override
	public void OnReturnedToCenter() {
		if (!Game.playerSub.IsDestroyed()) {
			Game.playerSub.StopX();
			Game.playerSub.StopY();
		}

	}

}
