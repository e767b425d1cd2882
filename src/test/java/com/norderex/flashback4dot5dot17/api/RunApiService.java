package com.norderex.flashback4dot5dot17.api;

import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerFactoryService;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerFactoryServiceStub;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerService;
import com.norderex.flashback4dot5dot17.api.testapk.ApiApplication;
import com.norderex.flashback4dot5dot17.stubserver.GDataStubServer;

import android.app.Application;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the player API service program under Robolectric, binds START as a client app would,
 * creates a player, plays a video and prints what it got. Run: mvn -q -B test -Dtest=RunApiService
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApiApplication.class)
public class RunApiService {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GDataStubServer server = ApiDevice.start(app);
        System.out.println("Application: " + app.getClass().getName() + ", GData stand-in at " + server.getBaseUrl());
        IBinder binder = ApiDevice.bindStart(app);
        System.out.println("Bound START: " + binder.getInterfaceDescriptor());
        ApiPlayerFactoryService factory = ApiPlayerFactoryServiceStub.asInterface(binder);
        ApiPlayerService player = factory.createPlayer(null, null, null, null, null, null, null, null, null, null, null,
                null, false);
        System.out.println("Created player: " + player.asBinder().getInterfaceDescriptor());
        player.openStream("v1", 0);
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            Thread.sleep(50);
        }
        System.out.println("Playing v1: " + player.isPlaying());
        player.close();
        server.stop();
    }
}
