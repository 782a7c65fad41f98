/*
 * Runs the enemy submarines: a shared static list holds every live one, and processSubs, called
 * once per frame, moves, hit-tests, steers, fires and draws each of them, dropping those that have
 * left play. Steering happens only after a turn period has passed since the last manoeuvre. The
 * sub first matches the player's depth, then closes on a point one player width behind the player,
 * avoiding a tracked threat. Firing waits until no other sub or ship sits between it and the
 * player at the same depth. A hit subtracts the torpedo's damage from energy, and at zero or below
 * the sub is destroyed, scored and may leave a prize.
 */
package com.torrarex.enemy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.torrarex.R;
import com.torrarex.ammo.Torpedo;
import com.torrarex.framework.CollissionPoint;
import com.torrarex.framework.Game;
import com.torrarex.framework.Prize;
import com.torrarex.framework.Sub;

import java.util.Vector;

public class EnemySub extends Sub {
    
    /**
     * Every live enemy sub, shared by all instances; processSubs is the only code here that
     * removes entries.
     */
    private static Vector<EnemySub> subs = new Vector<>();
    
    public byte type = 0;
    
    /**
     * Added to the game score only when a player torpedo brings energy to zero.
     */
    protected int scoreCost = 200;
    
    protected int turnPeriod = 2000;

    protected int turnPeriodBase = 2000;
    
    /**
     * Time in ms of the last manoeuvre; CanChasePlayer waits turnPeriod ms after it.
     */
    protected long turnTimeout;
    
    protected CollissionPoint lastCollissionPoint;
    
    protected Torpedo threatObject;

    /**
     * Starts with 15 torpedoes, a 3000 ms gap between shots and 49 energy.
     */
    public EnemySub() {
        super();
        this.mTorpedosCount = 15;
        setMaxXSpeed(Game.GetSubSpeed());
        this.firePeriod = 3000;
        this.energy = 49;
    }
    
    public static Vector<EnemySub> GetAllSubs() {
        return subs;
    }
    
    /**
     * The index advances only when a sub is kept, because remove(i) shifts the next sub into slot
     * i. A sub that CheckHit reports as hit or destroyed is still drawn this frame but skips
     * steering and firing.
     */
    public static void processSubs(Canvas canvas, long frameTime) {
        for (int i = 0; i < subs.size(); ) {
            EnemySub sub = subs.get(i);
            sub.Move(frameTime);
            if (sub.IsInScreen() && !sub.canBeRemoved) {
                if (!sub.CheckHit()) {
                    sub.Turn();
                    sub.Attack();
                }
                sub.Draw(canvas);
                i++;
            }
            else {
                // About one removed wreck in five plays a water sound.
                if (sub.IsDestroyed() && Math.random() > 0.8) {
                    Game.PlayWaterSound();
                }
                subs.remove(i);
                // Only subs that leave play undestroyed lower the level's enemy count here.
                if (!sub.IsDestroyed()) {
                    Game.GetCurrentLevel().DecreaseEnemyCount();
                }
            }
        }
    }
    
    public byte GetType() {
        return this.type;
    }
    
    public int GetScoreCost() {
        return this.scoreCost;
    }
    
    /**
     * The random part adds 0 to 4 ms, so a base of 2000 gives a period of 2000 to 2004 ms.
     */
    protected void UpdateMoveTimeout() {
        this.turnTimeout = System.currentTimeMillis();
        this.turnPeriod = this.turnPeriodBase + (int)(Math.random() * 5);
    }
    
    public void Turn() {
        this.CheckBorder();
        if (this.CanChasePlayer()) {
            this.ChasePlayer();
        }
    }
    
    protected void CheckBorder() {
        // Unarmed subs are not turned back at the borders, so they drift off screen and IsInScreen
        // lets them be removed.
        if (this.IsArmed()) {
            if (this.mXDirection == LeftDirection && this.GetCenterX() <= Game.GetLeftBorder()) {
                this.UpdateMoveTimeout();
                this.MoveRight();
            }
            if (this.mXDirection == RightDirection && this.GetCenterX() >= Game.GetRightBorder()) {
                this.UpdateMoveTimeout();
                this.MoveLeft();
            }
        }
    }
    
