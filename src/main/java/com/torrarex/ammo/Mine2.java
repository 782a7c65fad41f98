/*
 * A single-sprite mine with 50 damage. It keeps Mine's motion but does not blink, because the same
 * image is always returned.
 */
package com.torrarex.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;

public class Mine2 extends Mine
{
	public Mine2()
	{
		drawBubbles = false;
		damage = 50;
		type = TYPE_MINE;
	}
	
	@Override
	public void AddImages()
	{
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.mine2, imgOptions)));
	}
	
	
	@Override
	public Drawable getCurrentImage()
	{
		return mImages.get(0);
	}
	
}
