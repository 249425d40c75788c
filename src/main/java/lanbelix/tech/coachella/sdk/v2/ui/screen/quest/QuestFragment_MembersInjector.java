/*
 * Supplies a QuestFragment with its ViewModel factory once the fragment is built. The injector
 * keeps one provider, and each injectMembers call draws a factory from it and passes it, with the
 * fragment, to injectViewModelFactory in BaseFragment_MembersInjector.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.quest;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment_MembersInjector;

public final class QuestFragment_MembersInjector implements MembersInjector<QuestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public QuestFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<QuestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new QuestFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(QuestFragment instance) {
    // The provider is read per injection rather than once at construction.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
