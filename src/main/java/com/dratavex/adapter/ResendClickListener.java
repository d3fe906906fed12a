/*
 * Shows a confirmation dialog when a failed message's retry icon is tapped, and keeps the row
 * position for the resend. Cancel only dismisses the dialog; confirm is handled by
 * ResendConfirmListener, which broadcasts the position.
 */
package com.dratavex.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;

class ResendClickListener implements View.OnClickListener {

    final ChatListAdapter adapter;
    final int position;

    ResendClickListener(ChatListAdapter aObj, int aPosition) {
        adapter = aObj;
        position = aPosition;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on each tap. Both button listeners receive it so that either one
        // can dismiss it.
        Dialog dialog = new Dialog(adapter.context, R.style.loading_dialog);
        dialog.setContentView(R.layout.chat_send_again_alert_dialog);

        TextView hintView = (TextView) dialog.findViewById(R.id.hint_tv);
        hintView.setText("确定重新发送消息吗？");
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.findViewById(R.id.comfirm_btn).setOnClickListener(new ResendConfirmListener(this, dialog));
        dialog.show();
    }
}