    protected boolean IsArmed() {
        return this.mTorpedosCount > 0;
    }
    
    protected void ChasePlayer() {
        if (this.mTorpedosCount > 0) {
            this.MoveToAttackXPosition();
        } else {
            this.StartMovingX();
        }
    }
    
    /**
     * One player width behind the way the player faces: a player centred at 300, 60 wide and
     * facing right gives 240; facing left it gives 360.
     */
    protected int GetAttackXPosition() {
        if (Game.playerSub.mXOrientation == RightDirection) {
            return Game.playerSub.GetCenterX() - Game.playerSub.GetWidth();
        }
        return Game.playerSub.GetCenterX() + Game.playerSub.GetWidth();
    }
    
    protected void MoveToAttackXPosition() {
        // Depth is corrected first, with half this sub's height as the tolerance, and the method
        // returns, so horizontal moves wait for a later turn.
        if (this.IsMovingToPlayer()) {
            if (this.GetCenterY() - Game.playerSub.GetCenterY() > this.GetHeight() / 2 && this.mYDirection != UpDirection) {
                this.MoveUp();
                this.UpdateMoveTimeout();
                return;
            }
            if (Game.playerSub.GetCenterY() - this.GetCenterY() > this.GetHeight() / 2 && this.mYDirection != DownDirection) {
                this.MoveDown();
                this.UpdateMoveTimeout();
                return;
            }
        } else {
            this.StopY();
        }
        // Positions projected one step right and one step left, used to test threatObject before
        // committing to a horizontal move.
        int xNextRight = this.GetProjectedX(true);
        int xNextLeft = this.GetProjectedX(false);
        int attackX = this.GetAttackXPosition();
        // The attack point must lie inside the borders, so the sub is not sent off screen when the
        // player sits near an edge; if neither branch matches, the horizontal course is kept.
        if (attackX < Game.GetRightBorder() && this.GetCenterX() < attackX && !this.IsThreatTooClose(this.threatObject, xNextLeft, this.GetY())) {
            this.UpdateMoveTimeout();
            this.MoveRight();
        } else if (attackX > Game.GetLeftBorder() && this.GetCenterX() > attackX && !this.IsThreatTooClose(this.threatObject, xNextRight, this.GetY())) {
            this.UpdateMoveTimeout();
            this.MoveLeft();
        }
    }
    
    protected boolean CanChasePlayer() {
        return System.currentTimeMillis() - this.turnTimeout > this.turnPeriod;
    }
    
    protected boolean IsMovingToAttackPosition() {
        int attackX = this.GetAttackXPosition();
        return (this.mXDirection == RightDirection && this.GetCenterX() < attackX) || (this.mXDirection == LeftDirection && this.GetCenterX() > attackX);
    }
    
    protected boolean IsCloserThanAttackXPosition() {
        int attackX = this.GetAttackXPosition();
        return Math.abs(this.GetCenterX() - attackX) < Game.playerSub.GetWidth();
    }
    
    protected void StartMovingX() {
        if (this.mXOrientation == LeftDirection) {
            this.MoveLeft();
        } else {
            this.MoveRight();
        }
    }
    
    /**
     * A null collider is no threat. A torpedo counts only when incoming and overlapping in depth,
     * within half heights plus a 1 px margin. Mines and charges use a box widened by 1.5 torpedo
     * heights and 2 torpedo widths. Other types never count.
     */
    protected boolean IsThreatTooClose(Torpedo collider, int absX, int absY) {
        if (collider == null) {
            return false;
        }
        int dY = Math.abs(absY - collider.GetCenterY());
        int dX = Math.abs(absX - collider.GetCenterX());
        if (collider.GetType() == Torpedo.TYPE_TORPEDO) {
            // Example: a torpedo 10 px high and a sub 40 px high count when dY is at most 5 + 20 +
            // 1 = 26, whatever dX is.
            return this.IsTorpedoIncoming(collider) && dY <= collider.GetHeight() / 2 + this.GetHeight() / 2 + 1;
        }
        if (collider.GetType() == Torpedo.TYPE_MINE) {
            // Example: an 8 × 8 mine and an 80 × 40 sub count when dY is at most 12 + 20 + 1 = 33
            // and dX at most 16 + 40 + 1 = 57.
            return dY <= collider.GetHeight() * 1.5 + this.GetHeight() / 2 + 1 && dX <= collider.GetWidth() * 2 + this.GetWidth() / 2 + 1;
        }
        if (collider.GetType() == Torpedo.TYPE_CHARGE) {
            return dY <= collider.GetHeight() * 1.5 + this.GetHeight() / 2 + 1 && dX <= collider.GetWidth() * 2 + this.GetWidth() / 2 + 1;
        }
        return false;
    }
    
