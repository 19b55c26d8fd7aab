// Stand-in for the 3D engine's (Rajawali fork) Vector2.
package com.letv.pano.rajawali3d.math.vector;

/**
 * Holds x and y, set and read.
 */
public class a {
    private double x;
    private double y;

    public void a(double x) {
        this.x = x;
    }

    public void b(double y) {
        this.y = y;
    }

    public double a() {
        return x;
    }

    public double b() {
        return y;
    }

    public void a(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
