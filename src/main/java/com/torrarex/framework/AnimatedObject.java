/*
 * Base class for drawable game objects. It holds a list of images, a current index and a float
 * position, and draws the current image at that position at its intrinsic size. Static state is
 * shared by every instance: the paints, context, HD flag and scale factor. initOptions changes
 * scaleFactor only if setHD ran before it. When drawBubbles is set, every drawn frame adds one
 * bubble at the object's centre line, and each bubble rises until it reaches the surface or
 * travels a random distance.
 */
package com.torrarex.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.Vector;

public class AnimatedObject {
    public static Paint paint = new Paint();
    
    public static Paint yellow_paint = new Paint();
    protected static Context context;
    public static BitmapFactory.Options imgOptions = new BitmapFactory.Options();
    private static boolean hdMode;
    /**
     * This stays 1 unless setHD was called before initOptions. In that case it becomes the
     * display's scaledDensity.
     */
    public static float scaleFactor = 1f;
    
    protected int                   mCurrentImageIndex = 0;
    protected Vector<Drawable>      mImages = new Vector<Drawable>();
    protected float                 mX;
    protected float                 mY;
    protected boolean               rendered;
    protected boolean               drawBubbles;
    protected int                   rotateCount;
    protected Vector<Bubble>        bubbles = new Vector<Bubble>();
    public boolean                  rotate;
    
    
    public static void setHD() {
        hdMode = true;
    }
    
    public static boolean IsHD() {
        return hdMode;
    }
    
    public static void initOptions(Activity activity) {
        if (IsHD())
            scaleFactor = activity.getResources().getDisplayMetrics().scaledDensity;
    }
    
    public static boolean isScaled() {
        return imgOptions.inScaled;
        
    }
    
    /**
     * An empty hook that subclasses override to fill mImages; Explosion calls it from its
     * constructor.
     */
    public void AddImages() {}
    
    public void AddImage(Drawable d) {
        mImages.add(d);
    }
    
    /**
     * Callers need a valid index, because Vector.get throws for one outside the list. Draw checks
     * the range first, while GetWidth and GetHeight only test for a null entry.
     */
    public Drawable getCurrentImage() {
        return mImages.get(mCurrentImageIndex);
    }
    
    /**
     * The cast truncates toward zero, so -3.7 becomes -3.
     */
    public int GetX() {
        return (int)mX;
    }
    
    public int GetY() {
        return (int)mY;
    }
    
    public void SetX(int x) {
        mX = x;
    }
    
    public void SetY(int y) {
        mY = y;
    }
    
    public int GetWidth() {
        if (getCurrentImage() != null)
            return getCurrentImage().getIntrinsicWidth();
        else
            return 0;
    }
    
    public int GetHeight() {
        if (getCurrentImage() != null)
            return getCurrentImage().getIntrinsicHeight();
        else
            return 0;
    }
    
    /**
     * This uses integer division: y 10 with height 25 gives 10 + 12 = 22.
     */
    public int GetCenterY() {
        return GetY() + GetHeight() / 2;
    }
    
    public int GetCenterX() {
        return GetX() + GetWidth() / 2;
    }
    
    public void Draw(Canvas c) {
        // With an index out of range nothing is drawn, rendered keeps its old value and no bubbles
        // are made.
        if (mCurrentImageIndex < mImages.size() && mCurrentImageIndex >= 0) {
            Drawable d = getCurrentImage();
            // Bounds are recomputed every frame from the position and the intrinsic size, so the
            // image is never stretched.
            d.setBounds((int)mX, (int)mY, (int)(mX + d.getIntrinsicWidth()), (int)(mY + d.getIntrinsicHeight()));
            d.draw(c);
            rendered = true;
            
            if (drawBubbles) {
                DrawBubbles(c);
            }
        }
    }
    
    public boolean IsRendered() {
        return rendered;
    }
    
    protected void GenerateBubbles() {
        int xPos = GetX();
        // One bubble is added per call, at a random x across the object's width and at its
        // vertical centre.
        Bubble b1 = new Bubble(xPos + (int) (Math.random() * GetWidth()), GetCenterY());
        bubbles.add(b1);
    }
    
    /**
     * This switches the shared static paint to white anti-aliased stroke. Other users of paint,
     * such as Explosion.DrawPoints, set their own style and colour before drawing.
     */
    protected void DrawBubbles(Canvas c) {
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        GenerateBubbles();
        
        for (int i = 0; i < bubbles.size(); i++) {
            Bubble b = bubbles.get(i);
            
            // Only bubbles below the surface line, where y is larger, are drawn. About 30% get
            // radius 2 and the rest radius 1.
            if (b.y > Game.GetSurface()) {
                if (Math.random() < 0.3) {
                    c.drawCircle(b.x, b.y, 2, paint);
                } else {
                    c.drawCircle(b.x, b.y, 1, paint);
                }
            }
            // Bubbles rise 1 px per frame, whatever time has passed.
            b.y -= 1;
            // bubbles vanish after rising a random distance or at the surface
            if (Math.abs(b.y - GetCenterY()) > (Math.random() * 40 + 30) || (b.y <= Game.GetSurface())) {
                // The distance limit is re-rolled every frame between 30 and 70 px, so bubble
                // lifetimes vary. Decrementing i keeps the next bubble from being skipped.
                bubbles.remove(i);
                --i;
            }
        }
    }
}
