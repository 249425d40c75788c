/*
 * Supplies Gson instances by calling the module's gson() method on every get() call, without
 * storing the result in this class.
 */
package lanbelix.tech.coachella.sdk.v2.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_GsonFactory implements Factory<Gson> {
  private final ServiceModule module;

  public ServiceModule_GsonFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return gson(module);
  }

  public static ServiceModule_GsonFactory create(ServiceModule module) {
    return new ServiceModule_GsonFactory(module);
  }

  public static Gson gson(ServiceModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.gson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