    protected boolean IsTorpedoIncoming(Torpedo torpedo) {
        // A right-moving torpedo counts until its centre passes this sub's right edge; a
        // left-moving one until it passes the left edge.
        return (torpedo.mXDirection == RightDirection && torpedo.GetCenterX() <= this.GetCenterX() + this.GetWidth() / 2) || (torpedo.mXDirection == LeftDirection && torpedo.GetCenterX() >= this.GetCenterX() - this.GetWidth() / 2);
    }
    
    protected boolean IsComingToMine(Torpedo torpedo) {
        // True when the torpedo lies ahead of the way this sub faces, within one width
        // horizontally and one height vertically.
        return ((this.mXOrientation == RightDirection && torpedo.GetCenterX() >= this.GetCenterX()) || (this.mXOrientation == LeftDirection && torpedo.GetCenterX() <= this.GetCenterX())) && Math.abs(torpedo.GetCenterX() - this.GetCenterX()) < this.GetWidth() && Math.abs(this.GetCenterY() - torpedo.GetCenterY()) < this.GetHeight();
    }
    
    protected boolean IsComingToThreatY(Torpedo torpedo) {
        return (this.mYDirection == UpDirection && torpedo.GetCenterY() < this.GetCenterY()) || (this.mYDirection == DownDirection && torpedo.GetCenterY() > this.GetCenterY());
    }
    
    protected boolean IsComingToThreatX(Torpedo torpedo) {
        return (this.mXDirection == RightDirection && torpedo.GetCenterX() > this.GetCenterX()) || (this.mXDirection == LeftDirection && torpedo.GetCenterX() < this.GetCenterX());
    }
    
    public void Attack() {
        // Fires only with a clear line (CanAttack), the player's centre within half this sub's
        // height, facing the player, and the whole sub inside both borders.
        if (this.CanAttack() && Math.abs(this.GetCenterY() - Game.playerSub.GetCenterY()) <= this.GetHeight() / 2 && this.IsTurnedToPlayer() && this.GetX() > Game.GetLeftBorder() && this.GetX() + this.GetWidth() < Game.GetRightBorder()) {
            this.FireTorpedo();
        }
    }
    
