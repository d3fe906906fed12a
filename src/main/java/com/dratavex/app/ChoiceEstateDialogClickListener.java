/*
 * Confirm dialog handler that deletes the given estate through ChoiceEstateActivity.deleteEstate
 * when the dialog's right button is pressed.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.SelectEstateEntity;
import com.dratavex.widget.dialog.MessageDialog;

/**
 * 类名：ChoiceEstateDialogClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：处理dialog选择
 */
class ChoiceEstateDialogClickListener implements DialogInterface.OnClickListener {

    private final ChoiceEstateActivity activity;
    private final SelectEstateEntity entity;

    ChoiceEstateDialogClickListener(ChoiceEstateActivity activity,
                                    SelectEstateEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other which value leaves the estate untouched.
        if (which == MessageDialog.RIGHT_BUTTON) // 删除
            activity.deleteEstate(entity);
    }
}
