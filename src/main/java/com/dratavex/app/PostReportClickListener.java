/*
 * Starts a report of the current post from PostDetailActivity once login is ensured and the post
 * is loaded. Reporting one's own post shows a MessageDialog whose button uses
 * ReportSelfDialogListener. A post whose hd_status is "2" shows a toast instead. Otherwise
 * ReportActivity opens for result with the post's id and type.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.neighbor.ReportActivity;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;

/**
 * @ClassName: PostReportClickListener
 * @Description: 点击举报事件
 */
class PostReportClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    PostReportClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When ensureLoggedIn returns true, the click ends here.
        if (LoginUtil.ensureLoggedIn(activity.context)) {
            return;
        }
        if (activity.post != null) {

            // The member id is turned into a string to compare with the post's mid.
            if (activity.post.getMid().equals(activity.userInfo.getMemberId() + "")) {

                MessageDialog dialog = new MessageDialog(activity);
                dialog.setMessage("无法举报自己");
                dialog.setPositiveButton(R.string.sure, new ReportSelfDialogListener(this));
                dialog.create().show();
            } else {
                if (activity.post.getHd_status().equals("2")){

                    ToastUtils.showToast(activity.context, R.string.activity_report_erron);

                } else {
                    Intent intent = new Intent(activity,
                            ReportActivity.class);
                    intent.putExtra("id", activity.post.getId());
                    intent.putExtra("type", activity.post.getType());
                    // Request code 111 comes back with the report screen's result.
                    activity.startActivityForResult(intent,
                            111);
                }

            }
        }
    }
}
