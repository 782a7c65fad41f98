/*
 * Gives game objects screen movement and collision. The Move methods set a direction and a fixed
 * per-frame speed for each axis, and Move then adds that speed to the position unless the step
 * would leave the play area. IsHit tests contact between two objects by first comparing bounding
 * boxes and then scanning the opaque pixels of their current bitmaps. Orientation, the way the
 * sprite faces, is kept apart from direction, so stopping keeps the facing. Facing and distance
 * helpers compare positions with another object or with Game.playerSub, and Destroy halts motion
 * and marks the object.
 */
package com.torrarex.framework;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.torrarex.ammo.BigCharge;

public class MovingObject extends AnimatedObject 
{
	/**
	 * Codes stored in mXDirection, mYDirection and mXOrientation; None (-1) marks an axis with no
	 * motion.
	 */
	public static final int LeftDirection = 0;
	public static final int RightDirection = 1;
	public static final int UpDirection = 2;
	public static final int DownDirection = 3;
	public static final int XStopping = 4;
	public static final int YStopping = 5;
	public static final int None = -1;
	
	public boolean destroyed;
	
	/**
	 * Static, so one Context serves every instance; subclasses use it to decode their bitmaps, so
	 * it has to be set before their AddImages runs.
	 */
	public static void SetContext(Context context)
	{
		MovingObject.context = context;
	}
	
	public MovingObject()
	{
		
	}
	
	public void MoveUp()
	{			
		// Repeated calls while already moving up leave mYSpeed untouched, so a speed set since the
		// move began is kept; upward speed is negative because screen Y grows downward.
		if(mYDirection != UpDirection)
		{			
			mYDirection = UpDirection;
			mYSpeed = -defaultSpeed; 
		}
	}
	
	public void MoveDown()
	{
		if(mYDirection != DownDirection)
		{
			mYDirection = DownDirection;
			mYSpeed = defaultSpeed; 
		}
	}
	
	public void MoveLeft()
	{		
		if(mXDirection != LeftDirection)
		{
			// Unlike direction, orientation survives StopX, so the sprite keeps facing left after
			// it stops.
			mXOrientation = LeftDirection;
			mXDirection = LeftDirection;			
			mXSpeed = -defaultSpeed; 
		}
	}
	
	public void MoveRight()
	{
		if(mXDirection != RightDirection)
		{
			mXOrientation = RightDirection;
			mXDirection = RightDirection;
			mXSpeed = defaultSpeed; 
		}
	}
	
	public void StopX()
	{
		// Orientation is left as is, so a stopped object keeps facing its last way; the increment
		// is cleared together with the speed.
		mXDirection = None;
		mXSpeed  = 0;
		mXSpeedIncrement = 0;
	}
	
	public void StopY()
	{
		mYDirection = None;
		mYSpeed = 0;
		mYSpeedIncrement = 0;
	}
	
	public void SetX(float x)
	{
		mX = x;
	}
	
	public void SetY(float y)
	{
		mY = y;
	}
	
	public void SetXSpeed(float speed)
	{
		mXSpeed = speed;
	}
	
	
	/**
	 * The step uses only the stored speeds and not gameTime, so movement is per call: at 0.5 px
	 * per call, 60 calls move 30 px. Each axis is clamped on its own, so an object blocked on one
	 * axis still slides along the other.
	 */
	public void Move(long gameTime)
	{		
		mX = GetNextX(gameTime);
		mY = GetNextY(gameTime);		
	}

	
	public float GetNextX(long gameTime)
	{
		// A blocked step keeps the old position rather than snapping to the border, and both
		// borders are exclusive: with left border 0, mX 0.3 and speed -0.5, nextX is -0.2, so mX
		// stays 0.3.
		float nextX = mX + mXSpeed;
		
		if(nextX > Game.GetLeftBorder() && nextX < Game.GetRightBorder())
			return nextX;
		else
		{					
			return mX;
		}
	}

	
	public float GetNextY(long gameTime)
	{
		float nextY = mY + mYSpeed;
		
		// The band is measured from the middle of the sprite, and GetHeight()/2 is integer
		// division: with height 40, surface 100 and bottom 480, a step is kept only for 80 < nextY
		// < 500.
		if(nextY - GetHeight()/2 < Game.GetBottomBorder() && nextY > Game.GetSurface()-GetHeight()/2)
			return nextY;			
		else
		{						
			return mY;
		}
	}
		

	
	public boolean IsInScreen()
	{ 
		// Tests only the top-left point, not the whole sprite, and compares mY with 0 rather than
		// with the surface.
		return (mX > Game.GetLeftBorder() && mX < Game.GetRightBorder() && mY < Game.GetBottomBorder() && mY > 0); 
	} 
	 
