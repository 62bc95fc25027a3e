/*
 * Keeps one observer per string key in a single shared map, so a later registration under a key
 * replaces the earlier one. notify returns that observer's result, or null when the key has none.
 */
package com.obdelia.huiread.ui.read.manager;

import com.obdelia.huiread.models.intel.Function;

import java.util.HashMap;
import java.util.Map;

/** Observers by key: notify(key, values) calls the one registered under key, if any. */
public class ObservableManager {
    private static final ObservableManager instance = new ObservableManager();
    private final Map<String, Function> observers = new HashMap<>();

    public static ObservableManager newInstance() {
        return instance;
    }

    public void registerObserver(String key, Function observer) {
        observers.put(key, observer);
    }

    public void removeObserver(String key) {
        observers.remove(key);
    }

    @SuppressWarnings("unchecked")
    public Object notify(String key, Object... params) {
        Function observer = observers.get(key);
        // The varargs array goes whole to the observer as one argument.
        return observer == null ? null : observer.function(params);
    }
}
