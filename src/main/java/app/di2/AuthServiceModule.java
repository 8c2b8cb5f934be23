/*
 * Provides a j_2.b_2 built by the shared module singleton's buildEndSessionRequest from the
 * context and the h_2 serviceConfiguration, returned through ProvisionChecks.requireProvided.
 */
package app.di2;

import android.content.Context;
import inject.ProviderFactory;
import net.openid.appauth.h_2;
import net.openid.appauth.j_2;
import provision.ProvisionChecks;

public final class AuthServiceModule implements ProviderFactory {
  public static j_2.b_2 provideAuthService(Context context,
      h_2 serviceConfiguration) {
    return ProvisionChecks.requireProvided(
        SaltoModule.INSTANCE.buildEndSessionRequest(context, serviceConfiguration));
  }
}
