/*
 * Opens live view for a tapped camera row. An out-of-range position does nothing except send the
 * analytics event, and a record without a uid stops with a toast. When the network is up but not
 * on Wi-Fi and the user has not opted out, a dialog warns about mobile data. Its buttons hand off
 * to ContinuePlayDialogListener or CancelPlayDialogListener, and its icon and label toggle the
 * opt-out. Otherwise the camera's fields go straight into extras for LiveViewActivity.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;

import java.util.HashMap;

/**
 * 设备列表点击事件
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final CamMainActivity activity;

    ItemClickListener(CamMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The guard checks only cameraInfos, so a row past its end skips straight to the analytics
        // call.
        if (position < CamMainActivity.cameraInfos.size()) {
            if (CamMainActivity.cameraInfos.get(position).uid == null) {
                ToastUtils.showToast(activity, "该设备ID不存在");//该设备没有UID，无法打开监控。
                return;
            }
            // All three conditions must hold; with no network at all, the warning is skipped and
            // live view starts directly.
            if (NetworkUtils.isNetworkAvailable(activity)
                    && !NetworkUtils.isWifiConnected(activity)
                    && !activity.userInfo.isNeverAlert()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogView = LayoutInflater.from(activity).inflate(
                        R.layout.never_alert_dialog_view, null);
                ImageView iv = (ImageView) dialogView
                        .findViewById(R.id.choice_iv);
                TextView tv = (TextView) dialogView
                        .findViewById(R.id.choice_tv);
                iv.setOnClickListener(new ChoiceIconClickListener(this, iv));
                // Both listeners get the same ImageView, so tapping the label also updates the
                // icon.
                tv.setOnClickListener(new ChoiceTextClickListener(this, iv));
                builder.setView(dialogView);
                builder.setTitle("提示");
                builder.setMessage("您正处于2G/3G网络，继续观看会产生流量，是否继续？");
                builder.setPositiveButton("继续观看",
                        new ContinuePlayDialogListener(this, position));
                builder.setNegativeButton("Wifi下再观看",
                        new CancelPlayDialogListener(this));
                builder.create().show();
            } else {
                // Uses the same keys and request code 1 as ContinuePlayDialogListener, so a
                // renamed key must change in both places. serverId is turned into a string by
                // appending an empty string.
                Bundle bundle = new Bundle();
                bundle.putString("serverid", CamMainActivity.cameraInfos.get(position).serverId
                        + "");
                bundle.putString("dev_uid", CamMainActivity.cameraInfos.get(position).uid);
                bundle.putString("dev_uuid", CamMainActivity.cameraInfos.get(position).uuid);
                bundle.putString("dev_nickname",
                        CamMainActivity.cameraInfos.get(position).nickname);
                bundle.putString("conn_status",
                        CamMainActivity.cameraInfos.get(position).status);
                bundle.putString("view_acc", CamMainActivity.cameraInfos.get(position).viewAccount);
                bundle.putString("view_pwd", CamMainActivity.cameraInfos.get(position).viewPassword);
                bundle.putInt("camera_channel",
                        CamMainActivity.cameraInfos.get(position).channel);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity,
                        LiveViewActivity.class);
                activity.startActivityForResult(intent, 1);
            }
        }
        // The analytics event is sent with an empty map on every tap, even when no live view or
        // dialog follows.
        HashMap<String, String> map = new HashMap<String, String>();
        UmengStatistics.recordEventWithMap(activity, "new_cam_detail",
                map);
    }
}
