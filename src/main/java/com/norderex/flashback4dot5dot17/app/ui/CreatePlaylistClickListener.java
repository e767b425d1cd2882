/*
 * Handles the create-playlist dialog's buttons. On the positive button it reads the trimmed name
 * and the checkbox state, then asks the owner's authorizer to run a CreatePlaylistCallback, which
 * creates the playlist after sign-in.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

final class CreatePlaylistClickListener implements DialogInterface.OnClickListener {
    final CreatePlaylistDialogHelper owner;
    final EditText input;
    final CheckBox checkBox;
    final PlaylistCreatedListener listener;

    CreatePlaylistClickListener(CreatePlaylistDialogHelper owner, EditText input, CheckBox checkBox,
            PlaylistCreatedListener listener) {
        this.owner = owner;
        this.input = input;
        this.checkBox = checkBox;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String name = this.input.getText().toString().trim();
            // A blank or whitespace-only name, such as "   " trimmed to "", makes no request and
            // shows no feedback; other buttons are ignored as well.
            if (!TextUtils.isEmpty(name)) {
                this.owner.authorizer.authorizeFromActivity(this.owner.activity, new CreatePlaylistCallback(this.owner, name,
                        this.checkBox.isChecked(), this.listener));
            }

        }
    }
}
