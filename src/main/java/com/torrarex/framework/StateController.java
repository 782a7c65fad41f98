/*
 * Tracks which screen the game is on through one lazily created instance. Its state starts at MENU
 * and is overwritten by each setter, and init stores the Activity passed in.
 */
package com.torrarex.framework;

import android.app.Activity;

public class StateController 
{
	public static final int MENU = 0;
	public static final int PLAY = 1;
	public static final int BUY = 2;
	public static final int CONTROLS = 3;
	public static final int PAUSE = 4;
	
	private StateController()
	{
		
	}
	
	
	public void init(Activity activity)
	{
		this.activity = activity;		
	}
	
	public static StateController getInstance()
	{
		if(instance == null)
			instance = new StateController();
		
		return instance;
	}
	
	public void setStateMenu()
	{
		state = MENU;
	}
	
	
	public void setStatePlay()
	{
		state = PLAY;
	}
	
	public void setStateBuy()
	{
		state = BUY;
	}
	
	
	public void setStateControls()
	{
		state = CONTROLS;
	}
	
	
	public void setStatePause()
	{
		state = PAUSE;	
	}
	
	public int getState()
	{
		return state;
	}
		
	private Activity activity;
	private static StateController instance;
	/**
	 * Starts at MENU; only the five codes above are ever assigned.
	 */
	private int state = MENU;
}
