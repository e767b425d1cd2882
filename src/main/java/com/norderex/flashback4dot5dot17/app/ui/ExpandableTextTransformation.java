/*
 * Uppercases the text a view displays, using the locale read when the transformation was built;
 * the view's stored text stays as it is.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows a heading's text in capitals, in the device's language.
 */
public class ExpandableTextTransformation implements TransformationMethod {
    private final Locale locale;

    public ExpandableTextTransformation(Context context) {
        // The locale is read only once, so a later language change needs a new instance.
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // toString drops any styling spans of the source; a null source stays null.
        return source == null ? null : source.toString().toUpperCase(locale);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
            Rect previouslyFocusedRect) {
    }
}
