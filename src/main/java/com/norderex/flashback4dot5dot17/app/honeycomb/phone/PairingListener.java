/*
 * Success callback for screen pairing: it calls finishPairing(true) on the pairing activity, then
 * navigates home and opens the remote control, in that order.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.ui.SuccessListener;

final class PairingListener implements SuccessListener {
  final ScreenPairingActivity activity;

  PairingListener(ScreenPairingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess() {
    activity.finishPairing(true);
    Navigation navigation = activity.getNavigation();
    navigation.goHome();
    navigation.showRemoteControl();
  }
}
