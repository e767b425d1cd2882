/*
 * Interface for starting the load of one request whose outcome arrives later through the callback.
 */
package com.norderex.flashback4dot5dot17.core.async;

/**
 * Loads what a request names (a GDataRequest for a page, or a list of ids) and reports it to the
 * callback.
 */
public interface BatchLoader {
    void load(Object request, AsyncCallback callback);
}
