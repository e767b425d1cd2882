package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.IInterface;

/**
 * Binder interface for the player UI listener. It declares no calls of its own;
 * only its binder is passed on.
 */
public interface IPlayerUiListener extends IInterface {
}
