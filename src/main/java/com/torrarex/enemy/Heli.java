/*
 * Drives an enemy helicopter built on Boat: it keeps its horizontal course, turning only at the
 * borders, and fires air rockets down at a surfaced player. It stays armed only while it has
 * rockets and other enemies remain, so after that it flies off screen. Two animation frames
 * alternate for each facing, and after destruction it falls with growing speed until it reaches
 * the surface. It always leaves a prize.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.ammo.AirRocket;
import com.torrarex.ammo.Torpedo;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.EnemyGenerator;
import com.torrarex.framework.Explosion;
import com.torrarex.framework.Game;
import com.torrarex.framework.Prize;

public class Heli extends Boat {
    
    private long imageTime = 0;
    
    private long destroyTime;
    
    private int lastImage = 0;

    public Heli() {
        // The start time is pushed up to 3 s ahead, and CanFireRocket needs 5 s since then, so the
        // first rocket comes 5 to 8 s after spawning.
        this.lastTorpedoTime = System.currentTimeMillis() + (int)(Math.random() * 3000);
        this.energy = 49;
        setMaxXSpeed(Game.GetHeliSpeed());
        this.scoreCost = 250;
        this.firePeriodBase = 2000;
        this.type = EnemyCounter.HELI;
        this.mRocketCount = 4;
    }
    
    @Override
    public void AddImages() {
        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ka502, imgOptions)));
        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ka501, imgOptions)));
        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ka502_r, imgOptions)));
        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ka501_r, imgOptions)));
    }
    
    @Override
    public Drawable getCurrentImage() {
        // Images 0-1 face left, 2-3 face right; the two frames alternate
        int firstImageIndex = 0;
        if (this.mXOrientation == RightDirection) {
        	firstImageIndex = 2;
            // Turning right or being destroyed restarts at frame 2 and applies
            // SetTransparrentImage; the left branch below does the same with frame 0.
            if (this.lastImage < firstImageIndex || this.IsDestroyed()) {
                this.lastImage = 2;
                Drawable image = mImages.get(this.lastImage); 
                this.SetTransparrentImage(image);
                return image;
            }
        }
        if (this.mXOrientation == LeftDirection && (this.lastImage > 1 || this.IsDestroyed())) {
        	this.lastImage = 0;
            Drawable image = mImages.get(this.lastImage); 
            this.SetTransparrentImage(image);
            return image;
        }
        // The two frames swap every 40 ms: facing right, frame 2 becomes 3 and then 2 again.
        if (System.currentTimeMillis() - this.imageTime > 40) {
            if (this.lastImage == firstImageIndex) {
                this.imageTime = System.currentTimeMillis();
                ++this.lastImage;
                return mImages.get(this.lastImage);
            }
            if (this.lastImage == firstImageIndex+1) {
                this.imageTime = System.currentTimeMillis();
                this.lastImage = firstImageIndex;
                return mImages.get(this.lastImage);
            }
        }
        return mImages.get(this.lastImage);
    }
    
    @Override
    protected void UseWeapon() {
        this.FireRoket();
    }
    
    /**
     * Always drops a prize. It is double fire with 30% chance when the player lacks it,
     * otherwise rockets.
     */
    @Override
    protected void GeneratePrize() {
        int type = Prize.TYPE_ROCKET_PRIZE;
        if (!Game.playerSub.getDoubleFire() && Math.random() < 0.3) {
            type = Prize.TYPE_DOUBLE_PRIZE;
        }
        Prize p = new Prize(type);
        p.SetX(this.GetCenterX());
        p.SetY(this.GetCenterY());
        p.MoveDown();
        Prize.AddPrize(p);
    }
    
    @Override
    public void FireRoket() {
        // Fires only while heading toward the player, with the rocket placed just beyond the nose.
        if (this.IsMovingToPlayer() && this.CanFireRocket()) {
            Drawable image = this.getCurrentImage();
            if (image != null) {
                AirRocket rocket = new AirRocket();
                rocket.SetX(this.GetCenterX());
                rocket.SetY(this.GetY() + rocket.GetHeight() + 12);
                rocket.owner = this;
                if (this.mXOrientation == LeftDirection) {
                    rocket.SetX(this.GetX() - rocket.GetWidth());
                    rocket.MoveLeft();
                } else {
                    rocket.SetX(this.GetX() + this.GetWidth());
                    rocket.MoveRight();
                }
                // The rocket moves down as well as forward, so it dives toward the water.
                rocket.MoveDown();
                rocket.type = Torpedo.TYPE_AIR_ROCKET;
                Torpedo.AddTorpedo(rocket);
                Game.PlayRocketSound();
                this.lastTorpedoTime = System.currentTimeMillis();
                --this.mRocketCount;
            }
        }
    }
    
    @Override
    public float GetNextY(long frameTime) {
        // On reaching the surface it stops moving sideways and falls at the default speed.
        if (this.GetY() >= Game.GetSurface()) {
            this.StopX();
            mYSpeed = defaultSpeed;
        } else if (this.IsDestroyed()) {
            float force = 0.0f;
            // Each frame adds the seconds since the previous frame to the falling speed; a 16 ms
            // frame adds 0.016. The first falling frame adds nothing because destroyTime is still
            // 0.
            if (this.destroyTime > 0L) {
                long timeDiff = System.currentTimeMillis() - this.destroyTime;
                force = timeDiff * 1.0f / 1000.0f;
            }
            this.mYDirection = DownDirection;
            mYSpeed += force;
            this.destroyTime = System.currentTimeMillis();
        }
        return this.mY + mYSpeed;
    }
    
    @Override
    protected boolean CanFireRocket() {
        // Rockets fly only while the player's Y is at or above the surface line, with a 5 s gap
        // between them.
        return Game.playerSub.GetY() <= Game.GetSurface() && this.mRocketCount > 0 && System.currentTimeMillis() - this.lastTorpedoTime > 5000L && this.getCurrentImage() != null;
    }
    
    @Override
    protected boolean IsArmed() {
        // Needs rockets and at least one other enemy left, either from the generator or among the
        // level's ships and subs.
        return this.mRocketCount > 0 && (EnemyGenerator.AreNonHeliAnimiesLeft() || Game.GetCurrentLevel().GetShipsAndSubsLeft() > 0);
    }
    
    @Override
    public void Destroy() {
        // Lowers the enemy count itself on destruction and stops the rotor sound.
        Game.GetCurrentLevel().DecreaseEnemyCount();
        this.MoveDown();
        this.destroyed = true;
        this.drawBubbles = true;
        Game.StopHeliSound();
        Explosion.AddNewAir(this.GetCenterX(), this.GetY() + this.GetHeight());
    }
    
    @Override
    protected void drawTail(Canvas canvas) {
    }
    
    @Override
    public void Turn() {
        // Only turns back at the borders; it never chases the player.
        this.CheckBorder();
    }
    
    @Override
    public void MoveDown() {
    }
}
