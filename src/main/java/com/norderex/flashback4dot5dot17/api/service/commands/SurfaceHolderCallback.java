package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.IInterface;

/**
 * Binder interface for the surface holder callback. It declares no calls of its own;
 * only its binder is passed on.
 */
public interface SurfaceHolderCallback extends IInterface {
}
