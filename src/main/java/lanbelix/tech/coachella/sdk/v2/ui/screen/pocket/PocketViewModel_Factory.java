/*
 * Builds PocketViewModel instances: get asks the stored Repository provider for a repository and
 * hands it to newInstance, which calls the constructor.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.pocket;

import dagger.internal.Factory;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.data.repository.Repository;

public final class PocketViewModel_Factory implements Factory<PocketViewModel> {
  private final Provider<Repository> repositoryProvider;

  public PocketViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PocketViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PocketViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new PocketViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller already holding a repository can build the view model without any
   * provider.
   */
  public static PocketViewModel newInstance(Repository repository) {
    return new PocketViewModel(repository);
  }
}
