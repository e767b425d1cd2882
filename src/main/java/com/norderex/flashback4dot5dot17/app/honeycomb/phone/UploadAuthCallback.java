/*
 * Authorization callback for UploadActivity: on success it stores the auth on the activity,
 * refreshes its views and enables the upload controller, in that order; an error is logged and
 * shown before the activity finishes, and a signed-out user simply finishes it.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

final class UploadAuthCallback extends AuthCallback {
  final UploadActivity activity;

  UploadAuthCallback(UploadActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final void onAuthenticated(UserAuth auth) {
    activity.userAuth = auth;
    activity.updateViews();
    activity.uploadController.enable();
  }

  @Override
  protected final void onAuthenticationError(String message, Exception exception) {
    L.error("Error authenticating", exception);
    activity.errorHelper.showError(exception);
    activity.finish();
  }

  @Override
  protected final void onNotAuthenticated() {
    activity.finish();
  }
}
