/*
 * Defines a helicopter that drifts sideways, slows to a hover over the player and drops air bombs
 * from there, drawing a separate Rotor over its body. MoveLeft and MoveRight set a speed
 * increment. StopX removes 0.2 of speed per call, and when the speed reaches zero it stores the
 * time in changeTime. Turn then waits 3000 ms after changeTime before it starts the helicopter
 * moving again.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.ammo.AirBomb2;
import com.torrarex.ammo.Torpedo;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;

public class Mi extends Heli{
	private Rotor rotor;
	private long changeTime;

	public Mi(){		
		super();
		// Pushes the last fire time up to 3 s into the future; with the 3000 ms gap in
		// CanDropBomb, the first bomb therefore waits between 3 and 6 s.
		lastTorpedoTime = System.currentTimeMillis()+(int)(3000*Math.random());
		energy = 80;
		setMaxXSpeed(Game.GetHeliSpeed());
		scoreCost = 250;
		firePeriodBase = 4000;
		type = EnemyCounter.HELI_MI;
		rotor = new Rotor(this);
	}
	
	public void AddImages(){
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.hind,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.hind_l,imgOptions)));
	}
	
	
	public Drawable getCurrentImage(){
		Drawable res;
		if (mXOrientation==RightDirection){
			res = mImages.get(0);
		} else {
			res = mImages.get(1);
		}
		SetTransparrentImage(res);
		return res;
	}
	
	@Override
	public void Draw(Canvas g){
		super.Draw(g);
		rotor.Draw(g);
	}
	
	@Override
	public void StopX()
	{
		// Slows by 0.2 per call: a speed of -0.5 goes to -0.3, then -0.1, then 0.1, which is
		// clamped to 0 and stamps changeTime.
		mXDirection = None;	
		if (mXOrientation==LeftDirection&&mXSpeed<0){
			mXSpeed+=0.2f;	
			if (mXSpeed >= 0){
				changeTime = System.currentTimeMillis();
				mXSpeed = 0f;
				mXSpeedIncrement = 0f;
			}	
		} else {
			if (mXSpeed > 0){
				mXSpeed-=0.2f;
				if (mXSpeed <= 0){	
					changeTime = System.currentTimeMillis();
					mXSpeed = 0f;
					mXSpeedIncrement = 0f;
				}	
			}
		}
	}
	@Override
	public void MoveLeft()
	{ 
		if (mXDirection != LeftDirection){		
			mXOrientation = LeftDirection;		
			mXDirection = LeftDirection;
			mXSpeedIncrement = -0.1f;
		}	
	}
	@Override
	public void MoveRight(){	
		if (mXDirection != RightDirection){
			mXOrientation = RightDirection;		
			mXDirection = RightDirection;
			mXSpeedIncrement = 0.1f;
		}
	}

	@Override
	public void Turn(){	
		// Hovers while the two centers are closer than 1.5 body widths, so within 90 px for a body
		// 60 px wide.
		if(Math.abs(GetCenterX()-Game.playerSub.GetCenterX())<1.5f*GetWidth()){
			StopX();
		}else {
			// StopX leaves the direction as None, so calling MoveLeft or MoveRight here turns the
			// acceleration back on in the current facing.
			if ((System.currentTimeMillis()-changeTime)>3000){	
				changeTime = System.currentTimeMillis();
				if (mXOrientation==LeftDirection){
					MoveLeft();
				} else {
					MoveRight();
				}	
			}
			super.Turn();
		}	
	}

	private boolean CanDropBomb(){
		return ((Math.abs(GetCenterX()-Game.playerSub.GetCenterX())<GetWidth())&&(GetCenterX()>0)&&(GetCenterX()<Game.GetRightBorder())&&((System.currentTimeMillis()-lastTorpedoTime)>3000));
	}
	
	@Override
	protected void UseWeapon(){
		if (CanDropBomb()&&getCurrentImage()!=null){
			AirBomb2 bomb = new AirBomb2();		
			bomb.SetY(GetY()+GetHeight());
			bomb.owner = this;
			if (mXOrientation==LeftDirection) {
				bomb.SetX(GetCenterX()+5);
				bomb.mXOrientation = LeftDirection;
			} else{
				bomb.SetX(GetCenterX());
				bomb.mXOrientation = RightDirection;
			}
			bomb.MoveDown();
			bomb.type = Torpedo.TYPE_AIR_BOMB;
			Torpedo.AddTorpedo(bomb);
			lastTorpedoTime = System.currentTimeMillis();
		}
	}
}
