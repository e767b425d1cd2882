package com.norderex.flashback4dot5dot17.core.utils;

/**
 * The device's network, handed to the screens that load images; none of them asks it anything yet.
 */
public final class NetworkStatus {
}
