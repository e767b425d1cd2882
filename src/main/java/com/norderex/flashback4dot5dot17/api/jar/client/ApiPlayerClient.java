package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IInterface;

/**
 * Binder interface for the API player client. It declares no calls of its own;
 * only its binder is passed on.
 */
public interface ApiPlayerClient extends IInterface {
}
