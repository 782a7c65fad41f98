/*
 * Carrier built on Cruiser. It keeps Cruiser's three-prize drop and the mid-screen stop in Turn,
 * but its empty UseWeapon and drawTail mean it fires nothing and draws no tail.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;

public class Carier  extends Cruiser  {
	
	public Carier(){
		// Cruiser's constructor has already run, so these assignments override its values; fields
		// not set here, such as mChargeCount 20, keep Cruiser's values.
		lastTorpedoTime = System.currentTimeMillis() + (int)(Math.random() * 3000);
		this.setMaxXSpeed(Game.GetBigShipSpeed());
		this.energy = 220;
		this.scoreCost = 500;
		this.firePeriodBase = 2000;
		this.turnPeriodBase = 20000;
		this.gunFirePeriod = 1500;
		this.type = EnemyCounter.CARRIER;
	}
	
	@Override
	public void AddImages() {
		this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.carier, imgOptions))); //0
		this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.carier_l, imgOptions))); //1
		
	}

	@Override
	protected void drawTail(Canvas canvas){
		// Nothing is drawn.
	}

	@Override
	protected void UseWeapon() {
	}
		

}
