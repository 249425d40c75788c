/*
 * Supplies an IntroFragment with its ViewModel factory after the fragment has been built. The
 * injector keeps one provider, and each injectMembers call takes a factory from it and passes the
 * fragment and that factory to injectViewModelFactory in BaseFragment_MembersInjector.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.intro;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment_MembersInjector;

public final class IntroFragment_MembersInjector implements MembersInjector<IntroFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public IntroFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IntroFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new IntroFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IntroFragment instance) {
    // The provider is queried on each call, not once in the constructor.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
