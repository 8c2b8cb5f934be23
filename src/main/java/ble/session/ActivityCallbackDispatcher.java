/*
 * Fans Android activity lifecycle events out to listeners through one shared instance. Listeners
 * join through addCallback while holding the list's lock. Each lifecycle method copies the list
 * under that same lock and then calls the listeners outside it. So a listener that registers
 * another one during dispatch causes no deadlock or ConcurrentModificationException, and the
 * newcomer is first called on the next event. Listeners are called in registration order, and none
 * can be removed.
 */
package ble.session;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/* Stores registered ActivityCallbacks and dispatches every activity callback to each of them.
 */
public class ActivityCallbackDispatcher implements ActivityCallbacks {

    /**
     * Created eagerly at class load; the private constructor means getInstance is the only way to
     * reach the dispatcher.
     */
    private static final ActivityCallbackDispatcher INSTANCE = new ActivityCallbackDispatcher();

    /**
     * Guarded by its own monitor, which both addCallback and snapshotCallbacks lock.
     */
    private ArrayList<ActivityCallbacks> callbacks = new ArrayList<>();

    private ActivityCallbackDispatcher(){}

    public static ActivityCallbackDispatcher getInstance(){
        return INSTANCE;
    }

    /**
     * Returns null rather than an empty array when nothing is registered, which is why each
     * dispatch method checks for null before looping.
     */
    private Object[] snapshotCallbacks() {
        Object[] copy = null;
        synchronized (callbacks) {
            if (callbacks.size() > 0)
                copy = callbacks.toArray();
        }
        return copy;
    }

    /** Add a new callback to list.
     *
     * @param callbacks instance of callbacks that must be called when an activity event happens
     */
    void addCallback(ActivityCallbacks callbacks) {
        // Duplicates are accepted, so an instance added twice is called twice for each event.
        synchronized (this.callbacks) {
            this.callbacks.add(callbacks);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The copy is taken before any listener runs, so a listener added during this loop is
        // skipped for this event only.
        Object[] snapshot = snapshotCallbacks();
        if (snapshot != null)
            for (Object callback : snapshot)
                ((ActivityCallbacks) callback).onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Object[] snapshot = snapshotCallbacks();
        if (snapshot != null)
            for (Object callback : snapshot)
                ((ActivityCallbacks) callback).onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Object[] snapshot = snapshotCallbacks();
        if (snapshot != null)
            for (Object callback : snapshot)
                ((ActivityCallbacks) callback).onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Object[] snapshot = snapshotCallbacks();
        if (snapshot != null)
            for (Object callback : snapshot)
                ((ActivityCallbacks) callback).onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Object[] snapshot = snapshotCallbacks();
        if (snapshot != null)
            for (Object callback : snapshot)
                ((ActivityCallbacks) callback).onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Object[] snapshot = snapshotCallbacks();
        if (snapshot != null)
            for (Object callback : snapshot)
                ((ActivityCallbacks) callback).onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Object[] snapshot = snapshotCallbacks();
        if (snapshot != null)
            for (Object callback : snapshot)
                ((ActivityCallbacks) callback).onActivityStopped(activity);
    }
}
