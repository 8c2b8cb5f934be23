/*
 * Publishes the device location as LiveData and keeps a Google Play services client connected only
 * while observers are active. Once connected, it emits the last known fix if there is one and
 * requests a single fresh update, which onLocationChanged forwards. When observers leave, updates
 * are removed and the client is disconnected. If the connection fails, the last GPS fix from
 * LocationManager is emitted instead.
 */
package com.ixretec.ixretec.ui.message_write;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationLiveData extends LiveData<Location>
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

  private GoogleApiClient locationClient;
  private final LocationManager locationManager;

  /**
   * The client is only built here, with this object as both the connection and the failure
   * listener; connecting waits for onActive.
   */
  public LocationLiveData(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    locationClient =
        new GoogleApiClient.Builder(context, this, this)
            .addApi(LocationServices.API)
            .build();
  }

  @Override
  protected void onActive() {
    locationClient.connect();
  }

  @Override
  protected void onInactive() {
    // Updates are removed only while connected, while disconnect is called either way.
    if (locationClient.isConnected())
      LocationServices.FusedLocationApi.removeLocationUpdates(locationClient, this);
    locationClient.disconnect();
  }

  // region Callbacks

  @Override
  public void onConnectionSuspended(int i) {
  }

  @Override
  public void onConnected(Bundle bundle) {
    FusedLocationProviderApi api = LocationServices.FusedLocationApi;
    // A null last location, for example with no recent fix, leaves the current value unchanged.
    Location lastLocation = api.getLastLocation(locationClient);
    if (lastLocation != null)
      setValue(lastLocation);

    // Observers may leave while the connection is pending, so no update is requested when none are
    // active.
    if (hasActiveObservers()) {
      // setNumUpdates(1) ends the request after one delivered location, so each connection changes
      // the value at most once more.
      LocationRequest req = new LocationRequest().setNumUpdates(1);
      api.requestLocationUpdates(locationClient, req, this);
    }
  }

  @Override
  public void onLocationChanged(Location location) {
    // setValue rather than postValue, so this callback and the others must arrive on the main
    // thread.
    setValue(location);
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
    // Without Google Play services the device's last known position comes from the system's
    // location manager (the location permission is granted before this live data is observed).
    connectionResult.getErrorMessage();
    try {
      Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      if (lastLocation != null)
        setValue(lastLocation);
    } catch (SecurityException e) {
      // no permission: no location
    }
  }

  // endregion
}
