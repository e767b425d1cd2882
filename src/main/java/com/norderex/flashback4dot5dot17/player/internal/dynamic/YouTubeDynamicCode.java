/*
 * Holds DynamicCodeException; the private constructor prevents instances.
 */
package com.norderex.flashback4dot5dot17.player.internal.dynamic;

/**
 * The player code that a host app loads.
 */
public final class YouTubeDynamicCode {
    private YouTubeDynamicCode() {
    }

    /**
     * The player code could not be loaded.
     */
    public static final class DynamicCodeException extends Exception {
        /**
         * A checked exception, so callers of DefaultPlayerFactory's createPlayerInitializer must
         * declare or handle it.
         */
        public DynamicCodeException(String message) {
            super(message);
        }
    }
}
