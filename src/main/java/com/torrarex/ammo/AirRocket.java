/*
 * A rocket that sinks one unit per GetNextY call until just under the surface, then holds its
 * depth. It counts as on screen up to 20 units past either side border.
 */
package com.torrarex.ammo;

import android.content.res.Resources;

import com.torrarex.R;
import com.torrarex.framework.Game;

public class AirRocket extends Torpedo
{
	
	
	public AirRocket()
	{
		type = TYPE_ROCKET;
	}
	
	
	@Override
	public void AddImages()
	{
		Resources r = context.getResources();
		AddImage(r.getDrawable(R.drawable.m_l));
		AddImage(r.getDrawable(R.drawable.m));
	}
	
	
	@Override
	public float GetNextY(long time)
	{
		float y = mY + 1.0f;
		
		// Sinking stops short of surface + 7. For example, with the surface at 100 and mY at 106,
		// the next value would be 107, which is not below 107, so 106 is kept.
		if (y < Game.GetSurface() + 7)
			return y;
		
		else return mY;
	}
	
	
	@Override
	public boolean IsInScreen()
	{
		return mX > Game.GetLeftBorder() - 20 && mX < Game.GetRightBorder() + 20 && mY < Game.GetBottomBorder() && mY > 0;
	}
}
