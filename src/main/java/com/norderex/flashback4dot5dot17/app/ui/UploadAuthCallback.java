/*
 * Keeps the upload list's credentials in step with authorization. A signed-in user is stored, and
 * the upload service is bound with the list as owner if it is not already bound. Having no account
 * or an authorization error clears the credentials, which stops refreshIfOwned from adding
 * transfer rows, but the service stays bound.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.transfer.UploadService;

final class UploadAuthCallback extends AuthCallback {
	final UploadListView owner;

	UploadAuthCallback(UploadListView owner) {
		this.owner = owner;
	}

	@Override
	protected final void onAuthenticated(UserAuth userAuth) {
		owner.userAuth = userAuth;
		if (owner.uploadService == null)
			owner.uploadService = UploadService.bind(owner.activity
					.getApplicationContext(), owner);
	}

	@Override
	protected final void onNotAuthenticated() {
		owner.userAuth = null;
	}

	@Override
	protected final void onAuthenticationError(String account, Exception exception) {
		owner.userAuth = null;
	}
}
