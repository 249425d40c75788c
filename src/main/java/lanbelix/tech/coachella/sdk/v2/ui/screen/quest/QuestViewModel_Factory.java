/*
 * Builds QuestViewModel instances, which need no dependencies, so one stateless factory is shared
 * by every caller of create.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.quest;

import dagger.internal.Factory;

public final class QuestViewModel_Factory implements Factory<QuestViewModel> {
  @Override
  public QuestViewModel get() {
    return newInstance();
  }

  public static QuestViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuestViewModel newInstance() {
    return new QuestViewModel();
  }

  /**
   * JVM class initialization creates INSTANCE once, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final QuestViewModel_Factory INSTANCE = new QuestViewModel_Factory();
  }
}
