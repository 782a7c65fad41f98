/*
 * A plain holder for two integer points, (x1, y1) and (x2, y2).
 */
package com.torrarex.framework;

public class CollissionPoint {
    public int x1;
    public int y1;
    public int x2;
    public int y2;
}
