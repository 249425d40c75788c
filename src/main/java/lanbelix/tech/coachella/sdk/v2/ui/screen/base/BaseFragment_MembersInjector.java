/*
 * Sets BaseFragment's ViewModel factory field for any view model type T. injectMembers takes one
 * factory from the provider per call and hands it to the static injectViewModelFactory, which the
 * injectors of subclass fragments also call, so all of them fill the same inherited field.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<T extends BaseViewModel>
    implements MembersInjector<BaseFragment<T>> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static <T extends BaseViewModel> MembersInjector<BaseFragment<T>> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseFragment_MembersInjector<T>(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment.viewModelFactory")
  public static <T extends BaseViewModel> void injectViewModelFactory(
      BaseFragment<T> instance, ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned directly, which needs it to be accessible from this package; the
    // factory is stored as given, unchecked.
    instance.viewModelFactory = viewModelFactory;
  }
}
