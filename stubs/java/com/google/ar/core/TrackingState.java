// Stand-in for ARCore's TrackingState (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.core;

public enum TrackingState {
    TRACKING,
    PAUSED,
    STOPPED
}
