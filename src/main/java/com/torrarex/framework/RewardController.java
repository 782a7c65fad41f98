/*
 * Keeps one static Activity reference, replaced by each setActivity call.
 */
package com.torrarex.framework;

import android.app.Activity;

public class RewardController 
{
	public static void setActivity(Activity activity)
	{
		RewardController.activity = activity;	
	}
	
	public static void ShowReward()
	{
		
	}
	
	
	private static Activity activity;
}
