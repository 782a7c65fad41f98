/*
 * Callbacks for an implementer to receive a joystick press and release.
 */
package com.torrarex.controls;

public interface JoystickClickedListener {
	
	public void OnClicked();
	
	public void OnReleased();

}
