/*
 * Supplies a DownloadReceiver from the Application by delegating to AppModule.provideWidgetStorage
 * and returning the result through ProvisionChecks.requireProvided.
 */
package app.di2;

import android.app.Application;
import app.files.DownloadReceiver;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class ApplicationSettingsModule implements ProviderFactory {
  public static DownloadReceiver provideSettings(Application app) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideWidgetStorage(app));
  }
}
