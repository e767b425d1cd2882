/*
 * Single-method callback interface; implementers receive onDone with no arguments.
 */
package com.norderex.flashback4dot5dot17.app.ui;

public interface ActionListener {

    public abstract void onDone();
}
