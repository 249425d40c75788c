// Stand-in for ARCore's Config (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.core;

/** Session settings; it only stores the values. Apply them with {@link Session#configure(Config)}. */
public class Config {

    public enum FocusMode {
        FIXED,
        AUTO
    }

    public enum UpdateMode {
        BLOCKING,
        LATEST_CAMERA_IMAGE
    }

    public enum LightEstimationMode {
        DISABLED,
        AMBIENT_INTENSITY
    }

    private FocusMode focusMode = FocusMode.FIXED;
    private UpdateMode updateMode = UpdateMode.BLOCKING;
    /**
     * Light estimation starts DISABLED in this stub, unlike ARCore, where AMBIENT_INTENSITY is the
     * default; this stub's enum also lacks ARCore's ENVIRONMENTAL_HDR mode.
     */
    private LightEstimationMode lightEstimationMode = LightEstimationMode.DISABLED;
    private AugmentedImageDatabase augmentedImageDatabase;

    public Config(Session session) {
        if (session == null) {
            throw new NullPointerException("session");
        }
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(FocusMode focusMode) {
        this.focusMode = focusMode;
    }

    public UpdateMode getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(UpdateMode updateMode) {
        this.updateMode = updateMode;
    }

    public LightEstimationMode getLightEstimationMode() {
        return lightEstimationMode;
    }

    public void setLightEstimationMode(LightEstimationMode lightEstimationMode) {
        this.lightEstimationMode = lightEstimationMode;
    }

    public AugmentedImageDatabase getAugmentedImageDatabase() {
        return augmentedImageDatabase;
    }

    public void setAugmentedImageDatabase(AugmentedImageDatabase augmentedImageDatabase) {
        this.augmentedImageDatabase = augmentedImageDatabase;
    }
}
