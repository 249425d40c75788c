/*
 * Builds MainViewModel instances that need both an Android Context and a Repository. The factory
 * stores one provider for each, and get draws one value from each per call and passes them through
 * newInstance to the constructor.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.main;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.data.repository.Repository;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Repository> repositoryProvider;

  public MainViewModel_Factory(Provider<Context> contextProvider,
      Provider<Repository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Context is fetched before the repository, matching the constructor's parameter order.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Repository> repositoryProvider) {
    return new MainViewModel_Factory(contextProvider, repositoryProvider);
  }

  public static MainViewModel newInstance(Context context, Repository repository) {
    return new MainViewModel(context, repository);
  }
}
