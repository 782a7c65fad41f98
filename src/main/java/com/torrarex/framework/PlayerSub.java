/*
 * Models the player's submarine as a single instance kept in Game.playerSub. InitSub creates it
 * once, and at a normal level start it restores ammunition, refills energy and snapshots
 * ammunition, double energy and score into Game's before-level fields. While the double-fire bonus
 * is on, the firing overrides add a second rocket, torpedo or mine, and ammunition is only counted
 * down when the last unlocked level is being played. Energy is capped at 150, or 300 with double
 * energy, and each Draw also renders an energy bar that eases down one pixel per frame, plus the
 * score and enemy text.
 */
package com.torrarex.framework;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import com.torrarex.R;
import com.torrarex.ammo.Mine;
import com.torrarex.ammo.Rocket;
import com.torrarex.ammo.Torpedo;
import com.torrarex.efects.Prop;

public class PlayerSub extends Sub 
{
	public static final int MAX_ENERGY = 150;
	
	/**
	 * Static paints are shared by all instances; the constructor and RenderEnergyBar set their
	 * properties again each time they run.
	 */
	private static Paint playerPaint = new Paint();
	private static Paint yellowPaint = new Paint();
	public static Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	
	
	public PlayerSub()
	{		
		playerPaint.setColor(Color.BLACK);
		playerPaint.setStyle(Style.STROKE);
		playerPaint.setAntiAlias(true);
		playerPaint.setStrokeWidth(2.0f);
		
		
		// energyBarRight is the bar's right edge in pixels. The bar starts at x 5, so energy 150
		// puts the edge at 145.
		energy = MAX_ENERGY;
		energyBarRight = energy - 5;		
		super.mXSpeed = 0;
		super.mYSpeed = 0;
		
		// Speed limits are read from Game here and read again by ResetSpeed and ResetEnergy.
		setMaxXSpeed(Game.GetPlayerSpeed());
		setMaxYSpeed(Game.GetPlayerYSpeed());
		

		ResetAmmo();
	}

	
	public void setDoubleFire()
	{
		doubleFire = true;
	}
	
	public boolean getDoubleFire()
	{
		return doubleFire;
	}
	
	
	@Override
	public void FireRoket() 
	{		
		if(CanFireRocket()) 
		{
			super.FireRoket();
			
			if(doubleFire)
			{
				// The extra rocket is placed 10 px left of the sub's horizontal centre when facing
				// left and 10 px right otherwise. It starts 5 px above the top and rises, and no
				// decreaseRockets call is made for it here.
				int shift = -10; 
			
				if(mXOrientation != LeftDirection)
					shift *= -1;
				
				Rocket rocket = new Rocket();					
				rocket.SetX(shift+GetX() + GetWidth()/2);
				rocket.SetY(GetY()- rocket.GetHeight() - 5); 
				rocket.owner = this;
				rocket.MoveUp();
				Torpedo.AddTorpedo(rocket);
			}
		}
		
		
	}	
	
	@Override
	protected void decreaseTorpedo()
	{
		// Ammunition only runs down on the last unlocked level, so replaying an earlier level
		// spends no stock; Prize uses the same rule when it adds ammunition.
		if(Game.isPlayingLastUnlockedLevel())		
			super.decreaseTorpedo();
	}
	
	@Override
	protected void decreaseRockets()
	{
		if(Game.isPlayingLastUnlockedLevel())		
			super.decreaseRockets();
	}

	@Override
	protected void decreaseMines()
	{
		if(Game.isPlayingLastUnlockedLevel())		
			super.decreaseMines();
	}
	
	@Override
	public void FireTorpedo() 
	{		
		if(CanFireTorpedo()) 
		{			
			super.FireTorpedo();
			
			if(doubleFire)
			{
				Torpedo torpedo = new Torpedo();
				// The extra torpedo runs 12 px below the sub's middle. It starts at the right edge
				// when facing right, or one pixel clear of the left edge otherwise.
				torpedo.SetY(GetY() + GetHeight()/2 + 12);
				
				if(mXOrientation == RightDirection)
				{
					torpedo.SetX(GetX() + GetWidth());
					torpedo.MoveRight();
				}
				else
				{
					torpedo.SetX(GetX() - torpedo.GetWidth() - 1);
					torpedo.MoveLeft();
				}
				
				torpedo.owner = this;
				Torpedo.AddTorpedo(torpedo);				
			}
		}
	}	
	
