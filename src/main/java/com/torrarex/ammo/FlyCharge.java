/*
 * A charge launched upward that arcs through the air, then sinks like a normal Charge. Above the
 * surface, its upward speed (starting between −2.5 and −3.5) rises by 0.05 per step while it keeps
 * its horizontal speed. There it leaves a smoke puff at most every 200 ms, up to ten puffs. Below
 * the surface it drops one unit per step with no sideways drift and uses Charge's bubbles.
 */
package com.torrarex.ammo;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torrarex.efects.SmokePoint;
import com.torrarex.framework.Game;

import java.util.Vector;

public class FlyCharge extends Charge
{
	/**
	 * Shared by every FlyCharge; each puff sets its alpha just before it is drawn.
	 */
	private static Paint smokePaint = new Paint();
	private long lastSmokeTime;
	protected Vector<SmokePoint> smoke;
	
	
	public FlyCharge()
	{
		super();
		smoke = new Vector<SmokePoint>();
		damage = 25;
		type = TYPE_FLYCHARGE;
		// Negative values move upward. For example, −3 reaches 0 after 60 steps of 0.05.
		mYSpeed = -2.5f - (float) Math.random();
		mYSpeedIncrement = 0.05f;
		drawBubbles = true;
	}
	
	
	@Override
	public float GetNextY(long time)
	{
		if (mY > Game.GetSurface())
			mYSpeed = 1;
		else mYSpeed += mYSpeedIncrement;
		
		return mY + mYSpeed;
	}
	
	
	@Override
	public float GetNextX(long time)
	{
		if (mY > Game.GetSurface())
			mXSpeed = 0;
		
		return mX + mXSpeed;
	}
	
	
	@Override
	protected void GenerateBubbles()
	{
		if (mY > Game.GetSurface())
			super.GenerateBubbles();
		
		else
		{
			if (smoke.size() < 10
				&& System.currentTimeMillis() - lastSmokeTime > 200)
			{
				SmokePoint sp = new SmokePoint(GetCenterX(), GetCenterY());
				sp.alfa = 100;
				smoke.add(sp);
				lastSmokeTime = System.currentTimeMillis();
			}
		}
	}
	
	
	@Override
	protected void DrawBubbles(Canvas canvas)
	{
		if (mY > Game.GetSurface())
			super.DrawBubbles(canvas);
		
		else GenerateBubbles();
		
		if (smoke.size() > 0)
		{
			for (int i = 0; i < smoke.size(); i++)
			{
				SmokePoint sp = smoke.get(i);
				long time = System.currentTimeMillis() - sp.time;
				
				// faded or expired smoke is dropped; stay on the same index
				if (sp.alfa < 1 || time > 1300)
				{
					smoke.remove(i);
					i--;
				}
				
				else
				{
					sp.incRadius();
					smokePaint.setAlpha(sp.alfa);
					// Alpha starts at 100 and drops by one per draw, so a puff fades within 100
					// frames unless the 1300 ms limit removes it first.
					sp.alfa--;
					canvas.drawCircle(sp.x, sp.y, sp.radius, smokePaint);
				}
			}
		}
	}
}
