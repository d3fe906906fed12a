/*
 * On click, builds and shows a confirmation dialog for calling customer service. The answer goes
 * to CallServiceDialogListener, which reads this listener's activity field to start the dialer.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.widget.dialog.MessageDialog;

class CustomerServiceCallClickListener implements View.OnClickListener {
    final WuyeComplainActivity activity;

    CustomerServiceCallClickListener(WuyeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage("确定拨打客服电话:4001234567");
        // The left button means back and the right means confirm; only the right one dials.
        dialog.setButtons("返回", "确定", new CallServiceDialogListener(this));
        dialog.create().show();
    }
}