    protected boolean CanAttack() {
        // Any other sub or ship in the same depth band, ahead and no farther away than the player,
        // blocks the shot, so enemies do not fire through each other.
        for (int i = 0; i < subs.size(); ++i) {
            EnemySub sub = subs.get(i);
            if (sub != this && this.IsTurnedToObject(sub) && Math.abs(this.GetCenterY() - sub.GetCenterY()) <= this.GetHeight() / 2 && this.XDistanceTo(sub) <= this.XDistanceTo(Game.playerSub)) {
                return false;
            }
        }
        for (int j = 0; j < Ship.GetAllShips().size(); ++j) {
            Ship ship = Ship.GetAllShips().get(j);
            if (ship != this && this.IsTurnedToObject(ship) && Math.abs(this.GetCenterY() - ship.GetCenterY()) <= this.GetHeight() / 2 && this.XDistanceTo(ship) <= this.XDistanceTo(Game.playerSub)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean CheckHit() {
        // A destroyed sub reports a hit, which makes processSubs skip its steering and firing.
        if (this.IsDestroyed()) {
            return true;
        }
        for (int i = 0; i < Torpedo.GetAll().size(); ++i) {
            Torpedo torpedo = Torpedo.GetAll().get(i);
 
            // Gun shots, air rockets, air bombs and seek missiles are always ignored. Fly charges and
            // charges are ignored only when IsSub() is false, since && binds tighter than ||.
            if (!(torpedo.GetType() == Torpedo.TYPE_GUN || torpedo.GetType() == Torpedo.TYPE_AIR_ROCKET || torpedo.GetType() == Torpedo.TYPE_AIR_BOMB || torpedo.GetType() == Torpedo.TYPE_SEEK || (torpedo.GetType() == Torpedo.TYPE_FLYCHARGE || torpedo.GetType() == Torpedo.TYPE_CHARGE) && !this.IsSub())) {
                this.lastCollissionPoint = this.IsHit(torpedo);
                // The torpedo is spent even when the sub survives; when the damage brings energy
                // to zero or below on a Ship other than a Heli, DestroyShip is used instead of
                // Destroy.
                if (!torpedo.IsDestroyed() && this.lastCollissionPoint != null) {
                    this.energy -= torpedo.GetDamage();
                    if (this instanceof Ship && this.energy <= 0 && !(this instanceof Heli)) {
                        Torpedo.GetAll().get(i).DestroyShip((Ship)this);
                    } else {
                        Torpedo.GetAll().get(i).Destroy();
                    }
                    // Scoring, destruction and the prize happen once, and the scan stops at the
                    // torpedo that brings energy to zero or below.
                    if (this.energy <= 0) {
                        this.CheckHitByPlayer(torpedo);
                        this.Destroy();
                        this.GeneratePrize();
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    private void ModifyCurrentImage(CollissionPoint pt) {
        try {
			// Scars the current image: around point (x1, y1), nine rows from y1-4 to y1+4, each of
			// random width, are changed, but only on pixels that are not fully transparent.
			if (pt != null || pt.x1 != 0 || pt.x2 != 0 || pt.y1 != 0 || pt.y2 != 0) {
				Bitmap bm = ((BitmapDrawable) this.getCurrentImage()).getBitmap();
				
				BitmapFactory.Options o = new BitmapFactory.Options();
			    o.inScaled = false;
			    o.inSampleSize = 1;
			    
			    Bitmap mutableBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
			    Canvas tempCanvas = new Canvas(mutableBitmap);
			    tempCanvas.setDensity(bm.getDensity());
			    Rect dst = new Rect(0, 0, bm.getWidth() , bm.getHeight());
			    int or_w = mutableBitmap.getWidth(), or_h = mutableBitmap.getHeight();
			    tempCanvas.drawBitmap(bm, null, dst, null);
			    
			    for (int y = -4; y <= 4; ++y) {
			        int maxX = (int)(Math.random()  * 6 ) + 2;
			        int minX = - (int)(2 + Math.random() * 6);
			        for (int x = minX; x <= maxX; ++x) {
			            // Pixels within 2 px of either end of the row turn opaque black and the
			            // rest become transparent, leaving a hole with a dark rim.
			            int col = (Math.abs(x + pt.x1 - maxX) >= 2 && Math.abs(x + pt.x1 - minX) >= 2) ? 0 : 0xFF000000;
			            int newx = x + pt.x1;
			            int newy = y + pt.y1;
			            if (newx > 0 && newy > 0 && newx < mutableBitmap.getWidth() && newy < mutableBitmap.getHeight()) {
				            if (mutableBitmap.getPixel(newx, newy) != 0) {
				                mutableBitmap.setPixel(newx, newy, col);
				            }
			            }
			        }
			    }

			    BitmapDrawable bow = new BitmapDrawable(mutableBitmap);
			    bow.setTargetDensity(bm.getDensity());

			    mImages.set(this.getCurrentImageIndex(), bow);
			    
			    // The scarred image is mirrored into the other of images 0 and 1, so both facings
			    // show the damage.
			    if (energy > 0) {
				    // Mirrored image for the opposite orientation
				    Matrix mx = new Matrix();
				    mx.setTranslate(or_w + 10, or_h + 10);
				    mx.preScale(-1.0f, 1.0f);
				    Bitmap afterChange = Bitmap.createBitmap(mutableBitmap, 0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight(), mx, true);
				    afterChange.setDensity(mutableBitmap.getDensity());
				    
				    int index = this.getCurrentImageIndex();
				    
				    if (index == 0) {
				    	index = 1;
				    } else {
				    	index = 0;
				    }
				    
				    BitmapDrawable img1 = new BitmapDrawable(afterChange);
				    img1.setTargetDensity(mutableBitmap.getDensity());
				    mImages.set(index, img1);
			    }
			}
		} catch (Exception e) {
			Log.e("ModifyCurrentImage", e.getMessage());
		}
    }
    
    protected void CheckHitByPlayer(Torpedo torpedo) {
        if (torpedo.IsPlayer()) {
            Game.AddScore(this.GetScoreCost());
        }
    }
    
    /**
     * 50% chance of a prize. Of those, 30% give rockets, so overall 15% rockets and 35% torpedoes.
     */
    protected void GeneratePrize() {
        // Drops the prize at this sub's centre.
        double rnd = Math.random();
        if (rnd < 0.5) {
            int type = Prize.TYPE_TORPEDO_PRIZE;
            if (Math.random() < 0.3) {
                type = Prize.TYPE_ROCKET_PRIZE;
            }
            Prize p = new Prize(type);
            p.SetX(this.GetCenterX());
            p.SetY(this.GetCenterY());
            Prize.AddPrize(p);
        }
    }
    
    @Override
    public float GetNextX(long frameTime) {
        // Speed grows by the increment only while the result stays under the maximum: speed 3,
        // increment 1, maximum 4 gives 3 + 1 = 4, not under 4, so speed stays 3. The step does not
        // use frameTime.
        if (Math.abs(this.mXSpeed + this.mXSpeedIncrement) < this.getMaxXSpeed()) {
            this.mXSpeed += this.mXSpeedIncrement;
        }
        return this.mX + this.mXSpeed;
    }
    
    @Override
    public float GetNextY(long frameTime) {
        if (Math.abs(this.mYSpeed + this.mYSpeedIncrement) < this.getMaxYSpeed()) {
            this.mYSpeed += this.mYSpeedIncrement;
        }
        // Unlike GetNextX, the vertical step is scaled by frameTime.
        float nextY = this.mY + this.mYSpeed * frameTime;
        if (this.destroyed) {
            return nextY;
        }
        // A live sub keeps its depth between half its height above the surface line and one height
        // above the bottom border; a move outside that band is refused.
        if (nextY < Game.GetBottomBorder() - this.GetHeight() && nextY > Game.GetSurface() - this.GetHeight() / 2) {
            return nextY;
        }
        return this.mY;
    }
    
    @Override
    public boolean IsInScreen() {
        // A wreck stays in play until it sinks past the bottom border.
        if (this.destroyed) {
            return this.mY < Game.GetBottomBorder();
        }
        // An unarmed sub heading left is dropped once it is two widths past the left border, and
        // likewise on the right; an armed sub always counts as in play.
        if (this.mXDirection == LeftDirection && !this.IsArmed()) {
            return this.mX + this.GetWidth() * 2 > Game.GetLeftBorder() && this.mY < Game.GetBottomBorder();
        }
        if (this.mXDirection == RightDirection && !this.IsArmed()) {
            return this.mX - this.GetWidth() * 2 < Game.GetRightBorder() && this.mY < Game.GetBottomBorder();
        }
        return true;
    }
    
    @Override
    protected boolean CanFireTorpedo() {
        // Needs a torpedo in stock and firePeriod ms since the last shot.
        return this.mTorpedosCount > 0 && System.currentTimeMillis() - this.lastTorpedoTime > this.firePeriod;
    }
    
    @Override
    public void AddImages() {
        // Image 0 faces right and image 1 faces left, matching the 0/1 swap in ModifyCurrentImage.
        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.s, imgOptions)));
        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.s_l, imgOptions)));
    }
}
