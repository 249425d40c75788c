/*
 * Builds HostViewModel objects for injection from a provider of InitFirstScreenUseCase.
 * Construction only stores the provider; each get() then asks it for a use case and passes that to
 * newInstance, the plain constructor call, so whether view models share one use case depends on
 * the provider's scope.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.host;

import dagger.internal.Factory;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.usecase.InitFirstScreenUseCase;

public final class HostViewModel_Factory implements Factory<HostViewModel> {
  private final Provider<InitFirstScreenUseCase> initFirstScreenUseCaseProvider;

  public HostViewModel_Factory(Provider<InitFirstScreenUseCase> initFirstScreenUseCaseProvider) {
    this.initFirstScreenUseCaseProvider = initFirstScreenUseCaseProvider;
  }

  @Override
  public HostViewModel get() {
    return newInstance(initFirstScreenUseCaseProvider.get());
  }

  public static HostViewModel_Factory create(
      Provider<InitFirstScreenUseCase> initFirstScreenUseCaseProvider) {
    return new HostViewModel_Factory(initFirstScreenUseCaseProvider);
  }

  public static HostViewModel newInstance(InitFirstScreenUseCase initFirstScreenUseCase) {
    return new HostViewModel(initFirstScreenUseCase);
  }
}
