/*
 * Signs in with the first device account of this app's account type. AccountManager.getAuthToken
 * fetches the account's token asynchronously, and the callback gets a UserAuth whose account and
 * username are the account name and whose authToken is the token. No account, or no token, gives
 * onNotAuthenticated; a failing token request gives onAuthenticationError with the account's name.
 */
package com.norderex.flashback4dot5dot17.core.async;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.norderex.flashback4dot5dot17.core.model.UserAuth;

/**
 * Signs the user in with the device's account: the account's name is the username, and its token
 * from AccountManager is what the GData server checks. No account means no user.
 */
public class UserAuthorizer {
    public static final String ACCOUNT_TYPE = "com.norderex.flashback4dot5dot17";
    public static final String TOKEN_TYPE = "gdata";

    private final AccountManager accountManager;

    public UserAuthorizer(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * With a null activity, a token that needs the user's confirmation comes back without
     * KEY_AUTHTOKEN, which ends in onNotAuthenticated.
     */
    public void authorize(AuthCallback callback) {
        authorizeFromActivity(null, callback);
    }

    /** With an activity, AccountManager may ask the user to confirm in it. */
    public void authorizeFromActivity(Activity activity, final AuthCallback callback) {
        Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            callback.onNotAuthenticated();
            return;
        }
        // When several accounts exist, only the first one is used.
        final Account account = accounts[0];
        // The final argument is a null Handler, so AccountManager runs this callback on the main
        // thread.
        accountManager.getAuthToken(account, TOKEN_TYPE, null, activity, future -> {
            try {
                String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                if (token == null) {
                    callback.onNotAuthenticated();
                    return;
                }
                UserAuth userAuth = new UserAuth();
                userAuth.account = account.name;
                userAuth.username = account.name;
                userAuth.authToken = token;
                callback.onAuthenticated(userAuth);
            } catch (Exception e) {
                callback.onAuthenticationError(account.name, e);
            }
        }, null);
    }
}
