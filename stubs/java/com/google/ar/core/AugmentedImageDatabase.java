// Stand-in for ARCore's AugmentedImageDatabase (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.core;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;

/** Named images to look for. addImage copies the pixels, so later changes to the bitmap are not seen. */
public class AugmentedImageDatabase {

    private final List<String> names = new ArrayList<>();
    private final List<StandInCamera.Picture> pictures = new ArrayList<>();

    public AugmentedImageDatabase(Session session) {
        if (session == null) {
            throw new NullPointerException("session");
        }
    }

    /** Adds the image and returns its index in this database. */
    public int addImage(String name, Bitmap bitmap) {
        if (name == null || bitmap == null) {
            throw new NullPointerException(name == null ? "name" : "bitmap");
        }
        names.add(name);
        pictures.add(StandInCamera.Picture.of(bitmap));
        return names.size() - 1;
    }

    public int getNumImages() {
        return names.size();
    }

    String getName(int index) {
        return names.get(index);
    }

    StandInCamera.Picture getPicture(int index) {
        return pictures.get(index);
    }
}
