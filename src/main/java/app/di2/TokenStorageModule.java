/*
 * Provides, as a String, the device id the module singleton returns for the context, passed
 * through ProvisionChecks.requireProvided.
 */
package app.di2;

import android.content.Context;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class TokenStorageModule implements ProviderFactory {
  public static String provideTokenStorage(Context context) {
    return ProvisionChecks.requireProvided(SaltoModule.INSTANCE.getDeviceId(context));
  }
}
