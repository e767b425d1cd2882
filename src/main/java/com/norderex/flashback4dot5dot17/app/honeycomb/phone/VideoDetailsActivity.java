/*
 * Holds the four video form fields that details screens share. They are found by fixed ids once a
 * subclass calls setDetailsContentView with a layout that contains them.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.app.Activity;
import android.widget.EditText;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.ui.PrivacySpinner;

/**
 * An activity whose form gives a video's title, description, tags and privacy.
 */
public abstract class VideoDetailsActivity extends Activity {
    /**
     * All four are null until setDetailsContentView runs, and subclasses read them directly.
     */
    EditText titleEdit;
    EditText descriptionEdit;
    EditText tagsEdit;
    PrivacySpinner privacyView;

    /** Shows the layout and finds the form's fields in it. */
    void setDetailsContentView(int layoutRes) {
        setContentView(layoutRes);
        titleEdit = (EditText) findViewById(R.id.title);
        descriptionEdit = (EditText) findViewById(R.id.description);
        tagsEdit = (EditText) findViewById(R.id.tags);
        privacyView = (PrivacySpinner) findViewById(R.id.privacy);
    }
}
