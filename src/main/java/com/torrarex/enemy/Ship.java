/*
 * Surface enemy ship that stays on the waterline, drops depth charges near the player and fires
 * its deck gun at a surfaced player. It can also lay mines, and hits can set it burning or knock
 * out its engine. Every live ship is in the static ships list, and processShips runs each frame
 * for them in a fixed order: Move, then CheckHit, then UseWeapon and Turn only when CheckHit
 * returned false, MoveDown for a destroyed ship, and finally Draw. Ships that leave the screen or
 * can be removed are dropped from the list. Burning state is kept in fire, fx, fy and
 * fireHitOrientation, and a stopped engine freezes horizontal motion and turning.
 */
package com.torrarex.enemy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.ammo.Charge;
import com.torrarex.ammo.GunFire;
import com.torrarex.ammo.Mine;
import com.torrarex.ammo.Torpedo;
import com.torrarex.efects.Fire;
import com.torrarex.efects.SmokePoint;
import com.torrarex.framework.AnimatedObject;
import com.torrarex.framework.Bubble;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;
import com.torrarex.framework.Prize;
import com.torrarex.framework.Sub;

import java.util.Vector;

public class Ship extends EnemySub {
    /**
     * Non-null while the ship burns; startBurning sets it, and CheckHit clears it once the ship is
     * destroyed.
     */
    protected Fire fire ;
    /**
     * All live ships; processShips removes ships from it in place, and GetAllShips hands out this
     * same list.
     */
    private static Vector<Ship> ships = new Vector<Ship> () ;

    /**
     * rotateDirection is the sign and rotateLimit the angle in degrees at which GetRotatedImage
     * ends the tilt; with rotateLimit at 0, the first call ends it.
     */
    private byte rotateDirection = 1 ;
    private int rotateLimit = 0 ;
    /**
     * Once set by a rear hit in CheckHit, it stays true in this class; while it holds, Move keeps
     * mX, Turn returns at once and CanDropCharge skips its charge-count and border tests.
     */
    protected boolean engineStopped ;
    protected float rotationCounter ;
    /**
     * Minimum milliseconds between gun shots, checked against gunTime in CanFireGun.
     */
    protected int gunFirePeriod = 2500 ;
    protected long gunTime ;
    protected Paint bPaint = new Paint() ;
    protected Vector<SmokePoint> smoke = new Vector<SmokePoint>() ;
    protected long lastSmokeTime ;
    protected int mChargeCount ;
    /**
     * Shared by all ships; drawSmoke sets its alpha for each puff before drawing it.
     */
    private static Paint smokePaint = new Paint() ;
    static {
        smokePaint.setColor(0x58646464) ;
    }

    public Ship (){
        // Adds 0 to 3 s to the first launch, since CanDropCharge and CanPutMine wait until
        // firePeriod has passed since lastTorpedoTime.
        lastTorpedoTime = System.currentTimeMillis() + ((int)(Math.random() * 3000)) ;

        setMaxXSpeed(Game.GetShipSpeed());
        energy = 70 ;
        firePeriodBase = 600 ;
        scoreCost = 100 ;
        mMineCount = 10 ;
        mChargeCount = 20 ;
        turnTimeout = System.currentTimeMillis() ;
        turnPeriodBase = 10000 ;
        type = EnemyCounter.SHIP ;
        // Puts the hull's bottom 5 px below the surface line; GetNextY keeps mY fixed until the
        // ship is destroyed.
        mY = Game.GetSurface() - GetHeight() + 5 ;
        mXSpeed = 0 ;
        mYSpeed = 0 ;
    }

    /**
     * Fire anchor relative to the ship's left edge and top, taken from the hit point;
     * fireHitOrientation is the facing at the time of the hit, which GetSmokeX uses to mirror fx.
     */
    private int fx ;
    private int fy ;
    private int fireHitOrientation ;

