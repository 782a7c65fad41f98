/*
 * Holds a bubble's position. Move adds ySpeed, which the constructor leaves at 0.
 */
package com.torrarex.framework;

public class Bubble {
    public float x;
    public float y;
    public float ySpeed;
    
    public Bubble(float x, float y) {
        this.x = x;
        this.y = y;
    }
    
    public void Move() {
        y += ySpeed;
    }
}
