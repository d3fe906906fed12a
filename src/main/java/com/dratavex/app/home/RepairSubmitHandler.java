/*
 * Handles the direct repair submission that SubmitUnrepairedClickListener sends in mode "2". The
 * activity's loading dialog is shown at start and dismissed on success or failure. A status "0"
 * reply opens WuyeRepairDetialActivity with the einfo name, the einfo tel and the repair id.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.MsginfoEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

    class RepairSubmitHandler extends AsyncHttpResponseHandler {
        final SubmitUnrepairedClickListener parent;

        RepairSubmitHandler(SubmitUnrepairedClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onStart() {
            super.onStart();
            parent.activity.loadingDialog.show();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            if (parent.activity.loadingDialog != null) {
                parent.activity.loadingDialog.dismiss();
            }
            MessageResponseEntity message = MessageResponseEntity.getInstance(content);

            // A null parse or a status other than "0" gives a generic failure toast. On success,
            // the same body is parsed again as MsginfoEntity.
            if (message != null && message.getStatus().equals("0")) {
                MsginfoEntity msgInfo = JsonUtils.fromJson(content,
                        MsginfoEntity.class);
                // Both the einfo tel and name must be present to open the detail screen; otherwise
                // the message's status text is shown as a toast.
                if (msgInfo
                        .getEinfo().getTel() != null
                        && msgInfo
                        .getEinfo().getName() != null) {
                    Intent intent = new Intent(parent.activity,
                            WuyeRepairDetialActivity.class);
                    // The detail screen reads these under the keys address, tel and id, and the
                    // einfo name is passed under address.
                    intent.putExtra("address", msgInfo
                            .getEinfo().getName());
                    intent.putExtra("tel",
                            msgInfo.getEinfo().getTel());
                    intent.putExtra("id", msgInfo.getId());
                    // Request code 202 matches the result code the detail screen sets when it
                    // closes by back or by viewing the record.
                    parent.activity.startActivityForResult(intent, 202);
                } else {
                    ToastUtils.showToast(parent.activity, msgInfo.getStatus());
                }


            } else {
                ToastUtils.showToast(parent.activity, "提交报修失败");
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            if (parent.activity.loadingDialog != null) {
                parent.activity.loadingDialog.dismiss();
            }
            ToastUtils.showToast(parent.activity, "提交报修失败,请重试");
        }

        @Override
        public void onFinish() {
            super.onFinish();

        }
    }
