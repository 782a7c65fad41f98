/*
 * A mine-like missile that first moves only vertically, with its speed reduced by yacc each step.
 * It switches to search mode, with a sound, once that speed passes zero. In search mode each Move
 * steers it toward the player's submarine: 0.2 up or down until the centres line up, and 0.3
 * sideways while the horizontal gap exceeds its width. Its depth is clamped between the surface
 * and the bottom border, and a flickering flame with a faint glow is drawn behind it.
 */
package com.torrarex.ammo;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.framework.Game;

public class GuidedMissile extends Mine
{
	/**
	 * Only ever set to true, in GetNextY. It gates steering, sideways motion and the flame.
	 */
	private boolean serachMode;
	
	/**
	 * Shared by every instance; only its colour is set, in DrawBubbles.
	 */
	private static Paint glowPaint;
	
	static
	{
		glowPaint = new Paint();
	}
	
	
	public GuidedMissile()
	{
		type = TYPE_GUIDED;
		damage = 25;
	}
	
	
	@Override
	public void AddImages()
	{
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.sm3, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.sm3_l, imgOptions)));
	}
	
	
	@Override
	public Drawable getCurrentImage()
	{
		if (mXOrientation == RightDirection)
			return mImages.get(0);
		else return mImages.get(1);
	}
	
	
	@Override
	public void Move(long time)
	{
		if (serachMode)
		{
			drawBubbles = true;
			
			if (GetCenterY() > Game.playerSub.GetCenterY())
				MoveUp();
			
			if (GetCenterY() < Game.playerSub.GetCenterY())
				MoveDown();
			
			// This dead zone, one missile width wide, keeps it from turning back and forth when it
			// is roughly above or below the target.
			if (Math.abs(Game.playerSub.GetCenterX() - GetCenterX()) > GetWidth())
			{
				if (GetCenterX() <= Game.playerSub.GetCenterX())
					MoveRight();
				
				if (GetCenterX() >= Game.playerSub.GetCenterX())
					MoveLeft();
			}
		}
		
		// Position is stepped after steering, so the new speeds take effect in the same call.
		mX = GetNextX(time);
		mY = GetNextY(time);
	}
	
	
	@Override
	public void MoveUp()
	{
		// Outside search mode MoveUp does nothing, while MoveDown defers to Mine.
		if (serachMode)
		{
			
			mYSpeed = -0.2f;
			
			if (mYDirection != UpDirection)
				mYDirection = UpDirection;
		}
	}
	
	
	@Override
	public void MoveDown()
	{
		if (serachMode)
		{
			mYSpeed = 0.2f;
			
			if (mYDirection != DownDirection)
				mYDirection = DownDirection;
		}
		
		else super.MoveDown();
	}

	
	@Override
	public void MoveLeft()
	{
		if (mXDirection != LeftDirection)
		{
			mXOrientation = LeftDirection;
			mXDirection = LeftDirection;
		}
		
		mXSpeed = -0.3f;
	}
	
	
	@Override
	public void MoveRight()
	{
		if (mXDirection != RightDirection)
		{
			mXOrientation = RightDirection;
			mXDirection = RightDirection;
		}
		
		mXSpeed = 0.3f;
	}
	
	
	@Override
	public float GetNextY(long time)
	{
		if (!serachMode)
		{
			// Search mode can start only from a nonzero vertical speed.
			if (mYSpeed != 0)
			{
				mYSpeed -= yacc;
				
				// With yacc at 0.1, a downward speed of 0.25 goes to 0.15, then 0.05, then −0.05,
				// which is zeroed and starts the search.
				if (mYSpeed < 0 && yacc >= 0)
				{
					mYSpeed = 0;
					
					serachMode = true;
					
					Game.PlayElSound();
				}
				
				if (mYSpeed > 0 && yacc <= 0)
				{
					serachMode = true;
					Game.PlayElSound();
					mYSpeed = 0;
				}
			}
		}
		
		// Keeps the bottom edge at the bottom border when moving down, and the top at the surface
		// when moving up.
		if (mYSpeed >= 0 && mY + mYSpeed > Game.GetBottomBorder() - GetHeight())
			return Game.GetBottomBorder() - GetHeight();
		
		else if (mYSpeed < 0 && mY + mYSpeed < Game.GetSurface())
			return Game.GetSurface();
		
		else return mY + mYSpeed;
	}
	
	
	@Override
	public float GetNextX(long time)
	{
		if (!serachMode)
			return mX;
		
		return mX + mXSpeed;
	}
	
	@Override
	protected void DrawBubbles(Canvas canvas)
	{
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		glowPaint.setColor(0x18ffea32);
		
		// The flame radius flickers between 2 and 5 each frame; the glow ring is 3 larger.
		float radius = 2 + (float) Math.random() * 3;
		
		paint.setColor(Color.WHITE);
		
		float tx = (int) mX;
			
		// Facing left, as set by MoveLeft, the flame sits past the right edge; otherwise it
		// sits left of mX.
		if (mXOrientation == LeftDirection)
			tx += GetWidth() + radius;
		else tx -= radius;
		
		tx = (int) tx;
		
		canvas.drawCircle(tx, GetCenterY(), radius, paint);
		canvas.drawCircle(tx, GetCenterY(), radius + 3, glowPaint);
	}
}
