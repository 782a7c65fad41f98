/*
 * Heavy surface ship that drops BigCharge depth charges beneath itself and fires a gun at the
 * player when the player is near the surface. The constructor sets its stats and pushes
 * lastTorpedoTime up to 3 s into the future, which staggers the first drop. Each UseWeapon call
 * tries a charge drop and then a gun shot, each guarded by its own check and timer.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.ammo.BigCharge;
import com.torrarex.ammo.Torpedo;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;
import com.torrarex.framework.Prize;

public class BigShip extends Ship {
	
	public BigShip(){
		lastTorpedoTime = System.currentTimeMillis() + (int)(Math.random() * 3000);
		this.setMaxXSpeed(Game.GetBigShipSpeed());
		this.energy = 149;
		this.scoreCost = 350;
		this.mChargeCount = 20;
		this.firePeriodBase = 2000;
		this.turnPeriodBase = 20000;
		this.gunFirePeriod = 1500;
		this.type = EnemyCounter.BIG_SHIP;
	}
	
	@Override
	public boolean CanFireGun() {
		// Moving left needs the player to the left and moving right to the right. The player must
		// also be more than half the ship's width away, within 30 px below the surface, and the
		// gun period must have passed.
		return ((this.mXDirection == LeftDirection && this.GetCenterX() > Game.playerSub.GetCenterX()) || (this.mXDirection == RightDirection && this.GetCenterX() < Game.playerSub.GetCenterX()))
	&& Math.abs(this.GetCenterX() - Game.playerSub.GetCenterX()) > this.GetWidth() / 2 && System.currentTimeMillis() - this.gunTime > gunFirePeriod && Game.playerSub.GetCenterY() - Game.GetSurface() < 30 && this.GetCenterX() > 0 && this.GetCenterX() != Game.playerSub.GetCenterX();
	}

	@Override
	public void AddImages() {
		// Images are added in a fixed order, index 0 then index 1, as marked.
		this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.big_ship, imgOptions))); //0
		this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.big_ship_l, imgOptions))); //1
		
	}
	
	@Override
	protected void GeneratePrize() {
		// Overall, a player without double fire gets rockets in 35% of kills and a player with it
		// in 50%. The prize appears at the surface above the ship's centre.
		if(Math.random() < 0.5){
			// Double fire is offered only if the player lacks it: 0.5 × 0.3, so 15% of
			// kills.
			int type = !Game.playerSub.getDoubleFire() && Math.random() < 0.3 ? Prize.TYPE_DOUBLE_PRIZE : Prize.TYPE_ROCKET_PRIZE;
			Prize prize = new Prize(type);
			prize.SetX(this.GetCenterX());
			prize.SetY(Game.GetSurface());
			Prize.AddPrize(prize);
			
		}
	}
	
	@Override
	protected void UseWeapon() {
		DropBigCharge();
		FireGun();
	}
	@Override
	protected boolean CanDropCharge(){
		// With the engine stopped, a drop is allowed with no charges left and anywhere on screen.
		// Otherwise charges must remain and the centre must sit at least half a width inside both
		// borders. The list size is checked before the add, so it can reach 11.
		return (this.engineStopped || this.mChargeCount > 0) && Torpedo.GetAll().size() <= 10 && (this.engineStopped || this.GetCenterX() > Game.GetLeftBorder() + this.GetWidth() / 2 && this.GetCenterX() < Game.GetRightBorder() - this.GetWidth() / 2) && (System.currentTimeMillis() - lastTorpedoTime > this.firePeriod);
	}
	
	@Override
	public void Destroy(){
		// rotate is cleared after super.Destroy runs, so this value wins over whatever the base
		// class sets.
		super.Destroy();
		this.rotate = false;
	}
	
	public void DropBigCharge(){
		if(CanDropCharge()){
			
			BigCharge tp = new BigCharge();
			tp.SetX(this.GetCenterX());
			tp.MoveDown();
			// The charge starts at the centre x, 5 px below the hull's bottom edge.
			tp.SetY(this.GetY() + this.GetHeight() + 5);
			Torpedo.AddTorpedo(tp);
			this.UpdateFireTime();
			// With infiniteWeapon set, the charge count never goes down.
			if(!infiniteWeapon) mChargeCount--;
	}
	}
	
	@Override
	protected void drawTail(Canvas canvas){
		// The propeller and bubbles are drawn only while the ship is intact.
		if(!this.IsDestroyed()){
			tailPaint.setColor(0x35606060);
		this.drawProp(canvas);
			
			this.drawTailBubbles(canvas);
		}
	}
}
