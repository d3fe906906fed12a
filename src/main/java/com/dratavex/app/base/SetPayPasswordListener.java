/*
 * Dialog listener that, for button 2 only, opens SetPayPasswordActivity with flag setPayPwd; the
 * pay activity is not finished and stays underneath.
 */
package com.dratavex.app.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.SetPayPasswordActivity;

class SetPayPasswordListener implements DialogInterface.OnClickListener {

    final BasePayActivity activity;

    SetPayPasswordListener(BasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (2 == which) {// 设置支付密码
            Intent intent = new Intent(activity.activity, SetPayPasswordActivity.class);
            intent.putExtra("flag", "setPayPwd");
            activity.startActivity(intent);
        }
    }
}
