package com.torrarex.ammo;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.framework.Game;

public class GunFire extends Torpedo
{
	private float k, b;
	
	
	public GunFire()
	{
	
	}
	
	
	public GunFire (int x1, int y1, int x2, int y2, float xSpeed)
	{
		drawBubbles = false;
		damage = 25;
		mX = x1;
		mY = y1;
		
		// b and k describe the line through the two points. For example, (10,20) and (30,60) give
		// b = 0 and k = 2. With x1 equal to x2 the line has no slope, b is not finite and the shot
		// leaves the screen at once.
		b = (y2 * x1 - y1 * x2) / (float) (x1 - x2);
		k = (mY - b) / mX;
		type = TYPE_GUN;
		mXSpeed = xSpeed;
		
		// The speed's sign follows the direction from point 1 to point 2.
		if (x2 < x1)
			mXSpeed *= -1;
	}
	
	
	@Override
	public float GetNextY(long time)
	{
		// y is taken from the line at the current x, before x advances.
		return k * mX + b;
	}
	
	
	@Override
	public float GetNextX(long time)
	{
		return mX + mXSpeed;
	}
	
	
	@Override
	public void Draw(Canvas canvas)
	{
		paint.setColor(Color.RED);
		canvas.drawCircle(mX, mY, 4, paint);
		paint.setColor(Color.YELLOW);
		canvas.drawCircle(mX, mY, 2, paint);
		paint.setColor(Color.WHITE);
		canvas.drawPoint(mX, mY, paint);
		
		float x1, x2, x3;
		
		// The trail points sit 2, 4 and 7 px behind the shot on the same line.
		if (mXSpeed > 0)
		{
			x1 = mX - 2;
			x2 = mX - 4;
			x3 = mX - 7;
		}
		
		else
		{
			x1 = mX + 2;
			x2 = mX + 4;
			x3 = mX + 7;
		}
		
		canvas.drawCircle(x1, x1 * k + b, 3, paint);
		canvas.drawCircle(x2, x2 * k + b, 3, paint);
		
		paint.setColor(Color.YELLOW);
		canvas.drawCircle(x3, x3 * k + b, 2, paint);
	}
	
	
	@Override
	public boolean IsInScreen()
	{
		// Unlike AirRocket, there is no 20 px side margin.
		return mX > Game.GetLeftBorder()
			&& mX < Game.GetRightBorder()
			&& mY < Game.GetBottomBorder()
			&& mY > 0;
	}

	@Override
	public void AddImages() {
		Resources res = context.getResources();
		AddImage(res.getDrawable(R.drawable.gun));
	}

	@Override
	public Drawable getCurrentImage() {
		return mImages.get(0);
	}
}
