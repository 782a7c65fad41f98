/*
 * Models a submarine that steers, fires, takes damage and sinks. Move methods set a direction and
 * a per-step speed increment. GetNextX and GetNextY add that increment up to the speed caps and
 * keep the hull inside the game borders. Torpedoes, rockets and mines all go into the shared
 * Torpedo list and share one one-second cooldown through lastTorpedoTime. CheckHit scans that same
 * list to drain energy, Destroy makes the sub sink, and drawing fades a sunk enemy below the
 * surface until canBeRemoved is set.
 */
package com.torrarex.framework;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.ammo.Mine;
import com.torrarex.ammo.Rocket;
import com.torrarex.ammo.Torpedo;
import com.torrarex.efects.Prop;

public class Sub extends MovingObject {

    /**
     * Game time when the sub last started moving from rest; tail bubbles are generated only while
     * less than 1000 ms have passed since then.
     */
    private long timeStartMoving;
    private int previousXDirection;

    /**
     * Ammo counts; each weapon needs its count above zero, and a shot lowers it unless
     * infiniteWeapon is set.
     */
    public int mTorpedosCount;
    public int mMineCount;
    public int mRocketCount;
    private float maxXSpeed = 1;
    private float maxYSpeed = 1;
    /**
     * Rewritten by UpdateFireTime to firePeriodBase plus 0 to 2999 ms, so 3000 to 5999 with the
     * default base.
     */
    protected int firePeriod = 2000;
    protected int firePeriodBase = 3000;
    /**
     * Becomes true only after a sunk enemy's alpha has faded to zero.
     */
    protected boolean canBeRemoved;
    protected boolean infiniteWeapon;
    protected Prop prop = new Prop(this);

    /**
     * Fades by 1 per step on a sunk enemy, with steps more than 4 ms apart, so a full fade takes
     * at least about 255 × 5 ms.
     */
    protected int alpha = 255;
    private long alphaTime;
    /**
     * Reduced by each hitting torpedo's damage in CheckHit; at zero or below the sub is destroyed.
     */
    protected int energy;
    private long destroyTime;
    /**
     * One timestamp for all three weapons, so any shot blocks every weapon for the next second.
     */
    protected long lastTorpedoTime;
    /**
     * Static and shared by all subs, so drawTail sets its colour on every call.
     */
    protected static Paint tailPaint = new Paint();

    public Sub() {
        // With no context, no images load; getCurrentImage then returns null and every fire method
        // does nothing.
        AddImages();
    }

    public void setMaxXSpeed(float maxXSpeed) {
        this.maxXSpeed = maxXSpeed;
    }

    public float getMaxXSpeed() {
        return maxXSpeed;
    }

    public void setMaxYSpeed(float maxYSpeed) {
        this.maxYSpeed = maxYSpeed;
    }

    public float getMaxYSpeed() {
        return maxYSpeed;
    }

    public void SetInfiniteWeapon() {
        infiniteWeapon = true;
    }

