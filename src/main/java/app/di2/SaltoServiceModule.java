/*
 * Provides the service interface that the shared module singleton creates from the given Retrofit,
 * returned through ProvisionChecks.requireProvided.
 */
package app.di2;

import com.ixretec.ixretec.elsanix.api.SaltoService;
import inject.ProviderFactory;
import provision.ProvisionChecks;
import retrofit2.Retrofit;

public final class SaltoServiceModule implements ProviderFactory {
  public static SaltoService provideSaltoService(Retrofit retrofit) {
    return ProvisionChecks.requireProvided(SaltoModule.INSTANCE.provideSaltoService(retrofit));
  }
}
