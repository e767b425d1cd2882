/*
 * A Button labelled "+1" with no behaviour added.
 */
package com.norderex.flashback4dot5dot17.gmsplus1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the +1 button of the +1 service, a sign-in bound outside service that is not
 * rebuilt here: a plain button labelled "+1" that the watch page places and pads.
 */
public class StyleablePlusOneButtonWithPopup extends Button {
    public StyleablePlusOneButtonWithPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }
}
