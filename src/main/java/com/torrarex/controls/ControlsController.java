/*
 * Lazily created singleton for the controls screen that stores the button passed to
 * configureButtons, gives it focus, and returns it from getCurrentButton.
 */
package com.torrarex.controls;

import android.view.View;

public class ControlsController {
	private static ControlsController instance;
	private View currentButton;

 
	private ControlsController() { }
 
	public static ControlsController getInstance(){
		if (instance == null) {
			instance = new ControlsController();
		} 
		return instance;
	}
	 
	//set current button
	public void configureButtons(View start_button) {
		currentButton = start_button;
		currentButton.requestFocus();
	}
 
	public View getCurrentButton(){
		return currentButton;
	}
	
}
