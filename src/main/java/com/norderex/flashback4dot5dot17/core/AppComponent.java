package com.norderex.flashback4dot5dot17.core;

/**
 * The services a program gives its screens.
 */
public interface AppComponent {
}
