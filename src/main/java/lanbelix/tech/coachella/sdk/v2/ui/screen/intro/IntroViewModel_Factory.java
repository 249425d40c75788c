/*
 * Builds IntroViewModel instances from a StartMainScreenUseCase. get asks the stored provider for
 * a use case and passes it through newInstance, which is the one place here that calls the view
 * model's constructor.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.intro;

import dagger.internal.Factory;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.usecase.StartMainScreenUseCase;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  private final Provider<StartMainScreenUseCase> startMainScreenUseCaseProvider;

  public IntroViewModel_Factory(Provider<StartMainScreenUseCase> startMainScreenUseCaseProvider) {
    this.startMainScreenUseCaseProvider = startMainScreenUseCaseProvider;
  }

  @Override
  public IntroViewModel get() {
    return newInstance(startMainScreenUseCaseProvider.get());
  }

  /**
   * Returns a new factory on every call, wrapping the given provider; no factory instance is
   * cached.
   */
  public static IntroViewModel_Factory create(Provider<StartMainScreenUseCase> startMainScreenUseCaseProvider) {
    return new IntroViewModel_Factory(startMainScreenUseCaseProvider);
  }

  public static IntroViewModel newInstance(StartMainScreenUseCase startMainScreenUseCase) {
    return new IntroViewModel(startMainScreenUseCase);
  }
}
