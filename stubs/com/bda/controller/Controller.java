/*
 * Stand-in for the MOGA gamepad SDK's Controller (the SDK and its device are not served by any
 * registry). It binds to no gamepad: no controller is ever connected and no event is delivered.
 */
package com.bda.controller;

import android.content.Context;
import android.os.Handler;

public class Controller {

	public static Controller getInstance(Context context) {
		return new Controller();
	}

	public boolean init() {
		// Always false: nothing is bound here, whereas the SDK's init binds its controller
		// service.
		return false;
	}

	/** No event is ever delivered, so the listener is not kept. */
	public void setListener(ControllerListener listener, Handler handler) {
	}

	/** Every state reads 0: nothing is connected. */
	public int getState(int state) {
		return 0;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void exit() {
	}
}
