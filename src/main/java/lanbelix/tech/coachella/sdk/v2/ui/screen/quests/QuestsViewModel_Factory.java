/*
 * Builds QuestsViewModel instances: get requests a repository from the stored provider and passes
 * it to newInstance, which invokes the constructor.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.quests;

import dagger.internal.Factory;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.data.repository.Repository;

public final class QuestsViewModel_Factory implements Factory<QuestsViewModel> {
  private final Provider<Repository> repositoryProvider;

  public QuestsViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QuestsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static QuestsViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new QuestsViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, letting code that already has a repository create the view model directly, bypassing
   * the provider.
   */
  public static QuestsViewModel newInstance(Repository repository) {
    return new QuestsViewModel(repository);
  }
}
