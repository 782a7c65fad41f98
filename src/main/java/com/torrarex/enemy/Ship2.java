/*
 * Heavier surface ship that takes more energy to sink, delays its first launch by up to 10 s and
 * turns less often. Instead of depth charges, it launches guided missiles on the mine timing, and
 * it still fires its deck gun.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.ammo.GuidedMissile;
import com.torrarex.ammo.Torpedo;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;

public class Ship2 extends Ship {
    public Ship2() {
        // Up to 10 s of extra delay before the first missile.
        lastTorpedoTime = System.currentTimeMillis() + ((int)(Math.random() * 10000)) ;
        energy = 179;
        setMaxXSpeed(Game.GetBoatSpeed());
        scoreCost = 250 ;
        firePeriodBase = 4500 ;
        turnPeriodBase = 20000 ;
        gunFirePeriod = 3000 ;
        type = EnemyCounter.SHIP2 ;
    }

    @Override
    public void AddImages() {
        //right first left second
        Drawable image = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ship2, imgOptions));
        AddImage (image) ;
        image = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ship2_l, imgOptions));
        AddImage (image) ;
    }

    @Override
    protected void UseWeapon() {
        // It never drops charges, so mChargeCount stays at 20 and the inherited Turn keeps
        // working.
        PutTorpedo() ;
        FireGun() ;
    }

    public void PutTorpedo() {
        // Gated by CanPutMine, so missiles follow the mine margins, spacing and firePeriod;
        // lastMineX and mMineCount are left as they are.
        if (CanPutMine()){
            GuidedMissile missile = new GuidedMissile() ;
            missile.mXOrientation = mXOrientation ;

            if (mXOrientation == LeftDirection)
                missile.SetX(GetX() + GetWidth() + 1);
            else
                missile.SetX(GetX() - 1 - missile.GetWidth()) ;

            missile.SetY(GetY() + GetHeight() + 5);
            missile.SetYAcc((((float)Math.random()/15) + 0.01f));
            missile.MoveDown() ;
            Torpedo.AddTorpedo(missile);

            UpdateFireTime();
        }
    }

    /**
     * Draws the same tail as the base ship, but without setting Sub.tailPaint.
     */
    protected void drawTail(Canvas canvas) {
        if (IsDestroyed() == false) {
            drawProp (canvas) ;
            drawTailBubbles(canvas) ;
        }
    }
}
