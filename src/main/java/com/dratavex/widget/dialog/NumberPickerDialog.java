/*
 * Adapts EditCountDialog's number callback to OnCountSelectedListener for the service content
 * screen.
 */
package com.dratavex.widget.dialog;

import android.content.Context;

/**
 * The quantity dialog under the name the service content screen uses, with its listener type.
 */
public class NumberPickerDialog extends EditCountDialog {

	public interface OnCountSelectedListener {
		void onCountSelected(int count);
	}

	public NumberPickerDialog(Context context) {
		super(context);
	}

	public void setOnCountSelectedListener(final OnCountSelectedListener listener) {
		// Uses the same field as the base class setters, so it replaces any listener set through
		// them.
		setNumberSelectListener(new NumberSelectListener() {
			@Override
			public void onNumberSelected(int number) {
				listener.onCountSelected(number);
			}
		});
	}
}
