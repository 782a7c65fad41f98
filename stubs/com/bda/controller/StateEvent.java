/*
 * Stand-in for the MOGA gamepad SDK's state event (the SDK is not served by any registry).
 */
package com.bda.controller;

public class StateEvent {
	public static final int STATE_CONNECTION = 1;
	public static final int ACTION_DISCONNECTED = 0;
	public static final int ACTION_CONNECTED = 1;

	/** No gamepad is connected, so no state is ever reported: both read 0. */
	public int getState() {
		return 0;
	}

	public int getAction() {
		return 0;
	}
}
