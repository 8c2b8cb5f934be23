/*
 * Provides a FilesApi created by AppModule from the supplied Retrofit, returned through
 * ProvisionChecks.requireProvided.
 */
package app.di2;

import com.ixretec.ixretec.api.services.FilesApi;
import inject.ProviderFactory;
import provision.ProvisionChecks;
import retrofit2.Retrofit;

public final class FilesApiModule implements ProviderFactory {
  public static FilesApi provideFilesApi(Retrofit retrofit) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideFilesApi(retrofit));
  }
}
