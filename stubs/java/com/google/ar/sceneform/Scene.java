// Stand-in for Sceneform's Scene (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.sceneform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The root of the node tree of one ArSceneView. It is active from its creation until the view is
 * destroyed; its update listeners are called once per frame, on the main thread.
 */
public class Scene extends NodeParent {

    /** Called once per scene frame. */
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final List<OnUpdateListener> updateListeners = new CopyOnWriteArrayList<>();
    private boolean active = true;

    Scene() {
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        updateListeners.add(listener);
    }

    public void removeOnUpdateListener(OnUpdateListener listener) {
        updateListeners.remove(listener);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    void dispatchUpdate(FrameTime frameTime) {
        for (OnUpdateListener listener : updateListeners) {
            listener.onUpdate(frameTime);
        }
    }

    /** Deactivates every node; the scene cannot be activated again. */
    void stop() {
        if (!active) {
            return;
        }
        active = false;
        for (Node child : childrenSnapshot()) {
            child.updateActivation();
        }
    }
}
