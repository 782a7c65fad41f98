/*
 * One particle's position, per-frame speeds, colour, movable flag and creation time.
 */
package com.torrarex.framework;

public class ExplosionPoint {
    public float x;
    public float y;
    public float vx;
    public float v;
    public int c;
    public boolean movable;
    public long time;
}
