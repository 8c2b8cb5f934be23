/*
 * Provides the ServicesApi that AppModule creates from the given Retrofit, returned through
 * ProvisionChecks.requireProvided.
 */
package app.di2;

import com.ixretec.ixretec.api.services.ServicesApi;
import inject.ProviderFactory;
import provision.ProvisionChecks;
import retrofit2.Retrofit;

public final class ServicesApiModule implements ProviderFactory {
  public static ServicesApi provideServicesApi(Retrofit retrofit) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideServicesApi(retrofit));
  }
}
