/*
 * Renames parts of PayPasswordDialogBuilder for the payment screens; PasswordInputListener adds no
 * methods to DialogEditTextListener.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dratavex.widget.SecurityPasswordEditText;

/**
 * The pay password dialog (PayPasswordDialogBuilder) under the name the payment screens use.
 */
public class PasswordDialog extends PayPasswordDialogBuilder {

	/**
	 * Gets the button (1 left, 2 right) and the password typed.
	 */
	public interface PasswordInputListener extends DialogEditTextListener {
	}

	public PasswordDialog(Context context) {
		super(context);
	}

	public SecurityPasswordEditText getPasswordEditText() {
		return getPasswordView();
	}

	public Dialog build() {
		return create();
	}

	/**
	 * The dialog prepared as create() does, with the password field cleared.
	 */
	public Dialog getDialog() {
		// Runs create() on every call rather than returning a stored Dialog, so each call repeats
		// whatever create does.
		return create();
	}
}
