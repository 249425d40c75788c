// Stand-in for ARCore's Anchor (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.core;

/** A fixed pose in the world, made by {@link Trackable#createAnchor(Pose)}. */
public class Anchor {

    private final Pose pose;

    Anchor(Pose pose) {
        if (pose == null) {
            throw new NullPointerException("pose");
        }
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }
}