	@Override
	public void PutMine() 
	{
			
		// This override does not call the base PutMine; it places, launches and counts the mine
		// itself.
		if(CanPutMine())
		{
			Mine mine = new Mine();
						
			// mines are dropped behind the sub
			if(mXOrientation == LeftDirection)
			{										
				// Facing left, the mine starts one mine width plus 1 px past the right edge.
				// Facing right, it starts two mine widths plus 1 px before the left edge. Either
				// way it moves away from the sub.
				mine.SetX(GetX() + mine.GetWidth() + 1 + GetWidth());
				mine.MoveRight();
			}				
			else
			{
				mine.SetX(GetX() - 1 - mine.GetWidth() - mine.GetWidth()); 
				mine.MoveLeft();													
			}
			
			// The mine is started upward with a Y acceleration of -0.1 and placed on the sub's
			// vertical centre.
			mine.SetYAcc(-0.1f);
			
			mine.MoveUp();
			mine.owner = this;
			  
			mine.SetY(GetCenterY()); 
			Torpedo.AddTorpedo(mine);
			
			
			// Records the launch time in lastTorpedoTime. Only one mine is deducted, even when a
			// second one follows.
			lastTorpedoTime = System.currentTimeMillis();
			
			decreaseMines();
			
			if(doubleFire)
			{
				mine = new Mine();				
				
				if(mXOrientation == LeftDirection)
				{										
					// The doubled mine sits one mine width plus 4 px further out than the first,
					// on the same side, and is not deducted from the stock.
					mine.SetX(GetX() + mine.GetWidth() + 5 + mine.GetWidth() + GetWidth());
					mine.MoveRight();
				}				
				else
				{
					mine.SetX(GetX() - 5 - mine.GetWidth() - mine.GetWidth()*2); 
					mine.MoveLeft();													
				}
				
				mine.SetYAcc(-0.1f);
				
				mine.MoveUp();
				mine.owner = this;
				  
				mine.SetY(GetCenterY()); 
				Torpedo.AddTorpedo(mine);
			}
			
		}			
	}
	
	public void ResetSpeed()
	{
		setMaxXSpeed(Game.GetPlayerSpeed());
		setMaxYSpeed(Game.GetPlayerYSpeed());
	}
	
