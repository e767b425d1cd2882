/*
 * Immutable error description: a non-empty name, a string resource id for the message, and a retry
 * flag.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class RemoteError {
    public final String name;
    /**
     * @see Resources#getString(int)
     */
    public final int messageResId;
    /**
     * Indicates if the failed operation can be retried.
     */
    public final boolean canRetry;

    public RemoteError(String name, int messageResId, boolean canRetry) {
        this.name = Preconditions.checkNotEmpty(name, "name cannot be empty");
        this.messageResId = messageResId;
        this.canRetry = canRetry;
    }
    
    @Override
    public String toString() {
        // The message resource id is left out. Equality is by reference, since equals is not
        // overridden.
        return "RemoteError [name=" + name + ", canRetry=" + canRetry + "]";
    }
}
