/*
 * Turns the delayed volume message into one analytics event by comparing the starting volume in
 * arg1 with youTubeTvRemote's volume at delivery.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.os.Handler;
import android.os.Message;

final class VolumeMessageCallback implements Handler.Callback {

	final RemoteRouteProvider owner;

	VolumeMessageCallback(RemoteRouteProvider remoteRouteProvider) {
		owner = remoteRouteProvider;
	}

	public boolean handleMessage(Message message) {
		// Other what values return false, which leaves them to the Handler's own handleMessage.
		if (message.what != 0)
			return false;
		int previousVolume = message.arg1;
		int currentVolume;
		if (owner.currentControl == owner.youTubeTvRemote
				&& owner.youTubeTvRemote.getState() == RemoteControl.State.CONNECTED)
			currentVolume = owner.youTubeTvRemote.getVolume();
		else
			currentVolume = -1;
		// Example: a start of 40 and a current 55 give 15, so RemoteDialogVolumeUp. With no
		// connected control, -1 is used and the event is RemoteDialogVolumeAdjust.
		int delta = currentVolume - previousVolume;
		String eventName;
		if (currentVolume != -1) {
			if (delta > 0)
				eventName = "RemoteDialogVolumeUp";
			else if (delta < 0)
				eventName = "RemoteDialogVolumeDown";
			else
				eventName = "RemoteDialogVolumeAdjust";
		} else {
			eventName = "RemoteDialogVolumeAdjust";
		}
		owner.analytics.trackEvent(eventName);
		return true;
	}
}
