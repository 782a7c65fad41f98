/*
 * Keeps a static list of running explosions and updates and draws each of them every frame through
 * ProcessAll. A plain explosion shows a three-frame image for 120 ms, centred on its start point.
 * If it starts between just above the surface line and 30 px below it, it also throws up 30 square
 * droplets that rise and fall back under gravity scaled by frame time. The factory methods build
 * the plain, surface-only, air and advanced variants, add each to the list and, except for the
 * surface splash, play a sound. An explosion leaves the list only when over is set and all its
 * points are gone.
 */
package com.torrarex.framework;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.efects.AdvancedExplosion;
import com.torrarex.efects.UnitFireExplosion;

import java.util.Random;
import java.util.Vector;

public class Explosion extends AnimatedObject {
    /**
     * One list shared by all explosions. ProcessAll walks it and removes finished ones, and clear
     * empties it.
     */
    private static Vector<Explosion>               all = new Vector<Explosion>();
    protected Vector<ExplosionPoint>               points = new Vector<ExplosionPoint>();
    /**
     * Set from Game.currentTime on the first Draw; 0 means the explosion has not been drawn yet.
     */
    protected long                                 startTime;
    /**
     * Time of the last MovePoints call, used to scale gravity by elapsed time; 0 means there has
     * been no call yet.
     */
    protected long                                 pointsTime;
    protected boolean                              over;
    protected boolean                              noImage;
    protected float                                startX;
    protected float                                startY;
    /**
     * In the code shown, only AirExplosion's trail logic uses newPointTime and lastMovable.
     */
    protected long                                 newPointTime;
    protected ExplosionPoint                       lastMovable;
    
    protected static Random random = new Random();
    
    public Explosion() {
        // Images are loaded through the static context, so AnimatedObject.context must be set
        // before any explosion is built.
        AddImages();
    }
    
    public void AddImages() {
        Resources res = context.getResources();
        AddImage(res.getDrawable(R.drawable.e1));
        AddImage(res.getDrawable(R.drawable.e2));
        AddImage(res.getDrawable(R.drawable.e3));
    }
    
    public static void AddNew(int x, int y) {
        Explosion e = new Explosion();
        e.mX = x;
        e.mY = y;
        // InitPoints must come after mX and mY are set. It tests mY with IsSurface and places the
        // droplets from mX.
        e.InitPoints();
        
        all.add(e);
        
        Game.PlayExplosionShort();
    }
    
    public static void AddNewAir(int x, int y) {
        AirExplosion e = new AirExplosion();
        e.mX = x;
        e.mY = y;
        
        e.InitPoints();
        
        all.add(e);
        
        Game.PlayExplosionShort();
    }
    
    public static void AddShipAdvancedExplosion(int x, int y) {
        AdvancedExplosion e = new AdvancedExplosion(x, y, false);
        all.add(e);
        
        Game.PlayExplosion();
    }
    
    public static void AddShipExplosion(int x, int y) {
        AdvancedExplosion e = new AdvancedExplosion(x, y, true);
        all.add(e);
        
        Game.PlayExplosionShort();
    }
    
    public static void AddShipFireExplosion(int x, int y) {
        UnitFireExplosion e = new UnitFireExplosion(x, y);
        all.add(e);
        
        Game.PlayExplosionShort();
    }
    
    public static void AddSurfaceExplosion(int x) {
        Explosion e = new Explosion();
        e.mX = x;
        e.noImage = true;
        // mY is forced onto the surface line, so IsSurface passes and all 30 droplets are created.
        // No image or sound is used for this splash.
        e.mY = Game.GetSurface();
        e.InitPoints();
        
        all.add(e);
    }
    
    @Override
    public Drawable getCurrentImage() {
        // The frame is chosen by age: index 0 under 20 ms, index 1 under 40 ms, and index 2 after
        // that. Before the first Draw, startTime is 0, so the age is large and index 2 is used.
        if ((Game.currentTime - startTime) < 20) {
            return mImages.get(0);
        } else if ((Game.currentTime - startTime) < 40) {
            return mImages.get(1);
        } else if ((Game.currentTime - startTime) < 80) {
            return mImages.get(2);
        } else
            return mImages.get(2);
    }
    
