/*
 * Builds ScanViewModel instances that need an Android Context and a Repository. One provider is
 * stored for each, and every get call draws a fresh value from both and passes them through
 * newInstance to the constructor.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.scan;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.data.repository.Repository;

public final class ScanViewModel_Factory implements Factory<ScanViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Repository> repositoryProvider;

  public ScanViewModel_Factory(Provider<Context> contextProvider,
      Provider<Repository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ScanViewModel get() {
    // The context is requested before the repository, in the order the constructor takes its
    // arguments.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static ScanViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Repository> repositoryProvider) {
    return new ScanViewModel_Factory(contextProvider, repositoryProvider);
  }

  public static ScanViewModel newInstance(Context context, Repository repository) {
    return new ScanViewModel(context, repository);
  }
}
