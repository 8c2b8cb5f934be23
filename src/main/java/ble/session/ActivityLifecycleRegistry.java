package ble.session;

import android.app.Application;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Registers ActivityCallbacks for the activity lifecycle of an application. All of them share the
 * ActivityCallbackDispatcher, which is registered with each application once, through an
 * ActivityLifecycleForwarder.
 */
public class ActivityLifecycleRegistry {

    private static final Set<Application> registered =
            Collections.newSetFromMap(new WeakHashMap<Application, Boolean>());

    public static void register(Application application, ActivityCallbacks callbacks) {
        ActivityCallbackDispatcher dispatcher = ActivityCallbackDispatcher.getInstance();
        synchronized (registered) {
            if (registered.add(application)) {
                application.registerActivityLifecycleCallbacks(new ActivityLifecycleForwarder(dispatcher));
            }
        }
        dispatcher.addCallback(callbacks);
    }
}
