/*
 * Handles the reply to a score submission that arrives as a Message: what 0 carries the raw
 * response bytes, and -1, -2 and -3 signal a disabled network, a data exception and a busy
 * network. Each of these four branches first dismisses the progress dialog owned by the
 * click-listener holder, then shows a toast. On ret 0 it resets the holder's clickCount, returns
 * RESULT_OK with extra "ret"=1 and finishes the activity. Any other what value is ignored.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

class TouSuScoreHandler implements Handler.Callback {
    final TouSuDetailActivity.ActionClickListener holder;

    TouSuScoreHandler(TouSuDetailActivity.ActionClickListener holder) {
        this.holder = holder;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (holder.progressDialog != null) {
                    holder.progressDialog.dismiss();
                }

                byte[] data = (byte[]) msg.obj;
                // The bytes are decoded with the platform default charset.
                String detailJsonData = new String(data);
                System.out.println("detailJsonData--->" + detailJsonData);

                // The text passes through JsonUtils2.trimToJsonStart before JsonUtils.parseRetjson
                // builds a Bundle, from which only the int "ret" and the string "msg" are read.
                Bundle detailBundle = JsonUtils.parseRetjson(JsonUtils2.trimToJsonStart(detailJsonData));
                if (detailBundle.getInt("ret") == 0) {
                    // clickCount is reset only on success, so a failed reply keeps the holder's
                    // current count.
                    holder.clickCount = 0;
                    ToastUtils.showToast(holder.activity, "打分成功", Toast.LENGTH_SHORT);

                    Intent intent = new Intent();
                    intent.putExtra("ret", 1);
                    holder.activity.setResult(Activity.RESULT_OK, intent);
                    holder.activity.finish();
                } else {
                    ToastUtils.showToast(holder.activity, detailBundle.getString("msg"), Toast.LENGTH_SHORT);
                }
                break;

            case -1:
                if (holder.progressDialog != null) {
                    holder.progressDialog.dismiss();
                }
                ToastUtils.showToast(holder.activity, R.string.network_is_disabled, Toast.LENGTH_SHORT);
                break;

            case -2:
                if (holder.progressDialog != null) {
                    holder.progressDialog.dismiss();
                }
                ToastUtils.showToast(holder.activity, R.string.getdata_exception, Toast.LENGTH_SHORT);
                break;

            case -3:
                if (holder.progressDialog != null) {
                    holder.progressDialog.dismiss();
                }
                ToastUtils.showToast(holder.activity, R.string.network_is_busy, Toast.LENGTH_SHORT);
                break;
        }
        // Returning false means the Handler's own handleMessage is still invoked after this
        // callback.
        return false;
    }
}
