// Stand-in for ARCore's Pose (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.core;

import java.util.Arrays;

/** A position (x, y, z in meters) and a rotation quaternion (x, y, z, w). Immutable. */
public final class Pose {

    public static final Pose IDENTITY = new Pose(new float[] {0f, 0f, 0f}, new float[] {0f, 0f, 0f, 1f});

    private final float[] translation;
    private final float[] rotation;

    public Pose(float[] translation, float[] rotation) {
        if (translation.length != 3 || rotation.length != 4) {
            throw new IllegalArgumentException("Pose needs 3 translation and 4 rotation values");
        }
        this.translation = translation.clone();
        this.rotation = rotation.clone();
    }

    public float[] getTranslation() {
        return translation.clone();
    }

    public float[] getRotationQuaternion() {
        return rotation.clone();
    }

    @Override
    public String toString() {
        return "Pose{t=" + Arrays.toString(translation) + ", q=" + Arrays.toString(rotation) + "}";
    }
}
