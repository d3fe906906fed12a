/*
 * Handles the repair submission sent from WuyeRepairQuerenActivity. The progress dialog is shown
 * at start and dismissed on success or failure. A status "0" reply that has an einfo tel and name
 * opens the detail screen and closes this screen. A failed request offers a retry dialog.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.MsginfoEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

    class RepairSubmitResponseHandler extends AsyncHttpResponseHandler {
        final WuyeRepairQuerenActivity activity;

        RepairSubmitResponseHandler(WuyeRepairQuerenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            super.onStart();
            activity.progressDialog.show();

        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }

            MessageResponseEntity message = MessageResponseEntity.getInstance(content);

            // Parsing takes two steps: the generic message decides success, and then the same body
            // is read as MsginfoEntity for einfo and id.
            if (message != null && message.getStatus().equals("0")) {
                MsginfoEntity msgInfo = JsonUtils.fromJson(content,
                        MsginfoEntity.class);
                if (msgInfo.getEinfo().getTel() != null
                        && msgInfo.getEinfo().getName() != null) {
                    Intent intent = new Intent(activity,
                            WuyeRepairDetialActivity.class);
                    intent.putExtra("address", msgInfo.getEinfo().getName());
                    intent.putExtra("tel",
                            msgInfo.getEinfo().getTel());
                    intent.putExtra("id", msgInfo.getId());
                    // Result 201 is set before finishing, which answers the startActivityForResult
                    // call with code 201 that SubmitUnrepairedClickListener made to open this
                    // screen.
                    activity.setResult(201, null);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    ToastUtils.showToast(activity, msgInfo.getStatus());
                }


            } else {
                ToastUtils.showToast(activity, "提交报修失败");
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            // A failed request asks whether to retry, unlike a non-"0" reply, which only toasts.
            // RepairRetryDialogListener calls uploadRepair again on confirm.
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitleResource(R.string.title_tip);
            dialog.setMessageResource(R.string.repair_uploading_fail);
            dialog.setButtons("取消", "确认", new RepairRetryDialogListener(this));
            dialog.create().show();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }
