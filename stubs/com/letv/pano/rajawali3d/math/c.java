// Stand-in for the 3D engine's (Rajawali fork) Matrix4: a view transform kept as a rotation and a translation.
package com.letv.pano.rajawali3d.math;

import com.letv.pano.rajawali3d.math.vector.Vector3;

public class c {
    private final d rotation = new d();
    private final Vector3 translation = new Vector3();

    /** Identity. */
    public c a() {
        rotation.a(0, 0, 0);
        translation.x = translation.y = translation.z = 0;
        return this;
    }

    /** Rotation matrix of a quaternion. */
    public c a(d quaternion) {
        rotation.set(quaternion);
        return this;
    }

    /** Translation matrix of a vector. */
    public c a(Vector3 vector) {
        translation.b(vector);
        return this;
    }

    /** Multiplies by another matrix. */
    public c b(c other) {
        rotation.b(other.rotation);
        translation.x += other.translation.x;
        translation.y += other.translation.y;
        translation.z += other.translation.z;
        return this;
    }
}
