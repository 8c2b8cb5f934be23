/*
 * Provides the ReplyApi that AppModule builds on the given Retrofit, returned through
 * ProvisionChecks.requireProvided.
 */
package app.di2;

import com.ixretec.ixretec.api.services.ReplyApi;
import inject.ProviderFactory;
import provision.ProvisionChecks;
import retrofit2.Retrofit;

public final class ReplyApiModule implements ProviderFactory {
  public static ReplyApi provideReplyApi(Retrofit retrofit) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideReplyApi(retrofit));
  }
}
