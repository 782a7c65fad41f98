/*
 * Fills a page of level-select buttons, starts the chosen level through the activity, and tracks
 * which view holds focus, whether on the page or in an open new-game dialog. One shared instance
 * is the click listener for every playable button; the activity and the focus views are static and
 * last across calls. While the dialog is open, alertButton takes over from currentButton, and each
 * way of closing the dialog clears it again.
 */
package com.torrarex.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrarex.R;

public class MenuManager implements View.OnClickListener
{
	private static MenuManager instance;
	private static IMainActivity activity;
	private static View currentButton;
	private static View alertButton;
	
	public static void InitMenuButtons(LinearLayout layout, IMainActivity a, boolean mid, boolean bonusLevelsEnabled)
	{
		activity = a;
		
		if(instance == null)
		{
			instance = new MenuManager();
		}
		
		int unlocked = Game.GetUnlockedLevels();
		
		// Pages of level indexes: 0 to 9 by default, 10 to 19 for mid, and 20 to 27 for bonus,
		// which wins over mid. The layout needs at least that many Button children.
		int start = 0;
		int end = 10;
		
		if(bonusLevelsEnabled)
		{
			start += 20;
			end = 28;
		}
		else
		{
			if (mid)
			{
				start += 10;
				end = 20;
			}
		}
		
		int i = 0;
		for (int j = start; j < end; j++) 
		{
			Button currButton = (Button) layout.getChildAt(i);
			i++;
			currButton.setTag(j);
			
			// Levels up to the unlocked index are playable and labelled one-based: with unlocked
			// 12 on the mid page, the buttons for 10 to 12 read 11 to 13, and the one for 12 takes
			// focus.
			if (j <= unlocked)
			{
				currButton.setOnClickListener(instance);
			}
			else
			{
				currButton.setEnabled(false);
			}
			currButton.setText((j+1) + "");
			
			// When the unlocked level is on another page, currentButton keeps its earlier value.
			if (j == unlocked)
			{
				currButton.requestFocus();
				currentButton = currButton;
			}
		}
	}
	
	public static IMainActivity getActivity()
	{
		return activity;
	}
	
	public static View getCurrentButton()
	{
		if(alertButton != null)
		{
			return alertButton;
		}
		
		return currentButton;
	}
	
	/**
	 * Updates whichever focus slot is active, so focus moves inside the dialog don't overwrite the
	 * page's button.
	 */
	public static void setCurrentButton(View button)
	{
		if(alertButton != null)
		{
			alertButton = button;
		}
		else
		{
			currentButton = button;
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// The tag set in InitMenuButtons is the level index started here.
		Game.UpdateFromPersistedValues();
		Game.SetCurrentLevel((Integer)v.getTag());
		
		if(activity != null)
		{
			try
			{
				activity.SetGameView(true);
			}
			catch (Exception ex)
			{
			}
		}
	}

	public static void SetMenuVew()
	{
		if(activity != null)
		{
			try 
			{
				activity.SetMenuView();
			}
			catch (Exception ex) 
			{
			}
		}
	}
	
	public static void DisplayNewGameConfirmation()
	{
		// The activity must be an Activity, since it is cast for the dialog and for its strings.
		AlertDialog.Builder builder = new AlertDialog.Builder((Activity)activity);
		builder.setTitle(((Activity)activity).getString(R.string.new_game));
		builder.setMessage(((Activity)activity).getString(R.string.confirmation));
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Game.ResetGame();
				alertButton = null;
				dialog.dismiss();
				if(activity != null)
				{
					try 
					{
						activity.SetGameView(true);
					}
					catch (Exception e) {

					}
				}
			}
		});
		
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which)
			{
				alertButton = null;
				dialog.dismiss();
			}
		});
		// Focus starts on NO. Either answer, or cancelling the dialog, clears alertButton, handing
		// focus tracking back to currentButton.
		final AlertDialog dialog = builder.create();
		
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface di) 
			{
				alertButton = null;
			}
		});
		
		dialog.setOnShowListener(new DialogInterface.OnShowListener() 
		{
			@Override
			public void onShow(DialogInterface di) 
			{
				AlertDialog a = (AlertDialog) di;
				a.getButton(AlertDialog.BUTTON_POSITIVE).setFocusable(true);
				a.getButton(AlertDialog.BUTTON_POSITIVE).setFocusableInTouchMode(true);
				a.getButton(AlertDialog.BUTTON_NEGATIVE).setFocusable(true);
				a.getButton(AlertDialog.BUTTON_NEGATIVE).setFocusableInTouchMode(true);
				alertButton = a.getButton(AlertDialog.BUTTON_NEGATIVE);
				if(alertButton != null)
				{
					alertButton.requestFocus();
				}
			}
		});
		
		dialog.show();
	}
}
