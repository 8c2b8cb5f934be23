package ble.session;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * State Manager is a singleton class used to control which JM SDK components are currently running.
 * This enables the parent application to avoid calling two process in parallel.
 *
 */
public class StateManager {

    /**
     * Components whose running state is tracked.
     */
    public enum Module {
        None,
        HCE,
        BLE
    }

    /**
     * instance only marks that initialization happened; the state lives in the static map.
     */
    private static volatile StateManager instance;
    private static Map<Module, Boolean> states;

    // private constructor avoids others to instanciate it
    private StateManager() {
        states = new HashMap<>();
    }

    private static void ensureInitialized() {
        // double-checked locking on volatile to mimic lazy init
        if (instance == null) {
            synchronized (StateManager.class) {
                if (instance == null) {
                    StateManager created = new StateManager();
                    states = Collections.synchronizedMap(new HashMap<Module, Boolean>());
                    instance = created;
                }
            }
        }
    }

    public static void setState(Module module, boolean enabled) {
        ensureInitialized();
        states.put(module, enabled);
    }

    public static boolean isEnabled(Module module) {
        ensureInitialized();
        // A module never set reads as not running.
        return !states.containsKey(module) ? false : states.get(module);
    }
}
