/*
 * Provides, as a String, the identity server base URL the module singleton returns for the
 * context, passed through ProvisionChecks.requireProvided.
 */
package app.di2;

import android.content.Context;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class SessionKeyModule implements ProviderFactory {
  public static String provideSessionKey(Context context) {
    return ProvisionChecks.requireProvided(SaltoModule.INSTANCE.getIdentityServerBaseUrl(context));
  }
}
