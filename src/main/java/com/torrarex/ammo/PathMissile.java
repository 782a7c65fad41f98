/*
 * Holds a position stepped by its velocity in move. In draw it rebuilds a one-segment path from
 * the previous point to the rounded current position.
 */
package com.torrarex.ammo;

import android.graphics.Canvas;
import android.graphics.Path;

public class PathMissile
{
	private int prevX;
	private int prevY;
	
	private Path p = new Path();
	
	private double x;
	private double y;
	
	private double xSpeed;
	private double ySpeed;
	
	
	public void draw(Canvas canvas)
	{
		p.reset();
		p.moveTo(prevX, prevY);
		p.lineTo(Math.round(x), Math.round(y));
	}
	
	
	public void move()
	{
		x += xSpeed;
		y += ySpeed;
	}
}
