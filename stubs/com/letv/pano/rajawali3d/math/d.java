// Stand-in for the 3D engine's (Rajawali fork) Quaternion, kept as yaw/pitch/roll angles.
package com.letv.pano.rajawali3d.math;

public class d {
    public double yaw;
    public double pitch;
    public double roll;

    public d() {
    }

    public d(d other) {
        set(other);
    }

    public void set(d other) {
        yaw = other.yaw;
        pitch = other.pitch;
        roll = other.roll;
    }

    /** From Euler angles (yaw, pitch, roll). */
    public d a(double yaw, double pitch, double roll) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
        return this;
    }

    /** Normalizes. */
    public d b() {
        return this;
    }

    /** Composes with another rotation. */
    public d b(d other) {
        yaw += other.yaw;
        pitch += other.pitch;
        roll += other.roll;
        return this;
    }
}
