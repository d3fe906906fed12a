/*
 * Handles the button taps of the login tip dialog shown by ControlCardAdapter's default branch.
 */
package com.dratavex.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.LoginActivity;
import com.dratavex.widget.dialog.MessageDialog;

class LoginDialogClickListener implements DialogInterface.OnClickListener{
    final ControlCardAdapter adapter;

    LoginDialogClickListener(ControlCardAdapter controlCardAdapter) {
        adapter=controlCardAdapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Only the right button, labelled "确定" by the caller, opens LoginActivity; the other
        // button does nothing here.
        if (which == MessageDialog.RIGHT_BUTTON) {// 进入登录界面
            Intent intent = new Intent();
            intent.setClass(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);

        }
    }
}
