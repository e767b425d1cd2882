/*
 * Checks that UserAuthorizer signs in through AccountManager. With no account of ACCOUNT_TYPE the
 * callback hears onNotAuthenticated; with one, the token stored under TOKEN_TYPE reaches
 * onAuthenticated once the main looper runs; a task cancelled beforehand hears nothing. Each case
 * uses a fresh Outcome because it only keeps the last hook called.
 */
package com.norderex.flashback4dot5dot17.core.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;

import com.norderex.flashback4dot5dot17.core.model.UserAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in through the device's AccountManager. */
@RunWith(RobolectricTestRunner.class)
public class UserAuthorizerTest {
    /** Records which hook was called. */
    static final class Outcome extends AuthCallback {
        /**
         * Stays null while no hook has run, which the cancelled case checks.
         */
        String hook;
        UserAuth userAuth;

        @Override
        protected void onAuthenticated(UserAuth userAuth) {
            hook = "authenticated";
            this.userAuth = userAuth;
        }

        @Override
        protected void onNotAuthenticated() {
            hook = "not authenticated";
        }

        @Override
        protected void onAuthenticationError(String message, Exception exception) {
            hook = "error";
        }
    }

    @Test
    public void theAccountsTokenSignsInAndNoAccountMeansNoUser() {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        UserAuthorizer authorizer = new UserAuthorizer(accounts);
        Outcome none = new Outcome();
        authorizer.authorize(none);
        // No looper idle comes before this check, so the no-account answer must arrive
        // synchronously.
        assertEquals("not authenticated", none.hook);

        Account alice = new Account("alice", UserAuthorizer.ACCOUNT_TYPE);
        // The account is added through the shadow, and setAuthToken stores the token that must
        // come back in the UserAuth.
        shadowOf(accounts).addAccount(alice);
        accounts.setAuthToken(alice, UserAuthorizer.TOKEN_TYPE, "token-alice");
        Outcome signedIn = new Outcome();
        authorizer.authorize(signedIn);
        // The signed-in answer is only checked after the main looper has run its posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("authenticated", signedIn.hook);
        assertEquals("alice", signedIn.userAuth.username);
        assertEquals("token-alice", signedIn.userAuth.authToken);

        Outcome dropped = new Outcome();
        // A UserAuthTask wraps the callback; it is cancelled before authorize, so even after
        // idling no hook runs.
        UserAuthTask task = new UserAuthTask(dropped);
        task.cancel();
        authorizer.authorize(task);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dropped.hook);
    }
}
