/*
 * Draws a burst of fading circle streams from one point. The constructor loads the three shared
 * images once for all instances and seeds each stream with a single point. On every Draw,
 * addPoints grows the streams outward and each point is drawn, then faded. totalPoints counts live
 * points, and once it drops below 3 the explosion is marked over and cleared.
 */
package com.torrarex.efects;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.framework.Explosion;
import com.torrarex.framework.Game;

import java.util.Vector;

public class AdvancedExplosion extends Explosion{
	private static BitmapDrawable imgFire;
	private static BitmapDrawable imgFireDark;
	private static BitmapDrawable imgSmoke;
	private Vector<Vector<AdvancedPoint>> adpoints = new Vector<Vector<AdvancedPoint>>();
	private int totalPoints;
	
	public AdvancedExplosion(int x,int y,boolean smoke){
		mX = x;
		mY = y;
		if(imgSmoke==null){
			imgSmoke = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.smoke,imgOptions));
		}
		if(imgFire==null){
			imgFire = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.exp1,imgOptions));			
		}
		if(imgFireDark==null){
			imgFireDark = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.exp2,imgOptions));			
		}
		initPoints(smoke);
	}
	private void initPoints(boolean smoke){
			
		// The upper bound is drawn again on each check, so the loop starts at -3 or -4 and ends
		// after 3 or 4, giving 7 to 9 streams.
		for (int i = -3 - random.nextInt(2); i <= 3 + random.nextInt(2); i++) {
			Vector<AdvancedPoint> vpoint = new Vector<AdvancedPoint>();
			AdvancedPoint point = new AdvancedPoint();
			point.updateTime = Game.currentTime; 
			if (random.nextBoolean())
				point.vx = -0.7f - random.nextFloat();
			else
				point.vx = 0.7f + random.nextFloat();
			// vx has a magnitude of 0.7 to 1.7 in either direction and vy runs from -0.1 to -1.1,
			// so y decreases along every stream.
			point.vy = -0.1f - random.nextFloat();
			point.x = (int) mX; 
			point.y = (int) mY;
			point.radius = random.nextInt(20) + 60;
			point.length = random.nextInt(3) + 7;
			if (smoke){
				point.type = 2;
				point.radius = random.nextInt(10) + 50;
				point.length = random.nextInt(3) + 6;
			}
			point.alfa = 130;
			vpoint.add(point);
			totalPoints++;
			adpoints.add(vpoint);
		}	
	}
	private void addPoints(){
		for (int i = 0; i < adpoints.size(); i++) {
			Vector<AdvancedPoint> vp = adpoints.get(i);
			AdvancedPoint p = vp.get(0);
			// A stream grows at most once per 25 to 44 ms, timed by its first point, and stops at
			// that point's length.
			if (Game.currentTime - p.updateTime > 25 + random.nextInt(20)) {
				if (vp.size() > 1)
					p = vp.get(vp.size() - 1); 
				if (vp.size() < vp.get(0).length) {
					AdvancedPoint p2 = new AdvancedPoint();
					// Each new point steps from the last one: radius 70, vx 1.2, vy -0.5 gives
					// radius 60 at x + 36, y - 30. The radius never drops below 10.
					p2.radius = Math.max(p.radius - 10, 10);
					p2.x = p.x + p.vx * p2.radius / 2f;
					p2.y = p.y + p.vy * p2.radius;
					p2.vx = p.vx;
					p2.vy = p.vy;
					p2.type = p.type;
					// The type may step from fire to dark fire to smoke, and from the third point
					// on, fire becomes dark.
					if (random.nextBoolean() && p2.type < 2) {
						p2.type = p.type + 1;						
					}
					if (p2.type == 0 && vp.size() > 1){
						p2.type = 1;						
					}
					vp.add(p2);
					totalPoints++;
					vp.get(0).updateTime = Game.currentTime;
				}
			}
		}
	}
	@Override
	public boolean IsOver() {
		return over;
	}
	@Override
	public void Draw(Canvas canvas) {
		if(over)
			return;
		addPoints();
		for (int i = 0; i < adpoints.size(); i++) {
			Vector<AdvancedPoint> vp = adpoints.get(i);
			for (int j = 0; j < vp.size(); j++) {
				AdvancedPoint ap = vp.get(j);
				if(ap.alfa>0){
					BitmapDrawable bd = imgFire;
					if(ap.type==1)
						bd = imgFireDark;
					if(ap.type==2)
						bd = imgSmoke;
					bd.setAlpha(ap.alfa);
					bd.setAntiAlias(true);
					bd.setBounds((int)ap.x-ap.radius/2,(int)ap.y-ap.radius/2,(int)(ap.x+ap.radius/2),(int)(ap.y+ap.radius/2));
					bd.draw(canvas);
					// Each draw fades a point by 1 to 3, so a start of 130 lasts about 44 to 130
					// draws.
					ap.alfa-=3-random.nextInt(3);
					ap.alfa = Math.max(0, ap.alfa);
					if(ap.alfa==0)
						totalPoints--;
				}
				else{
					ap.alfa = 0;
				}
			}	
			if(totalPoints<3){
				over = true;
				adpoints.clear();
				}
			}
	}
	
	private void updatePoints(){
	}
}
