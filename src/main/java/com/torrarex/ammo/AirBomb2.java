/*
 * A bomb variant that picks one of two sprite designs at random when built. It then picks the
 * left-facing or right-facing copy of that design from its owner's horizontal orientation on every
 * image request.
 */
package com.torrarex.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;

public class AirBomb2 extends AirBomb
{
	private boolean imgtype;
	
	
	public AirBomb2()
	{
		super();
		// Fixed for the bomb's lifetime with even odds. True selects the bomb2 pair and false the
		// bomb3 pair.
		imgtype = Math.random() > 0.5;
	}
	
	
	@Override
	public void AddImages()
	{
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.bomb2, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.bomb3, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.bomb2_l, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.bomb3_l, imgOptions)));
	}
	
	
	@Override
	public Drawable getCurrentImage()
	{
		// Indices 2 and 3 are the _l sprites, used when the owner faces left. They only
		// line up if AddImages keeps its order.
		if (owner.mXOrientation == LeftDirection)
		{
			// Same design choice in both branches; only the facing changes the index, by 2.
			if (imgtype)
				return mImages.get(2);
			else return mImages.get(3);
		}
		
		else
		{
			if (imgtype)
				return mImages.get(0);
			else return mImages.get(1);
		}
	}
}
