/*
 * A floating mine that blinks between two sprites every two seconds and sheds any launch speed.
 * Horizontal speed shrinks by acc and vertical speed by yacc, each stopping at zero instead of
 * reversing. It never rises above the surface line; the rest of the step comes from Torpedo's
 * GetNextX and GetNextY.
 */
package com.torrarex.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.framework.Game;

public class Mine extends Torpedo
{
	private long blinkTime;
	private int blinkPeriod;
	private boolean stateOn;
	private float acc;
	
	protected float yacc;
	
	
	public Mine()
	{
		// Both decay rates default to 0.1 per step; SetAcc and SetYAcc change them.
		acc = yacc = 0.1f;
		blinkPeriod = 2000;
		drawBubbles = false;
		damage = 75;
		type = TYPE_MINE;
	}
	
	
	public void SetAcc(float acc)
	{
		this.acc = acc;
	}
	
	
	public void SetYAcc(float yacc)
	{
		this.yacc = yacc;
	}
	
	
	@Override
	public void AddImages()
	{
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.mine, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.mine_on, imgOptions)));
	}
	
	
	@Override
	public Drawable getCurrentImage()
	{
		// The sprite toggles only when an image is requested. Because blinkTime starts at 0, the
		// first request switches to the lit sprite.
		if (System.currentTimeMillis() - blinkTime >= blinkPeriod)
		{
			stateOn = !stateOn;
			blinkTime = System.currentTimeMillis();
		}
		
		if (stateOn)
			return mImages.get(1);
		else return mImages.get(0);
	}
	
	
	@Override
	public float GetNextX(long time)
	{
		if (mXSpeed != 0)
		{
			// Horizontal speed decays by acc per frame and clamps at zero. Moving left expects a
			// negative speed. For example, −0.35 goes −0.25, −0.15, −0.05, 0.
			if (mXDirection == LeftDirection)
			{
				mXSpeed += acc;
				
				if (mXSpeed > 0)
					mXSpeed = 0;
			}
			
			else
			{
				mXSpeed -= acc;
				
				if (mXSpeed < 0)
					mXSpeed = 0;
			}
		}
		
		return super.GetNextX(time);
	}
	
	
	@Override
	public float GetNextY(long time)
	{
		if (mYSpeed != 0)
		{
			mYSpeed -= yacc;
			
			// With yacc ≥ 0, any negative result becomes 0. For example, 0.25 goes to 0.15, then
			// 0.05, then 0.
			if (mYSpeed < 0 && yacc >= 0)
				mYSpeed = 0;
			
			if (mYSpeed > 0 && yacc <= 0)
				mYSpeed = 0;
		}
		
		// An upward move that would cross the surface stops exactly on it.
		if (mYSpeed < 0 && mY + mYSpeed < Game.GetSurface())
			return Game.GetSurface();
		else return super.GetNextY(time);
	}
}