    /**
     * Wraps the parent hit test to add damage effects; comparing energy before and after tells
     * whether this frame's hit did damage.
     */
    public boolean CheckHit(){
        int energyBefore = energy ;

        boolean result = super.CheckHit();

        if (IsDestroyed()){
            // A sinking ship stops drawing flames and smoke.
            fire = null ;
            return result ;
        }

        int energyAfter = energy ;

        // A damaging hit on a ship that isn't burning sets it alight 30% of the time.
        if (fire == null && energyAfter < energyBefore && IsDestroyed() == false && lastCollissionPoint != null){
            if ( Math.random() < 0.3){
                startBurning() ;
            }
        }

        if (engineStopped == false && energyAfter < energyBefore && IsDestroyed() == false && lastCollissionPoint != null) {
            //test of engine destruction: a hit on the rear half stops the engine
            if ( Math.random() < 0.4){
                // Facing left, the prop, and so the rear, is on the right (see drawProp), so the test
                // is mirrored when facing right.
                if (mXOrientation == LeftDirection) {
                    if (GetX() + lastCollissionPoint.x1 > GetCenterX()) {
                        engineStopped = true ;
                    }
                    else {
                        engineStopped = false ;
                    }
                }
                else {
                    if (GetX() + lastCollissionPoint.x1 < GetCenterX()) {
                        engineStopped = true ;
                    }
                    else {
                        engineStopped = false ;
                    }
                }

                // A stopped engine always comes with fire, even when the 30% fire roll failed.
                if (engineStopped && fire == null)
                    startBurning();
            }
        }

        return result ;
    }

    /**
     * Needs lastCollissionPoint to be set; the fire keeps its spot on the hull as the ship moves
     * and turns.
     */
    private void startBurning() {
        fire = new Fire() ;
        fx = lastCollissionPoint.x1 ;
        fy = lastCollissionPoint.y1 - 2 ;
        fire.SetX(GetSmokeX()) ;
        fire.SetY(GetY() + fy) ;
        fireHitOrientation = mXOrientation ;
    }

    public void Draw(Canvas canvas){
        super.Draw(canvas);

        if (fire != null && IsDestroyed() == false)
            drawSmoke(canvas);
    }

    private int GetSmokeX (){
        // Mirrors the anchor after a turn: with width 100, a hit at fx 30 while facing left shows
        // at GetX() + 70 once the ship faces right.
        if (mXOrientation == fireHitOrientation)
            return GetX() + fx ;
        return GetX() + GetWidth() - fx ;
    }

    protected void drawSmoke(Canvas canvas) {
        fire.SetX(GetSmokeX());
        fire.SetY(GetY() + fy);
        fire.Draw(canvas);

        // At most one new puff every 100 ms, and at most 10 alive at once.
        if (smoke.size() < 10) {
            if (System.currentTimeMillis() - lastSmokeTime > 100) {
                SmokePoint sp = new SmokePoint(GetSmokeX(), fire.GetY() - fire.GetHeight()) ;
                sp.alfa = 100 ;
                smoke.add(sp) ;
                lastSmokeTime = System.currentTimeMillis() ;
            }
        }

        int i = 0 ;
        // The index advances only when nothing is removed, so the puff shifted into slot i isn't
        // skipped.
        while (i < smoke.size()){
            SmokePoint sp = smoke.get(i) ;
            long timeAlive = System.currentTimeMillis() - sp.time ;

            // Alpha starts at 100 and drops by 1 per frame, so a puff lasts at most 100 frames or
            // 1300 ms, whichever comes first.
            if (sp.alfa < 1 || timeAlive > 1300) //smoke time
                smoke.remove(i) ;
            else {
                sp.moveUp();
                sp.incRadius() ;
                smokePaint.setAlpha(sp.alfa);
                sp.alfa-- ;
                canvas.drawCircle(sp.x, sp.y, sp.radius, smokePaint);
                i ++ ;
            }
        }
    }

    /**
     * A ship whose CheckHit returns false gets to fire and turn, so a hit costs it that frame's
     * attack.
     */
    public static void processShips(Canvas canvas, long elapsedTime) {
        int i = 0 ;
        while (i < ships.size()){
            Ship ship = ships.get(i) ;
            ship.Move(elapsedTime);

            if (ship.IsInScreen() == true && ship.canBeRemoved == false) {
                if (ship.CheckHit() == false) {
                    ship.UseWeapon();
                    ship.Turn();
                }

                // Destroyed ships sink only after the tilt animation has ended.
                if (ship.destroyed == true && ship.rotate == false) {
                    ship.MoveDown() ;
                }

                ship.Draw(canvas);
                i++;
            }
            else {
                // Ships that leave alive are taken off the level's enemy count here; destroyed
                // ones were already taken off in Destroy, so each ship is counted off once.
                if (ship.IsDestroyed() == false)
                    Game.GetCurrentLevel().DecreaseEnemyCount();

                if (ship.type == EnemyCounter.HELI)
                    Game.StopHeliSound();

                if (ship.IsDestroyed() && Math.random() > 0.8) {
                    // splash
                    Game.PlayWaterSound();
                }
                // i is not advanced, so the ship moved into slot i is processed next.
                ships.remove(i);
            }
        }
    }

