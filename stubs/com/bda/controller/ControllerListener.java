/*
 * Stand-in for the MOGA gamepad SDK's listener interface (the SDK is not served by any registry).
 */
package com.bda.controller;

public interface ControllerListener {

	void onKeyEvent(KeyEvent event);

	void onMotionEvent(MotionEvent event);

	void onStateEvent(StateEvent event);
}
