/*
 * Provides a Retrofit built by AppModule from the Application, Gson, OkHttpClient and
 * TokenRefreshAuthenticator passed in, all four forwarded unchanged, with the result returned
 * through ProvisionChecks.requireProvided.
 */
package app.di2;

import android.app.Application;

import com.ixretec.ixretec.auth.TokenRefreshAuthenticator;
import com.google.gson.Gson;

import inject.ProviderFactory;

import okhttp3.OkHttpClient;

import provision.ProvisionChecks;

import retrofit2.Retrofit;

public final class RetrofitModule implements ProviderFactory {
  public static Retrofit provideRetrofit(Application app, Gson gson, OkHttpClient okHttp,
      TokenRefreshAuthenticator authenticator) {
    return ProvisionChecks.requireProvided(
        AppModule.INSTANCE.provideRetrofit(app, gson, okHttp, authenticator));
  }
}
