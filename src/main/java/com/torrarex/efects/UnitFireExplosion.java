/*
 * Air explosion for a burning unit; the constructor stores the position before seeding points,
 * because InitPoints reads mX and mY.
 */
package com.torrarex.efects;

import com.torrarex.framework.AirExplosion;
import com.torrarex.framework.ExplosionPoint;

public class UnitFireExplosion extends AirExplosion {
	
	public UnitFireExplosion(int x, int y){
		this.mX = x;
		this.mY = y;
		this.InitPoints();
	}

	@Override
	public void InitPoints() {
		for(int i = 0; i < 7; i++){
			ExplosionPoint point = new ExplosionPoint();
			// Seven white points start within 20 px right of and above (mX, mY). They rise at up
			// to 6 per step and move up to 6 sideways, left or right with equal odds.
			point.x = (float) (this.mX + Math.random() * 20);
			point.y = (float) (this.mY - Math.random() * 20);
			point.v = -1 * (float)(Math.random() * 2) * 3f;
			point.vx = (float)(Math.random() * 6);
			if(Math.random() > 0.5) point.vx = -1 * point.vx;
			point.c = 0xffffffff;
			point.movable = true;
			points.add(point);
		}
		
	}

	@Override
	protected int getNumberOfPoints() {
		return 10;
	}

}
