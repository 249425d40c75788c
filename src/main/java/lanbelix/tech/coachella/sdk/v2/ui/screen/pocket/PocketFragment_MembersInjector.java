/*
 * Supplies a PocketFragment with its ViewModel factory after construction. The injector holds one
 * provider, and each injectMembers call takes a factory from it and passes the fragment and
 * factory to injectViewModelFactory in BaseFragment_MembersInjector.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.pocket;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment_MembersInjector;

public final class PocketFragment_MembersInjector implements MembersInjector<PocketFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PocketFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PocketFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PocketFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PocketFragment instance) {
    // Nothing is fetched in the constructor, so every injection reads the provider anew.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
