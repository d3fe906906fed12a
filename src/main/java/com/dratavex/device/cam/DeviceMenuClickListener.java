/*
 * Handles the five items of the camera context menu, each acting on the activity's selectedCamera
 * and selectedDevice and each refusing with a toast when the uid is null. Item 1 reconnects the
 * device and requests its details, item 2 opens EditDeviceActivity for result 2, item 3 opens
 * EventListActivity, item 4 opens the snapshot gallery, and item 5 asks for confirmation before
 * ConfirmRemoveClickListener removes the camera. Any other id does nothing.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.io.File;

class DeviceMenuClickListener implements ContextMenuDialog.MenuItemClickListener
{
    final CamMainActivity activity;
    
    DeviceMenuClickListener(CamMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(int menuId)
    {
        // One Bundle and Intent are created per call; only items 2 and 3 fill and use them.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        
        switch(menuId) {
            case 1: // 采集设备详情
                if (activity.selectedCamera.uid == null) {
                    ToastUtils.showToast(activity,"该设备ID不存在");
                } else {
                    // Disconnecting first drops any existing session before connect; start then
                    // opens channel 0 with the stored view account and password.
                    activity.selectedDevice.disconnect();
                    activity.selectedDevice.connect(activity.selectedCamera.uid);
                    activity.selectedDevice.start(0,
                            activity.selectedCamera.viewAccount,
                            activity.selectedCamera.viewPassword);
                    // The three requests go out on channel 0 after start, asking for device info,
                    // supported streams and audio output format; no reply is awaited here.
                    activity.selectedDevice.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                    activity.selectedDevice.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                    activity.selectedDevice.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                }
                break;
                
            case 2: // 采集设备设置
                if (activity.selectedCamera.uid == null) {
                    ToastUtils.showToast(activity,"该设备ID不存在");
                } else {
                    // Only this case passes dbId, under db_id.
                    bundle.putLong("db_id", activity.selectedCamera.dbId);
                    bundle.putString("dev_uuid", activity.selectedCamera.uuid);
                    bundle.putString("dev_uid", activity.selectedCamera.uid);
                    bundle.putString("view_acc", activity.selectedCamera.viewAccount);
                    bundle.putString("view_pwd", activity.selectedCamera.viewPassword);
                    bundle.putString("dev_nickname", activity.selectedCamera.nickname);
                    bundle.putInt("camera_channel", activity.selectedCamera.channel);
                    intent.putExtras(bundle);
                    intent.setClass(activity, EditDeviceActivity.class);
                    // Request code 2 identifies the edit result in the activity's
                    // onActivityResult.
                    activity.startActivityForResult(intent, 2);
                }
                break;
                
            case 3: // 事件记录
                    if (activity.selectedCamera.uid == null) {
                        ToastUtils.showToast(activity,"该设备ID不存在");
                    } else {
                        bundle.putString("dev_uuid", activity.selectedCamera.uuid);
                        bundle.putString("dev_uid", activity.selectedCamera.uid);
                        bundle.putString("dev_nickname", activity.selectedCamera.nickname);
                        bundle.putString("view_acc", activity.selectedCamera.viewAccount);
                        bundle.putString("view_pwd", activity.selectedCamera.viewPassword);
                        bundle.putInt("camera_channel", activity.selectedCamera.channel);
                        intent.putExtras(bundle);
                        intent.setClass(activity, EventListActivity.class);
                        // Started with startActivity, so nothing returns to this activity.
                        activity.startActivity(intent);
                    }

                break;
                
            case 4: // 查看截图列表
                if (activity.selectedCamera.uid == null) {
                    ToastUtils.showToast(activity,"该设备ID不存在");
                } else {
                    // Snapshots are looked up in the folder Snapshot/<uid> under external storage,
                    // e.g. uid ABC123 gives .../Snapshot/ABC123.
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Snapshot/" + activity.selectedCamera.uid);
                    // list() returns null when the folder is missing or unreadable, so null and
                    // zero entries both lead to the no-snapshot toast.
                    String[] allImages =  dir.list();
                    if (allImages == null || allImages.length <= 0) {
                        String tips = activity.getText(R.string.tips_no_snapshot_found).toString();
                        Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
                    } else {
                        
                        String Path = dir.getAbsolutePath() + "/" + allImages[allImages.length - 1];
                        
            			// The gallery receives the uid under snap and the folder path under
            			// images_path.
            			Intent i = new Intent(activity,GridViewGalleryActivity.class);
                        i.putExtra("snap", activity.selectedCamera.uid);
                        i.putExtra("images_path", dir.getAbsolutePath());
                        activity.startActivity(i);
                    }
                }
                break;
                
            case 5: // 从列表中删除采集设备
                if (activity.selectedCamera.uid == null) {
                    ToastUtils.showToast(activity,"该设备ID不存在");
                } else {
                    // Removal happens only in ConfirmRemoveClickListener; this listener is passed
                    // in so that handler can reach the same activity and selection.
                    new AlertDialog.Builder(activity)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(activity.getText(R.string.tips_warning))
                    .setMessage(activity.getText(R.string.tips_remove_camera_confirm))
                    .setPositiveButton(activity.getText(R.string.ok),
                    		new ConfirmRemoveClickListener(this))
                    .setNegativeButton(activity.getText(R.string.cancel),
                    		new CancelRemoveClickListener(this))
                    .show();
                }
                break;
        }
    }
}
