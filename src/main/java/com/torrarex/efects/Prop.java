package com.torrarex.efects;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.framework.AnimatedObject;
import com.torrarex.framework.MovingObject;

public class Prop extends AnimatedObject{

	private MovingObject owner;
	
	public Prop(MovingObject owner){
		this.owner = owner;
	}
	@Override
	public void Draw(Canvas canvas) {
		// Called only to advance the frame. translateImage picks the image actually drawn.
		getCurrentImage();
		Drawable d = translateImage();
		
		float x = mX;
		// Unless the owner faces left, the image is drawn to the left of mX.
		if(owner.mXOrientation!=MovingObject.LeftDirection){
			x-=d.getIntrinsicWidth();
		}
		d.setBounds((int)x, (int)mY, (int)(x + d.getIntrinsicWidth()), (int)(mY + d.getIntrinsicHeight()));
		d.draw(canvas);
	}
	
	private Drawable translateImage(){
		// Facing left uses the _l set, and any other orientation the plain images.
		if(owner.mXOrientation!=MovingObject.LeftDirection){
			return current;
		}
		if(current==img1){
			return img1_l;
		}
		if(current==img2){
			return img2_l;
		}
		// img3, and any other value, maps to img3_l.
		return img3_l;
	}

	private static BitmapDrawable img1;
	private static BitmapDrawable img2;
	private static BitmapDrawable img3;
	
	private static BitmapDrawable img1_l;
	private static BitmapDrawable img2_l;
	private static BitmapDrawable img3_l;


	/**
	 * Per instance while the images are static, so each prop animates on its own clock.
	 */
	private long switchTime;
	private BitmapDrawable current;
	

	/* (non-Javadoc)
	 * @see com.torrarex.framework.AnimatedObject#getCurrentImage()
	 */
	@Override
	public Drawable getCurrentImage() {
		if(img1==null){
			img1 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.prop1,imgOptions));
			img2 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.prop2,imgOptions));
			img3 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.prop3,imgOptions));
			
			img1_l = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.prop1_l,imgOptions));
			img2_l = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.prop2_l,imgOptions));
			img3_l = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.prop3_l,imgOptions));
			
			// Only the first call sets this. Other instances start with null, which the else
			// branch below turns into img1 on their first switch.
			current = img1;
		}
			// Each frame lasts 30 ms, or 100 ms when the owner moves on neither axis. The
			// cycle runs img1, img2, img3, then back to img1.
			int framePeriod = 30;
			if(owner.mXDirection==MovingObject.None&&owner.mYDirection==MovingObject.None){
				framePeriod = 100;
			}
			if(System.currentTimeMillis()>switchTime){
				switchTime = System.currentTimeMillis()+framePeriod;
				if(current==img1){
					current = img2;
				}
				else if(current==img2){
					current = img3;
				}
				else{
					current = img1;
				}
			}
			return current;
	}
}
