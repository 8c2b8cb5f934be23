package ble.session;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity lifecycle callbacks the session stack listens to; the same calls as
 * Application.ActivityLifecycleCallbacks, which ActivityLifecycleForwarder passes on.
 */
public interface ActivityCallbacks {

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    void onActivityDestroyed(Activity activity);
}
