/*
 * Supplies ApiService instances to the injection graph by calling the module's apiService method
 * with an OkHttpClient taken from another provider. Each get() call asks that provider for a
 * client and invokes the module again, and nothing in this class keeps the result.
 */
package lanbelix.tech.coachella.sdk.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import lanbelix.tech.coachella.sdk.v2.data.service.ApiService;

public final class ServiceModule_ApiServiceFactory implements Factory<ApiService> {
  private final ServiceModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ServiceModule_ApiServiceFactory(ServiceModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiService get() {
    return apiService(module, okHttpClientProvider.get());
  }

  public static ServiceModule_ApiServiceFactory create(ServiceModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ServiceModule_ApiServiceFactory(module, okHttpClientProvider);
  }

  public static ApiService apiService(ServiceModule instance, OkHttpClient okHttpClient) {
    // A null from the module method fails here with a NullPointerException carrying this message,
    // so callers never receive a null ApiService.
    return Preconditions.checkNotNull(instance.apiService(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
