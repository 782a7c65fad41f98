/*
 * Stand-in for the MOGA gamepad SDK's stick event (the SDK is not served by any registry).
 */
package com.bda.controller;

public class MotionEvent {
	public static final int AXIS_X = android.view.MotionEvent.AXIS_X;
	public static final int AXIS_Y = android.view.MotionEvent.AXIS_Y;

	/** No stick is connected, so every axis rests at 0. */
	public float getAxisValue(int axis) {
		return 0;
	}
}
