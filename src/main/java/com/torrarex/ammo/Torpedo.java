/*
 * Base projectile with a static registry of every live projectile. MoveTorpedos is the per-frame
 * driver: it draws each entry, checks it against the others, moves it, and drops entries that left
 * the screen or were destroyed more than 100 ms ago. Destroy, DestroyNoExplosion and DestroyShip
 * stop the projectile and stamp destroyedTime, which starts that removal delay; the image stays
 * drawn meanwhile but its bubble trail stops. type holds one of the TYPE_ constants and decides
 * which projectiles skip collision checks.
 */
package com.torrarex.ammo;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.enemy.Ship;
import com.torrarex.framework.Bubble;
import com.torrarex.framework.Explosion;
import com.torrarex.framework.Game;
import com.torrarex.framework.MovingObject;
import com.torrarex.framework.Sub;

import java.util.Random;
import java.util.Vector;

public class Torpedo extends MovingObject {
	public static final byte TYPE_TORPEDO=0;
	public static final byte TYPE_MINE=1;
	public static final byte TYPE_CHARGE=2;
	public static final byte TYPE_ROCKET=3;
	public static final byte TYPE_GUN=4;
	public static final byte TYPE_AIR_ROCKET=5;
	public static final byte TYPE_AIR_BOMB=6;
	public static final byte TYPE_SEEK=7;
	public static final byte TYPE_GUIDED=8;
	public static final byte TYPE_FLYCHARGE=9;
	public static final byte TYPE_REDTORPEDO=10;
	
	public byte type;
	
	/**
	 * Shared by all subclasses and changed in place during MoveTorpedos; callers of GetAll see the
	 * live list.
	 */
	private static Vector<Torpedo> allTorpedos=new Vector<Torpedo>();
	private static Random rnd=new Random();
	
	public static Vector<Torpedo> GetAll(){
		return allTorpedos;
	}
	
	public static void AddTorpedo(Torpedo t){
		allTorpedos.add(t);
	}
	
	/**
	 * Draws before moving, so each frame shows the position reached by the previous Move. Gun,
	 * seek and fly-charge shots never run CheckHit themselves.
	 */
	public static void MoveTorpedos(Canvas c, long ellapsedTime){					
		for (int i = 0; i < allTorpedos.size(); i++) {
			Torpedo t=allTorpedos.get(i);
			if ((t.IsInScreen())  && !t.CanBeRemoved()){
				t.Draw(c);
				if (t.GetType()!=TYPE_GUN && t.GetType()!=TYPE_SEEK && t.GetType()!=TYPE_FLYCHARGE){
					t.CheckHit();
				}
				t.Move(ellapsedTime);
			} else {
				// Stepping i back keeps the element that shifted into slot i from being skipped.
				allTorpedos.remove(i);
				i--;
			}			
		}
	}	
	
	public boolean IsPlayer(){
		return owner==Game.playerSub;
	}
	
	/**
	 * A non-null IsHit result counts as a hit. The first live pair found destroys this one with an
	 * explosion and the other one silently, and the break limits this to one pair per call.
	 */
	protected void CheckHit(){
		for (int i = 0; i < allTorpedos.size(); i++) {
			Torpedo t2=allTorpedos.get(i);
			if (t2!=this){														
				if (IsHit(t2)!=null){					
					if (!IsDestroyed() && !t2.IsDestroyed()){
						Destroy();
						t2.DestroyNoExplosion();		
						break;
					}					
				}											
			}
		}
	}
	
	/**
	 * AddImages runs here, before any subclass constructor body, so an override must not rely on
	 * fields the subclass constructor sets. Rocket's constructor then replaces defaultSpeed.
	 */
	public Torpedo(){
		defaultSpeed=Game.torpedoSpeed;		
		drawBubbles=true;
		AddImages();
	}
	
	public Sub owner;	
	protected byte damage=50;
	
