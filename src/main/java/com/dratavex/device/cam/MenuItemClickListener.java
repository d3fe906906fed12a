/*
 * Handles context menu choices for the selected smart-switch account. Choice 6 opens
 * SmartSwitchEditActivity with the account as a serializable extra and request code 4. Choice 7
 * asks for confirmation before ConfirmDeleteListener deletes the account, and any other id does
 * nothing. Both cases read activity.selectedSwitchUser, so it must be set before the menu is
 * shown.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dratavex.R;

class MenuItemClickListener implements ContextMenuDialog.MenuItemClickListener {
    final CamMainActivity activity;

    MenuItemClickListener(CamMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(int menuResId) {
        switch (menuResId) {
            case 6:
                // 开关设置
                Intent intent = new Intent(activity,
                        SmartSwitchEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", activity.selectedSwitchUser);
                intent.putExtras(bundle);
                // Request code 4 is distinct from the code 1 used when starting live view.
                activity.startActivityForResult(intent, 4);

                break;
            case 7:    // 删除智能开关账户
                // 创建确认删除
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(activity.getText(R.string.tips_warning))
                        .setMessage("是否删除该智能开关账户")
                        .setPositiveButton(activity.getText(R.string.ok),
                                new ConfirmDeleteListener(this))
                        .setNegativeButton(activity.getText(R.string.cancel),
                                new CancelDeleteListener(this)).show();
                break;
        }
    }
}
