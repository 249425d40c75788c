package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawable;
import com.allevan.android.goevent.root.GoeventApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images by name, read from the data files design/<name>.png (design images) and
 * images/<name>.png (content images). An over-the-air copy takes precedence over the bundled one.
 * Every getter returns null when the app holds no such image.
 */
public class GOImageManager {

    /**
     * Design colour of the left menu buttons.
     */
    private static final String LEFTMENU_COLOR = "leftmenu_button_color";

    private final GoeventApplication application;

    private GOImageManager(GoeventApplication application) {
        this.application = application;
    }

    public static GOImageManager from(Context context) {
        return new GOImageManager(GoeventApplication.from(context));
    }

    public Bitmap getDesignBitmap(String name) {
        return getBitmap("design/" + name + ".png");
    }

    /**
     * A BitmapDrawable of the design image.
     */
    public Drawable getDesignDrawable(String name) {
        return toDrawable(getDesignBitmap(name));
    }

    /**
     * A BitmapDrawable of the content image, or of the design image of that name when there is
     * no such content image.
     */
    public Drawable getImageDrawable(String name) {
        Bitmap bitmap = getBitmap("images/" + name + ".png");
        return bitmap != null ? toDrawable(bitmap) : getDesignDrawable(name);
    }

    /**
     * The design image tinted with the left menu colour, darker while pressed.
     */
    public AutoColorDrawable getDesignLeftmenuAutoColoredDrawable(String name) {
        Bitmap bitmap = getDesignBitmap(name);
        if (bitmap == null) return null;
        int color = GOColorManager.from(application).getColor(LEFTMENU_COLOR);
        return new AutoColorDrawable(application.getResources(), bitmap, color);
    }

    private Drawable toDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(application.getResources(), bitmap);
    }

    private Bitmap getBitmap(String path) {
        InputStream in = application.openDataFile(path);
        if (in == null) return null;
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}
