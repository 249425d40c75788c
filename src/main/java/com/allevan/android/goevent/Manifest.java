/*
 * Exposes a declared permission name as a compile-time string constant.
 */
package com.allevan.android.goevent;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.goldenvoice.coachellafest.permission.C2D_MESSAGE";
  }
}
