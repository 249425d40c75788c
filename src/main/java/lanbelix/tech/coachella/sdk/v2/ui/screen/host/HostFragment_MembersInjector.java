/*
 * Injects the fields of a HostFragment. It keeps a provider of ViewModel factories, and each
 * injectMembers call takes one factory from it and writes it into the field inherited from
 * BaseFragment, through the shared static setter in BaseFragment_MembersInjector.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.host;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment_MembersInjector;

public final class HostFragment_MembersInjector implements MembersInjector<HostFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HostFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HostFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HostFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HostFragment instance) {
    // The provider is asked anew on every injection.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
