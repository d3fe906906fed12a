/*
 * Handles taps on the device list. It checks the index and UID, then either opens LiveViewActivity
 * directly or, on mobile data with the never-alert flag off, first shows a warning dialog. That
 * dialog's buttons and checkbox are handled by ContinueWatchClickListener, DialogCancelListener
 * and the two NeverAlert listeners, which reach the activity through this listener. A statistics
 * event is recorded for each tap unless the UID check returns early.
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
 * Handles item click events on the device list.
 */
class DeviceItemClickListener2 implements AdapterView.OnItemClickListener {

    /**
     * Shared with the child dialog listeners, which read the activity and its userInfo through
     * this field.
     */
    final PushundaCameraActivity activity;

    DeviceItemClickListener2(PushundaCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View itemView, final int position,
            long id)
    {
        // A position at or past deviceInfoList.size() opens nothing, but still falls through to
        // the event recording below.
        if (position < PushundaCameraActivity.deviceInfoList.size()) {
            // A null uid stops here with a toast and returns, so this path records no statistics
            // event.
            if (null == PushundaCameraActivity.deviceInfoList.get(position).uid) {
                ToastUtils.showToast(activity, "该设备ID不存在");
                return;
            } else {
                // The warning needs all three conditions: some network available, no Wi-Fi, and
                // the never-alert flag off. With no network at all, the else branch still opens
                // the live view.
                if (NetworkUtils.isNetworkAvailable(activity) && !NetworkUtils.isWifiConnected(activity) && activity.userInfo.isNeverAlert() == false) {
                    // 使用移动网络且未勾选不再提醒时，先弹出流量提示
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    View view = LayoutInflater.from(activity).inflate(R.layout.never_alert_dialog_view, null);
                    final ImageView imageView = (ImageView) view.findViewById(R.id.choice_iv);
                    TextView textView = (TextView) view.findViewById(R.id.choice_tv);
                    // The icon and its label toggle the same flag and the same icon, so tapping
                    // either one behaves the same.
                    imageView.setOnClickListener(new NeverAlertIconClickListener(this,imageView));
                    textView.setOnClickListener(new NeverAlertTextClickListener(this,imageView));
                    dialog.setView(view);
                    dialog.setTitle("提示");
                    dialog.setMessage("您正处于2G/3G网络，继续观看会产生流量，是否继续？");
                    // position is final so ContinueWatchClickListener can capture it for a later
                    // click.
                    dialog.setPositiveButton("继续观看", new ContinueWatchClickListener(this, position));
                    dialog.setNegativeButton("Wifi下再观看", new DialogCancelListener(this));
                    dialog.create().show();
                } else {
                    // These extras must stay in step with ContinueWatchClickListener, which builds
                    // the same set for LiveViewActivity.
                    Bundle bundle = new Bundle();
                    bundle.putString("serverid", "" + PushundaCameraActivity.deviceInfoList.get(position).serverId);
                    bundle.putString("dev_uid", PushundaCameraActivity.deviceInfoList.get(position).uid);
                    bundle.putString("dev_uuid", PushundaCameraActivity.deviceInfoList.get(position).uuid);
                    bundle.putString("dev_nickname", PushundaCameraActivity.deviceInfoList.get(position).nickname);
                    bundle.putString("conn_status", PushundaCameraActivity.deviceInfoList.get(position).status);
                    bundle.putString("view_acc", PushundaCameraActivity.deviceInfoList.get(position).viewAccount);
                    bundle.putString("view_pwd", PushundaCameraActivity.deviceInfoList.get(position).viewPassword);
                    bundle.putInt("camera_channel", PushundaCameraActivity.deviceInfoList.get(position).channel);
    
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(activity, LiveViewActivity.class);
                    activity.startActivityForResult(intent, 1);
                }
            }
        }
        
        // 统计事件
        HashMap<String, String> map = new HashMap<String, String>();
        UmengStatistics.recordEventWithMap(activity, "new_cam_detail", map);
    }
}
