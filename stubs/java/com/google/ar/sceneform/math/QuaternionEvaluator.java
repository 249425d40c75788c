// Stand-in for Sceneform's QuaternionEvaluator (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.sceneform.math;

import android.animation.TypeEvaluator;

/** Lets an animator turn between two rotations (spherical interpolation). */
public class QuaternionEvaluator implements TypeEvaluator<Quaternion> {

    @Override
    public Quaternion evaluate(float fraction, Quaternion startValue, Quaternion endValue) {
        return Quaternion.slerp(startValue, endValue, fraction);
    }
}
