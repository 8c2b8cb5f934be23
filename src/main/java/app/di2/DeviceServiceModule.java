/*
 * Provides the DeviceService built by the shared module singleton from the Retrofit passed in,
 * returned through ProvisionChecks.requireProvided.
 */
package app.di2;

import com.ixretec.ixretec.elsanix.api.DeviceService;
import inject.ProviderFactory;
import provision.ProvisionChecks;
import retrofit2.Retrofit;

public final class DeviceServiceModule implements ProviderFactory {
  public static DeviceService provideDeviceService(Retrofit retrofit) {
    return ProvisionChecks.requireProvided(SaltoModule.INSTANCE.provideDeviceService(retrofit));
  }
}