	public byte GetDamage(){
		return damage;
	}
	
	
	@Override
	public void AddImages() {		
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.torpedo_right,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.torpedo,imgOptions)));
	}
	
	@Override
	public Drawable getCurrentImage() {
		// Image 0 when facing right, otherwise image 1. The order must match AddImages.
		if (mXOrientation==RightDirection){
			return mImages.get(0);
		} 
		
		return mImages.get(1);				
	}	

	public float GetNextX(long ellapsedTime){
		return mX+mXSpeed;		
	}

	public float GetNextY(long ellapsedTime){
		return mY+mYSpeed;		
	}
	
	/**
	 * The image is anchored with mX, mY as its top-left corner and drawn at its intrinsic size.
	 */
	public void Draw(Canvas g){				
		if (mCurrentImageIndex<mImages.size() && mCurrentImageIndex>=0){
			Drawable im=getCurrentImage();		        
	        im.setBounds((int)mX, (int)mY, (int)(mX+im.getIntrinsicWidth()),(int)(mY+im.getIntrinsicHeight()));
	        im.draw(g);
	        if (drawBubbles && !IsDestroyed()){
	        	DrawBubbles(g);
	        }
		}						
	}
	
	@Override
	protected void GenerateBubbles() {
		// 30% chance per frame. Moving left, the bubble starts at the right edge. 60% of
		// bubbles get ySpeed 0.3, the rest -0.3.
		if (Math.random()<0.3){
			int x=GetX();
			if (mXDirection==LeftDirection){
				x+=GetWidth();
			}
			double dy=GetCenterY();		
			dy+=Math.random() * 3;
			Bubble b=new Bubble(x,(int)dy);
			if (Math.random()>0.4){
				b.ySpeed=0.3f;
			} else {
				b.ySpeed=-0.3f;
			}
			bubbles.add(b);
		}
	}
	
	/**
	 * Bubbles are drawn only below the surface line and removed once they reach it. Once more than
	 * 50 px horizontally from the projectile's center, they are also removed with a 20% chance per
	 * frame.
	 */
	@Override
	protected void DrawBubbles(Canvas g) {
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(0xffffffff);
		GenerateBubbles();
		for (int i = 0; i < bubbles.size(); i++) {
			Bubble b = bubbles.get(i);		
			if (b.y>Game.GetSurface()){
				g.drawCircle(b.x, b.y, 2, paint);	
			}					
			b.Move();
			if (b.y<=Game.GetSurface() || (Math.abs(b.x-GetCenterX())>50 && Math.random()<0.2)){
				bubbles.remove(i);
				i--;								
			}			
		}
	}

	public void Destroy(){
		StopX();
		StopY();
		destroyed=true;
		destroyedTime=System.currentTimeMillis();
		Explosion.AddNew(GetX(), GetY());
	}
	
	public void DestroyNoExplosion(){
		StopX();
		StopY();
		destroyed=true;
		destroyedTime=System.currentTimeMillis();
	}
	
	/**
	 * Does nothing if the ship is already destroyed. Otherwise the explosion is advanced or plain
	 * with a 1/4 chance each, or fire at the surface with a 1/2 chance.
	 */
	public void DestroyShip(Ship ship){
		if (!ship.IsDestroyed()){
			StopX();
			StopY();
			destroyed=true;
			destroyedTime=System.currentTimeMillis();
			
			if (rnd.nextBoolean()){
				if (rnd.nextBoolean()){
					Explosion.AddShipAdvancedExplosion(GetCenterX(), ship.GetCenterY());
				} else {
					Explosion.AddShipExplosion(GetCenterX(), ship.GetCenterY()+20);
				}
			} else {
				Explosion.AddShipFireExplosion(GetCenterX(), Game.GetSurface()-10);
			}				
		}
	}
	
	/**
	 * The 100 ms delay keeps a destroyed projectile in the list, still drawn, briefly before
	 * MoveTorpedos drops it.
	 */
	protected boolean CanBeRemoved(){
		return IsDestroyed() && (System.currentTimeMillis()-destroyedTime>100);
	}
	
	private long destroyedTime;
	
	public byte GetType(){
		return type;
	}
	
}
