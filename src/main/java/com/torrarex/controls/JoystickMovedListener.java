/*
 * Callbacks receiving joystick pan and tilt, release, and return to centre.
 */
package com.torrarex.controls;

public interface JoystickMovedListener {

    public void OnMoved(int pan,int tilt);
    public void OnReleased();
    public void OnReturnedToCenter();
}
