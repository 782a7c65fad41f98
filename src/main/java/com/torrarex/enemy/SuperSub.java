/*
 * Enemy submarine that patrols between the screen borders and, at each border, stops, reverses and
 * dives or climbs to the player's depth before moving on. Turn runs CheckBorder and then
 * changeDepth, and the changingDepth flag links them: CheckBorder raises it and halts horizontal
 * motion, and changeDepth clears it and restarts that motion once the depths match. Attack fires a
 * pair of torpedoes when the player is level and ahead.
 */
package com.torrarex.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrarex.R;
import com.torrarex.ammo.BlueTorpedo;
import com.torrarex.ammo.Torpedo;
import com.torrarex.framework.EnemyCounter;
import com.torrarex.framework.Game;

public class SuperSub extends EnemySub {
    /**
     * True from a border turn until the sub reaches the player's depth.
     */
    protected boolean changingDepth ;

    public SuperSub(){
        infiniteWeapon = true ;
        setMaxXSpeed(Game.GetSubSpeed());
        firePeriod = 3000 ;
        energy = 79;
        scoreCost = 200 ;
        type = EnemyCounter.SUPER_SUB ;
    }

    public void Turn (){
        CheckBorder() ;
        changeDepth() ;
    }

    /**
     * Each border is checked only when heading into it.
     */
    protected void CheckBorder() {
        // IsArmed always returns true here, so the border check always runs.
        if (IsArmed()) {
            if (mXDirection == LeftDirection){
                if (GetCenterX() <= Game.GetLeftBorder()){
                    UpdateMoveTimeout();
                    MoveRight();
                    changingDepth = true ;
                    // StopX after the reversal keeps the sub at the border while changeDepth
                    // works.
                    StopX() ;
                }
            }

            if (mXDirection == RightDirection){
                if (GetCenterX() >= Game.GetRightBorder()){
                    UpdateMoveTimeout();
                    MoveLeft() ;
                    changingDepth = true ;
                    StopX() ;
                }
            }
        }
    }

    protected void changeDepth()
    {
        if (changingDepth == true)
        {
            if (GetY() > Game.playerSub.GetY())
                MoveUp();

            if (GetY() < Game.playerSub.GetY())
                MoveDown();

            // Within an eighth of the width counts as level, for example 10 px for an 80 px wide
            // sub.
            if (Math.abs (Game.playerSub.GetY() - GetY()) < GetWidth()/8)
            {
                StopY() ;
                changingDepth = false ;
                StartMovingX() ;
            }
        }
    }

    public void Attack() {
        // Fires when the centres are within two hull heights vertically, the sub faces the player,
        // and the hull is fully between the borders.
        if (Math.abs (GetCenterY() - Game.playerSub.GetCenterY()) <= GetHeight() * 2 && IsTurnedToPlayer()){
            if (GetX() > Game.GetLeftBorder() && GetX() + GetWidth() < Game.GetRightBorder())
                FireTorpedo() ;
        }
    }

    public void FireTorpedo () {
        if (CanFireTorpedo() && getCurrentImage() != null){
            // Two torpedoes leave from the bow side, one at the top edge and one at the bottom
            // edge.
            BlueTorpedo t = new BlueTorpedo() ;
            t.SetY(GetY());
            if (mXOrientation == RightDirection) {
                t.SetX(GetX() + GetWidth());
                t.MoveRight() ;
            }
            else {
                t.SetX(GetX() - t.GetWidth() - 1);
                t.MoveLeft() ;
            }
            t.owner = this ;
            Torpedo.AddTorpedo(t);

            t = new BlueTorpedo() ;
            t.SetY(GetY() + GetHeight()) ;
            if (mXOrientation == RightDirection) {
                t.SetX(GetX() + GetWidth());
                t.MoveRight() ;
            }
            else {
                t.SetX(GetX() - t.GetWidth() - 1);
                t.MoveLeft() ;
            }
            t.owner = this ;
            Torpedo.AddTorpedo(t);
            UpdateFireTime();
            Game.PlayTorpedoSound();
        }
    }

    @Override
    public void AddImages() {
        //right first left second
        Drawable image = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.s_sub, imgOptions));
        AddImage (image) ;
        image = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.s_sub_l, imgOptions));
        AddImage (image) ;
    }

    protected boolean IsArmed (){
        return true ;
    }
}
