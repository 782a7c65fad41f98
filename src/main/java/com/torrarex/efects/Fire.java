/*
 * Animated fire that picks one of six shared frames at random on each draw and places it with its
 * bottom-left corner at (mX, mY), so the flame rises above that point.
 */
package com.torrarex.efects;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.framework.AnimatedObject;

public class Fire extends AnimatedObject{

	@Override
	public void Draw(Canvas canvas) {		
		Drawable d = getCurrentImage();
		int y = (int)(mY - d.getIntrinsicHeight());
		d.setBounds((int)mX, y, (int)(mX + d.getIntrinsicWidth()), y + d.getIntrinsicHeight());
		d.draw(canvas);
	}
	private static BitmapDrawable img1;
	private static BitmapDrawable img2;
	private static BitmapDrawable img3;
	private static BitmapDrawable img4;
	private static BitmapDrawable img5;
	private static BitmapDrawable img6;

	/* (non-Javadoc)
	 * @see com.torrarex.framework.AnimatedObject#getCurrentImage()
	 */
	@Override
	public Drawable getCurrentImage() {
		// All six frames load together on the first call, keyed on img1, and are shared by every
		// instance.
		if(img1==null){
			img1 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.f1,imgOptions));
			img2 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.f2,imgOptions));
			img3 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.f3,imgOptions));
			img4 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.f4,imgOptions));
			img5 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.f5,imgOptions));
			img6 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.f6,imgOptions));
		}	
		
		// Rounding a value in 0 to 7 gives 1 to 6 with odds of 1/7 each, and 0 or 7 with 1/14
		// each; those two fall to img3, which is therefore picked 2/7 of the time.
		switch((int)Math.round((Math.random() * 7))){
		case 1:
			return img1;
		case 2:
			return img2;
		case 3:
			return img3;
		case 4:
			return img4;
		case 5:
			return img5;
		case 6:
			return img6;
		default:
			return img3;
		}
	}
}
