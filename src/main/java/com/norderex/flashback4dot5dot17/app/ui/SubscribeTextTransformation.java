/*
 * Adds nothing to ExpandableTextTransformation; it only passes the context to the parent
 * constructor.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.content.Context;

/**
 * The subscribe button's text in capitals, as the headings show theirs.
 */
final class SubscribeTextTransformation extends ExpandableTextTransformation {
    SubscribeTextTransformation(Context context) {
        super(context);
    }
}
