/*
 * Builds RewardsViewModel instances: get pulls a repository from the stored provider and hands it
 * to newInstance, which calls the constructor.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.rewards;

import dagger.internal.Factory;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.data.repository.Repository;

public final class RewardsViewModel_Factory implements Factory<RewardsViewModel> {
  private final Provider<Repository> repositoryProvider;

  public RewardsViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RewardsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static RewardsViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new RewardsViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so a view model can be made from a repository already in hand, with no provider
   * involved.
   */
  public static RewardsViewModel newInstance(Repository repository) {
    return new RewardsViewModel(repository);
  }
}
