/*
 * Defines a rocket-armed submarine that stays a set distance below the player and fires upward
 * when directly underneath. It stops chasing and attacking once mRocketCount reaches zero.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;

public class RocketSub extends EnemySub {

	private int minAttackDistance;
	private int maxAttackDistance;
	
	public RocketSub(){
		setMaxXSpeed(Game.GetRocketSubSpeed());
		turnPeriodBase = 3000;
		energy = 70;
		scoreCost = 250;
		mRocketCount = 15;
		type = EnemyCounter.ROCKET_SUB;
		// Both distances use GetHeight() as it is during construction and never change after that;
		// with a 30 px height the band runs from 90 to 120 px.
		minAttackDistance = 3*GetHeight();
		maxAttackDistance = 4*GetHeight();
	}
	
	protected boolean IsArmed(){
		return mRocketCount > 0;
	}
	protected boolean CanAttack(){
		return (mRocketCount > 0);
	}
	// keeps below the player at a distance between min and max attack distance
	@Override
	protected void ChasePlayer(){
		if (mRocketCount>0){
			if (mXDirection==None){
				StartMovingX();
			}
			// Screen Y grows downward, so a positive difference means this sub is below the
			// player; inside the band, up and down movement stops.
			if (((GetCenterY()-Game.playerSub.GetCenterY())<=maxAttackDistance)&&((GetCenterY()-Game.playerSub.GetCenterY())>=minAttackDistance)){
				UpdateMoveTimeout();
				StopY();
			}else{
				// Too close to the player, or above it: dive, unless the sub is already diving or
				// cannot move down.
				if (((GetCenterY()-Game.playerSub.GetCenterY())<minAttackDistance)&&(mYDirection!=DownDirection)&&CanMoveDown()){
					UpdateMoveTimeout();
					MoveDown();
				} else{
					if (((GetCenterY()-Game.playerSub.GetCenterY())>maxAttackDistance)&&(mYDirection!=DownDirection)&&CanMoveUp()){
						UpdateMoveTimeout();
						MoveUp();
					}
				}
			}
		}
	}
	@Override
	public void Attack(){
		// Fires only when within half a body width of the player sideways, with its top below the
		// player's center and its whole hull inside the side borders.
		if (CanAttack()&&(Math.abs(GetCenterX()-Game.playerSub.GetCenterX())<=GetWidth()/2)&&
				(GetY()>Game.playerSub.GetCenterY())&&(GetX()>Game.GetLeftBorder())&&(GetX()+GetWidth()<Game.GetRightBorder())){
			FireRoket();
		}
	}
	@Override
	protected void drawTail(Canvas g){
		if (!IsDestroyed()){
			tailPaint.setColor(0x50606060);
			int x;
			if (mXOrientation==LeftDirection){
				 x = GetX()+GetWidth()+2;
			} else{
				 x = GetX()-2;
			}
			prop.SetX(x);
			prop.SetY(GetCenterY()+4);
			prop.Draw(g);
		}
	}
	@Override
	public void AddImages(){		
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.es,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.es_l,imgOptions)));
	}

}
