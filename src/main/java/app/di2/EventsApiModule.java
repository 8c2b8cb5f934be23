/*
 * Provides the EventsApi that AppModule creates on the given Retrofit, returned through
 * ProvisionChecks.requireProvided.
 */
package app.di2;

import com.ixretec.ixretec.api.services.EventsApi;
import inject.ProviderFactory;
import provision.ProvisionChecks;
import retrofit2.Retrofit;

public final class EventsApiModule implements ProviderFactory {
  public static EventsApi provideEventsApi(Retrofit retrofit) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideEventsApi(retrofit));
  }
}
