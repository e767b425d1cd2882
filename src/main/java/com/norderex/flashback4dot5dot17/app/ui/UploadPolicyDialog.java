/*
 * Builds a non-cancelable dialog for choosing the upload network policy. The choice is stored as
 * the text of R.string.wifi or R.string.any under the upload_policy key in a private preferences
 * file. policySet starts from whether that key exists and becomes true once savePolicy writes it.
 * The OK button's UploadPolicyClickListener calls savePolicy and then the optional caller
 * listener, so callers can check isPolicySet before showing getDialog.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.compat.PrefsEditor;
import com.norderex.flashback4dot5dot17.core.ui.AlertBuilder;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class UploadPolicyDialog {
	private final AlertDialog dialog;
	final DialogInterface.OnClickListener onClickListener;
	private boolean policySet;
	private final Context context;
	private final SharedPreferences prefs;
	private final LayoutInflater inflater;
	private final View view;

	public UploadPolicyDialog(Context context) {
		// With no extra listener, OK only saves the policy.
		this(context, null);
	}

	public UploadPolicyDialog(Context context,
			DialogInterface.OnClickListener onClickListener) {
		this.context = Preconditions.checkNotNull(context,
				"context may not be null");
		this.onClickListener = onClickListener;
		prefs = context.getSharedPreferences("youtube", Context.MODE_PRIVATE);
		policySet = this.prefs.contains("upload_policy");
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.upload_policy_dialog, null);
		// If no policy is stored and the device reports no mobile network, Wi-Fi is saved
		// without asking, so isPolicySet() is already true.
		if (!policySet) {
			android.net.NetworkInfo networkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkInfo == null)
				savePolicy(R.string.wifi);
		}
		DialogInterface.OnClickListener okListener = new UploadPolicyClickListener(this,
				(RadioButton) view.findViewById(R.id.on_wifi_only));
		dialog = (new AlertBuilder(context)).setTitle(R.string.upload)
				.setView(view)
				.setPositiveButton(android.R.string.ok, okListener).setCancelable(false)
				.create();
	}

	public final Dialog getDialog() {
		return dialog;
	}

	public final boolean isPolicySet() {
		return policySet;
	}

	final void savePolicy(int policyId) {
		// Stores the resource's text rather than its id, so the saved value is whatever that
		// string resolves to in the context used at save time.
		PrefsEditor.edit(prefs).putString("upload_policy", context.getString(policyId)).apply();
		policySet = true;
	}

}
