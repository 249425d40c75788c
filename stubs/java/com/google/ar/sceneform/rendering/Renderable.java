// Stand-in for Sceneform's Renderable (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.sceneform.rendering;

import android.net.Uri;

/** Something a Node can show. Nothing is drawn; it only remembers where it was loaded from. */
public abstract class Renderable {

    private final Uri source;

    Renderable(Uri source) {
        this.source = source;
    }

    public Uri getSource() {
        return source;
    }
}