	public int GetRight()
	{
		return (int)(mX + GetWidth());
	}
	
	public int GetBottom()
	{
		return (int)(mY + GetHeight());
	}
	
	
	protected boolean IsTurnedToObject(MovingObject object)
	{
		// True when facing the other object: facing right with a smaller X, or facing left with a
		// larger X. Equal X gives false.
		if((mXOrientation == RightDirection && this.GetX() < object.GetX()) || (mXOrientation == LeftDirection && this.GetX() > object.GetX()))
			return true;
		else
			return false;
	}
	
	protected boolean IsTurnedToPlayer()
	{
		// Same test as IsTurnedToObject, made against Game.playerSub, which must be non-null.
		if((mXOrientation == RightDirection && this.GetX() < Game.playerSub.GetX()) || (mXOrientation == LeftDirection && this.GetX() > Game.playerSub.GetX()))
			return true;
		else
			return false;
	}
	
	
	protected boolean IsMovingToPlayer()
	{
		// Uses movement direction and centres instead of facing and left edges, so a stopped
		// object (direction None) never counts as moving toward the player.
		if((mXDirection == RightDirection && this.GetCenterX() < Game.playerSub.GetCenterX()) || (mXDirection == LeftDirection && this.GetCenterX() > Game.playerSub.GetCenterX()))
			return true;
		else
			return false;
	}

	
	protected int XDistanceTo(MovingObject object)
	{
		// Measures only the gap between left edges, truncated to int; widths are ignored.
		return (int)Math.abs(object.GetX() - this.GetX());
	}
	
	
	protected void TurnOppositeX()
	{
		// Flips facing only; direction and speed are untouched, so a moving object keeps
		// travelling the same way.
		mXOrientation = (mXOrientation == LeftDirection)?RightDirection:LeftDirection;
	}
	
