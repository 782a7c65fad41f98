/*
 * Draws an animated rotor attached to its Mi owner, switching between two images to make the
 * blades look like they spin.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.framework.AnimatedObject;
import com.torrarex.framework.MovingObject;

public class Rotor extends AnimatedObject {
	private boolean rotated;
	private Mi owner;
	private long timeChange;
	public Rotor (Mi owner){
		this.owner = owner;
		AddImages();
	}
	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.r,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.r_l,imgOptions)));	
	}
	
	@Override
	public Drawable getCurrentImage(){
		if (owner.mXOrientation==MovingObject.RightDirection){
			// Moves to the owner's position each time its image is requested, using different
			// offsets for each facing.
			this.SetX(owner.GetX()+30);
		} else {
			this.SetX(owner.GetX()-11);
		}
		this.SetY(owner.GetY()-2);
		// Switches images at most once per 30 ms. timeChange starts at 0, so the first call
		// switches, and a destroyed owner stops the blades.
		if (!owner.IsDestroyed()&&((System.currentTimeMillis()-timeChange)>30)){
			timeChange = System.currentTimeMillis();
			rotated = !rotated;
		}
		if (rotated){
			return mImages.get(0);
		} else{
			return mImages.get(1);
		}
	}
}
