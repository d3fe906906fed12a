package com.dratavex.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ResendConfirmListener implements View.OnClickListener {
    final ResendClickListener parent;
    final Dialog dialog;

    ResendConfirmListener(ResendClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The resend itself happens in whatever receives "com.dratavex.send.chat"; the receiver gets
        // the row index as "position".
        Intent intent = new Intent();
        intent.putExtra("position", parent.position);
        intent.setAction("com.dratavex.send.chat");
        parent.adapter.context.sendBroadcast(intent);

        dialog.dismiss();
    }

}
