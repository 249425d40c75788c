// Stand-in for ARCore's Trackable (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.core;

public interface Trackable {

    TrackingState getTrackingState();

    Anchor createAnchor(Pose pose);
}
