/*
 * Rocket projectile that moves by its vertical speed, decrements that speed each frame once at or
 * above the surface line, and leaves a tail of points. Below the surface the tail is drawn as
 * small white dots and above it as larger grey smoke. Each draw adds one tail point, drifts every
 * point down a pixel and drops each one with a 20% chance.
 */
package com.torrarex.ammo;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.framework.Bubble;
import com.torrarex.framework.Game;

public class Rocket extends Torpedo {
	public static Paint rocketPaint = new Paint();

	@Override
	public Drawable getCurrentImage() {		
		return mImages.get(0);
	}
	
	private static Paint smokePaint = new Paint();
	
	static {
		smokePaint.setColor(0x58646464);
	}
	
	public Rocket(){
		type=TYPE_ROCKET;
		defaultSpeed=Game.rocketSpeed;
	}
	
	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket,imgOptions)));
	}
	
	/**
	 * Unlike Torpedo, this also requires mY above 0, so a rocket is dropped once it passes the top
	 * edge.
	 */
	public boolean IsInScreen(){		
		return mX>Game.GetLeftBorder() && mX<Game.GetRightBorder() && mY<Game.GetBottomBorder() && mY>0;
	}
	
	/**
	 * Works per call rather than per elapsed time: with mYSpeed at -5 at or above the surface, the
	 * speed becomes -6 and the result is mY-6.
	 */
	public float GetNextY(long ellapsedTime){
		if (GetY()<=Game.GetSurface()){
			mYSpeed--;
		}
		return mY+mYSpeed;
	}
	
	@Override
	protected void GenerateBubbles() {
		int x=GetX();
		double dx=Math.random();		
		dx*=GetWidth();
		double by=GetCenterY()+(int)(GetHeight()/1.5)+(int)(Math.random()*GetHeight());		
		Bubble b=new Bubble(x+(int)dx,(float)by);
		bubbles.add(b);
	}
	
	@Override
	protected void DrawBubbles(Canvas g) {
		if (GetCenterY()>Game.GetSurface()){
			rocketPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			rocketPaint.setColor(0xffffffff);
			GenerateBubbles();
			renderTail(g,2,1,rocketPaint);
		} else {
			GenerateBubbles();
			renderTail(g,3,6,smokePaint);
		}
	}
	
	/**
	 * v1 and v2 are the two radii, one picked at random for each point. The index only advances
	 * when no point was removed, so the point shifted into slot i is not skipped.
	 */
	private void renderTail(Canvas g , int v1, int v2, Paint p){
		int i = 0;
		while (i < bubbles.size()) {
			Bubble b = bubbles.get(i);		
			if (Math.random()<0.5){
				g.drawCircle(b.x, b.y, v1, p);
			} else {
				g.drawCircle(b.x, b.y, v2, p);
			}			
			b.y++;
			if (Math.random()<0.2){
				bubbles.remove(i);	
			} else {
				i++;
			}
		}		
	}
}
