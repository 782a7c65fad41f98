/*
 * A falling bomb built on the air rocket. It sinks one unit per GetNextY call with no stop at the
 * surface, and adds a single surface explosion at its X the first time it reaches the surface
 * line.
 */
package com.torrarex.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.framework.Explosion;
import com.torrarex.framework.Game;

public class AirBomb extends AirRocket
{
	/**
	 * Latches after the first surface crossing, so Move adds the explosion only once.
	 */
	private boolean underSurface;
	
	public AirBomb()
	{
		type = TYPE_AIR_BOMB;
		drawBubbles = false;
	}
	
	
	@Override
	public void AddImages()
	{
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.bomb, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.bomb_l, imgOptions)));
	}
	
	
	@Override
	public void Move(long time)
	{
		super.Move(time);
		
		if (!underSurface && mY >= Game.GetSurface())
		{
			underSurface = true;
			Explosion.AddSurfaceExplosion((int) mX);
		}
	}
	
	
	/**
	 * Overrides AirRocket's depth clamp, so the bomb keeps sinking below the surface.
	 */
	@Override
	public float GetNextY(long time)
	{
		return mY + 1.0f;
	}
}
