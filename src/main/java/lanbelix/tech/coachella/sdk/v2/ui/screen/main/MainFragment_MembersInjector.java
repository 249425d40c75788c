/*
 * Supplies a MainFragment with its ViewModel factory once the fragment exists. A provider is held
 * from construction, and every injectMembers call draws a factory from it and hands it, with the
 * fragment, to injectViewModelFactory in BaseFragment_MembersInjector.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment_MembersInjector;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MainFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MainFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // get runs here on each injection rather than once when the injector is created.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
