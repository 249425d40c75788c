// Stand-in for Sceneform's Quaternion (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.sceneform.math;

/** A rotation as a unit quaternion (x, y, z, w). */
public class Quaternion {

    public float x;
    public float y;
    public float z;
    public float w;

    /** The identity rotation. */
    public Quaternion() {
        this(0f, 0f, 0f, 1f);
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Quaternion(Quaternion other) {
        this(other.x, other.y, other.z, other.w);
    }

    /** The rotation by this many degrees around this axis (the axis need not be normalized). */
    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        Vector3 unit = axis.normalized();
        double half = Math.toRadians(degrees) / 2.0;
        float sin = (float) Math.sin(half);
        return new Quaternion(unit.x * sin, unit.y * sin, unit.z * sin, (float) Math.cos(half));
    }

    /** The Hamilton product a * b: rotating by b, then by a. */
    public static Quaternion multiply(Quaternion a, Quaternion b) {
        return new Quaternion(
                a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    public static float dot(Quaternion a, Quaternion b) {
        return a.x * b.x + a.y * b.y + a.z * b.z + a.w * b.w;
    }

    /** This quaternion scaled to length 1; a zero quaternion becomes the identity. */
    public Quaternion normalized() {
        float length = (float) Math.sqrt(dot(this, this));
        return length == 0f ? new Quaternion() : new Quaternion(x / length, y / length, z / length, w / length);
    }

    /** Spherical interpolation along the shorter arc, t from 0 (a) to 1 (b). */
    public static Quaternion slerp(Quaternion a, Quaternion b, float t) {
        Quaternion from = a.normalized();
        Quaternion to = b.normalized();
        float cos = dot(from, to);
        if (cos < 0f) {
            to = new Quaternion(-to.x, -to.y, -to.z, -to.w);
            cos = -cos;
        }
        float wa;
        float wb;
        if (cos > 0.9995f) {
            // Nearly the same rotation: a normalized lerp is exact enough and avoids sin(0).
            wa = 1f - t;
            wb = t;
        } else {
            double angle = Math.acos(cos);
            double sin = Math.sin(angle);
            wa = (float) (Math.sin((1 - t) * angle) / sin);
            wb = (float) (Math.sin(t * angle) / sin);
        }
        return new Quaternion(
                wa * from.x + wb * to.x,
                wa * from.y + wb * to.y,
                wa * from.z + wb * to.z,
                wa * from.w + wb * to.w).normalized();
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
