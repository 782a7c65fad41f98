/*
 * A depth charge that sinks like a Charge until IsTimeToExplode turns true, then stops and draws a
 * growing gradient blast instead of its sprite. IsTimeToExplode is recomputed from the clock on
 * every call, and it drives drawing, motion, destruction and hit tests alike. The blast radius
 * grows in steps of 5 when the current image is requested at least 40 ms after the last step, and
 * the charge is marked destroyed once the radius has reached 40. The blast sound plays once, from
 * Draw.
 */
package com.torrarex.ammo;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.framework.CollissionPoint;
import com.torrarex.framework.Game;
import com.torrarex.framework.MovingObject;

public class BigCharge extends Charge
{
	private int radius;
	private int currentImageIndex;
	private float startX;
	private float startY;
	private boolean soundPlayed;
	private long timer;
	private long imageChangeTime;
	
	
	public BigCharge()
	{
		radius = 10;
		// Absolute clock time after which the charge may blow. For example, a random value of 0.5
		// gives now + 1500 ms.
		timer = System.currentTimeMillis() + (int) (Math.random() * 3000);
		damage = 50;
		
	}
	
	
	public boolean IsTimeToExplode()
	{
		// Either condition arms the blast: the timer has passed while the charge is more than 60
		// units under the surface, or it is within 30 units of the bottom border.
		return (System.currentTimeMillis() >= timer && GetY() - Game.GetSurface() > 60) || GetY() + 30 > Game.GetBottomBorder();
	}
	
	
	@Override
	public void AddImages()
	{
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.bc, imgOptions)));
	}
	
	
	@Override
	public Drawable getCurrentImage()
	{
		if (!IsTimeToExplode())
			return mImages.get(GetCurrentImageIndex());
		else return mImages.get(GetCurrentImageIndex());
	}
	
	
	private int GetCurrentImageIndex()
	{
		if (!IsTimeToExplode())
		{
			// Records the last position before the blast for Draw to re-centre from.
			startX = mX;
			startY = mY;
			return 0;
		}
		else
		{
			drawBubbles = false;
			
			if (System.currentTimeMillis() - imageChangeTime >= 40)
				ChangeImage();
			
			return currentImageIndex;
		}
	}
	
	
	private void ChangeImage()
	{
		imageChangeTime = System.currentTimeMillis();
		
		// Starting from 10, six calls take the radius through 15 to 40, and the seventh call marks
		// the charge destroyed.
		if (radius < 40)
			radius += 5;
		else destroyed = true;
	}
	
	
	@Override
	public void Destroy()
	{
		// Once the blast has started, Destroy does nothing, so a hit cannot cut the blast short;
		// only ChangeImage ends it.
		if (!IsTimeToExplode())
		{
			StopX();
			StopY();
			destroyed = true;
			super.Destroy();
		}
	}
	
	
	@Override
	public void Draw(Canvas canvas)
	{
		if (currentImageIndex > 0)
		{
			mY = startY - GetHeight() / 3;
			mX = startX - GetWidth() / 3;
		}
		if (!soundPlayed && IsTimeToExplode())
		{
			soundPlayed = true;
			Game.PlayBlastSound();
		}
		
		
		if (IsTimeToExplode())
		{
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setShader(new RadialGradient(GetCenterX(), GetCenterY(), radius / 1.5f, 0x18ffea32, 0xffffffff, Shader.TileMode.CLAMP));
			canvas.drawCircle(GetCenterX(), GetCenterY(), radius, p);
			p.setColor(0x32ffea32);
			canvas.drawCircle(GetCenterX(), GetCenterY(), radius * 1.2f, p);
		}
		
		else super.Draw(canvas);
	}
	
	
	@Override
	public float GetNextY(long time)
	{
		if (!IsTimeToExplode())
			return super.GetNextY(time);
		
		else return mY;
	}
	
	
	public CollissionPoint IsHitByCharge(MovingObject m)
	{
		if (IsTimeToExplode())
		{
			CollissionPoint cp = new CollissionPoint();
			
			// A hit needs overlap on both axes, with a 10-unit allowance. For example, with radius
			// 20 and a target 30 wide, the centres must be within 25 horizontally.
			if (Math.abs(GetCenterX() - m.GetCenterX()) <= radius + m.GetWidth() / 2 - 10
				&& Math.abs(GetCenterY() - m.GetCenterY()) <= radius + m.GetHeight() / 2 - 10)
				return cp;
			else return null;
		}
		
		else return null;
	}
}
