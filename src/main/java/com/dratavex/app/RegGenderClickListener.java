/*
 * Applies the choice from a two-item gender action sheet to Reg3OldActivity, writing the same
 * title string to sexText and greeting along with a numeric sex code.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.ActionSheetDialog;

/**
 * 性别选择器回调
 */
class RegGenderClickListener implements DialogInterface.OnClickListener {

    final Reg3OldActivity activity;

    RegGenderClickListener(Reg3OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        if (index == ActionSheetDialog.FIRST_ITEM) {
            activity.sexText.setText("先生");
            activity.sex = 0;
            activity.greeting = "先生";
        } else if (index == ActionSheetDialog.SECOND_ITEM) {
            activity.sexText.setText("女士");
            activity.sex = 1;
            activity.greeting = "女士";
        }
    }

}
