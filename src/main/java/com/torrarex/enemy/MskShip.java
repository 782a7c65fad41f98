/*
 * Configures a heavily armoured surface ship that throws FlyCharge projectiles toward the player
 * when within three ship widths. While the ship is afloat, it draws a faint grey wake with its
 * propeller and bubbles.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.ammo.FlyCharge;
import com.torrarex.ammo.Torpedo;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;

public class MskShip extends Ship {
	public MskShip(){
		// Sets the last fire time up to 10 s ahead, so each ship's first charge comes at a
		// different time.
		lastTorpedoTime = System.currentTimeMillis()+(int)(10000*Math.random());
		energy = 200;
		setMaxXSpeed(1.0f);
		scoreCost = 250;
		firePeriodBase = 2500;
		turnPeriodBase = 10000;
		gunFirePeriod = 3000;
		type = EnemyCounter.MSK_SHIP;
		infiniteWeapon = true;
	}
	public void AddImages(){
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.msk,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.msk_l,imgOptions)));
	}
	
	
	@Override
	public void DropCharge(){
		if (CanDropCharge()&&(Math.abs(Game.playerSub.GetCenterX()-GetCenterX())<(3*GetWidth()))){
			FlyCharge charge = new FlyCharge();
			if (Game.playerSub.GetCenterX()>GetCenterX()){	
				// The charge's sideways speed is random in the range 0.5 to 1.5, pointing toward
				// the player; it is negated when the player is to the left.
				charge.SetXSpeed(((float)Math.random()+0.5f));
			} else {
				charge.SetXSpeed(((float)Math.random()*-1.0f-0.5f));
			}
			charge.SetY(GetCenterY());
			charge.SetX(GetCenterX());
			Torpedo.AddTorpedo(charge);
			UpdateFireTime();
			Game.PlayGunSound();	
			if (!infiniteWeapon){
				mChargeCount--;
			}
		}
	}
	@Override
	protected void drawTail(Canvas g) {
		if (!IsDestroyed()){
				// ARGB colour with a low alpha of 0x35, giving a see-through grey wake.
				tailPaint.setColor(0x35606060);
				drawProp(g);
				drawTailBubbles(g);		
		}
	}
}
