/*
 * Holds a signed-in user: the device account name, the username, and the token that the server
 * checks.
 */
package com.norderex.flashback4dot5dot17.core.model;

/**
 * The signed-in user: the account name it came from and the user's username.
 */
public final class UserAuth {

    /** Name of the device account, as in the "authAccount" extra. */
    public String account;
    public String username;
    /** The sign-in token that the server checks. */
    public String authToken;
}
