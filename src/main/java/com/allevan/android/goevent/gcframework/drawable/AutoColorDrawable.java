/*
 * Paints a bitmap in one colour with a SRC_IN filter, so the colour fills only where the bitmap is
 * opaque, and darkens that colour while pressed. The constructor sets the normal filter. Because
 * isStateful returns true, state changes reach onStateChange, which builds a new filter from the
 * stored colour each time.
 */
package com.allevan.android.goevent.gcframework.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap painted in one colour (its shape kept by its alpha), darkened while pressed.
 */
public class AutoColorDrawable extends BitmapDrawable {

    /**
     * Share of each colour channel kept while pressed.
     */
    private static final float PRESSED_FACTOR = 0.7f;

    private final int color;

    public AutoColorDrawable(Resources resources, Bitmap bitmap, int color) {
        super(resources, bitmap);
        this.color = color;
        setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean pressed = false;
        // Pressed when any entry of the state array is state_pressed.
        for (int s : state) {
            if (s == android.R.attr.state_pressed) pressed = true;
        }
        // For example, red 128 becomes (int)(128 * 0.7) = 89; alpha is kept unchanged.
        int current = pressed ? Color.argb(Color.alpha(color),
                (int) (Color.red(color) * PRESSED_FACTOR),
                (int) (Color.green(color) * PRESSED_FACTOR),
                (int) (Color.blue(color) * PRESSED_FACTOR)) : color;
        setColorFilter(new PorterDuffColorFilter(current, PorterDuff.Mode.SRC_IN));
        // Returns true on every state change, so the drawable is redrawn even when the colour
        // stays the same.
        return true;
    }
}
