/*
 * Dispatches choices from the camera menu dialog, acting on the activity's selectedDevice and
 * selectedCamera set by DeviceSelectListener. Indexes 1 to 5 reconnect, open settings, open the
 * event list, open the snapshot gallery, or ask before deleting; any other index does nothing.
 * Every case stops with a toast when the selected device has no UID.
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

/**
 * Handles click events from the camera menu dialog.
 */
class MenuActionListener implements ContextMenuDialog.MenuItemClickListener {
    /**
     * Shared with ConfirmDeleteListener2 and CancelDeleteListener2, which reach the current
     * selection through this field.
     */
    final PushundaCameraActivity activity;

    MenuActionListener(PushundaCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int itemIndex) {
        // One Bundle and one Intent are made up front and filled by whichever case launches an
        // activity.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        switch (itemIndex) {
            case 1:// 重新连接
                if (null == activity.selectedDevice.uid) {
                    ToastUtils.showToast(activity, "该设备ID不存在");
                } else {
                    // disconnect runs before connect so any existing session is dropped before a
                    // new one opens on the same UID. start then uses the view credentials, and
                    // three requests ask for device info, supported streams and the audio-out
                    // format.
                    activity.selectedCamera.disconnect();
                    activity.selectedCamera.connect(activity.selectedDevice.uid);
                    activity.selectedCamera.start(0, activity.selectedDevice.viewAccount, activity.selectedDevice.viewPassword);
                    activity.selectedCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                    activity.selectedCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                    activity.selectedCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                }
                break;
            case 2:// 进入设置页面
                if (null == activity.selectedDevice.uid) {
                    ToastUtils.showToast(activity, "该设备ID不存在");
                } else {
                    // Settings also receives db_id, which the event list does not. The settings
                    // screen is opened for a result with request code 2.
                    bundle.putLong("db_id", activity.selectedDevice.dbId);
                    bundle.putString("dev_uuid", activity.selectedDevice.uuid);
                    bundle.putString("dev_uid", activity.selectedDevice.uid);
                    bundle.putString("view_acc", activity.selectedDevice.viewAccount);
                    bundle.putString("view_pwd", activity.selectedDevice.viewPassword);
                    bundle.putString("dev_nickname", activity.selectedDevice.nickname);
                    bundle.putInt("camera_channel", activity.selectedDevice.channel);
    
                    intent.putExtras(bundle);
                    intent.setClass(activity, EditDeviceActivity.class);
                    activity.startActivityForResult(intent, 2);
                }
                break;
            case 3:
                if (null == activity.selectedDevice.uid) {
                    ToastUtils.showToast(activity, "该设备ID不存在");
                } else {
                    bundle.putString("dev_uuid", activity.selectedDevice.uuid);
                    bundle.putString("dev_uid", activity.selectedDevice.uid);
                    bundle.putString("dev_nickname", activity.selectedDevice.nickname);
                    bundle.putString("view_acc", activity.selectedDevice.viewAccount);
                    bundle.putString("view_pwd", activity.selectedDevice.viewPassword);
                    bundle.putInt("camera_channel", activity.selectedDevice.channel);
                    intent.putExtras(bundle);
                    intent.setClass(activity, EventListActivity.class);
                    // The event list opens with startActivity, so no result comes back to this
                    // activity.
                    activity.startActivity(intent);
                }
                break;
            case 4:
                if (null == activity.selectedDevice.uid) {
                    ToastUtils.showToast(activity, "该设备ID不存在");
                } else {
                    // Snapshots are looked up under Snapshot/<uid> in external storage. file.list
                    // returns null when the folder is missing, and the check below treats that
                    // like an empty folder.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(path + "/Snapshot/" + activity.selectedDevice.uid);
                    String[] tmp = file.list();
                    if (tmp != null && tmp.length > 0) {
                        String imageFile = file.getAbsolutePath() + "/" + tmp[tmp.length - 1];
                        Intent imageIntent = new Intent(activity, GridViewGalleryActivity.class);
                        // The gallery receives the UID under "snap" and the folder path under
                        // "images_path".
                        imageIntent.putExtra("snap", activity.selectedDevice.uid);
                        imageIntent.putExtra("images_path", file.getAbsolutePath());
                        activity.startActivity(imageIntent);
                    } else {
                        String str = activity.getText(R.string.tips_no_snapshot_found).toString();
                        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 5:// 点击删除
                if (null == activity.selectedDevice.uid) {
                    ToastUtils.showToast(activity, "该设备ID不存在");
                } else {
                    // Deletion waits on this dialog: ConfirmDeleteListener2 does the work, and
                    // CancelDeleteListener2 leaves everything unchanged.
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(activity.getText(R.string.tips_warning))
                            .setMessage(activity.getText(R.string.tips_remove_camera_confirm))
                            .setPositiveButton(activity.getText(R.string.ok), new ConfirmDeleteListener2(this))
                            .setNegativeButton(activity.getText(R.string.cancel), new CancelDeleteListener2(this)).show();
                }
                break;
        }
    }
}
