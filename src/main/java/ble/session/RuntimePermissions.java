package ble.session;

import android.content.Context;
import android.os.Build;

/**
 * Checks on the current implications of run-time permissions, these checks
 * are done based on the API level of Android and also the <code>targetSdkVersion</code>
 * scope in the AndroidManifest.xml file.
 */

public class RuntimePermissions {

    /**
     * Checks if the app targets the M SDK or above via <code>targetSdkVersion</code>
     * in the AndroidManifest.xml file.
     *
     * @param context The Android context.
     * @return true if is targeted at M or later, false otherwise.
     */
    public static boolean isTargetSdkAtLeastM(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }

    /**
     * Checks if the app need to ask for run time permissions.
     *
     * @param context The Android context.
     * @return true if from a run-time permissions approach, false if no.
     */
    public static boolean needsRuntimePermissions(Context context) {
        // Both must hold: the app targets M or later and the device runs M or later. Either one
        // alone gives false.
        return isTargetSdkAtLeastM(context) && FeatureFlags.isMarshmallowOrLater();
    }
}
