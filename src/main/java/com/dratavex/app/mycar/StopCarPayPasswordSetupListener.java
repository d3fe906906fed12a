/*
 * Dialog listener on the order payment screen that opens the pay-password setup activity when the
 * dialog reports 2. Other values fall to the default branch and do nothing.
 */
package com.dratavex.app.mycar;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.SetPayPasswordActivity;

class StopCarPayPasswordSetupListener implements DialogInterface.OnClickListener {
    final StopCarOrderPlaymentActivity activity;

    StopCarPayPasswordSetupListener(StopCarOrderPlaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                //设置支付密码
                Intent intent = new Intent(activity,
                        SetPayPasswordActivity.class);
                // This is the same "setPayPwd" flag that the renewal screen's setup listener sends
                // to SetPayPasswordActivity.
                intent.putExtra("flag", "setPayPwd");
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