	protected CollissionPoint IsHit(MovingObject object)
	{
		CollissionPoint collissionPoint = null;
		
		// An exploding BigCharge uses its own hit test and skips the box and pixel checks; before
		// that moment it is tested like any other object.
		if(object instanceof BigCharge)
		{
			BigCharge charge = (BigCharge)object;
			
			if(charge.IsTimeToExplode())
				return charge.IsHitByCharge(this);			
		}
		
		// Each branch picks which box starts first on each axis and requires the gap to be smaller
		// than that first box's size. Example: object at (10,10), 20 by 20, and this at (25,12):
		// 10<=25 with gap 15<20, and 10<=12 with gap 2<20, so the first branch matches. When no
		// branch matches, the result is null.
		int objectX = object.GetX();
		int objectY = object.GetY();
		int objectWidth = object.GetWidth();
		int objectHeight = object.GetHeight();
		
		// bounding boxes overlap in one of the four relative positions: check pixels
		if(
				(objectX <= this.GetX() && Math.abs(objectX - this.GetX()) < objectWidth && objectY <= this.GetY() && Math.abs(objectY - this.GetY()) < objectHeight)     
			)
			collissionPoint = BitmapOverlap(this, object);
		else
		if(
				(objectX <= this.GetX() && Math.abs(objectX - this.GetX()) < objectWidth && objectY >= this.GetY() && Math.abs(objectY - this.GetY()) < this.GetHeight())     				
			)
			collissionPoint = BitmapOverlap(this, object);	
		else
		if(
				(objectX >= this.GetX() && Math.abs(objectX - this.GetX()) < this.GetWidth() && objectY <= this.GetY() && Math.abs(objectY - this.GetY()) < objectHeight)     
			)
			collissionPoint = BitmapOverlap(this, object);		
		else
		if(
				(objectX >= this.GetX() && Math.abs(objectX - this.GetX()) < this.GetWidth() && objectY >= this.GetY() && Math.abs(objectY - this.GetY()) < this.GetHeight())     				
			)
			collissionPoint = BitmapOverlap(this, object);		
		
		return collissionPoint;
	}
	
	
	 private static CollissionPoint BitmapOverlap(MovingObject first, MovingObject second)
	 {
		// Both current images must be BitmapDrawable, otherwise the cast throws
		// ClassCastException.
		BitmapDrawable firstImage = (BitmapDrawable)first.getCurrentImage();
		BitmapDrawable secondImage = (BitmapDrawable)second.getCurrentImage(); 
		
		return BitmapOverlap(firstImage, secondImage, first.GetX(), first.GetY(), second.GetX(), second.GetY());
	 }
	
	 
	 private static CollissionPoint BitmapOverlap(BitmapDrawable first, Path p)
	 {
		 RectF rectF = new RectF();
		 p.computeBounds(rectF, true);
		 
		 Region region = new Region();
		 region.setPath(p, new Region((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom));
		 
		 RectF rectFResult = new RectF();
		 
		 if(rectFResult.setIntersect(new RectF(first.getBounds()), rectF))
		 {
			 int startX = (int)rectFResult.left-first.getBounds().left;
			 int stopX = (int)first.getBounds().right-(int)rectFResult.right;
			 
			 int startY = (int)rectFResult.top-first.getBounds().top;
			 int stopY = first.getBounds().bottom-(int)rectFResult.bottom;
			 
			 for (int i=startX; i <= stopX; i++)
			 {
			    for (int j=startY; j <= stopY; j++) 
			    {
			    	try
			    	{
			    	  if( i < first.getBitmap().getWidth() && j < first.getBitmap().getHeight() && first.getBitmap().getPixel(i, j) != 0 && region.contains(first.getBounds().left+i, first.getBounds().top+j))				    		  				    	  
			    	  {
			    		  CollissionPoint collissionPoint = new CollissionPoint();
			    		  collissionPoint.x1 = startX;
			    		  collissionPoint.y1 = startY;				    		  
			    		  return collissionPoint;
			    	  }
			    	}
			    	catch(Exception ex)
			    	{
			    		Log.e("BitmapOverlap", ex.getMessage());
			    	}
			    }
			 }
		 }
	 	
		 return null;
	 }

	 
	 private static CollissionPoint BitmapOverlap(BitmapDrawable first, BitmapDrawable second, int firstX, int firstY, int secondX, int secondY)
	 {
			// Overlap bounds come from the drawables' intrinsic sizes, while the per-pixel checks
			// below use the underlying bitmap sizes.
			int firstImageWidth = first.getIntrinsicWidth();
			int firstImageHeight = first.getIntrinsicHeight();
   	 
		 	
		 	int secondImageWidth = second.getIntrinsicWidth();
		 	int secondImageHeight = second.getIntrinsicHeight();

		 	
			int startX1;
			int startX2;
		 	
		 	// startX1 is where the overlap begins inside the first image and startX2 where it
		 	// begins inside the second, so one of them is always 0. Example: firstX 100 and
		 	// secondX 120 give startX1 20 and startX2 0.
		 	if(firstX < secondX)
		 	{
		 		startX1 = Math.abs(secondX - firstX);
		 		startX2 = 0;
		 	}
		 	else
		 	{
		 		startX1 = 0;
		 		startX2 = Math.abs(secondX - firstX);
		 	}
		 	
		    int finishX1;

		 	// finishX1 is the last column of the first image to scan. When the first image reaches
		 	// further right, it is the second image's right edge in first-image coordinates;
		 	// otherwise it is the first image's own last column. Example: first at 100 with width
		 	// 40 and second at 120 with width 30: 140 is not past 150, so finishX1 is 39 and
		 	// columns 20..39 are scanned.
		 	if(firstX + firstImageWidth > secondX + secondImageWidth)
		 	{
		 		if(firstX > secondX)
		 		{
		 			finishX1 = secondX + secondImageWidth - firstX;
		 		}
		 		else
		 		{
		 			finishX1 = Math.abs(secondX - firstX) + secondImageWidth;
		 		}
		 	}
		 	else
		 	{
		 		finishX1 = firstImageWidth - 1;
		 	}

		 	
			int startY1;
			int startY2;
			
		 	// Rows use the same offset scheme as columns.
		 	if(firstY < secondY)
		 	{
		 		startY1 = Math.abs(secondY - firstY);
		 		startY2 = 0;
		 	}
		 	else
		 	{
		 		startY1 = 0;
		 		startY2 = Math.abs(secondY - firstY);
		 	}
		 	
		 	int finishY1;
		 	
		 	if(firstY + firstImageHeight > secondY + secondImageHeight)
		 	{
		 		if(firstY > secondY)
		 		{
		 			finishY1 = Math.abs(secondY - firstY) + secondImageHeight;
		 		}
		 		else
		 		{
		 			finishY1 = firstY + secondImageHeight - (firstY + firstImageHeight - (secondY + secondImageHeight));
		 		}
		 		
		 	}
		 	else
		 	{
		 		finishY1 = firstImageHeight - 1;
		 	}

		 
		 // Bounds are inclusive. The width and height checks keep getPixel inside the bitmap when
		 // a finish value reaches past it, and any exception is logged and that pixel skipped. A
		 // pixel counts as solid whenever its ARGB value is non-zero.
		 for (int i=startX1; i <= finishX1; i++)
		 {
		    for (int j=startY1; j <= finishY1; j++) 
		    {
		    	try
		    	{
		    	  if( i < first.getBitmap().getWidth() && j < first.getBitmap().getHeight() && first.getBitmap().getPixel(i, j) != 0)
		    	  {			    		  
		    		  // The matching pixel of the second image is found by shifting by the same
		    		  // offsets: with startX1 20 and startX2 0, column 25 of the first maps to
		    		  // column 5 of the second.
		    		  int secondImageX = i - startX1 + startX2; 
		    		  int secondImageY = j - startY1 + startY2;			    		  
		    		  
		    		  if(secondImageX < second.getBitmap().getWidth() && secondImageY < second.getBitmap().getHeight() && second.getBitmap().getPixel(secondImageX, secondImageY) != 0)			    		  	 
		    		  {
			    		  CollissionPoint collissionPoint = new CollissionPoint();
			    		  // x1 and y1 carry the overlap start offsets, not the hit pixel, while x2
			    		  // and y2 are the hit pixel inside the second image. The first match ends
			    		  // the search.
			    		  collissionPoint.x1 = startX1;
			    		  collissionPoint.y1 = startY1;
			    		  collissionPoint.x2 = secondImageX;
			    		  collissionPoint.y2 = secondImageY;
			    	      return collissionPoint;
		    		  }
		    	  }
		    	}
		    	catch(Exception ex)
		    	{
		    		Log.e("BitmapOverlap", ex.getMessage());
		    	}
		    }
		 }
	 	
		 // A null result means the boxes overlap but no solid pixels coincide.
		 return null;
	 }
	 
	
	public void Destroy()
	{
		// Zeroes both axes, flags the object and turns on drawBubbles; nothing in this class sets
		// destroyed back to false.
		StopX();
		StopY();
		
		destroyed = true;
		drawBubbles = true;
	}
	
	
	public boolean IsDestroyed()
	{
		return destroyed;
	}
	
	
	/**
	 * Pixels per Move call used by the four Move methods; subclasses can overwrite it before
	 * moving, as Prize does.
	 */
	protected float defaultSpeed = 0.5f;	
	
	public int mXDirection = None;
	public int mYDirection = None;
	
	
	/**
	 * Facing starts left; in this class only MoveLeft, MoveRight and TurnOppositeX change it.
	 */
	public int mXOrientation = LeftDirection;
	protected float mXSpeed;
	protected float mYSpeed;
	
	protected float mXSpeedIncrement;
	protected float mYSpeedIncrement;
	
}
