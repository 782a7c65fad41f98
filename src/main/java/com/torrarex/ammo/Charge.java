/*
 * A sinking charge that picks one of three sprites at random and moves down one unit per GetNextY
 * call. It trails white bubble rings that spawn across its width and are dropped at the surface
 * or, at random, once they drift away from its centre.
 */
package com.torrarex.ammo;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.framework.Bubble;
import com.torrarex.framework.Game;

public class Charge extends Mine
{
	private int imageIndex = -1;
	
	
	public Charge()
	{
		damage = 25;
		type = TYPE_CHARGE;
		double a = Math.random();
		
		// Weights the sprites 40/30/30. For example, a = 0.55 gives index 1.
		if ( a < 0.4 )
			imageIndex = 0;
		else if ( a < 0.7 )
			imageIndex = 1;
		else imageIndex = 2;
	}
	

	@Override
	public float GetNextY(long time)
	{
		// Mine's constructor clears drawBubbles, so bubbles are switched on here once the charge
		// moves.
		drawBubbles = true;
		return mY + 1;
	}

	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.charge, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.charge1, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.charge2, imgOptions)));		
	}

	@Override
	public Drawable getCurrentImage() {
		return mImages.get(imageIndex);
	}
	
	@Override
	protected void GenerateBubbles() {
		Bubble b = new Bubble(GetX() + (int)(Math.random() * GetWidth()), GetCenterY());
		bubbles.add(b);
	}
	
	@Override
	protected void DrawBubbles(Canvas canvas)
	{
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);

		// Adds one new bubble per draw call, so the list grows every frame until the removal rule
		// below trims it.
		GenerateBubbles();

		for (int i = 0; i < bubbles.size(); i++)
		{
			Bubble b = bubbles.get(i);
			
			// Bubbles at or above the surface are kept in the list but not drawn.
			if (b.y > Game.GetSurface())
			{
				if (Math.random() < 0.5)
					canvas.drawCircle(b.x, b.y, 2, paint);
				else canvas.drawCircle(b.x, b.y, 1, paint);
			}
			
			// Only bubbles more than 20 units from the charge's left edge rise; the others stay at
			// their spawn height.
			if (Math.abs(b.x - GetX()) > 20)
				b.y--;
			
			// stay on the same index after removal
			if (b.y <= Game.GetSurface() || (Math.abs(b.y - GetCenterY()) > 15 + 5 * Math.random() && Math.random() < 0.3))
			{
				// A bubble is dropped once it reaches the surface, or, with a 30% chance each
				// frame, once it is more than 15 to 20 units from the centre vertically.
				bubbles.remove(i);
				i--;
			}
		}
	}
}
