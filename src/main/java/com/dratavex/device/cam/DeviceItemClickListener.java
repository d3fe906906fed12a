/*
 * Item-click handler for the camera list that opens live view for the tapped camera. A position
 * past the end of cameraInfos is ignored, and a camera with a null uid gets a toast and returns
 * before the usage event is recorded. On a connected non-Wi-Fi network with the never-alert
 * setting off, a dialog asks first and its positive button opens live view through
 * DeviceLiveViewClickListener. On Wi-Fi, on mobile with never-alert on, and with no network at
 * all, eight extras go into a Bundle and LiveViewActivity starts for request code 1.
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

class DeviceItemClickListener implements AdapterView.OnItemClickListener
{
    final CamMainActivity2 activity;
    
    DeviceItemClickListener(CamMainActivity2 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id)
    {
        if (pos < CamMainActivity2.cameraInfos.size()) {
            AlertDialog.Builder b;
        	Bundle bundle;
        	// This early return is the only path that skips the statistics event at the end.
        	if (CamMainActivity2.cameraInfos.get(pos).uid == null) {
        		ToastUtils.showToast(activity,"该设备ID不存在");
        		return;
        	} else {
        	    // Only a connected non-Wi-Fi network triggers the data-usage prompt; with no
        	    // network at all live view is still launched.
        	    if (NetworkUtils.isNetworkAvailable(activity)){
        	        // 处于联网状态告知用户
        	        if (!NetworkUtils.isWifiConnected(activity)){
        	            // 非wifi网络
                        if (!activity.appSettings.isNeverAlert()){
                            // 非永不提示模式
                            b = new AlertDialog.Builder(activity);
                            
                            // The dialog body comes from never_alert_dialog_view; tapping either
                            // the image or its label is wired to toggle the same ImageView, so
                            // both share one check state.
                            View alertView = LayoutInflater.from(activity).inflate(R.layout.never_alert_dialog_view, null);
                            ImageView alertIv = (ImageView) alertView.findViewById(R.id.choice_iv);
                            TextView alertTv = (TextView) alertView.findViewById(R.id.choice_tv);
                            alertIv.setOnClickListener(new ImageCheckToggleListener(this, alertIv));
                            alertTv.setOnClickListener(new ImageCheckToggleListenerCopy(this, alertIv));
                            b.setView(alertView);
                            
                            b.setTitle("提示");
                            b.setMessage("您正处于2G/3G网络，继续观看会产生流量，是否继续？");
                            
                            // The listener receives pos, so the row is resolved only when the user
                            // chooses to continue; the negative button is handled by
                            // CancelDialogListener.
                            b.setPositiveButton("继续观看",
                                    new DeviceLiveViewClickListener(this,pos));
                            b.setNegativeButton("Wifi下再观看", new CancelDialogListener(this));
                            b.create().show();
                        }else{
                            // 永不提示
                            bundle = new Bundle();
                            // Concatenating with an empty string turns serverId into text whatever
                            // its type; the channel goes in as an int under camera_channel.
                            bundle.putString("serverid",""+CamMainActivity2.cameraInfos.get(pos).serverId);
                            bundle.putString("dev_uid", CamMainActivity2.cameraInfos.get(pos).uid);
                            bundle.putString("dev_uuid", CamMainActivity2.cameraInfos.get(pos).uuid);
                            bundle.putString("dev_nickname", CamMainActivity2.cameraInfos.get(pos).nickname);
                            bundle.putString("conn_status", CamMainActivity2.cameraInfos.get(pos).status);
                            bundle.putString("view_acc", CamMainActivity2.cameraInfos.get(pos).viewAccount);
                            bundle.putString("view_pwd", CamMainActivity2.cameraInfos.get(pos).viewPassword);
                            bundle.putInt("camera_channel", CamMainActivity2.cameraInfos.get(pos).channel);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(activity, LiveViewActivity.class);
                            // Request code 1 lets the activity recognise a returning live view in
                            // onActivityResult.
                            activity.startActivityForResult(intent,1);
                          
                        }
                    }else{
                        // 处于wifi网络
                        bundle = new Bundle();
                        // Same extras and request code as the never-alert branch; the three launch
                        // blocks must be changed together when a key changes.
                        bundle.putString("serverid",""+CamMainActivity2.cameraInfos.get(pos).serverId);
                        bundle.putString("dev_uid", CamMainActivity2.cameraInfos.get(pos).uid);
                        bundle.putString("dev_uuid", CamMainActivity2.cameraInfos.get(pos).uuid);
                        bundle.putString("dev_nickname", CamMainActivity2.cameraInfos.get(pos).nickname);
                        bundle.putString("conn_status", CamMainActivity2.cameraInfos.get(pos).status);
                        bundle.putString("view_acc", CamMainActivity2.cameraInfos.get(pos).viewAccount);
                        bundle.putString("view_pwd", CamMainActivity2.cameraInfos.get(pos).viewPassword);
                        bundle.putInt("camera_channel", CamMainActivity2.cameraInfos.get(pos).channel);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(activity, LiveViewActivity.class);
                        activity.startActivityForResult(intent,1);
                    }
                }else{
                    //未连接网络
                    bundle = new Bundle();
                    // With no network the live view is still started, with the same extras.
                    bundle.putString("serverid",""+CamMainActivity2.cameraInfos.get(pos).serverId);
                    bundle.putString("dev_uid", CamMainActivity2.cameraInfos.get(pos).uid);
                    bundle.putString("dev_uuid", CamMainActivity2.cameraInfos.get(pos).uuid);
                    bundle.putString("dev_nickname", CamMainActivity2.cameraInfos.get(pos).nickname);
                    bundle.putString("conn_status", CamMainActivity2.cameraInfos.get(pos).status);
                    bundle.putString("view_acc", CamMainActivity2.cameraInfos.get(pos).viewAccount);
                    bundle.putString("view_pwd", CamMainActivity2.cameraInfos.get(pos).viewPassword);
                    bundle.putInt("camera_channel", CamMainActivity2.cameraInfos.get(pos).channel);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(activity, LiveViewActivity.class);
                    activity.startActivityForResult(intent,1);
                }
            }
        }

        // Reached for every tap except the null-uid case; the map is sent empty.
        HashMap hMap = new HashMap();
        UmengStatistics.recordEventWithMap(activity, "new_cam_detail", hMap);
    }
}
