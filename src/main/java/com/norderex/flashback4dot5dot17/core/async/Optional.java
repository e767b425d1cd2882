/*
 * Holds one value that may be null; null means absent, and get returns the value unchanged.
 */
package com.norderex.flashback4dot5dot17.core.async;

/**
 * A result that may be absent; get() answers null when it is.
 */
public final class Optional {
    private final Object value;

    public Optional(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
