package com.norderex.flashback4dot5dot17.player.internal.dynamic;

import android.os.IInterface;

/**
 * A Binder handle on an object of the process that made it.
 */
public interface IObjectWrapper extends IInterface {
}
