/*
 * Click listener for the house form's next step. It opens RegisterShenFenActivity2 and finishes
 * the form only when the city, room and community fields are all filled and the agreement is
 * accepted.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

import com.dratavex.utils.ToastUtils;

class RegisterFangWuNextClickListener implements View.OnClickListener {

    private final RegisterFangWuActivity1 fangWuActivity;

    RegisterFangWuNextClickListener(RegisterFangWuActivity1 activity) {
        this.fangWuActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each field is trimmed first, so a field of only spaces counts as empty and brings up the
        // required-field toast even when agreed is non-zero.
        if (!fangWuActivity.cityEdit.getText().toString().trim().equals("") && !fangWuActivity.roomEdit.getText().toString().trim().equals("") && !fangWuActivity.communityEdit.getText().toString().trim().equals("")) {
            // An agreed value of 0 blocks the user with a toast; any non-zero value lets them
            // continue.
            if (fangWuActivity.agreed == 0) {
                ToastUtils.showToast(fangWuActivity,
                        "亲，同意本协议可进入下一步！");
            } else {
                Intent intent = new Intent(fangWuActivity, RegisterShenFenActivity2.class);
                fangWuActivity.startActivity(intent);
                fangWuActivity.finish();
            }
        } else {
            ToastUtils.showToast(fangWuActivity,
                    "亲，必填项不为空！");
        }
    }

}