    public void Move (long elapsedTime){
        // A stopped engine freezes horizontal position, but the ship can still sink.
        if (engineStopped == false) {
            mX = GetNextX(elapsedTime);
        }
        mY = GetNextY(elapsedTime);
    }

    protected void UseWeapon() {
        // Drops a charge when the horizontal gap to the player is within a random 0 to 100 px; a
        // 40 px gap passes on about 60% of frames, and a gap over 100 px never passes.
        if (Math.abs(Game.playerSub.GetCenterX() - GetCenterX()) <= Math.random() * 100)
            DropCharge();

        FireGun();
    }

    public static Vector<Ship> GetAllShips() {
        return ships ;
    }

    public void Turn (){
        if (engineStopped)
            return ;

        if (IsArmed()) {
            CheckBorder() ;
            // Turns at most once per turnPeriod, and only while heading away from the player.
            if (System.currentTimeMillis() - turnTimeout >= turnPeriod && IsMovingToPlayer() == false) {
                UpdateMoveTimeout();
                StopX();
                if (IsMovingToPlayer() == false)
                    TurnOppositeX();

                StartMovingX();
            }
        }
    }

    @Override
    public void AddImages() {
        //right first left second
        Drawable image = new BitmapDrawable(BitmapFactory.decodeResource(AnimatedObject.context.getResources(), R.drawable.ship1, imgOptions));
        AddImage (image) ;
        image = new BitmapDrawable(BitmapFactory.decodeResource(AnimatedObject.context.getResources(), R.drawable.ship1_left, imgOptions));
        AddImage (image) ;
    }

    @Override
    public Drawable getCurrentImage() {
        // When a third image is present, it replaces both facing images once rotate is false.
        if (rotate == false && mImages.size() > 2) {
            SetTransparrentImage(mImages.get(2)) ;
            return mImages.get(2) ;
        }

        Drawable im = null ;

        if (mXOrientation == RightDirection)
            im = mImages.get(0);
        else
            im = mImages.get(1);

        SetTransparrentImage(im) ;
        return im ;
    }

    /**
     * Facing image without the third-image substitution; GetRotatedImage rotates this one.
     */
    public Drawable getOriginalCurrentImage() {
        if (mXOrientation == RightDirection)
            return mImages.get(0);
        else
            return mImages.get(1);
    }

    @Override
    public float GetNextY(long elapsedTime) {
        // Stays at a fixed depth until destroyed; after that the parent's vertical motion, set up
        // in Destroy, sinks it.
        if (destroyed == true)
            return super.GetNextY(elapsedTime) ;

        return mY ;
    }

    protected boolean CanDropCharge() {
        // Needs charges or a stopped engine, and no more than 10 projectiles in the shared Torpedo
        // list; a moving ship must also keep its centre at least two thirds of its width inside
        // each border.
        if ((mChargeCount > 0 || engineStopped) && Torpedo.GetAll().size() <= 10) {
            if (engineStopped == false) {
                if (GetCenterX() > Game.GetLeftBorder() + GetWidth()/1.5 && GetCenterX() < Game.GetRightBorder() - GetWidth()/1.5) {
                }
                else {
                    return false ;
                }
            }

            // Same lastTorpedoTime and firePeriod throttle as CanPutMine.
            if (System.currentTimeMillis() - lastTorpedoTime > firePeriod)
                return true ;
        }

        return false ;
    }

    /**
     * Centre x of the last mine laid, starting at 0.
     */
    private int lastMineX ;

