/*
 * Simulates a mid-air burst in which a few debris points fly sideways and fall, each leaving
 * short-lived trail dots, and all are drawn as circles with a halo. Explosion.AddNewAir sets mX
 * and mY and then calls InitPoints. On each frame Explosion.ProcessAll calls Draw, which moves the
 * points and then draws them. No image is drawn, and the burst ends only after every debris and
 * trail point has been removed.
 */
package com.torrarex.framework;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class AirExplosion extends Explosion {
    
    private static Paint glowPaint = new Paint();
    
    @Override
    public void Draw(Canvas c) {
        MovePoints();
        DrawPoints(c);
        
        if (startTime == 0) {
            startTime = Game.currentTime;
        } else if (points.size() == 0) {
            over = true;
        }
    }
    
    @Override
    public void InitPoints() {        
        // Debris starts up to 20 px right of and 20 px above the burst centre. Its fall speed is 0
        // to 2, and its horizontal speed is 0 to 6 with a random sign. movable is true for debris
        // and false for trail dots.
        for (int i = 0; i < getNumberOfPoints(); i++) {
            ExplosionPoint ep = new ExplosionPoint();
            ep.x = mX + (float)(Math.random() * 20);
            ep.y = mY - (float)(Math.random() * 20);
            ep.v = (float)(Math.random() * 2);
            ep.vx = (float)(Math.random() * 6);
            if (Math.random() > 0.5)
                ep.vx = -ep.vx;
            ep.c = Color.WHITE;
            ep.movable = true;
            
            points.add(ep);
         }
    }

    @Override
    protected void MovePoints() {
        float timeDelta = 0;
        float xDecrement = 0;
        
        if (pointsTime > 0) {
          // Each increment is scaled by the time since the last frame. For example, 50 ms gives
          // 50*4/1000 = 0.2 added to fall speed and 0.1 taken off horizontal speed. On the first
          // call pointsTime is 0, so both increments stay 0.
          timeDelta = (Game.currentTime - pointsTime) * 4/1000.0f;
          xDecrement = (Game.currentTime - pointsTime) * 2/1000.0f;
        }
        
        for (int i = 0; i < points.size(); i++) {
            ExplosionPoint ep = points.get(i);
            // Trail dots never move. New dots appended during this loop are reached by it but
            // skipped here.
            if (!ep.movable) 
               continue;
           
            ep.y += ep.v;
            ep.x += ep.vx;
            
            // falling speed grows up to a limit
            if (ep.v < 4.0f)
                ep.v += timeDelta;
            
            // horizontal speed decays towards zero
            if (ep.vx > 0)
                ep.vx = Math.max(ep.vx - xDecrement, 0);
            else
                ep.vx = Math.min(ep.vx + xDecrement, 0);
            
            // leave a short-lived trail point behind the moving debris
            if (lastMovable != ep && Game.currentTime - newPointTime > 20) {
                // newPointTime is set to the current time, so the remaining debris in the same
                // pass fail the 20 ms test. The lastMovable check stops one debris point from
                // dropping two dots in a row.
                ExplosionPoint np = new ExplosionPoint();
                np.x = ep.x;
                np.y = ep.y; 
                np.c = Color.WHITE;
                np.time = Game.currentTime;
                newPointTime = np.time;
                lastMovable = ep;
                points.add(np);
            }
        }
        
        // Trail dots are removed 250 ms after they are created, and debris is removed when
        // canRemovePoint says so. Decrementing i after a removal keeps the next element from being
        // skipped.
        for (int i = 0; i < points.size(); i++) {
            ExplosionPoint ep = points.get(i);
            if (!ep.movable && (Game.currentTime - ep.time) > 250) {
                points.remove(i);
                --i;
            } else if (canRemovePoint(ep)) {
                points.remove(i);
                --i;
            }
        }
        
        pointsTime = Game.currentTime;
    }
    
    /**
     * Debris counts as gone once it is more than 10 px below the surface line. Because the method
     * is protected, a subclass can change this rule.
     */
    protected boolean canRemovePoint(ExplosionPoint ep) {
        return ep.y > Game.GetSurface() + 10;
    }
    
    @Override
    protected void DrawPoints(Canvas c) {
        // Debris is drawn with radius 8 and a halo of radius 16, and trail dots with radius 5 and
        // a halo of 10. glowPaint is static and shared by every air explosion, so its colour is
        // set before each halo.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        
        for (int i = 0; i < points.size(); i++) {
            
            ExplosionPoint ep = points.get(i);
            
            paint.setColor(ep.c);
            if (ep.movable) {
                c.drawCircle(ep.x, ep.y, 8, paint);
                glowPaint.setColor(0x18FFEA32);
                c.drawCircle(ep.x, ep.y, 16, glowPaint);
            } else {
                c.drawCircle(ep.x, ep.y, 5, paint);
                glowPaint.setColor(0x18FFEA32);
                c.drawCircle(ep.x, ep.y, 10, glowPaint);
            }
        }
    }
    
    /**
     * InitPoints reads this on every iteration, so an override changes how many debris points are
     * made.
     */
    protected int getNumberOfPoints() {return 7;}
}
