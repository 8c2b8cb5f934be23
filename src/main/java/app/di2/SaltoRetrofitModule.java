/*
 * Provides a Retrofit built by the shared module singleton's createRetrofit from a context and a
 * RetrofitAuthInterceptor, returned through ProvisionChecks.requireProvided.
 */
package app.di2;

import android.content.Context;

import com.ixretec.ixretec.elsanix.api.RetrofitAuthInterceptor;

import inject.ProviderFactory;

import provision.ProvisionChecks;

import retrofit2.Retrofit;

public final class SaltoRetrofitModule implements ProviderFactory {
  public static Retrofit provideSaltoRetrofit(Context context,
      RetrofitAuthInterceptor authInterceptor) {
    return ProvisionChecks.requireProvided(
        SaltoModule.INSTANCE.createRetrofit(context, authInterceptor));
  }
}
