/*
 * Each method throws the matching unchecked exception when its test fails and otherwise returns
 * quietly. The message overloads turn any object into the exception text with String.valueOf, so a
 * null message reads "null".
 */
package com.norderex.flashback4dot5dot17.core.utils;

import android.os.Looper;

/**
 * Argument and state checks that fail fast. The checkNotNull variants return their argument, so a
 * check can wrap an assignment.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(final T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(final T reference, final Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /** Rejects both null and zero-length strings. */
    public static String checkNotEmpty(final String string, final Object errorMessage) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    public static void checkArgument(final boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(final boolean expression, final Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkState(final boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Fails unless called on the main thread, the one that touches views. */
    public static void checkMainThread() {
        // A thread without a Looper has a null myLooper, which also fails the check with
        // IllegalStateException.
        checkState(Looper.myLooper() == Looper.getMainLooper());
    }
}
