/*
 * Runs an enemy jet that reuses the helicopter's movement, falling and border turning but carries
 * five air bombs instead of rockets. It stays armed, and so keeps turning at the borders, only
 * while bombs remain. Bombs drop at least a second apart while the jet is over the screen. It has
 * one image per facing and draws a trail of exhaust puffs while intact.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.ammo.AirBomb;
import com.torrarex.ammo.Torpedo;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Explosion;
import com.torrarex.framework.Game;

public class Jet extends Heli {
    
    public Jet() {
        this.lastTorpedoTime = System.currentTimeMillis();
        this.energy = 49;
        setMaxXSpeed(Game.GetJetSpeed());
        this.scoreCost = 350;
        // Carries five bombs; the fire period base is shorter than the helicopter's.
        this.firePeriodBase = 250;
        this.type = EnemyCounter.JET;
        this.mChargeCount = 5;
    }
    
    @Override
    public void AddImages() {
        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.su, imgOptions)));
        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.su_l, imgOptions)));
    }
    
    @Override
    public Drawable getCurrentImage() {
        // Image 0 is used facing right and 1 facing left; a destroyed jet gets
        // SetTransparrentImage on that image.
        if (this.mXOrientation == RightDirection) {
            if (this.IsDestroyed()) {
                this.SetTransparrentImage(mImages.get(0));
            }
            return mImages.get(0);
        }
        if (this.IsDestroyed()) {
            this.SetTransparrentImage(mImages.get(1));
        }
        return mImages.get(1);
    }
    
    @Override
    public void DropCharge() {
        if (this.CanDropBomb() && this.getCurrentImage() != null) {
            AirBomb bomb = new AirBomb();
            bomb.SetX(this.GetCenterX());
            bomb.SetY(this.GetY() + this.GetHeight());
            bomb.owner = this;
            // The bomb takes the jet's facing and starts falling from below the jet's centre.
            if (this.mXOrientation == LeftDirection) {
                bomb.mXOrientation = LeftDirection;
            } else {
                bomb.mXOrientation = RightDirection;
            }
            bomb.MoveDown();
            bomb.type = Torpedo.TYPE_AIR_BOMB;
            Torpedo.AddTorpedo(bomb);
            this.lastTorpedoTime = System.currentTimeMillis();
            --this.mChargeCount;
        }
    }
    
    private boolean CanDropBomb() {
        // Needs a bomb left, the jet's centre strictly inside the screen width and at least 1 s
        // since the last drop.
        return this.mChargeCount > 0 && this.GetCenterX() > 0 && this.GetCenterX() < Game.GetRightBorder() && System.currentTimeMillis() - this.lastTorpedoTime > 1000L;
    }
    
    @Override
    protected boolean IsArmed() {
        // Armed only by bombs, so the jet leaves the screen once all five are dropped.
        return this.mChargeCount > 0;
    }
    
    @Override
    protected void UseWeapon() {
        this.DropCharge();
    }
    
    @Override
    public void Destroy() {
        // Same teardown as the helicopter, except it stops the jet sound.
        Game.GetCurrentLevel().DecreaseEnemyCount();
        this.MoveDown();
        this.destroyed = true;
        this.drawBubbles = true;
        Game.StopJetSound();
        Explosion.AddNewAir(this.GetCenterX(), this.GetY() + this.GetHeight());
    }
    
    @Override
    protected void drawTail(Canvas canvas) {
        if (!this.IsDestroyed()) {
            // White at alpha 0x60, about 38% opaque.
            tailPaint.setColor(0x60FFFFFF);
            float x1;
            float x2;
            float x3;
            // Exhaust puffs trail behind the jet
            if (this.mXOrientation == LeftDirection) {
                // Puffs trail behind the tail: the first 10 px past it, each next one 5 to 10 px
                // farther, all 5 px below the centre line.
                x1 = this.GetX() + this.GetWidth() + 10;
                x2 = x1 + 5 + (float)Math.random() * 5f;
                x3 = x2 + 5 + (float)Math.random() * 5f;
            } else {
                x1 = this.GetX() - 10;
                x2 = x1 - 5 - (float)Math.random() * 5f;
                x3 = x2 - 5 - (float)Math.random() * 5f;
            }
            canvas.drawCircle(x1, this.GetCenterY() + 5, 2 + (float)Math.random() * 3f, tailPaint);
            canvas.drawCircle(x2, this.GetCenterY() + 5, 2 + (float)Math.random() * 2f, tailPaint);
            canvas.drawCircle(x3, this.GetCenterY() + 5, 2 + (float)Math.random() * 2f, tailPaint);
        }
    }
}
