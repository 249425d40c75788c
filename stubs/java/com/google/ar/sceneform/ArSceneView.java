// Stand-in for Sceneform's ArSceneView (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.Session;

/**
 * Shows a Scene over the camera (nothing is drawn). While resumed it runs a frame every
 * {@link #FRAME_INTERVAL_MS} ms on the main thread: it updates the session, keeps the Frame for
 * {@link #getArFrame()}, then calls the scene's update listeners.
 */
public class ArSceneView extends View {

    public static final long FRAME_INTERVAL_MS = 33;

    private final Scene scene = new Scene();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameCallback = this::doFrame;
    private Session session;
    private Frame arFrame;
    private long lastFrameNanos = -1;
    private boolean resumed;
    private boolean destroyed;

    public ArSceneView(Context context) {
        super(context);
    }

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    public Session getSession() {
        return session;
    }

    /** The session must be configured with UpdateMode.LATEST_CAMERA_IMAGE. */
    public void setupSession(Session session) {
        checkNotDestroyed();
        if (session.getConfig().getUpdateMode() != Config.UpdateMode.LATEST_CAMERA_IMAGE) {
            throw new IllegalStateException("ArSceneView needs Config.UpdateMode.LATEST_CAMERA_IMAGE");
        }
        if (this.session != null && this.session != session) {
            this.session.pause();
        }
        this.session = session;
        arFrame = null;
        if (resumed) {
            session.resume();
        }
    }

    /** The latest frame of the session, or null before the first one. */
    public Frame getArFrame() {
        return arFrame;
    }

    /** Resumes the session (if any) and starts the frames. */
    public void resume() {
        checkNotDestroyed();
        if (session != null) {
            session.resume();
        }
        if (!resumed) {
            resumed = true;
            lastFrameNanos = -1;
            handler.post(frameCallback);
        }
    }

    /** Stops the frames and pauses the session. */
    public void pause() {
        resumed = false;
        handler.removeCallbacks(frameCallback);
        if (session != null) {
            session.pause();
        }
    }

    /** Stops for good: closes the session and deactivates every node of the scene. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        pause();
        destroyed = true;
        if (session != null) {
            session.close();
        }
        scene.stop();
    }

    private void doFrame() {
        if (!resumed) {
            return;
        }
        // Scheduled first, so a listener that pauses the view also cancels the next frame.
        handler.postDelayed(frameCallback, FRAME_INTERVAL_MS);
        long now = SystemClock.uptimeMillis() * 1_000_000L;
        FrameTime frameTime = new FrameTime(now, lastFrameNanos < 0 ? 0 : now - lastFrameNanos);
        lastFrameNanos = now;
        if (session != null) {
            arFrame = session.update();
        }
        scene.dispatchUpdate(frameTime);
    }

    private void checkNotDestroyed() {
        if (destroyed) {
            throw new IllegalStateException("ArSceneView is destroyed");
        }
    }
}
