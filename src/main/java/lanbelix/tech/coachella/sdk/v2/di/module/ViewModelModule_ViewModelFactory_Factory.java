/*
 * Builds the ViewModelModule.ViewModelFactory from a map that pairs each ViewModel class with a
 * provider of its instances. The map is pulled from its own provider on every get(), so each call
 * yields a new factory object over whatever map that provider returns.
 */
package lanbelix.tech.coachella.sdk.v2.di.module;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelModule_ViewModelFactory_Factory implements Factory<ViewModelModule.ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  public ViewModelModule_ViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
    this.viewModelMapProvider = viewModelMapProvider;
  }

  @Override
  public ViewModelModule.ViewModelFactory get() {
    return newInstance(viewModelMapProvider.get());
  }

  public static ViewModelModule_ViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
    return new ViewModelModule_ViewModelFactory_Factory(viewModelMapProvider);
  }

  public static ViewModelModule.ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap) {
    // No null check is made here, unlike the module provision methods, because a constructor call
    // cannot yield null.
    return new ViewModelModule.ViewModelFactory(viewModelMap);
  }
}
