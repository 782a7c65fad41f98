/*
 * Smoke burst for a destroyed unit. The constructor seeds seven smoke points that fly out from the
 * unit, most of them leftward. Each Draw call runs DrawPoints, which moves the points using the
 * time since the previous call and lets each point lay a fading trail of sub-points. A point is
 * counted as finished once its trail empties, and the effect ends when all seven are finished. A
 * flash bitmap shows during the first 100 ms, and the paints and bitmap are static, so every
 * instance shares them.
 */
package com.torrarex.efects;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.framework.Explosion;
import com.torrarex.framework.Game;

import java.util.Vector;

public class UnitExplosion extends Explosion {
	
	/**
	 * Decoded on the first construction only, then drawn centred on (mX, mY) by every instance.
	 */
	private static BitmapDrawable img;
	
	private static Paint glowPaint = new Paint();
	private static Paint whitePaint = new Paint();
	private static Paint smokePaint;
	
	protected Vector<ExplosionPoint> points = new Vector<ExplosionPoint>();
	protected long newPointTime = 0;
	protected long pointsTime = 0;
	protected ExplosionPoint lastMovable;
	/**
	 * Counts main points whose trail has emptied; Draw ends the effect when it reaches 7, the
	 * number initPoints seeds.
	 */
	private int pointsOver;
	
