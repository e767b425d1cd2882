/*
 * Mocks an EmbeddedPlayer whose resume() throws a RemoteException and checks that
 * YouTubePlayerImpl.resume() rethrows it as a RuntimeRemoteException holding that same exception
 * as its cause.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's wrapper turns a failed Binder call into a runtime exception. */
@RunWith(RobolectricTestRunner.class)
public class PlayerBinderTest {
    @Test
    public void playerImplTurnsRemoteExceptionsIntoRuntimeOnes() throws Exception {
        EmbeddedPlayer player = mock(EmbeddedPlayer.class);
        RemoteException cause = new RemoteException("gone");
        // Mockito accepts a checked exception in doThrow only if the method declares it, so
        // EmbeddedPlayer.resume() must declare RemoteException.
        doThrow(cause).when(player).resume();
        YouTubePlayerImpl impl = new YouTubePlayerImpl(mock(PlayerView2.class), player);
        try {
            impl.resume();
            // Reached only if nothing was thrown, which fails the test.
            fail();
        } catch (RuntimeRemoteException e) {
            assertSame(cause, e.getCause());
        }
    }
}
