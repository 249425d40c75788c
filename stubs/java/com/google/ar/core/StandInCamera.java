// Not part of ARCore: the camera of the stand-in AR device (the real library is not served here).
// Written for ScanArView, which only sees the camera through Session and Frame.
package com.google.ar.core;

import android.graphics.Bitmap;
import java.util.Arrays;

/**
 * What the stand-in camera sees: at most one picture, shown by a test or a person.
 *
 * <pre>
 * StandInCamera.show(bitmap); // from the next frame on, a database image with the same pixels is TRACKING
 * StandInCamera.clear();      // from the next frame on, a tracked image becomes PAUSED
 * </pre>
 *
 * {@link #show(Bitmap)} copies the pixels, so later changes to the bitmap are not seen. A picture
 * matches a database image when both have the same width, height and ARGB pixels (the bitmap
 * config is not compared). The picture stays shown, across sessions, until {@link #clear()}.
 */
public final class StandInCamera {

    private static volatile Picture shown;

    private StandInCamera() {
    }

    /** Points the camera at this picture; null is the same as {@link #clear()}. */
    public static void show(Bitmap picture) {
        shown = picture == null ? null : Picture.of(picture);
    }

    /** Points the camera at nothing. */
    public static void clear() {
        shown = null;
    }

    static Picture current() {
        return shown;
    }

    /** A copy of a bitmap's size and ARGB pixels. */
    static final class Picture {

        private final int width;
        private final int height;
        private final int[] pixels;

        private Picture(int width, int height, int[] pixels) {
            this.width = width;
            this.height = height;
            this.pixels = pixels;
        }

        static Picture of(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new Picture(width, height, pixels);
        }

        boolean matches(Picture other) {
            return other != null
                    && width == other.width
                    && height == other.height
                    && Arrays.equals(pixels, other.pixels);
        }
    }
}
