/*
 * Static setter that writes an injected Geocoder into a WriteStepFragment's geocoder field.
 */
package com.ixretec.ixretec.ui.issuereporting.write;

import android.location.Geocoder;

public final class WriteStepFieldInjector {

    public static void injectGeocoder(WriteStepFragment repositoriesTestFragment, Geocoder value) {
        repositoriesTestFragment.geocoder = value;
    }
}
