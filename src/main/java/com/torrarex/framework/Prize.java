/*
 * Floating pickups that hand ammunition, energy or double fire to the player sub. All prizes live
 * in one static list: AddPrize sends each one up or down, and ProcessPrizes moves, draws and tests
 * every prize each frame and drops those off screen or removable. A pixel hit with Game.playerSub
 * triggers Transfer, which pays out by type and notifies the main thread.
 */
package com.torrarex.framework;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.torrarex.R;
import com.torrarex.ammo.Mine;

import java.util.Vector;

public class Prize extends Mine 
{
	public static final int TYPE_TORPEDO_PRIZE = 0;
	public static final int TYPE_ROCKET_PRIZE = 1;
	public static final int TYPE_MINE_PRIZE = 2;
	public static final int TYPE_ENERGY_PRIZE = 3;
	public static final int TYPE_DOUBLE_PRIZE = 4;
	private static Vector<Prize> allPrizes = new Vector<Prize>();	
	
	public static void AddPrize(Prize prize)
	{
		// Only a prize below the surface can rise, and then with a chance of one half; every other
		// prize sinks.
		if(!(Math.random() < 0.5) &&  prize.GetY() > Game.GetSurface())
		{
			prize.MoveUp();	
		}
		else
		{
			prize.MoveDown();
		}
		
		allPrizes.add(prize);
	}
		
	public static void ProcessPrizes(Canvas canvas, long gameTime)
	{
		// The index only advances when the prize stays, so removing at i does not skip the next
		// element.
		for(int i=0;i<allPrizes.size();)
		{
			Prize prize = allPrizes.get(i);
			
			if(prize.IsInScreen() && !prize.CanBeRemoved())
			{
				prize.Move(gameTime);
				prize.Draw(canvas);
	
				prize.CheckCollected();
		
				i++;
			}
			else
			{
				allPrizes.remove(i);
			}			
		}
	}
	
	public static void RemoveAll()
	{
		allPrizes.clear();
	}
	
	
	public Prize(int type)
	{
		// Set before any MoveUp or MoveDown call, so those use the prize speed.
		defaultSpeed = Game.prizeSpeed;
		
		this.type = type;
		
		drawBubbles = false;
		
		// Decodes all five bitmaps for every prize; the context must already be set, or
		// getResources throws NullPointerException.
		AddImages();
		
		// A double prize carries no counts; its bonus is double fire, granted in Transfer.
		switch(type)
			{				
				case TYPE_TORPEDO_PRIZE: torpedoCount = 5; break;
				case TYPE_ROCKET_PRIZE: rocketCount = 5; break;
				case TYPE_MINE_PRIZE: mineCount = 5; break;
				case TYPE_ENERGY_PRIZE: energyCount = 50; break;
			}		
	}
		
	protected void CheckCollected()
	{
		// Uses MovingObject's bounding-box and pixel test.
		CollissionPoint point = IsHit(Game.playerSub);		
					
		if(point != null)
		{						
			Transfer(Game.playerSub);					
		}
		
	}
	
	private void Transfer(Sub sub)
	{
		destroyed = true;
		
		if(sub == Game.playerSub)
		{
			// Score and energy are always applied, but ammunition only on the last unlocked level,
			// matching PlayerSub's spending rule. Non-energy prizes add 0 energy, which still
			// resyncs the bar edge to the current energy.
			Game.AddScore(20);
			
			if(type == TYPE_DOUBLE_PRIZE)
				Game.playerSub.setDoubleFire(); 
			
			if(Game.isPlayingLastUnlockedLevel())
			{
				sub.mTorpedosCount += torpedoCount;		
				sub.mRocketCount += rocketCount;		
				sub.mMineCount += mineCount;
			}
	  
			((PlayerSub)sub).AddEnergy(energyCount);
			
			Game.PlayPrize();
			
			// An empty message is posted to the main thread's handler on each collection.
			Message collectPrize = MainThread.GetHandler().obtainMessage();
			MainThread.GetHandler().sendMessage(collectPrize);	
		}
	}
	   	
	
	@Override
	public void AddImages()
	{		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.prize_t, options)));	
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.prize_r, options)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.prize_m, options)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.prize_e, options)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.prize2, options)));
	}
	
	@Override
	public Drawable getCurrentImage()
	{
		// Indexes follow the order used in AddImages; an unknown type shows the torpedo image.
		switch(type)
		{
			case TYPE_TORPEDO_PRIZE: return mImages.get(0); 			
			case TYPE_ROCKET_PRIZE: return mImages.get(1); 
			case TYPE_MINE_PRIZE: return mImages.get(2);
			case TYPE_ENERGY_PRIZE: return mImages.get(3);
			case TYPE_DOUBLE_PRIZE: return mImages.get(4);
		}
	
		return mImages.get(0);
	}
		
	@Override
	public float GetNextY(long gameTime)
	{
		float nextY = mY + mYSpeed;
		
		// a rising prize stops at the surface
		if(mYDirection == UpDirection && nextY <= Game.GetSurface())
			return mY;
		
		// Otherwise the whole sprite must stay above the bottom border with its top below y 0,
		// unlike the half-height band in MovingObject.
		if(nextY + GetHeight() < Game.GetBottomBorder() && nextY > 0)
			return nextY;
		else
		{						
			return mY;
		}
	}
	
	
	
	
	private int type;
	
	
	private int torpedoCount;
	private int rocketCount;
	private int mineCount;
	private int energyCount;
	
	
}
