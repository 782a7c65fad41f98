/*
 * Small surface ship with 49 energy and 10 mines that lays mines and fires its gun. Its first
 * weapon use is delayed by up to 10 s through a lastTorpedoTime set in the future. When destroyed
 * it may drop a mine prize at the surface above its centre, and its propeller offsets depend on
 * IsHD.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;
import com.torrarex.framework.Prize;

public class Boat extends Ship {
	
	public Boat(){
		lastTorpedoTime = System.currentTimeMillis() + (int)(Math.random() * 10000);
		this.energy = 49;
		this.setMaxXSpeed(Game.GetBoatSpeed());
		this.scoreCost = 50;
		this.mMineCount = 10;
		this.firePeriodBase = 1500;
		this.turnPeriodBase = 20000;
		this.gunFirePeriod = 3000;
		this.type = EnemyCounter.BOAT;
	}

	@Override
	public void AddImages() {
		this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.boat, imgOptions))); //0
		this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.boat_l, imgOptions))); //1
		
	}
	
	@Override
	protected void GeneratePrize() {
		// Half of destroyed boats drop a mine prize at the surface.
		if(Math.random() < 0.5){
			Prize prize = new Prize(Prize.TYPE_MINE_PRIZE);
			prize.SetX(this.GetCenterX());
			prize.SetY(Game.GetSurface());
			Prize.AddPrize(prize);
			
		}
	}
	
	@Override
	protected void UseWeapon() {
		PutMine();
		FireGun();
	}
	
	@Override
	protected boolean IsArmed(){
		// The boat counts as armed only while mines remain; the gun does not count.
		return mMineCount > 0;
	}
	
	@Override
	protected void drawTail(Canvas canvas){
		if(!this.IsDestroyed()){
			tailPaint.setColor(0x35606060);
		this.drawProp(canvas);
			
			this.drawTailBubbles(canvas);
		}
	}
	
	@Override
	protected int GetPropYOfs(){
		// HD sprites use a y offset of 25 and an x offset of -2; other sprites use 10 and 2.
		if(this.IsHD())
			return 25;
		return 10;
	}
	
	@Override
	protected int GetPropXOfs(){
		if(this.IsHD())
			return -2;
		return 2;
	}
}
