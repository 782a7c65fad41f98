/*
 * Homing shot that steers toward the player's sub and draws a glowing trail. Each Move records the
 * current position in a history of at most 11 points and nudges x speed by 0.1 toward the sub's
 * center, within ±2.5. It also raises y speed by 2 per second of wall-clock time until it reaches
 * 7, then applies both speeds.
 */
package com.torrarex.ammo;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torrarex.framework.ExplosionPoint;
import com.torrarex.framework.Game;

import java.util.Vector;

public class SeekMissile extends GunFire {
	/**
	 * Wall-clock time of the last y-speed update; it is 0 until the first CalculateYSpeed.
	 */
	private long speedTime;
	private static final int maxYSpeed=7;
	private static final float maxXSpeed=2.5f;
	private Vector<ExplosionPoint> points=new Vector<ExplosionPoint>();
	private Paint glowPaint;
	
	public SeekMissile(int x, int y, float speedX, float speedY) {
		glowPaint=new Paint();
		SetX(x);SetY(y);
		mXSpeed=speedX;
		mYSpeed=speedY;
		type=TYPE_SEEK;
		damage=30;
	}
	
	@Override
	public void Move(long ellapsedTime) {
		if (points.size()>10){
			points.remove(0);
		}
		ExplosionPoint p=new ExplosionPoint();
		p.x=mX;p.y=mY;
		points.add(p);
		
		CalculateXSpeed();
		CalculateYSpeed();
		
		mX=GetNextX(ellapsedTime);
		mY=GetNextY(ellapsedTime);
	}

	/**
	 * Updates mY itself as well as returning it, so calling it outside Move also moves the
	 * missile.
	 */
	public float GetNextY(long ellapsedTime) {
		mY+=mYSpeed;		
		return mY;
	}	
	
	public boolean IsInScreen() {		
		return mX>Game.GetLeftBorder() && mX<Game.GetRightBorder() && mY<Game.GetBottomBorder();
	}
	
	/**
	 * No steering happens until mYSpeed reaches 1, and when the two centers are equal the x speed
	 * is left unchanged.
	 */
	private void CalculateXSpeed(){
		if (mYSpeed<1){
			return;
		} 
		if (Game.playerSub.GetCenterX()>GetCenterX()){
			mXSpeed+=0.1f;
			if (mXSpeed>maxXSpeed){
				mXSpeed=maxXSpeed;
			}
		} else if (Game.playerSub.GetCenterX()<GetCenterX()){
			mXSpeed-=0.1f;
			if (mXSpeed<-maxXSpeed){
				mXSpeed=-maxXSpeed;
			}
		}
	}
	
	/**
	 * The first call only records the time. Later, 500 ms since the last call adds 2*500/1000 =
	 * 1.0. The cap is checked before adding, so 6.5 can become 7.5.
	 */
	private void CalculateYSpeed(){
		if (mYSpeed<maxYSpeed){			
			if (speedTime>0){
				float speed=2;
				speed*=(System.currentTimeMillis()-speedTime);
				speed/=1000;
				mYSpeed+=speed;	
			}			
			speedTime=System.currentTimeMillis();
		}
	}
	
	@Override
	public void Draw(Canvas g) {
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		glowPaint.setColor(0x18ffea32);
		
		float r=(float)Math.random()*6f+2;
		
		paint.setColor(0xffffffff);
		g.drawCircle(mX, mY, r, paint);
		g.drawCircle(mX, mY, r+3, glowPaint);
		// Index 0 is the oldest point. Indices 0 to 4 get only a glow, of radius 2, 2, 2, 3 and 4;
		// later ones get a solid radius-4 dot with a radius-6 glow.
		for (int i = 0; i < points.size(); i++) {
			ExplosionPoint point=points.get(i);	
			if (i>4){
				g.drawCircle(point.x, point.y, Math.min(i,4), paint);
				g.drawCircle(point.x, point.y, Math.min(i,4)+2, glowPaint);
			} else {
				g.drawCircle(point.x, point.y, Math.max(i,2), glowPaint);
			}			
		}
	}
}
