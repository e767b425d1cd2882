/*
 * Application subclass that decides whether it runs outside the API service's process by resolving
 * the START service intent in its own package and comparing that service's declared process name
 * with the running process matching this pid. Initialization failure becomes a thrown
 * RuntimeException.
 */
package com.norderex.flashback4dot5dot17.api.testapk;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;

import com.norderex.flashback4dot5dot17.core.AppComponent;
import com.norderex.flashback4dot5dot17.core.BaseApplication;
import com.norderex.flashback4dot5dot17.core.async.AsyncExecutor;

import java.util.List;

public final class ApiApplication extends BaseApplication {
	
	// True unless the current process is the one that hosts the API service.
	@Override
	protected final boolean isOutsideServiceProcess() {
		ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		int pid = Process.myPid();
		String processName = null;
		ActivityManager.RunningAppProcessInfo ownProcess = null;
		Intent intent = new Intent("com.norderex.flashback4dot5dot17.api.service.START");
		intent.setPackage(getApplicationInfo().packageName);
		ResolveInfo info = getPackageManager().resolveService(intent, 0);
		// A missing serviceInfo leaves processName null, which takes the branch that returns true.
		if (info.serviceInfo != null) {
			processName = info.serviceInfo.processName;
		}
		if (processName != null) {
			List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
			// When the service shares the application's default process name there is no separate
			// service process, so this falls through to true.
			if (runningAppProcesses != null && !getApplicationInfo().processName.equals(processName)) {
				for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
					if (processInfo.pid == pid) {
						ownProcess = processInfo;
						break;
					}
				}
				if (ownProcess != null) {
					// Example: service declared in "app:svc"; running as "app:svc" gives false,
					// running as "app" gives true.
					return !ownProcess.processName.equals(processName);
				}
			}
		} else {
			return true;
		}
		// Also reached when the process list is null or no entry has this pid.
		return true;
	}
	
	@Override
	protected final void onInitializationFailed() {
		throw new RuntimeException("The API failed to initialize. Please report this to us!");
	}
	
	@Override
	public final AppComponent getAppComponent() {
		return null;
	}
	
	@Override
	protected final AsyncExecutor getAsyncExecutor() {
		return null;
	}
	
}
