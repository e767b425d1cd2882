/*
 * Adapts a remote ILiveListener to the local OverlayListener interface. It forwards stop() across
 * the binder until release() drops the reference.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.core.player.overlay.OverlayListener;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;
import com.norderex.flashback4dot5dot17.api.service.commands.ILiveListener;

final class OverlayListenerAdapter implements OverlayListener {

    private ILiveListener service;

    public OverlayListenerAdapter(final ILiveListener service) {
        this.service = Preconditions.checkNotNull(service, "service cannot be null");
    }

    /**
     * After this, the null check in stop() turns every later stop into a no-op.
     */
    public final void release() {
        this.service = null;
    }

    @Override
    public final void stop() {
        if (service != null) {
            try {
                service.stop();
            } catch (final RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    }

}
