/*
 * A torpedo with 40 damage, a fixed speed of 4 and bubbles on, loading its two sprites in the
 * constructor.
 */
package com.torrarex.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;

public class RedTorpedo extends Torpedo
{
	
	public RedTorpedo()
	{
		damage = 40;
		defaultSpeed = 4f;
		drawBubbles = true;
		AddImages();
	}
	
	@Override
	public void AddImages()
	{
		// Right-facing sprite first, then its _l copy.
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.torpedo3, imgOptions)));
		AddImage(new BitmapDrawable(
			BitmapFactory.decodeResource(context.getResources(), R.drawable.torpedo3_l, imgOptions)
		));
	}
	
}