	@Override
	public void AddImages()
	{
		// Images load only once, and only after MovingObject.SetContext; the right-facing image is
		// added before the left-facing one.
		if(context != null && mImages.size() == 0)
		{
			AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.sub, imgOptions)));				
			AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.sub_left, imgOptions)));
		}
	}
	
	private void ResetAmmo()
	{
		// Stock is copied from Game's player counts and double fire is cleared; the constructor
		// calls this.
		mTorpedosCount = Game.playerTorpedos;
		mRocketCount = Game.playerRoskets;
		mMineCount = Game.playerMines;
		doubleFire = false;
	}
	
	public static void InitSub(boolean normalStart) 
	{	
		// The sub is created once and then reused; a non-normal start leaves its energy and
		// ammunition as they are.
		if(Game.playerSub == null)
			Game.playerSub = new PlayerSub();
		
		if(normalStart)
		{
			// Ammunition is restored before the snapshot below, so the saved values match what the
			// level starts with.
			Game.RestoreAmunitionBeforeLevel();
			
			Game.playerSub.ResetEnergy();
			
			Game.torpedosBeforeLevel = Game.playerSub.mTorpedosCount;
			Game.rocketsBeforeLevel = Game.playerSub.mRocketCount;
			Game.minesBeforeLevel = Game.playerSub.mMineCount;	  
			
			Game.doubleEnergyBeforeLevel = Game.playerSub.getDoubleEnergy();
			  
			Game.scoreBeforeLevel = Game.GetScore();			
		}
		
		// The text style is applied again on every call, including non-normal starts.
		textPaint.setColor(0xFFFF3916);			
		textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, 0xFF000000);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);		
	}	
	  
	
	public void AddEnergy(int value)
	{
		// The total is capped at the current maximum but has no lower bound, so a negative value
		// can take energy below zero. The bar edge jumps straight to the new level; only drops are
		// animated in RenderEnergyBar. Example: energy 140, add 50, maximum 150 gives energy 150
		// and an edge at 145.
		energy = energy + value;
		
		if(energy > getMaxEnergy())
		{
			energy = getMaxEnergy();
		}
		
		energyBarRight = energy - 5;
	}
	
	public void RenderEnergyBar(Canvas canvas)
	{
		  
		// Colour and shadow are set on the shared Game.greenPaint every frame, so every other user
		// of that paint sees them.
		Game.greenPaint.setColor(0xDD8AFF7F);
		yellowPaint.setColor(0xDDFFEE75);
		
		Game.greenPaint.setShadowLayer(2.0f, 5, 5, 0xFF444444);
		
		// the bar shrinks one pixel per frame towards the current energy
		if(energy-5 < energyBarRight)
			energyBarRight--;
		
		// Below an edge of 5 the rectangle would invert, so only the text is drawn. The part
		// beyond x 150 is overdrawn in yellow, which needs energy of at least 155 and so double
		// energy. The black outline spans the full maximum, from 5 to 145 or from 5 to 295.
		if(energyBarRight >= 5)
		{
			canvas.drawRoundRect(new RectF(5, 5, energyBarRight, Game.GetBottomBorder()/20), 5, 5, Game.greenPaint);		  
			
			if(energyBarRight >= MAX_ENERGY)
				canvas.drawRoundRect(new RectF(MAX_ENERGY,5, energyBarRight, Game.GetBottomBorder()/20), 5, 5, yellowPaint);
			
			canvas.drawRoundRect(new RectF(5, 5, getMaxEnergy()-5, Game.GetBottomBorder()/20), 5, 5, playerPaint);		  
		}
		
		String textToPrint = getTextToPrint();
		
		// The text is right-aligned 5 px from the right border, with its baseline 3 px below one
		// text height.
		float right = 5.f + textPaint.measureText(textToPrint);
		
		canvas.drawText(textToPrint, Game.GetRightBorder() - right, textPaint.getTextSize()+3, PlayerSub.textPaint);					
	}
	  
	
	private static String getTextToPrint()
	{
		return "$: "+ Game.GetScore() + " " + Game.enemies_string + ": " + Game.GetCurrentLevel().GetRestOfEnemies();
	}
	
	public void ResetEnergy()
	{			
		// Revives the sub after Destroy. It restores the speed limits that a sinking MoveDown
		// lowered, clears destroyed and bubbles, refills energy to the current maximum with the
		// bar in sync, and drops double fire.
		setMaxXSpeed(Game.GetPlayerSpeed());
		setMaxYSpeed(Game.GetPlayerYSpeed());
		
		destroyed = false;
		drawBubbles = false;
				
		energy = getMaxEnergy();
		energyBarRight = energy - 5;		
		
		doubleFire = false;
	}
	
	
	public void RemoveDoubleEnergy()
	{
		// Also clears the before-level copy in Game that InitSub fills.
		mDoubleEnergy = false;
		Game.doubleEnergyBeforeLevel = false;
	}
	
	public void SetDoubleEnergy(boolean doubleEnergy)
	{
		mDoubleEnergy = doubleEnergy;
	}
	
	public boolean getDoubleEnergy()
	{
		return mDoubleEnergy;
	}
	
	  
	private int getMaxEnergy()
	{
		if(mDoubleEnergy)	  
			return MAX_ENERGY*2;    
		else
			return MAX_ENERGY;
	}
	
	
	@Override
	public void Draw(Canvas canvas)
	{
		// The bar and text are drawn after the sprite, so they appear over it.
		super.Draw(canvas);
		
		RenderEnergyBar(canvas);		
	}

	@Override
	public void MoveUp() 
	{
		super.MoveUp();
	}
	
	@Override
	public void MoveDown() 
	{
		// A destroyed sub sinks with its Y speed limit cut to 0.5 until ResetEnergy restores it.
		if(IsDestroyed())
		{
			setMaxYSpeed(0.5f);
			super.MoveDown();
		}
		else
			super.MoveDown();
	}
	
	@Override
	protected int GetPropXOfs()
	{
		return IsHD()? -2 : 2;
	}
	
	@Override
	protected int GetPropYOfs()
	{
		return IsHD()? -6 : 0;
	}
	
	public void setXSpeed(float xSpeed)
	{
		
	}
	
	public void setYSpeed(float ySpeed)
	{
		
	}
	
	private Prop prop = new Prop(this);	
	private int energyBarRight;	  
	private boolean doubleFire;
	private boolean mDoubleEnergy;
}
