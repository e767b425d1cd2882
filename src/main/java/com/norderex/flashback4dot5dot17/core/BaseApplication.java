/*
 * Creates an app's services when the Application starts, but only in the process the subclass
 * reports as the service process. Any RuntimeException thrown while the services are created is
 * caught and handed to onInitializationFailed, so start-up goes on instead of crashing.
 */
package com.norderex.flashback4dot5dot17.core;

import android.app.Application;

import com.norderex.flashback4dot5dot17.core.async.AsyncExecutor;

/**
 * Base of the programs' Application classes. The services are set up only in the process that
 * hosts them; a failure there goes to onInitializationFailed.
 */
public abstract class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if (isOutsideServiceProcess()) {
            return;
        }
        try {
            onCreateServices();
        } catch (RuntimeException e) {
            onInitializationFailed();
        }
    }

    /** Creates the program's services, in the process that hosts them. */
    protected void onCreateServices() {
    }

    protected abstract boolean isOutsideServiceProcess();

    protected abstract void onInitializationFailed();

    public abstract AppComponent getAppComponent();

    protected abstract AsyncExecutor getAsyncExecutor();
}
