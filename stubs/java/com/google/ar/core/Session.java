// Stand-in for ARCore's Session (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.core;

import android.content.Context;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in AR session. Each {@link #update()} looks at what {@link StandInCamera} shows and
 * compares it with every image of the configured database.
 */
public class Session {

    private Config config;
    private List<AugmentedImage> images = Collections.emptyList();
    private boolean resumed;
    private boolean closed;

    public Session(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        config = new Config(this);
    }

    /** Applies the config; the image database is read now, so later addImage calls are not seen. */
    public void configure(Config config) {
        checkNotClosed();
        if (config == null) {
            throw new NullPointerException("config");
        }
        this.config = config;
        List<AugmentedImage> newImages = new ArrayList<>();
        AugmentedImageDatabase database = config.getAugmentedImageDatabase();
        if (database != null) {
            for (int i = 0; i < database.getNumImages(); i++) {
                newImages.add(new AugmentedImage(i, database.getName(i), database.getPicture(i)));
            }
        }
        images = newImages;
    }

    public Config getConfig() {
        return config;
    }

    public void resume() {
        checkNotClosed();
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    /** Ends the session; every image stops tracking. */
    public void close() {
        resumed = false;
        closed = true;
        for (AugmentedImage image : images) {
            image.setTrackingState(TrackingState.STOPPED);
        }
    }

    /** Takes one camera frame. The session must be resumed. */
    public Frame update() {
        checkNotClosed();
        if (!resumed) {
            throw new IllegalStateException("Session is paused");
        }
        StandInCamera.Picture seen = StandInCamera.current();
        List<Trackable> updated = new ArrayList<>();
        for (AugmentedImage image : images) {
            TrackingState before = image.getTrackingState();
            TrackingState after;
            if (image.getPicture().matches(seen)) {
                after = TrackingState.TRACKING;
            } else if (before == TrackingState.TRACKING) {
                after = TrackingState.PAUSED;
            } else {
                after = before;
            }
            if (after != before) {
                image.setTrackingState(after);
                updated.add(image);
            }
        }
        return new Frame(SystemClock.uptimeMillis() * 1_000_000L, updated);
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("Session is closed");
        }
    }
}
