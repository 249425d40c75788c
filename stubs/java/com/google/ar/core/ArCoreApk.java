// Stand-in for ARCore's ArCoreApk (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.core;

import android.app.Activity;

/** The stand-in device always has ARCore installed, so no install is ever requested. */
public class ArCoreApk {

    public enum InstallStatus {
        INSTALLED,
        INSTALL_REQUESTED
    }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    private ArCoreApk() {
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall) {
        if (activity == null) {
            throw new NullPointerException("activity");
        }
        return InstallStatus.INSTALLED;
    }
}
