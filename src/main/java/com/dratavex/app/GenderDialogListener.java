/*
 * Applies the item picked in an action sheet to Reg3Activity's gender fields. The first item sets
 * the label and greeting to 先生 and sex to 0; the second sets 女士 and sex to 1; any other item
 * changes nothing.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.ActionSheetDialog;

class GenderDialogListener implements DialogInterface.OnClickListener{
	
	final Reg3Activity activity;

	GenderDialogListener(Reg3Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == ActionSheetDialog.ITEM_FIRST) {
			activity.sexText.setText("先生");
			activity.sex = 0;
			activity.greeting = "先生";
		} else if (which == ActionSheetDialog.ITEM_SECOND) {
			activity.sexText.setText("女士");
			activity.sex = 1;
			activity.greeting = "女士";
		}
	}
}
