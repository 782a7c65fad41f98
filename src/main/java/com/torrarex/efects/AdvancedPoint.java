/*
 * One circle of an explosion stream: position, step, size, stream length, fade and image kind.
 */
package com.torrarex.efects;

public class AdvancedPoint {
	public int radius;
	public int length;
	public float vx;
	public float vy;
	public float x;
	public float y;
	public long updateTime;
	public int alfa = 255;

	// 0 fire, 1 dark fire, 2 smoke
	public int type = 0;

}
