/*
 * Handles camera context menu choices by numeric id, acting on the camera the activity currently
 * has selected. Ids 1 to 5 reconnect the camera, open the edit screen, open the event list, open
 * the snapshot gallery, or ask the user to confirm removal; any other id does nothing. Every
 * branch first checks that the selected info has a uid, and if it has none, shows a toast and
 * returns. The removal branch hands off to ConfirmRemoveListener and CancelRemoveListener, which
 * reach the activity through this object.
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

class DeviceMenuClickListener2 implements ContextMenuDialog.MenuItemClickListener
{
    /**
     * Its selectedCameraInfo and selectedCameraDevice drive every branch, and the remove listeners
     * read the activity through this field.
     */
    final CamMainActivity2 activity;

    DeviceMenuClickListener2(CamMainActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(int menuId)
    {
        // One bundle and one intent are created up front, and only the branches that launch a
        // screen fill them.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        switch(menuId)
        {
            case 1:
            // When the selected camera has no uid, the branch stops after the toast; each of the
            // other branches opens with the same check.
            if (activity.selectedCameraInfo.uid == null) {
                ToastUtils.showToast(activity,"该设备ID不存在");

                return ;
            }
            // To reconnect, the old session is dropped, a new one is opened with the uid, and
            // channel 0 is started with the view account and password. Only then are three
            // requests sent on that channel: device info, supported streams and audio output
            // format.
            activity.selectedCameraDevice.disconnect();
            activity.selectedCameraDevice.connect(activity.selectedCameraInfo.uid);
            activity.selectedCameraDevice.start(0, activity.selectedCameraInfo.viewAccount, activity.selectedCameraInfo.viewPassword);
            activity.selectedCameraDevice.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            activity.selectedCameraDevice.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
            activity.selectedCameraDevice.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
            break;

            case 2:
            if (activity.selectedCameraInfo.uid == null) {
                ToastUtils.showToast(activity,"该设备ID不存在");
                return ;
            }
            // Only this branch passes the database id, under db_id, and request code 2 lets the
            // activity tell this result apart from the live view's code 1.
            bundle.putLong("db_id", activity.selectedCameraInfo.dbId);
            bundle.putString("dev_uuid", activity.selectedCameraInfo.uuid);
            bundle.putString("dev_uid", activity.selectedCameraInfo.uid);
            bundle.putString("view_acc", activity.selectedCameraInfo.viewAccount);
            bundle.putString("view_pwd", activity.selectedCameraInfo.viewPassword);
            bundle.putString("dev_nickname", activity.selectedCameraInfo.nickname);
            bundle.putInt("camera_channel", activity.selectedCameraInfo.channel);

            intent.putExtras(bundle);
            intent.setClass(activity, EditDeviceActivity.class);
            activity.startActivityForResult(intent, 2);
            break;

            case 3:
            if (activity.selectedCameraInfo.uid == null) {
                ToastUtils.showToast(activity,"该设备ID不存在");
                return ;
            }
            bundle.putString("dev_uuid", activity.selectedCameraInfo.uuid);
            bundle.putString("dev_uid", activity.selectedCameraInfo.uid);
            bundle.putString("dev_nickname", activity.selectedCameraInfo.nickname);
            bundle.putString("view_acc", activity.selectedCameraInfo.viewAccount);
            bundle.putString("view_pwd", activity.selectedCameraInfo.viewPassword);
            bundle.putInt("camera_channel", activity.selectedCameraInfo.channel);

            intent.putExtras(bundle);
            intent.setClass(activity, EventListActivity.class);
            // The event list is started without asking for a result.
            activity.startActivity(intent);
            break;

            case 4:
                // snapshot
                if (activity.selectedCameraInfo.uid == null) {
                    ToastUtils.showToast(activity,"该设备ID不存在");

                    return ;
                }
                // Snapshots are looked for under Snapshot/<uid> at the root of external storage.
                File snapshotDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Snapshot/" + activity.selectedCameraInfo.uid);
                String[] filenames = snapshotDirectory.list();
                // list() returns null when the directory is missing or unreadable, and an empty
                // array when the directory holds nothing; both cases show the no-snapshot tip.
                if (filenames == null || filenames.length <= 0)
                {
                    String errorMessage = activity.getText(R.string.tips_no_snapshot_found).toString();
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String latestImagePath = snapshotDirectory.getAbsolutePath() + "/" + filenames[filenames.length - 1];
                    // The gallery receives the uid under snap and the directory path under
                    // images_path.
                    Intent snapIntent = new Intent(activity, GridViewGalleryActivity.class);
                    snapIntent.putExtra("snap", activity.selectedCameraInfo.uid);
                    snapIntent.putExtra("images_path", snapshotDirectory.getAbsolutePath());
                    activity.startActivity(snapIntent);
                }
                break;

            case 5:
                if (activity.selectedCameraInfo.uid == null) {
                    ToastUtils.showToast(activity,"该设备ID不存在");

                    return ;
                }
                // This dialog changes nothing by itself; the removal happens only in
                // ConfirmRemoveListener when OK is pressed.
                new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(activity.getText(R.string.tips_warning))
                .setMessage(activity.getText(R.string.tips_remove_camera_confirm))
                .setPositiveButton(activity.getText(R.string.ok), new ConfirmRemoveListener(this))
                .setNegativeButton(activity.getText(R.string.cancel), new CancelRemoveListener(this))
                .show();
                break;
        }
    }
}
