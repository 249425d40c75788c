/*
 * Injects the fields of a CoachellaDialog. It keeps a provider of ViewModel factories, and each
 * injectMembers call takes one factory from it and writes it into the field the dialog inherits
 * from BaseFragment, through the static setter in BaseFragment_MembersInjector.
 */
package lanbelix.tech.coachella.sdk.v2.ui.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment_MembersInjector;

public final class CoachellaDialog_MembersInjector implements MembersInjector<CoachellaDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CoachellaDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CoachellaDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CoachellaDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CoachellaDialog instance) {
    // The provider is asked anew on every injection.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
