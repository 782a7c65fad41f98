/*
 * Declares the on-screen joystick view, which only passes its context and layout attributes on to
 * View.
 */
package com.torrarex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * On-screen joystick area. GamePadController hands its touches to onTouchEvent and tests the fire
 * buttons against each pointer.
 */
public class JoystickView extends View {

	public JoystickView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
