/*
 * Holds empty implementations of every ActivityCallbacks method; an instance passed to
 * ActivityLifecycleRegistry.register gets each lifecycle call of the application through the
 * shared ActivityCallbackDispatcher.
 */
package ble.session;

import android.app.Activity;
import android.os.Bundle;

/**
 * ActivityCallbacks that do nothing, so a listener overrides only the callbacks it needs.
 */
public class ActivityLifecycleCallbacks implements ActivityCallbacks {

    /**
     * On a fresh launch, Android passes null as savedInstanceState.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Values an override puts in the bundle come back as savedInstanceState when the activity is
     * recreated.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
