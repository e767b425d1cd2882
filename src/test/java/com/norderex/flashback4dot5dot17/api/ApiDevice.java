/*
 * Prepares the test device for the API service. start launches the stub GData server, writes its
 * base URL into the default preferences under the service's setting, sets the
 * robolectric.bindRealServices property and gives every media source a one-minute duration.
 * serverRule runs start before each test, and bindStart binds START and returns the service's
 * binder.
 */
package com.norderex.flashback4dot5dot17.api;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.norderex.flashback4dot5dot17.app.StubServerRule;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;
import com.norderex.flashback4dot5dot17.stubserver.GDataStubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part for the API service under Robolectric: the GData stand-in server, real
 * service binds, and media that every source plays (a minute long).
 */
public final class ApiDevice {
    public static final String START = "com.norderex.flashback4dot5dot17.api.service.START";

    /** Starts the stub server and points the service's gdata_base_url setting at it. */
    public static GDataStubServer start(Context context) throws Exception {
        GDataStubServer server = GDataStubServer.start(0);
        // commit writes synchronously, so the setting is in place before any service reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(ClientUtils.BASE_URL_SETTING, server.getBaseUrl()).commit();
        System.setProperty("robolectric.bindRealServices", "true");
        // MediaInfo(60000, 0) means a 60000 ms duration and no preparation delay, for every data
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        return server;
    }

    /** The stub server as start gives it, for each test, stopped after it. */
    public static StubServerRule serverRule() {
        return new StubServerRule() {
            @Override
            protected void before() throws Exception {
                server = start(RuntimeEnvironment.getApplication());
            }
        };
    }

    /** Binds START in the service's package, as a client app does, and gives the service's answer. */
    public static IBinder bindStart(Context context) {
        // A one-element array, since the anonymous connection cannot assign a local variable.
        IBinder[] answer = new IBinder[1];
        context.bindService(new Intent(START).setPackage(context.getPackageName()), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                answer[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Delivers the connection callback queued on the main looper; answer[0] stays null if no
        // service connected during the idle.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }
}
