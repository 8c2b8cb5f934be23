/*
 * Adapts the platform's Application.ActivityLifecycleCallbacks to an ActivityCallbacks delegate.
 * Each of the seven lifecycle callbacks calls the delegate method of the same name with the same
 * arguments and does nothing else. Because the delegate is set only in the constructor, every
 * lifecycle event of every activity reaches that one delegate.
 */
package ble.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {

    /**
     * Must be non-null, because each callback dereferences it without a check.
     */
    private ActivityCallbacks delegate;

    public ActivityLifecycleForwarder(ActivityCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.delegate.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.delegate.onActivityDestroyed(activity);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.delegate.onActivityPaused(activity);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.delegate.onActivityResumed(activity);

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        this.delegate.onActivitySaveInstanceState(activity, bundle);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.delegate.onActivityStarted(activity);

    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.delegate.onActivityStopped(activity);
    }
}