    protected boolean CanPutMine() {
        if (mMineCount > 0 && Torpedo.GetAll().size() < 10) {
            if (GetCenterX() > Game.GetLeftBorder() + GetWidth()/1.5 && GetCenterX() < Game.GetRightBorder() - GetWidth()/1.5) {
                // With a right border of 800, the ship must be more than 80 to 100 px from the
                // last mine.
                if (System.currentTimeMillis() - lastTorpedoTime > firePeriod && Math.abs (GetCenterX() - lastMineX) > Game.GetRightBorder()/10 + Math.random()*20)
                    return true ;
            }
        }

        return false ;
    }

    public void Destroy() {
        // The body runs once per ship, so the enemy count drops only once.
        if (destroyed == false){
            Game.GetCurrentLevel().DecreaseEnemyCount();
            StopX() ;

            destroyed = true ;
            rotate = false ;
            drawBubbles = true ;

            setMaxYSpeed(0.4f);
            mYSpeed = 0.4f ;
        }
    }

    protected void GeneratePrize() {
        // Half of destroyed ships leave a prize at the surface. Double fire is offered only when
        // the player lacks it, so overall it comes up 15% of the time.
        if (Math.random() < 0.5) {
            int type = Prize.TYPE_ENERGY_PRIZE ;
            if (Game.playerSub.getDoubleFire() == false && Math.random() < 0.3)
                type = Prize.TYPE_DOUBLE_PRIZE ;

            Prize p = new Prize(type) ;
            p.SetX(GetCenterX());
            p.SetY(Game.GetSurface());
            Prize.AddPrize(p);
        }
    }

    protected Drawable GetRotatedImage() {
        // Each call advances the tilt by 0.2 degrees until rotateLimit is reached, then ends the
        // animation by clearing rotate.
        if (rotationCounter >= rotateLimit)
            rotate = false ;
        else
            rotationCounter += 0.2f ;

        Drawable drawables = getOriginalCurrentImage() ;
        Bitmap originalImage = ((BitmapDrawable)drawables).getBitmap() ;
        int width = originalImage.getWidth() ;
        int height= originalImage.getHeight() ;

        Matrix matrix = new Matrix() ;
        matrix.postRotate(rotateDirection * rotationCounter) ;
        // A new bitmap is built each call from the unrotated image, so the tilt never compounds.
        Bitmap rotatedImage = Bitmap.createBitmap (originalImage, 0, 0, width, height, matrix, true) ;

        // Copying the density keeps the rotated drawable at the original's drawn scale.
        rotatedImage.setDensity(originalImage.getDensity()) ;

        BitmapDrawable bd = new BitmapDrawable(rotatedImage) ;
        bd.setTargetDensity(originalImage.getDensity());
        return bd ;
    }

    public void PutMine (){
        if (CanPutMine()){
            Mine mine = new Mine() ;
            // Laid behind the stern: to the right of the hull when facing left, to the left of it
            // when facing right.
            if (mXOrientation == LeftDirection)
                mine.SetX(GetX() + GetWidth() + 1);
            else
                mine.SetX(GetX() - 1 - mine.GetWidth()) ;

            mine.SetY(GetY() + GetHeight() + 5);
            // Random sink acceleration between 0.01 and about 0.077.
            mine.SetYAcc((((float)Math.random()/15) + 0.01f));
            mine.MoveDown() ;
            Torpedo.AddTorpedo(mine);

            UpdateFireTime();

            lastMineX = GetCenterX() ;

            if (infiniteWeapon == false)
                mMineCount--;
        }
    }

    public void FireGun (){
        if (CanFireGun()) {
            // Skips the shot when the muzzle point, a third of the width ahead of centre in the
            // direction of travel, is off screen.
            if (mXDirection == LeftDirection) {
                //moving left
                if (GetCenterX() - GetWidth() / 3 <= 0 || (GetCenterX() - GetWidth() / 3 >= Game.GetRightBorder()))
                    return;
            }
            else {
                //moving right
                if (GetCenterX() + GetWidth() / 3 <= 0 || (GetCenterX() + GetWidth() / 3 >= Game.GetRightBorder()))
                    return;
            }

            int gunX = GetCenterX() + GetWidth()/3 ;
            if (mXDirection == LeftDirection)
                gunX = GetCenterX() - GetWidth()/3 ;

            Torpedo.AddTorpedo(new GunFire (gunX, GetCenterY(), Game.playerSub.GetCenterX(), Game.playerSub.GetCenterY(), 5));
            gunTime = System.currentTimeMillis() ;
            Game.PlayGunSound();
        }
    }

