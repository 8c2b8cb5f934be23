/*
 * Provides the StorebanApi built by the StorebanApiProvider singleton from the given Retrofit,
 * returned through ProvisionChecks.requireProvided.
 */
package app.di2;

import com.ixretec.ixretec.api.services.StorebanApi;
import inject.ProviderFactory;
import provision.ProvisionChecks;
import retrofit2.Retrofit;

public final class StorebanApiModule implements ProviderFactory {
  public static StorebanApi provideStorebanApi(Retrofit retrofit) {
    return ProvisionChecks.requireProvided(StorebanApiProvider.INSTANCE.provideStorebanApi(retrofit));
  }
}
