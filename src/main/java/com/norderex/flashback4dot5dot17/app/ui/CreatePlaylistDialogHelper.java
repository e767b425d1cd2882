/*
 * Builds a create-playlist dialog in code each time it is shown: a single-line name field above a
 * public checkbox, in a vertical form. Both the OK and Cancel buttons go to one
 * CreatePlaylistClickListener. That listener is handed this helper, the two fields and the
 * caller's listener. The helper's fields are package-visible and final.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.ui.ErrorHelper;

/**
 * The dialog that creates a playlist of the signed-in user: its name, and whether it is public.
 */
public final class CreatePlaylistDialogHelper {
    final Activity activity;
    final UserAuthorizer authorizer;
    final GDataService playlistClient;
    final ErrorHelper errorHelper;

    public CreatePlaylistDialogHelper(Activity activity, UserAuthorizer authorizer, GDataService playlistClient,
            ErrorHelper errorHelper) {
        this.activity = activity;
        this.authorizer = authorizer;
        this.playlistClient = playlistClient;
        this.errorHelper = errorHelper;
    }

    /** The listener gets the playlist once it is created. */
    public void showDialog(PlaylistCreatedListener listener) {
        EditText input = new EditText(activity);
        input.setHint(R.string.playlist_name_hint);
        input.setSingleLine();
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setText(R.string.playlist_public);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(input);
        form.addView(checkBox);
        // One listener object receives the press of either button. Because the form is built anew
        // on every call, nothing typed into an earlier dialog carries over.
        CreatePlaylistClickListener onClick = new CreatePlaylistClickListener(this, input, checkBox, listener);
        new AlertDialog.Builder(activity).setTitle(R.string.create_playlist_entry).setView(form)
                .setPositiveButton(android.R.string.ok, onClick)
                .setNegativeButton(android.R.string.cancel, onClick).show();
    }
}