    public boolean CanFireGun (){
        // Fires only when heading toward the player, more than two ship widths away, with
        // gunFirePeriod elapsed, the player less than 30 px below the surface, and the ship's
        // centre right of x 0; with width 60, the player must be over 120 px away.
        return ((mXDirection == LeftDirection && GetCenterX() > Game.playerSub.GetCenterX() || mXDirection == RightDirection && GetCenterX() < Game.playerSub.GetCenterX()) && Math.abs (GetCenterX() - Game.playerSub.GetCenterX()) > GetWidth()*2 && System.currentTimeMillis() - gunTime > gunFirePeriod && Game.playerSub.GetCenterY() - Game.GetSurface() < 30 && GetCenterX() > 0 && GetCenterX() != Game.playerSub.GetCenterX()) ;
    }

    public void DropCharge (){
        if (CanDropCharge()){
            Charge ch = new Charge() ;

            // Places the charge on the side nearer the player: for a ship at x 100, width 60, a 10
            // px charge and the player at 200, it compares 40 with 111, so the charge goes right.
            if (Math.abs (Game.playerSub.GetCenterX() - (GetX() + GetWidth())) < Math.abs (Game.playerSub.GetCenterX() - (GetX() - 1 - ch.GetWidth())))
                ch.SetX(GetX() + GetWidth() + 1);
            else
                ch.SetX(GetX() - 1 - ch.GetWidth());

            ch.MoveDown() ;
            ch.SetY(GetY() + GetHeight() + 5);
            Torpedo.AddTorpedo(ch);
            UpdateFireTime();
            if (infiniteWeapon == false)
                mChargeCount--;
        }
    }

    protected boolean IsArmed (){
        // Turn depends on this, so a ship out of charges keeps its heading.
        return mChargeCount > 0;
    }

    @Override
    protected void drawTail(Canvas canvas) {
        if (IsDestroyed() == false) {
            // Sets the colour on the static paint shared through Sub.
            Sub.tailPaint.setColor(0x35606060) ;
            drawProp (canvas) ;
            drawTailBubbles(canvas) ;
        }
    }

    protected void drawProp (Canvas canvas){
        // The prop sits just behind the stern, which is on the right when facing left.
        int x = mXOrientation == LeftDirection ? GetX() + GetWidth() + GetPropXOfs() : GetX() - GetPropXOfs();
        prop.SetX(x);
        prop.SetY(GetCenterY() + GetPropYOfs());
        prop.Draw (canvas) ;
    }

    protected int GetPropXOfs (){
        // HD art uses larger prop offsets.
        if (IsHD()) return 4 ;
        return 2 ;
    }

    protected int GetPropYOfs() {
        if (IsHD()) return 25 ;
        return 10 ;
    }

    public void drawTailBubbles (Canvas canvas) {
        GenerateTailBubbles();
        bPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bPaint.setColor(0xFFFFFFFF);
        int i = 0 ;
        while (i < bubbles.size()) {
            Bubble tb = bubbles.get(i);

            if (Math.random() < 0.5)
                canvas.drawCircle(tb.x, tb.y, 2, bPaint);
            else
                canvas.drawCircle(tb.x, tb.y, 1, bPaint);

            // Bubbles drift 1 px per frame toward the stern side.
            if (mXOrientation == LeftDirection)
                tb.x ++ ;
            else
                tb.x -- ;

            // A 20% chance per frame to vanish gives each bubble about five frames on average.
            if (Math.random() < 0.2)
                bubbles.remove(i) ;
            else
                i ++ ;
        }
    }

    protected void GenerateTailBubbles() {
        // Facing left, the bubble starts just right of the hull; facing right, it starts within
        // the hull's first tenth from the left edge; both start at the hull's bottom.
        if (mXOrientation == LeftDirection) {
            Bubble b = new Bubble(GetX() + GetWidth() + (int) (GetWidth() / 10 * Math.random()), GetY() + GetHeight());
            bubbles.add(b);
        }
        else {
            Bubble b = new Bubble(GetX() + (int) (GetWidth() / 10 * Math.random()), GetY() + GetHeight());
            bubbles.add(b);
        }
    }

    public boolean IsSub (){
        return false ;
    }
}
