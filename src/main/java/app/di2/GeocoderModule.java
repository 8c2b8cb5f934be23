/*
 * Provides an Android Geocoder built by AppModule from the Application, returned through
 * ProvisionChecks.requireProvided.
 */
package app.di2;

import android.app.Application;
import android.location.Geocoder;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class GeocoderModule implements ProviderFactory {
  public static Geocoder provideGeocoder(Application app) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideGeocoder(app));
  }
}
