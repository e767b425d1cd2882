/*
 * Keeps at most one object per class key in a HashMap, so put, get and remove all find an entry by
 * its class.
 */
package com.norderex.flashback4dot5dot17.core.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared objects of the app, at most one per class, looked up by that class.
 */
public final class ObjectRegistry {
    /**
     * Keys are the classes given to put; a value is not checked to be an instance of its key.
     */
    private final Map<Class<?>, Object> objects = new HashMap<Class<?>, Object>();

    /**
     * A second put with the same class replaces the earlier object.
     */
    public void put(Class<?> type, Object object) {
        objects.put(type, object);
    }

    /** The object registered for the class, or null. */
    public Object get(Class<?> type) {
        return objects.get(type);
    }

    public void remove(Class<?> type) {
        objects.remove(type);
    }
}