    public void Draw(Canvas c) {
        // The first frame records the start time and the original centre. mX and mY are
        // overwritten below, so startX and startY keep the original point.
        if (startTime == 0) {
            startTime = Game.currentTime;
            startX = mX;
            startY = mY;
        }
        MovePoints();
        DrawPoints(c);
        
        if (Game.currentTime - startTime < 120) {
            // Centres the current frame on the start point: a 64×64 image at (100, 50) is drawn
            // from (68, 18). The size is read from whichever frame is current.
            mX = startX - GetWidth() / 2;
            mY = startY - GetHeight() / 2;
            
            if (!noImage)
                super.Draw(c);
        } else {
            // After 120 ms the image stops, but IsOver still waits until every droplet has been
            // removed.
            over = true;
        }
    }
    
    public boolean IsSurface() {
        // True when mY is above surface − 1 and below surface + 30. With a surface of 200, mY 210
        // gives true and mY 240 gives false.
        return (mY - Game.GetSurface() < 30) && (mY - Game.GetSurface() > -1);
    }
    
    public void InitPoints() {
        if (!IsSurface())
            return;
        
        for (int i = 0; i < 30; i++) {
            ExplosionPoint ep = new ExplosionPoint();
            ep.x = mX + (float)(Math.random() * 20);
            // Droplets start up to 20 px right of mX and up to 3 px above the surface, with an
            // upward speed of up to 6. About 30% get the 0xFF82CAFA colour and the rest are white.
            ep.y = Game.GetSurface() - (float)(Math.random() * 3);
            ep.v = (float)(Math.random() * -1 * 6);
            
            if (Math.random() > 0.7) {
                ep.c = 0xFF82CAFA;
            } else {
                ep.c = Color.WHITE;
            }
            
            points.add(ep);
         }
    }
    
    protected void MovePoints() {
        float timeDelta = 0;
        
        if (pointsTime > 0) {
          // 40 ms since the last frame adds 40*9/1000 = 0.36 to the speed. At 16 ms frames, a
          // droplet starting at v −6 stops rising after about 42 frames.
          timeDelta = (Game.currentTime - pointsTime) * 9/1000.0f;
        }
        
        for (int i = 0; i < points.size(); i++) {
            ExplosionPoint ep = points.get(i);            
            ep.y += ep.v;
            
            // gravity pulls the splash back down
            ep.v += timeDelta;
        }
        
        for (int i = 0; i < points.size(); i++) {
            ExplosionPoint ep = points.get(i);
            // Removal happens in a second pass, and decrementing i keeps the next point from being
            // skipped.
            if (ep.y > Game.GetSurface() + 10) {
                points.remove(i);
                --i;
            }
        }
        
        pointsTime = Game.currentTime;
    }
    
    protected void DrawPoints(Canvas c) {
        // Each point is drawn as an 8×8 square with its top-left corner at the point, using the
        // shared static paint.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        
        for (int i = 0; i < points.size(); i++) {
            
            ExplosionPoint ep = points.get(i);
            
            paint.setColor(ep.c);
            c.drawRect(ep.x, ep.y, ep.x + 8, ep.y + 8, paint);
        }
    }
    
    /**
     * Both conditions are needed. A plain explosion sets over at 120 ms but may still have
     * droplets in the air.
     */
    public boolean IsOver() {
        return over && points.size() == 0;
    }
    
    public static void clear() {
        all.clear();
    }

    public static void ProcessAll(Canvas c, long currentTimeMs) {
        yellow_paint.setColor(Color.YELLOW);
        
        for (int i = 0; i < all.size(); i++) {
            Explosion e = all.get(i);
            // Finished explosions are removed in the same pass that finds them, and decrementing i
            // keeps the next one from being skipped.
            if (!e.IsOver()) {
                e.Draw(c); 
            } else {
                all.remove(i);
                --i;
            }
        }
    }
}
