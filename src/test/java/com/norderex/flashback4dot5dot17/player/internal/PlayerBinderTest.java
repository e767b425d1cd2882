package com.norderex.flashback4dot5dot17.player.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.eq;
import static org.mockito.Mockito.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.norderex.flashback4dot5dot17.player.internal.dynamic.IObjectWrapper;
import com.norderex.flashback4dot5dot17.player.internal.dynamic.ObjectWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calls through each Binder proxy reach the matching stub with the same arguments. */
@RunWith(RobolectricTestRunner.class)
public class PlayerBinderTest {

    private static <T> T stub(Class<T> type) {
        return mock(type, withSettings().useConstructor().defaultAnswer(CALLS_REAL_METHODS));
    }

    @Test
    public void embeddedPlayerCallsAndRepliesCross() throws Exception {
        EmbeddedPlayerStub player = stub(EmbeddedPlayerStub.class);
        doReturn(true).when(player).isPlaying();
        doReturn(4200).when(player).getDuration();
        View view = new View(RuntimeEnvironment.getApplication());
        doReturn(ObjectWrapper.wrap(view)).when(player).getViewWrapper();
        EmbeddedPlayer proxy = new EmbeddedPlayerProxy(player);

        proxy.loadVideo("abc", 1500);
        proxy.cuePlaylist(Arrays.asList("a", "b"), 1, 20);
        proxy.setCaptionsEnabled(true);

        verify(player).loadVideo("abc", 1500);
        verify(player).cuePlaylist(Arrays.asList("a", "b"), 1, 20);
        verify(player).setCaptionsEnabled(true);
        assertTrue(proxy.isPlaying());
        assertEquals(4200, proxy.getDuration());
        assertSame(view, ObjectWrapper.unwrap(proxy.getViewWrapper()));
    }

    @Test
    public void listenerProxiesReachTheirStubs() throws Exception {
        PlaybackEventListenerStub playback = stub(PlaybackEventListenerStub.class);
        PlaybackEventListener playbackProxy = new PlaybackEventListenerProxy(playback);
        playbackProxy.onPlay();
        playbackProxy.onBufferingChanged(true);
        playbackProxy.onSeek(300);
        verify(playback).onPlay();
        verify(playback).onBufferingChanged(true);
        verify(playback).onSeek(300);

        PlayerStateChangeListenerStub state = stub(PlayerStateChangeListenerStub.class);
        PlayerStateChangeListener stateProxy = new PlayerStateChangeListenerProxy(state);
        stateProxy.onVideoChanged("xyz");
        stateProxy.onError("boom");
        stateProxy.onStopped();
        verify(state).onVideoChanged("xyz");
        verify(state).onError("boom");
        verify(state).onStopped();

        PlaylistEventListenerStub playlist = stub(PlaylistEventListenerStub.class);
        PlaylistEventListener playlistProxy = new PlaylistEventListenerProxy(playlist);
        playlistProxy.onPrevious();
        playlistProxy.onPlaylistEnded();
        verify(playlist).onPrevious();
        verify(playlist).onPlaylistEnded();

        ServiceBrokerStub broker = stub(ServiceBrokerStub.class);
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        new ServiceBrokerProxy(broker).connect(null, 7, "one", "two", null, extras);
        verify(broker).connect(isNull(), eq(7), eq("one"), eq("two"), isNull(), argThat(b -> "v".equals(b.getString("k"))));
    }

    @Test
    public void playerImplTurnsRemoteExceptionsIntoRuntimeOnes() throws Exception {
        EmbeddedPlayer player = mock(EmbeddedPlayer.class);
        RemoteException cause = new RemoteException("gone");
        doThrow(cause).when(player).resume();
        YouTubePlayerImpl impl = new YouTubePlayerImpl(mock(PlayerView2.class), player);
        try {
            impl.resume();
            fail();
        } catch (RuntimeRemoteException e) {
            assertSame(cause, e.getCause());
        }
    }
}
