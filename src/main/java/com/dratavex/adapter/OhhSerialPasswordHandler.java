/*
 * Handles the reply for the OHH sid and password request. It shows the loading dialog while the
 * request runs and dismisses it when the request ends. Status "200" stores the sid and password in
 * the adapter's userSession and opens the smart-home screen; status "402" opens the device-binding
 * screen. A reply with any other status, or one that parses to null, changes nothing and opens
 * nothing.
 */
package com.dratavex.adapter;

import android.content.Intent;

import com.dratavex.app.ohh.OhhBoundOhhDeviceActivity;
import com.dratavex.app.ohh.OhhSmartHomeActivity;
import com.dratavex.app.ohh.entity.OhhGetMessageEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OhhSerialPasswordHandler extends AsyncHttpResponseHandler {
    final ControlCardAdapter adapter;
    final LoadingDialog loadingDialog;
    OhhSerialPasswordHandler(ControlCardAdapter controlCardAdapter, LoadingDialog loadingDialog) {
        adapter=controlCardAdapter;
        this.loadingDialog=loadingDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }


    @Override
    public void onSuccess(String responseBody) {
        super.onSuccess(responseBody);
        OhhGetMessageEntity ohhGetMessageEntity = (OhhGetMessageEntity)
                JsonUtils.fromJson(responseBody, OhhGetMessageEntity.class);
        if (ohhGetMessageEntity != null) {
            if (ohhGetMessageEntity.getStatus().equals("200")) {
                // Saving these lets ControlCardAdapter's OHH case open the screen directly on the
                // next tap.
                adapter.userSession.setOohSid(ohhGetMessageEntity.getList().getSid());
                adapter.userSession.setOohPassword(ohhGetMessageEntity.getList().getPassword());
                adapter.context.startActivity(new Intent(adapter.context,OhhSmartHomeActivity.class));
            } else {
                if(ohhGetMessageEntity.getStatus().equals("402")){
                    adapter.context.startActivity(new Intent(adapter.context,OhhBoundOhhDeviceActivity.class));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(adapter.context, "网络请求失败！请重试");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after either success or failure, so the dialog shown in onStart is closed
        // on both paths.
        loadingDialog.dismiss();
    }
}
