/*
 * Pairs an enemy type code with how many of that type remain. Next counts down and stops at zero,
 * so the count never goes negative.
 */
package com.torrarex.framework;

public class EnemyCounter {
    private int count;
    private int type;
    
    /**
     * EnemyGenerator compares these codes against each enemy's type, so each value must stay
     * distinct.
     */
    public final static int SUB = 0;
    public final static int ROCKET_SUB = 1;
    public final static int BOAT = 2;
    public final static int SHIP = 3;
    public final static int BIG_SHIP = 4;
    public final static int HELI = 5;
    public final static int JET = 6;
    public final static int CRUISER = 7;
    public final static int CARRIER = 8;
    public final static int SUPER_SUB = 9;
    public final static int SHIP2 = 10;
    public final static int MINE_SUB = 11;
    public final static int MSK_SHIP = 12;
    public final static int LADA_SUB = 13;
    public final static int HELI_MI = 14;
    
    public EnemyCounter(int type, int count) {
        this.type = type;
        this.count = count;
    }
    
    public int GetValue() {
        return count;
    }
    
    public void Next() {
        if (count > 0)
            count--;
    }
    
    public int GetEnemyType() {
        return type;
    }
}
