/*
 * Spawns enemies into the shared sub and ship lists, at most once per five seconds, and reports
 * which enemies remain. GenerateNew asks the current level for its next enemy and places it just
 * off the left or right edge. Subs are placed underwater and aircraft above the surface, while
 * surface ships keep the y they already have. The counting and remaining-enemy checks look at both
 * lists and skip destroyed entries. Reset empties the sub, ship and torpedo lists.
 */
package com.torrarex.framework;

import com.torrarex.ammo.Torpedo;
import com.torrarex.enemy.EnemySub;
import com.torrarex.enemy.Ship;

import java.util.Vector;

public class EnemyGenerator {
    /**
     * This is wall-clock time from System.currentTimeMillis, not Game.currentTime. It is static
     * and Reset does not clear it.
     */
    private static long lastGeneratedTime = 0;
    private static final int GENERATE_PERIOD = 5000;
    
    public static void GenerateNew() {
        if (!CanGenerate())
            return;
        
        Vector<EnemySub>   enemies = EnemySub.GetAllSubs();
        Vector<Ship>       enemyShips = Ship.GetAllShips();
        
        // A null next enemy still uses up the five-second slot, because CanGenerate has already
        // moved the timestamp forward.
        EnemySub enemy = Game.GetCurrentLevel().GetNextEnemy();
        
        if (enemy == null)
            return;
        
        switch (enemy.type) {
            case EnemyCounter.SUB:
            case EnemyCounter.MINE_SUB:
            case EnemyCounter.ROCKET_SUB:
            case EnemyCounter.SUPER_SUB:
            case EnemyCounter.LADA_SUB:
                // Subs go below the surface: the surface value, plus half of it, plus up to 20 px.
                // With a surface of 200, y falls between 300 and 320.
                enemy.SetY(Game.GetSurface() + Game.GetSurface() / 2 + (float)Math.random() * 20);
                
                if (Math.random() < 0.5f) {
                    // With equal chance, the sub starts one full width off the left edge moving
                    // right, or 5 px past the right border moving left.
                    enemy.SetX(-1 * enemy.GetWidth());
                    enemy.MoveRight();
                } else {
                    enemy.SetX(Game.GetRightBorder() + 5);
                    enemy.MoveLeft();
                }
                
                enemies.add(enemy);
                break;
            
            case EnemyCounter.HELI:
            case EnemyCounter.HELI_MI:
            case EnemyCounter.JET:
                // Aircraft go above the surface by their height, plus 25 px, plus up to half the
                // surface value. With a surface of 200 and a height of 40, y falls between 135 and
                // 35.
                enemy.SetY(Game.GetSurface() - enemy.GetHeight() - 25 - (float)Math.random() * Game.GetSurface() / 2);
                
                if (Math.random() < 0.5f) {
                    enemy.SetX(-200);
                    enemy.MoveRight();
                } else {
                    enemy.SetX(Game.GetRightBorder() + enemy.GetWidth());
                    enemy.MoveLeft();
                }
                
                // Aircraft go into the ship list, so the cast requires these enemies to be Ship
                // objects, or it throws ClassCastException.
                enemyShips.add((Ship)enemy);
                
                // Only HELI plays the helicopter sound; HELI_MI plays nothing here.
                if (enemy.type == EnemyCounter.HELI)
                    Game.PlayHeliSound();
                
                if (enemy.type == EnemyCounter.JET)
                    Game.PlayJet();
                
                break;
            
            case EnemyCounter.BOAT:
            case EnemyCounter.SHIP:
            case EnemyCounter.BIG_SHIP:
            case EnemyCounter.SHIP2:
            case EnemyCounter.CRUISER:
            case EnemyCounter.CARRIER:
            case EnemyCounter.MSK_SHIP:
                if (Math.random() < 0.5f) {
                    // Surface ships keep their y and start one width plus 5 px off the left edge,
                    // or 5 px past the right border.
                    enemy.SetX(-1 * enemy.GetWidth() - 5);
                    enemy.MoveRight();
                } else {
                    enemy.SetX(Game.GetRightBorder() + 5);
                    enemy.MoveLeft();
                }
                
                enemyShips.add((Ship)enemy);
                break;
        }
    }
    
    private static boolean CanGenerate() {
        // The timestamp is refreshed whenever more than 5000 ms have passed, even if the level is
        // over or the visible limit is reached. A refused attempt therefore also waits another
        // full period.
        if (System.currentTimeMillis() - lastGeneratedTime > GENERATE_PERIOD) {
            lastGeneratedTime = System.currentTimeMillis();
            return !Game.GetCurrentLevel().IsOver() && GetActiveEnemyCount() < Game.GetCurrentLevel().GetMaxVisibleEnemiesLimit();
        } else
            return false;
    }

    /**
     * Counts entries in both lists that are not destroyed. Destroyed entries still in the lists
     * are left out.
     */
    public static int GetActiveEnemyCount() {
        int result = 0;
        for (int i = 0; i < EnemySub.GetAllSubs().size(); i++) {
            if (!EnemySub.GetAllSubs().get(i).IsDestroyed())
                result++;
        }
        for (int i = 0; i < Ship.GetAllShips().size(); i++) {
            if (!Ship.GetAllShips().get(i).IsDestroyed())
                result++;
        }
            
        return result;
    }

    /**
     * Returns true if either list holds any entry, destroyed ones included, unlike AreAnimiesLeft.
     */
    public static boolean AreVisibleEnemies() {
        return EnemySub.GetAllSubs().size() + Ship.GetAllShips().size() > 0;
    }
    
    public static boolean AreAnimiesLeft() {
        for (int i = 0; i < EnemySub.GetAllSubs().size(); i++) {
            if (!EnemySub.GetAllSubs().get(i).IsDestroyed())
                return true;
        }

        
        for (int i = 0; i < Ship.GetAllShips().size(); i++) {
            if (!Ship.GetAllShips().get(i).IsDestroyed())
                return true;
        }
        
        return false;
    }
    
    /**
     * Works like AreAnimiesLeft but ignores the HELI and HELI_MI types, so it returns false when
     * only helicopters are left.
     */
    public static boolean AreNonHeliAnimiesLeft() {
        for (int i = 0; i < EnemySub.GetAllSubs().size(); i++) {
            if (!EnemySub.GetAllSubs().get(i).IsDestroyed() &&
                (EnemySub.GetAllSubs().get(i).GetType() != EnemyCounter.HELI) &&
                (EnemySub.GetAllSubs().get(i).GetType() != EnemyCounter.HELI_MI))
            return true;
        }
        
        for (int i = 0; i < Ship.GetAllShips().size(); i++) {
            if (!Ship.GetAllShips().get(i).IsDestroyed() && (Ship.GetAllShips().get(i).GetType() != EnemyCounter.HELI)
            && (Ship.GetAllShips().get(i).GetType() != EnemyCounter.HELI_MI))
                return true;
        }
        
        return false;
    }
    
    /**
     * lastGeneratedTime is kept, so after a reset the next spawn still waits out whatever remains
     * of the period.
     */
    public static void Reset() {
        EnemySub.GetAllSubs().removeAllElements();
        Ship.GetAllShips().removeAllElements();
        Torpedo.GetAll().removeAllElements();
    }
}
