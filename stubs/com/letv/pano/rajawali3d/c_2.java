// Stand-in for the 3D engine's (Rajawali fork) Object3D: a position and an orientation; no drawing.
package com.letv.pano.rajawali3d;

import com.letv.pano.rajawali3d.math.d;
import com.letv.pano.rajawali3d.math.vector.Vector3;

public class c_2 {
    protected final Vector3 position = new Vector3();
    protected final d orientation = new d();
    private double pitch;
    private double yaw;

    /** Position. */
    public Vector3 j() {
        return position;
    }

    /** Orientation. */
    public d p() {
        return orientation;
    }

    /** Sets the orientation. */
    public void c(d quaternion) {
        orientation.set(quaternion);
        pitch = quaternion.pitch;
        yaw = quaternion.yaw;
    }

    /** Pitch, in radians (set in degrees). */
    public double n() {
        return Math.toRadians(pitch);
    }

    /** Yaw, in radians (set in degrees). */
    public double o() {
        return Math.toRadians(yaw);
    }

    /** Sets the position. */
    public void a(double x, double y, double z) {
        position.x = x;
        position.y = y;
        position.z = z;
    }
}
