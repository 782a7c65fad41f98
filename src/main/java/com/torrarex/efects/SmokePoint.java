/*
 * Smoke puff that drifts up and swells only when moveUp and incRadius are called, each
 * rate-limited by the wall clock.
 */
package com.torrarex.efects;

public class SmokePoint {
	public int x;
	public int y;
	public int radius;
	public int alfa;
	public long time;
	private long lastMove;
	private long lastUpdate;
	public void incRadius() {	

		// Grows by 1 at most once per 200 to 250 ms, and the threshold is redrawn on each call.
		if(System.currentTimeMillis()-lastUpdate>(200f+Math.random()*50f)){
			radius=radius+1;
			lastUpdate = System.currentTimeMillis();
		}
	}
	public SmokePoint(int x,int y){
		if(Math.random()>0.5){
			// x is jittered by 0 to 3 pixels to either side.
			this.x = x+(int)(Math.random()*4f);
		}
		else{
			this.x = x-(int)(Math.random()*4f);
		}
		this.y = y;
		this.radius = 10;
		this.time = System.currentTimeMillis();
		this.lastUpdate = time;
	}
	public SmokePoint(int x,int y,int r){
		if(Math.random()>0.5){
			this.x = x+(int)(Math.random()*4f);
		}
		else{
			this.x = x-(int)(Math.random()*4f);
		}		
		this.y = y;
		this.radius = r;
		this.time = System.currentTimeMillis();
		this.lastUpdate = time;
	}
	public void moveUp() {
		// lastMove starts at 0, so the first call always moves y up by one.
		if(System.currentTimeMillis()-lastMove>(10f+Math.random()*10f)){
			y=y-1;
			lastMove = System.currentTimeMillis();
		}	
	}
}
