// Stand-in for Sceneform's NodeParent (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The common base of Node and Scene: something that holds child nodes. */
public abstract class NodeParent {

    private final List<Node> children = new ArrayList<>();

    /** Same as child.setParent(this). */
    public void addChild(Node child) {
        child.setParent(this);
    }

    /** Same as child.setParent(null), if this is its parent. */
    public void removeChild(Node child) {
        if (child.getParent() == this) {
            child.setParent(null);
        }
    }

    public List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /** Whether children attached here are active. */
    public abstract boolean isActive();

    final void attach(Node child) {
        children.add(child);
    }

    final void detach(Node child) {
        children.remove(child);
    }

    /** A copy, so activation callbacks may change the tree while it is walked. */
    final List<Node> childrenSnapshot() {
        return new ArrayList<>(children);
    }
}
