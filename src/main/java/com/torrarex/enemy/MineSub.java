/*
 * Sets up a small mine-laying submarine. changeDepth steers it to the player's depth before it
 * starts moving sideways. Attack lays a Mine2 whenever CanPutMine allows, with a random delay
 * between mines.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.ammo.Mine2;
import com.torrarex.ammo.Torpedo;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;

public class MineSub extends SuperSub{

	private long nextFireTime;
	/**
	 * firePeriod 2000, plus the random part added in PutMine, spaces mines from 2000 to just under
	 * 4000 ms apart.
	 */
	public MineSub(){
		mMineCount = 10;
		infiniteWeapon = true;
		setMaxXSpeed(Game.GetSubSpeed());
		firePeriod = 2000;
		energy = 50;
		scoreCost = 200;
		type = EnemyCounter.MINE_SUB;
	}
	
	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.small_sub,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.small_sub_l,imgOptions)));
	}
	
	
	@Override
	public void Attack(){
			if (CanPutMine()){	
				PutMine();
			}
	}
	protected void changeDepth(){
		if (changingDepth){
			if (GetY()>Game.playerSub.GetY()){
				MoveUp();
			}
			if (GetY()<Game.playerSub.GetY()){
				MoveDown();
			}	
			// Stops changing depth once within two body heights of the player vertically, so 40 px
			// for a 20 px tall hull, and then switches to moving sideways.
			if (Math.abs(Game.playerSub.GetCenterY()-GetCenterY())<2*GetHeight()){				
				StopY();
				changingDepth = false;
				StartMovingX();
			}
		}
	}
	protected boolean CanPutMine(){
		// nextFireTime starts at 0, so the first mine can be laid at once.
		return ((mMineCount>0)&&(System.currentTimeMillis()>nextFireTime));
	}
	
	@Override
	public void PutMine(){	
		Mine2 mine = new Mine2();	
		if (mXOrientation==LeftDirection){		
			mine.SetX(GetX()+GetWidth()+mine.GetWidth()+1);
			mine.MoveRight();
		} else {
			mine.SetX(GetX()-mine.GetWidth()-1-mine.GetWidth());		
			mine.MoveLeft();
		}
		mine.owner = this;
		mine.SetY(GetCenterY());
		Torpedo.AddTorpedo(mine);
			
		// next mine after firePeriod plus a random part of it
		nextFireTime = (System.currentTimeMillis()+firePeriod+(int)(firePeriod*Math.random()));
	}
}