    @Override
    public void AddImages() {
        if (context != null) {
            AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.sub, imgOptions)));
            AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.sub_left, imgOptions)));
        }
    }

    @Override
    public Drawable getCurrentImage() {
        // Index 0 is the right-facing image and 1 the left-facing one; with fewer than two images
        // there is nothing to draw.
        if (mImages.size() > 1) {
            if (mXOrientation == RightDirection) {
                SetTransparrentImage(mImages.get(0));
                return mImages.get(0);
            }
            SetTransparrentImage(mImages.get(1));
            return mImages.get(1);
        } else {
            return null;
        }
    }

    protected void SetTransparrentImage(Drawable current) {
        // The fade applies only to a destroyed sub that is not the player's and has sunk below the
        // surface line.
        if (this != Game.playerSub && destroyed) {
            if (GetY() > Game.GetSurface() && current != null) {
                if (System.currentTimeMillis() - alphaTime > 4) {
                    if (alpha > 0) {
                        alpha -= 1;
                        current.setAlpha(alpha);
                        alphaTime = System.currentTimeMillis();
                    } else {
                        canBeRemoved = true;
                    }
                }
            }
        }
    }

    public int getCurrentImageIndex() {
        if (mXOrientation == RightDirection) {
            return 0;
        }
        return 1;
    }

    public void FireTorpedo() {
        if (CanFireTorpedo() && getCurrentImage() != null) {
            Torpedo t = new Torpedo();
            // Launched level with the sub's middle, just past the bow in the facing direction.
            t.SetY(GetY() + GetHeight() / 2);
            if (mXOrientation == RightDirection) {
                t.SetX(GetX() + GetWidth());
                t.MoveRight();
            } else {
                // When facing left, the torpedo's right edge sits one pixel left of the hull.
                t.SetX(GetX() - t.GetWidth() - 1);
                t.MoveLeft();
            }
            t.owner = this;
            Torpedo.AddTorpedo(t);
            UpdateFireTime();
            decreaseTorpedo();
            Game.PlayTorpedoSound();

        }
    }

    protected void decreaseTorpedo() {
        if (!infiniteWeapon) {
            mTorpedosCount--;
        }
    }

    protected void UpdateFireTime() {
        lastTorpedoTime = System.currentTimeMillis();
        // For example, a random value of 0.5 gives 3000 + 1500 = 4500 ms.
        firePeriod = firePeriodBase + (int) (3000 * Math.random());
    }

    public void FireRoket() {
        if (CanFireRocket() && getCurrentImage() != null) {
            Rocket t = new Rocket();
            t.SetX(GetX() + GetWidth() / 2);
            // Rockets leave from the top centre, 5 px above the hull, and do not change
            // firePeriod.
            t.SetY(GetY() - t.GetHeight() - 5);
            t.owner = this;
            t.MoveUp();
            Torpedo.AddTorpedo(t);
            Game.PlayRocketSound();
            lastTorpedoTime = System.currentTimeMillis();
            decreaseRockets();
        }
    }

    protected void decreaseRockets() {
        if (!infiniteWeapon) {
            mRocketCount--;
        }
    }

    public void PutMine() {
        if (CanPutMine() && getCurrentImage() != null) {
            Mine m = new Mine();
            // mines are dropped behind the sub
            if (mXOrientation == LeftDirection) {
                // Facing left, the stern is the right side, so the mine starts one mine width plus
                // one pixel beyond the right edge; facing right, it starts two mine widths plus
                // one pixel left of X.
                m.SetX(GetX() + GetWidth() + m.GetWidth() + 1);
                m.MoveRight();
            } else {
                m.SetX(GetX() - m.GetWidth() - 1 - m.GetWidth());
                m.MoveLeft();
            }
            // Negative y is upward on screen, as with MoveUp here, so the mine accelerates toward
            // the surface.
            m.SetYAcc(-0.1f);
            m.MoveUp();
            m.owner = this;
            m.SetY(GetCenterY());
            Torpedo.AddTorpedo(m);
            lastTorpedoTime = System.currentTimeMillis();
            decreaseMines();
        }
    }

    protected void decreaseMines() {
        if (!infiniteWeapon) {
            mMineCount--;
        }
    }

    protected boolean CanFireTorpedo() {
        // A shot is possible only when ammo remains, more than 1000 ms have passed since any shot,
        // and an image exists.
        return mTorpedosCount > 0 && System.currentTimeMillis() - lastTorpedoTime > 1000 && getCurrentImage() != null;
    }

    protected boolean CanPutMine() {
        return mMineCount > 0 && System.currentTimeMillis() - lastTorpedoTime > 1000 && getCurrentImage() != null;
    }

    protected boolean CanFireRocket() {
        return mRocketCount > 0 && System.currentTimeMillis() - lastTorpedoTime > 1000 && getCurrentImage() != null;
    }

    @Override
    public void MoveLeft() {
        // A new direction sets the facing and the acceleration but keeps mXSpeed, so a turn slows
        // through zero gradually; repeating the same direction instead levels off vertical motion.
        if (mXDirection != LeftDirection) {
            mXOrientation = LeftDirection;
            mXDirection = LeftDirection;
            mXSpeedIncrement = -0.2f;
        } else {
            StopY();
        }
    }

    @Override
    public void MoveRight() {
        if (mXDirection != RightDirection) {
            mXOrientation = RightDirection;
            mXDirection = RightDirection;
            mXSpeedIncrement = 0.2f;
        } else {
            StopY();
        }
    }

    @Override
    public void MoveUp() {
        if (mYDirection != UpDirection) {
            mYDirection = UpDirection;
            mYSpeedIncrement = -0.2f;
        } else if (mYSpeed < -1.0f * getMaxYSpeed() / 2.0f) {
            StopX();
        }
    }

    @Override
    public void MoveDown() {
        if (mYDirection != DownDirection) {
            mYDirection = DownDirection;
            mYSpeedIncrement = 0.2f;
        } else if (mYSpeed > getMaxYSpeed() / 2.0f) {
            StopX();
        }
    }

    @Override
    public float GetNextX(long time) {
        // The increment applies only while the result stays strictly under the cap; with cap 1 and
        // speed 0.8, 0.8 + 0.2 = 1.0 fails, so the speed stays 0.8.
        if (Math.abs(mXSpeed + mXSpeedIncrement) < maxXSpeed) {
            mXSpeed = mXSpeed + mXSpeedIncrement;
        }

        float x = mX + mXSpeed;

        // A step that would cross either side border is refused and the position kept, but mXSpeed
        // is not reset.
        if (x > Game.GetLeftBorder() && x + GetWidth() < Game.GetRightBorder()) {
            return x;
        } else {
            return mX;
        }
    }

    @Override
    public float GetNextY(long time) {
        if (Math.abs(mYSpeed + mYSpeedIncrement) < maxYSpeed) {
            mYSpeed = mYSpeed + mYSpeedIncrement;
        }

        float y = mY + mYSpeed;

        // Valid tops lie above the bottom border minus the height and below the surface minus half
        // the height, so up to half the hull may stick out of the water; outside that range
        // vertical motion stops.
        if (y < Game.GetBottomBorder() - GetHeight() && y > Game.GetSurface() - GetHeight() / 2) {
            return y;
        } else {
            StopY();
            return mY;
        }
    }

    protected boolean CanMoveLeft() {
        return true;
    }

    protected boolean CanMoveUp() {
        return mY > Game.GetSurface() + GetHeight();
    }

    protected boolean CanMoveDown() {
        return GetCenterY() < Game.GetBottomBorder() - GetHeight() / 2;
    }

    protected boolean CanMoveRight() {
        return true;
    }

    public boolean IsSub() {
        return true;
    }

    /**
     * Centre x after one step at full speed, e.g. mX 100, cap 1, left: round(99) + width/2.
     */
    public int GetProjectedX(boolean left) {
        float x;
        if (left) {
            x = maxXSpeed * -1;
        } else {
            x = maxXSpeed;
        }
        return Math.round(mX + x) + GetWidth() / 2;
    }

    /**
     * A sub already destroyed counts as hit; otherwise each live torpedo that overlaps it is
     * destroyed and deals its damage, and the scan ends as soon as energy reaches zero.
     */
    public boolean CheckHit() {
        if (IsDestroyed())
            return true;

        for (int i = 0; i < Torpedo.GetAll().size(); i++) {
            Torpedo torpedo = Torpedo.GetAll().get(i);
            if (!torpedo.IsDestroyed() && IsHit(torpedo) != null) {
                Torpedo.GetAll().get(i).Destroy();
                energy -= torpedo.GetDamage();
                if (this == Game.playerSub && Game.vibrator != null) {
                    Game.vibrator.vibrate(60);
                }

                if (energy <= 0) {
                    Destroy();
                    return true;
                }
            }
        }
        return false;
    }

    public long GetDestroyTime() {
        return destroyTime;
    }

    @Override
    public void Destroy() {
        // Only enemy losses lower the level's enemy count.
        if (this != Game.playerSub) {
            Game.GetCurrentLevel().DecreaseEnemyCount();
        }
        destroyTime = System.currentTimeMillis();
        StopX();
        destroyed = true;
        drawBubbles = true;
        // Capping at 0.4 with speed already 0.4 means the 0.2 increment can never apply (0.6 is
        // not under 0.4), so the wreck sinks at a steady 0.4 per step.
        maxYSpeed = 0.4f;
        mYSpeed = 0.4f;
        MoveDown();
    }

    @Override
    public void Draw(Canvas canvas) {
        super.Draw(canvas);
        drawTail(canvas);
        // previousXDirection holds the previous frame's mXDirection. Leaving None restarts the
        // one-second burst of tail bubbles.
        if (previousXDirection == None && previousXDirection != mXDirection) {
            timeStartMoving = Game.currentTime;
            bubbles.clear();
        }
        previousXDirection = mXDirection;
    }

    protected void drawTail(Canvas canvas) {
        if (!IsDestroyed()) {
            // 0x50 in the top byte makes the colour partly transparent.
            tailPaint.setColor(0x50606060);
            int propX;
            // the propeller sits at the back of the sub
            if (mXOrientation == LeftDirection) {
                // The propeller is drawn at the stern, the side opposite the facing.
                propX = GetX() + GetWidth() + GetPropXOfs();
            } else {
                propX = GetX() - GetPropXOfs();
            }
            prop.SetX(propX);
            prop.SetY(GetCenterY() + GetPropYOfs());
            prop.Draw(canvas);
            drawTailBubbles(canvas);
        }
    }

    public void drawTailBubbles(Canvas canvas) {
        if (Game.currentTime - timeStartMoving < 1000) {
            GenerateTailBubbles();
        }
        // Bubbles are white circles whose radius is picked at random, 1 or 2, each frame.
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setColor(Color.WHITE);
        int i = 0;
        while (i < bubbles.size()) {
            Bubble b = bubbles.get(i);
            if (Math.random() < 0.5) {
                canvas.drawCircle(b.x, b.y, 2, p);
            } else {
                canvas.drawCircle(b.x, b.y, 1, p);
            }
            // Bubbles drift one pixel per frame away from the bow.
            if (mXOrientation == LeftDirection) {
                b.x = b.x + 1;
            } else {
                b.x = b.x - 1;
            }
            // Each bubble has a 20% chance per frame of vanishing, about five frames on average; i
            // is not advanced because the next bubble shifts into slot i.
            if (Math.random() < 0.2) {
                bubbles.remove(i);
                continue;
            }
            i++;
        }
    }

    protected void GenerateTailBubbles() {
        Bubble bub;
        // New bubbles start between the centre line and 21 px below it, up to a seventh of the
        // width behind the stern.
        float y = GetCenterY() + (int) (22 * Math.random());
        if (mXOrientation == LeftDirection) {
            int x = GetX() + GetWidth();
            bub = new Bubble(x + (int) (Math.random() * (GetWidth() / 7)), y);
        } else {
            int x = GetX();
            bub = new Bubble(x - (int) (Math.random() * (GetWidth() / 7)), y);
        }
        bubbles.add(bub);
    }


    /**
     * HD assets move the propeller 2 px the other way horizontally and 3 px up.
     */
    protected int GetPropXOfs() {
        if (IsHD())
            return -2;
        else
            return 2;
    }

    protected int GetPropYOfs() {
        if (IsHD())
            return -3;
        else
            return 0;
    }
}
