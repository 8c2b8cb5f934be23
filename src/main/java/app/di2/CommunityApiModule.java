/*
 * Provides the CommunityApi that AppModule creates from the given Retrofit instance, returned
 * through ProvisionChecks.requireProvided.
 */
package app.di2;

import com.ixretec.ixretec.api.services.CommunityApi;
import inject.ProviderFactory;
import provision.ProvisionChecks;
import retrofit2.Retrofit;

public final class CommunityApiModule implements ProviderFactory {
  public static CommunityApi provideCommunityApi(Retrofit retrofit) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideCommunityApi(retrofit));
  }
}