	public UnitExplosion(int x, int y){
		mX = x; 
		mY = y;
		
		whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		glowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		glowPaint.setColor(0x18ffea32);
		whitePaint.setColor(0xffffffff);
		
		if(smokePaint == null){
			smokePaint = new Paint();
			smokePaint.setColor(0x58646464);
			smokePaint.setAntiAlias(true);
		}
		
		if(img == null){
			img = new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.exp1, imgOptions));
		}
		
		initPoints();
	}
	
	
	
	/**
	 * Vertical speed falls in (-4, 0], so points start moving upward or stay still; horizontal
	 * speed starts in [0, 4) before the sign flip below.
	 */
	protected void initPoints() {
		int leftCount = 0;
		for(int i = 0; i < 7; i++){
			ExplosionPoint point = new ExplosionPoint();
			point.x = this.GetX();
			point.y = this.GetCenterY();
			point.v = -1 * (float)(Math.random() * 4);
			point.vx = (float)(Math.random() * 4);
			point.alfa = getStartAlfa();
			point.paint = getPaint();
			// The leftCount == 0 test always flips the first point to the left, and the cap of 5
			// stops more than five of the seven going left.
			if(Math.random() > 0.45 || leftCount == 0){
				if(leftCount < 5){
					leftCount++;
					point.vx = -1 * point.vx;
				}	
			}
			point.movable = true;
			points.add(point);
		}
		
	}
	
	/**
	 * Picks 80 or 130 with equal odds. For trail points this is also their lifetime in frames,
	 * because DrawPoints lowers their alpha by one each frame.
	 */
	protected static int getStartAlfa(){
		if(random.nextBoolean())
		return 80 ;
		else return 130;
	}

	protected Paint getPaint() {
		return smokePaint;
	}

	@Override
	public void Draw(Canvas canvas) {
		if(!this.over)
		{
			this.DrawPoints(canvas);
			// The first call only records startTime, so the flash and the end check begin on the
			// second frame, although the points already move on the first.
			if(startTime == 0){
				startTime = System.currentTimeMillis();
			}else{
				if(System.currentTimeMillis() - startTime < 100 ){
					canvas.drawBitmap(img.getBitmap(), mX - img.getBitmap().getWidth() / 2, mY - img.getBitmap().getHeight() / 2, null);
				}
				// Points are never removed from the list here, so with the seven from initPoints
				// the effect ends when pointsOver reaches 7.
				if(this.points.size() == 0 || this.pointsOver >= 7){
					over = true;
				}
			}
				
		}

	}
	
	@Override
	public boolean IsOver() {
		return over;
	}
	
	@Override
	protected void DrawPoints(Canvas canvas){
		float tv = 0;
		float vv = 0;
		long dt = 0;
		// On the first call pointsTime is 0, so dt, vv and tv stay 0 and points move only by their
		// start speeds. At a 16 ms frame, vv = 0.064 and tv = 0.048.
		if(pointsTime > 0){
			dt = System.currentTimeMillis() - pointsTime;
			vv = 4.f * (float)dt / 1000.f ; //Ускорение поинтов
			tv = (3.f * (float)dt) / 1000.f ; //Трение скорость по оси x
		}
		for(int i = 0; i<points.size(); i++){
			ExplosionPoint point = points.get(i);
			this.movePoint(point, vv, tv);
			point.alfa = point.alfa -2;
			// r shrinks by dt/700 each frame and never drops below 1; only new trail points copy
			// it, because the main circle uses getPointRadius.
			point.r = point.r - (float)dt / 700;
			if(point.r < 1.f) point.r = 1;
			if(point.y <Game.GetSurface()) canvas.drawCircle(point.x, point.y, getPointRadius(point), getPaint());
			int f = 0;
			// f advances only after a sub-point is drawn; a removal leaves f where it is so that
			// the next sub-point shifts into that slot. A point counts as over when its trail
			// empties because sub-points faded or reached the surface.
			while(f<point.subPoints.size()){
				ExplosionPoint spoint = point.subPoints.get(f);
				
				if(spoint.y < Game.GetSurface()){
					if(!(spoint.alfa <= 0 || spoint.y >= Game.GetSurface())){
						spoint.alfa--;
						if(spoint.alfa <= 0){
							point.subPoints.remove(f);
							if(point.subPoints.size() == 0 && !point.over){
								point.over = true;
								pointsOver++;
							}
							continue;
						}
						point.paint.setAlpha(spoint.alfa);
						// Circles taper from 15 px for the oldest (f = 0) down to 10 px from f = 5
						// on; the alpha is set on the shared paint just before each draw.
						if(spoint.y < Game.GetSurface()) canvas.drawCircle(spoint.x, spoint.y, Math.max(15 - f, 10), point.paint);
						f++;	
					}else{
						point.subPoints.remove(f);
						continue;
					}
				}else{
					point.subPoints.remove(f);
					if(point.subPoints.size() == 0 && !point.over){
						point.over = true;
						pointsOver++;
					}
				}
			}
		}
		// Stamped after the loop so that the next call's dt measures one frame interval.
		this.pointsTime = System.currentTimeMillis();
		
	}
	
	protected void movePoint(ExplosionPoint point, float vv, float tv){
		// Once over, a point stops falling but still drifts by vx.
		if(!point.over) point.y +=  point.v;
		point.x = point.x + point.vx;
		// v grows by vv until it reaches 4, so the fall speed tops out near 4 px per frame. vx
		// decays toward 0 without changing sign.
		if(point.v < 4) point.v = point.v + vv;
		if(point.vx > 0) point.vx = Math.max(point.vx - tv, 0);
		else point.vx = Math.min(point.vx + tv, 0);
		boolean newPoint = false;
		// used lets a point start its trail only once, so an emptied trail never restarts and
		// point.over stays final.
		if(point.subPoints.size() == 0 && !point.used)
		{
			newPoint = true;
			point.used = true;
		}else if(point.subPoints.size() > 0){
			
			long newPointDt = System.currentTimeMillis() - point.subPoints.get(point.subPoints.size() - 1).time;
			
			// Each later sub-point waits a random 120–150 ms after the newest one, with at most 10
			// alive at a time.
			if(newPointDt > (Math.random() * 30) + 120) newPoint = true;
			
		}
		if(  newPoint && point.subPoints.size() < 10){
			ExplosionPoint newPnt = new ExplosionPoint();
			newPnt.x = point.x;
			newPnt.y = point.y;
			newPnt.r = point.r;
			newPnt.movable = false;
			newPnt.paint = getPaint();
			newPnt.time = System.currentTimeMillis();
			this.newPointTime = newPnt.time;
			this.lastMovable = point;
			newPnt.alfa = getStartAlfa();
			point.subPoints.add(newPnt);
		}
	}
	
	private static int getPointRadius(ExplosionPoint point) {
		return 5;
	}

	protected int getTimeLength() {
		return 2500;
	}
}
