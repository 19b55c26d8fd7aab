// Stand-in for the 3D engine's (Rajawali fork) Vector3.
package com.letv.pano.rajawali3d.math.vector;

public class Vector3 {
    public double x;
    public double y;
    public double z;

    /** Copies another vector. */
    public Vector3 b(Vector3 other) {
        x = other.x;
        y = other.y;
        z = other.z;
        return this;
    }

    /** Negates. */
    public Vector3 b() {
        x = -x;
        y = -y;
        z = -z;
        return this;
    }
}
