/*
 * Warship built on BigShip that heads for mid-screen and stops, then fires bursts of homing
 * missiles and aims its gun at the player. Its UseWeapon calls no DropBigCharge. CanFireMissile
 * and FireMissile share fireCount and lastTorpedoTime to pace the bursts, and the gun uses
 * BigShip's CanFireGun and stamps gunTime.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.ammo.GunFire;
import com.torrarex.ammo.SeekMissile;
import com.torrarex.ammo.Torpedo;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;
import com.torrarex.framework.Prize;

public class Cruiser  extends BigShip {
	
	/**
	 * Counts missiles fired in the current burst; CanFireMissile resets it after 7 s without a
	 * missile.
	 */
	private int fireCount;
	
	public Cruiser(){
		lastTorpedoTime = System.currentTimeMillis() + (int)(Math.random() * 3000);
		this.setMaxXSpeed(Game.GetBigShipSpeed());
		this.energy = 220;
		this.scoreCost = 500;
		this.mChargeCount = 20;
		this.firePeriodBase = 2000;
		this.turnPeriodBase = 20000;
		this.gunFirePeriod = 1500;
		this.type = EnemyCounter.CRUISER;
	}
	
	@Override
	public void AddImages() {
		this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.cruiser, imgOptions))); //0
		this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.cruiser_l, imgOptions))); //1
		
	}
	
	/**
	 * This always drops three prizes: rockets at the right edge, mines at the left edge and
	 * torpedoes at the centre.
	 */
	@Override
	protected void GeneratePrize() {
			Prize prize = new Prize(Prize.TYPE_ROCKET_PRIZE);
			Prize prize2 = new Prize(Prize.TYPE_MINE_PRIZE);
			Prize prize3 = new Prize(Prize.TYPE_TORPEDO_PRIZE);
			prize.SetX(this.GetCenterX() + this.GetWidth() / 2);
			prize.SetY(Game.GetSurface());
			Prize.AddPrize(prize);
			prize2.SetX(this.GetCenterX() - this.GetWidth() / 2);
			prize2.SetY(Game.GetSurface());
			Prize.AddPrize(prize2);
			prize3.SetX(this.GetCenterX());
			prize3.SetY(Game.GetSurface());
			Prize.AddPrize(prize3);
	}
	
	@Override
	public void Turn(){
		// Instead of reversing, the ship halts once its centre is within 10 px of half of
		// GetRightBorder(); with a right border of 800 that is x 391 to 409.
		if(Math.abs(this.GetCenterX() - Game.GetRightBorder() / 2) < 10) this.StopX();
	}

	@Override
	protected void UseWeapon() {
		FireMissile();
		FireGun();
	}
	
	public void FireMissile(){
		if(this.CanFireMissile()){
			// Horizontal speed falls in [0, 2) and points toward the player; vertical speed falls
			// in (-3, -1].
			float v = (float)(Math.random() * 2);
			if(Game.playerSub.GetCenterX() < this.GetCenterX()) v = -1f * v;
			SeekMissile tp = new SeekMissile(this.GetCenterX(), this.GetCenterY(), v, (float)(Math.random() * -1f * 2 -1));
			Torpedo.AddTorpedo(tp);
			this.lastTorpedoTime = System.currentTimeMillis();
			fireCount++;
			Game.PlaySeekSound();
		}
	}
	
	
	
	
	
	private boolean CanFireMissile(){
		// The reset runs first, so a long pause opens a new burst. Each burst allows three
		// missiles at least 1 s apart, then waits until 7 s after the last one.
		if(System.currentTimeMillis() - this.lastTorpedoTime > 7000) fireCount = 0;
		return  fireCount < 3 && (Math.abs(this.GetCenterX() - Game.GetRightBorder() / 2) < 10 || this.engineStopped) && System.currentTimeMillis() - lastTorpedoTime > 1000 ;
	}
	
	@Override
	public void FireGun() {
		if(this.CanFireGun()){
			if(this.mXDirection == LeftDirection){
				// The shot is skipped when the point a third of the hull width ahead in the
				// heading lies off screen. For example, a ship 300 wide heading left at x 90 gives
				// -10, so it does not fire.
				if(this.GetCenterX() - this.GetWidth() / 3 <=0 || this.GetCenterX() - this.GetWidth() / 3 >= Game.GetRightBorder()) return;
			}else{
				if(this.GetCenterX() + this.GetWidth() / 3 <=0 || this.GetCenterX() + this.GetWidth() / 3 >= Game.GetRightBorder()) return;
			}
			int fireX = this.GetCenterX();
				// The shot starts at the hull centre and is aimed at the player's current centre.
				GunFire tp = new GunFire(fireX, this.GetCenterY(),  Game.playerSub.GetCenterX(), Game.playerSub.GetCenterY(), 5f);
			Torpedo.AddTorpedo(tp);
			// Stamping gunTime restarts the gunFirePeriod wait that CanFireGun checks.
			this.gunTime = System.currentTimeMillis();
			Game.PlayGunSound();
			
		}
	}

	/**
	 * No tail, propeller or bubbles are drawn.
	 */
	@Override
	protected void drawTail(Canvas canvas){
	}

}
