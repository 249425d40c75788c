// Stand-in for Sceneform's Node (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/**
 * An object in the scene tree. A node is active while its chain of parents reaches an active
 * Scene; onActivate() and onDeactivate() are called when that changes.
 */
public class Node extends NodeParent {

    private NodeParent parent;
    private boolean active;
    private Renderable renderable;
    private Vector3 localScale = new Vector3(1f, 1f, 1f);
    private Quaternion localRotation = new Quaternion();

    public Node() {
    }

    /** Moves this node under the parent (a Node or a Scene); null removes it from the tree. */
    public void setParent(NodeParent parent) {
        if (parent == this.parent) {
            return;
        }
        for (NodeParent p = parent; p instanceof Node; p = ((Node) p).parent) {
            if (p == this) {
                throw new IllegalArgumentException("A node cannot be its own ancestor");
            }
        }
        if (this.parent != null) {
            this.parent.detach(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.attach(this);
        }
        updateActivation();
    }

    public NodeParent getParent() {
        return parent;
    }

    /** The scene this node is in, or null. */
    public Scene getScene() {
        NodeParent p = parent;
        while (p instanceof Node) {
            p = ((Node) p).parent;
        }
        return (Scene) p;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /** Called when this node becomes part of an active scene. */
    public void onActivate() {
    }

    /** Called when this node leaves an active scene (or the scene stops). */
    public void onDeactivate() {
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Vector3 getLocalScale() {
        return new Vector3(localScale);
    }

    public void setLocalScale(Vector3 scale) {
        localScale = new Vector3(scale);
    }

    public Quaternion getLocalRotation() {
        return new Quaternion(localRotation);
    }

    /** Public: ObjectAnimator finds it by reflection (property "localRotation"). */
    public void setLocalRotation(Quaternion rotation) {
        localRotation = rotation.normalized();
    }

    /** Activates parents before children, and deactivates children before parents. */
    final void updateActivation() {
        boolean shouldBeActive = parent != null && parent.isActive();
        if (shouldBeActive == active) {
            return;
        }
        active = shouldBeActive;
        if (active) {
            onActivate();
        }
        for (Node child : childrenSnapshot()) {
            child.updateActivation();
        }
        if (!active) {
            onDeactivate();
        }
    }
}
