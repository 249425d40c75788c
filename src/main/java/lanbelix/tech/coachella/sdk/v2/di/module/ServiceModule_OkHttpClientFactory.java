/*
 * Supplies the OkHttpClient binding by invoking the module's okHttpClient() method each time get()
 * runs, without storing the client.
 */
package lanbelix.tech.coachella.sdk.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ServiceModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ServiceModule module;

  public ServiceModule_OkHttpClientFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return okHttpClient(module);
  }

  public static ServiceModule_OkHttpClientFactory create(ServiceModule module) {
    return new ServiceModule_OkHttpClientFactory(module);
  }

  public static OkHttpClient okHttpClient(ServiceModule instance) {
    // A null client is rejected with a NullPointerException naming the broken non-nullable
    // contract.
    return Preconditions.checkNotNull(instance.okHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
