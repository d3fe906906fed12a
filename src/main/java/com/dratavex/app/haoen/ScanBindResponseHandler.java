/*
 * Reacts to the bind request sent after a code is scanned. A status of "200" opens the
 * bound-device screen, passing the scanned serial number as the remark extra, and closes the
 * scanner. Any other status shows a no-user dialog whose button also closes the scanner.
 */
package com.dratavex.app.haoen;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ScanBindResponseHandler extends AsyncHttpResponseHandler {
    final HaoenScanCaptureActivity activity;

    ScanBindResponseHandler(HaoenScanCaptureActivity scanCaptureActivity) {
        this.activity = scanCaptureActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = JsonUtils.fromJson(content, MessageResponseEntity.class);
        // A reply without a status makes getStatus return null, and the equals call then throws
        // NullPointerException, so the body must always carry a status.
        if (entity.getStatus().equals("200")) {
            Intent intent = new Intent(activity.self, HaoEnScanBoundDeviceActivity.class);
            intent.putExtra("remark", activity.serialNumber);
            activity.startActivity(intent);
            activity.finish();

        } else {
            //没有找到用户
            MessageDialog dialog = new MessageDialog(activity.self);
            dialog.setTitle(R.string.title_tip);
            dialog.setMessage(R.string.haoen_no_user_msg);
            dialog.setPositiveButton("确定", new ScanNoUserDialogListener(ScanBindResponseHandler.this));
            dialog.create().show();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);

    }
}
