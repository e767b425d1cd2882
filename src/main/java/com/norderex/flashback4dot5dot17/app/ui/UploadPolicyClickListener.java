/*
 * Handles the upload policy dialog's OK button. It saves R.string.wifi when the given radio button
 * is checked and R.string.any otherwise, then forwards the click to the dialog's own listener if
 * one was supplied.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.norderex.flashback4dot5dot17.R;

final class UploadPolicyClickListener implements DialogInterface.OnClickListener {
	final UploadPolicyDialog policyDialog;
	final RadioButton wifiButton;

	UploadPolicyClickListener(UploadPolicyDialog policyDialog,
			RadioButton wifiButton) {
		this.policyDialog = policyDialog;
		this.wifiButton = wifiButton;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		policyDialog.savePolicy(wifiButton.isChecked() ? R.string.wifi
				: R.string.any);
		if (policyDialog.onClickListener != null)
			policyDialog.onClickListener.onClick(dialog, which);
	}
}
