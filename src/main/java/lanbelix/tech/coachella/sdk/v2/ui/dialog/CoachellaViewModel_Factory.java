/*
 * Supplies CoachellaViewModel objects for injection; with no arguments needed, one shared factory,
 * created lazily through the holder class, serves every caller, while each get() builds a new view
 * model.
 */
package lanbelix.tech.coachella.sdk.v2.ui.dialog;

import dagger.internal.Factory;

public final class CoachellaViewModel_Factory implements Factory<CoachellaViewModel> {
  @Override
  public CoachellaViewModel get() {
    return newInstance();
  }

  public static CoachellaViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoachellaViewModel newInstance() {
    return new CoachellaViewModel();
  }

  private static final class InstanceHolder {
    private static final CoachellaViewModel_Factory INSTANCE = new CoachellaViewModel_Factory();
  }
}
