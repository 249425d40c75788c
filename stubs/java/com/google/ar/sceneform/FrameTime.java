// Stand-in for Sceneform's FrameTime (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.sceneform;

/** When a scene frame started, and how long since the previous one (0 for the first). */
public class FrameTime {

    private final long startNanos;
    private final long deltaNanos;

    FrameTime(long startNanos, long deltaNanos) {
        this.startNanos = startNanos;
        this.deltaNanos = deltaNanos;
    }

    public float getStartSeconds() {
        return startNanos / 1e9f;
    }

    public float getDeltaSeconds() {
        return deltaNanos / 1e9f;
    }
}
