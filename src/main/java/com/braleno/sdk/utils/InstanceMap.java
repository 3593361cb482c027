/*
 * A synchronized map from keys to weak references; get returns null both for an absent key and for
 * a value already collected.
 */
package com.braleno.sdk.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds its values weakly, so a finished ad is not kept alive by being listed here.
 */
public class InstanceMap<K, V> {
    private final Map<K, WeakReference<V>> map = new HashMap<>();

    public synchronized void put(K key, V value) {
        map.put(key, new WeakReference<>(value));
    }

    public synchronized V get(K key) {
        WeakReference<V> ref = map.get(key);
        return ref == null ? null : ref.get();
    }

    /**
     * Also counts entries whose value has been collected, since cleared references are never
     * removed.
     */
    public synchronized int size() {
        return map.size();
    }
}
