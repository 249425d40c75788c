// Stand-in for Sceneform's AnchorNode (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;

/** A node placed at an ARCore anchor. */
public class AnchorNode extends Node {

    private Anchor anchor;

    public AnchorNode() {
    }

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }
}
