// Stand-in for ARCore's Frame (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** The result of one {@link Session#update()}: a timestamp and the trackables that changed in it. */
public class Frame {

    private final long timestamp;
    private final List<Trackable> updatedTrackables;

    Frame(long timestamp, List<Trackable> updatedTrackables) {
        this.timestamp = timestamp;
        this.updatedTrackables = Collections.unmodifiableList(new ArrayList<>(updatedTrackables));
    }

    /** Nanoseconds, on the SystemClock.uptimeMillis() clock. */
    public long getTimestamp() {
        return timestamp;
    }

    /** The trackables of this type whose tracking state changed in this frame. */
    public <T extends Trackable> Collection<T> getUpdatedTrackables(Class<T> filterType) {
        List<T> result = new ArrayList<>();
        for (Trackable trackable : updatedTrackables) {
            if (filterType.isInstance(trackable)) {
                result.add(filterType.cast(trackable));
            }
        }
        return result;
    }
}
