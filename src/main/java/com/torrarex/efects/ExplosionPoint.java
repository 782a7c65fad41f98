/*
 * Plain mutable particle record: position, speed, radius, paint, fade, timing and nested
 * sub-points, with no behaviour of its own.
 */
package com.torrarex.efects;

import android.graphics.Paint;

import java.util.ArrayList;

public class ExplosionPoint {
	public boolean used;
	public boolean over;
	public Paint paint;
	public float vx;
	public long time;
	public int c;
	public float x,y,v,r=5;
	public ArrayList<ExplosionPoint> subPoints = new ArrayList<ExplosionPoint>();
	public int alfa = 255;
	public boolean movable;
}
