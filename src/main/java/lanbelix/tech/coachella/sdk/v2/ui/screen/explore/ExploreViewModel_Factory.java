/*
 * Builds ExploreViewModel objects for injection from three providers: a Context, a Repository and
 * a StartMainScreenUseCase. The constructor and create() only store the providers, and nothing is
 * resolved until get(), which asks each provider for a value in that order and passes them to
 * newInstance. newInstance is the plain constructor call and works without providers.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.explore;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.data.repository.Repository;
import lanbelix.tech.coachella.sdk.v2.usecase.StartMainScreenUseCase;

public final class ExploreViewModel_Factory implements Factory<ExploreViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<StartMainScreenUseCase> startMainScreenUseCaseProvider;

  public ExploreViewModel_Factory(Provider<Context> contextProvider,
      Provider<Repository> repositoryProvider,
      Provider<StartMainScreenUseCase> startMainScreenUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.startMainScreenUseCaseProvider = startMainScreenUseCaseProvider;
  }

  @Override
  public ExploreViewModel get() {
    // Every get() asks the providers again, so whether two view models share a repository or use
    // case depends on how those providers are scoped.
    return newInstance(contextProvider.get(), repositoryProvider.get(), startMainScreenUseCaseProvider.get());
  }

  public static ExploreViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Repository> repositoryProvider,
      Provider<StartMainScreenUseCase> startMainScreenUseCaseProvider) {
    return new ExploreViewModel_Factory(contextProvider, repositoryProvider, startMainScreenUseCaseProvider);
  }

  public static ExploreViewModel newInstance(Context context, Repository repository,
      StartMainScreenUseCase startMainScreenUseCase) {
    return new ExploreViewModel(context, repository, startMainScreenUseCase);
  }
}
