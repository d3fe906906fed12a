/*
 * Click listener for the shake result dialog that always dismisses the dialog and finishes the
 * activity. Before finishing, it opens MyWelfareDetailActivity with welfareNote as "id" when
 * action is "1", or the voucher list when action is "2". Any other action just closes the dialog
 * and the activity.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dratavex.app.mine.MyVoucherListActivity;

class WelfareResultClickListener implements View.OnClickListener {
    private final ShakeWelfareActivity activity;
    private final Dialog dialog;
    private final String action;

    WelfareResultClickListener(final ShakeWelfareActivity activity, final Dialog dialog, final String action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (action.equals("1")) {
            Intent intent = new Intent(activity, MyWelfareDetailActivity.class);
            intent.putExtra("id", activity.welfareNote);
            activity.startActivity(intent);
        } else if (action.equals("2")) {
            Intent intent = new Intent(activity, MyVoucherListActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
