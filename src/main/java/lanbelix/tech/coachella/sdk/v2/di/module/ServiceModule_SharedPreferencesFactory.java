/*
 * Supplies SharedPreferences by handing a Context, fetched from its provider on each get(), to the
 * module's sharedPreferences method. The static create and sharedPreferences methods let callers
 * build the factory, or run the provision directly with an existing module and Context.
 */
package lanbelix.tech.coachella.sdk.v2.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_SharedPreferencesFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return sharedPreferences(module, contextProvider.get());
  }

  public static ServiceModule_SharedPreferencesFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences sharedPreferences(ServiceModule instance, Context context) {
    // Rejects a null result with a NullPointerException instead of passing it on.
    return Preconditions.checkNotNull(instance.sharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
