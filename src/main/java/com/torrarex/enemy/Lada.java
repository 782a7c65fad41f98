/*
 * Configures a slow enemy submarine that always counts as armed and has unlimited torpedoes. It
 * fires a red torpedo horizontally in its facing direction whenever the inherited fire timer
 * allows. Each torpedo goes into the shared Torpedo list, and UpdateFireTime restarts the timer.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.ammo.RedTorpedo;
import com.torrarex.ammo.Torpedo;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;

public class Lada extends EnemySub {

	public Lada(){
		infiniteWeapon = true;
		setMaxXSpeed(0.7f);
		setMaxYSpeed(0.4f);
		firePeriod = 3000;
		energy = 60;
		scoreCost = 200;
		type = EnemyCounter.LADA_SUB;
	}
	@Override
	protected boolean IsArmed() {
		return true;
	}

	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.lada,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.lada_l,imgOptions)));
	}

	@Override
	public void FireTorpedo(){
		if (CanFireTorpedo()&&getCurrentImage()!=null){
			RedTorpedo torpedo = new RedTorpedo();		
			torpedo.SetY(GetY()+GetHeight()/2);
			if (mXOrientation==RightDirection) {
				torpedo.SetX(GetX()+GetWidth());
				torpedo.MoveRight();
			} else{
				// Starts the torpedo its own width plus one pixel left of the hull, so the new
				// torpedo does not overlap the sub that fired it.
				torpedo.SetX(GetX()-torpedo.GetWidth()-1);
				torpedo.MoveLeft();
			}
			torpedo.owner = this;
			Torpedo.AddTorpedo(torpedo);
			UpdateFireTime();
			Game.PlayTorpedoSound();
		}
	}

}
