/*
 * Authorization callback for an AccountLayer: a successful sign-in hands the UserAuth to the
 * layer's loadAccount, while an authentication error or a signed-out user is ignored.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

final class AccountAuthCallback extends AuthCallback {
  final AccountLayer layer;

  AccountAuthCallback(AccountLayer layer) {
    this.layer = layer;
  }

  @Override
  protected final void onAuthenticated(UserAuth auth) {
    layer.loadAccount(auth);
  }

  @Override
  protected final void onAuthenticationError(String message, Exception exception) {
  }

  @Override
  protected final void onNotAuthenticated() {
  }

}
