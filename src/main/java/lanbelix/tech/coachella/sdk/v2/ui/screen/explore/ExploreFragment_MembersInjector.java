/*
 * Injects the fields of an ExploreFragment. It keeps a provider of ViewModel factories, and each
 * injectMembers call takes one factory from it and writes it into the field inherited from
 * BaseFragment, through the shared static setter in BaseFragment_MembersInjector.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.explore;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment_MembersInjector;

public final class ExploreFragment_MembersInjector implements MembersInjector<ExploreFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ExploreFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ExploreFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ExploreFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ExploreFragment instance) {
    // The provider is asked anew on every injection.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
