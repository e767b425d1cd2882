/*
 * Static wrappers over android.util.Log that all write under the Flashback tag. The no-argument
 * debug() and trace() log the fully qualified name of the method that called them, which caller()
 * finds by reading the current stack.
 */
package com.norderex.flashback4dot5dot17.core;

import android.util.Log;

/**
 * The app's log, written to android.util.Log under one tag.
 */
public final class L {
    private static final String TAG = "Flashback";

    private L() {
    }

    /**
     * Logs the name of the calling method.
     */
    public static void debug() {
        Log.d(TAG, caller());
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /**
     * Logs the calling method with the stack that led to it.
     */
    public static void trace() {
        Log.d(TAG, caller(), new Throwable());
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    /** The method that called into L, two frames above this one. */
    private static String caller() {
        // Frame 0 is caller() itself, frame 1 is the L method (debug or trace) and frame 2 is the
        // code that called L. A call to caller() from any other depth would name the wrong method.
        StackTraceElement element = new Throwable().getStackTrace()[2];
        return element.getClassName() + "." + element.getMethodName();
    }
}
