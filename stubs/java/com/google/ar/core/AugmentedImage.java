// Stand-in for ARCore's AugmentedImage (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.core;

/**
 * One image of the configured database, as the session tracks it. It starts STOPPED (never seen),
 * is TRACKING while the stand-in camera shows it, and PAUSED once it is no longer shown.
 */
public class AugmentedImage implements Trackable {

    private final int index;
    private final String name;
    private final StandInCamera.Picture picture;
    private TrackingState trackingState = TrackingState.STOPPED;

    AugmentedImage(int index, String name, StandInCamera.Picture picture) {
        this.index = index;
        this.name = name;
        this.picture = picture;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public TrackingState getTrackingState() {
        return trackingState;
    }

    /** The stand-in camera has no depth, so a seen image is placed at the world origin. */
    public Pose getCenterPose() {
        return Pose.IDENTITY;
    }

    /** Only a TRACKING image can anchor a pose. */
    @Override
    public Anchor createAnchor(Pose pose) {
        if (trackingState != TrackingState.TRACKING) {
            throw new IllegalStateException("Image " + name + " is not tracking: " + trackingState);
        }
        return new Anchor(pose);
    }

    StandInCamera.Picture getPicture() {
        return picture;
    }

    void setTrackingState(TrackingState trackingState) {
        this.trackingState = trackingState;
    }
}
