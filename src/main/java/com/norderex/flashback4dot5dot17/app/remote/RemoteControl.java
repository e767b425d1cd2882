package com.norderex.flashback4dot5dot17.app.remote;

/**
 * The control of a TV screen that plays the app's videos; the route provider hands the selected
 * one to its RemoteStateListeners.
 */
public interface RemoteControl {
}
