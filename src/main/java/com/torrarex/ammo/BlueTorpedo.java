/*
 * A torpedo with 30 damage and bubbles on. Its speed comes from the shared Game.torpedoSpeed, and
 * it loads its two sprites in the constructor.
 */
package com.torrarex.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.framework.Game;

public class BlueTorpedo extends Torpedo
{
	
	public BlueTorpedo()
	{
		damage = 30;
		defaultSpeed = Game.torpedoSpeed;
		drawBubbles = true;
		AddImages();
	}
	
	@Override
	public void AddImages()
	{
		// Right-facing sprite first, then its _l copy.
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.torpedo2, imgOptions)));
		AddImage(new BitmapDrawable(
			BitmapFactory.decodeResource(context.getResources(), R.drawable.torpedo2_l, imgOptions)
		));
	}
	
}
