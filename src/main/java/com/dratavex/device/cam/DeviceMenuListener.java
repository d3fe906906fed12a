/*
 * Dispatches the long-press menu of the camera list in SmartSwitchActivity, acting on
 * activity.selectedDevice and activity.selectedCamera; both must be set before onClick runs. Menu
 * id 1 reconnects the camera and 2 opens EditDeviceActivity for a result with request code 2. Id 3
 * opens the event list, 4 opens the snapshot gallery, and 5 asks for confirmation before
 * DeleteConfirmListener removes the device. Every id first refuses a device whose UID is null, and
 * unknown ids do nothing.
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

class DeviceMenuListener implements ContextMenuDialog.MenuItemClickListener {
	final SmartSwitchActivity activity;

	DeviceMenuListener(SmartSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int menuId) {
		// One Bundle and one Intent are created per call, and only the case that uses them fills
		// them.
		Bundle bd = new Bundle();
		Intent i = new Intent();
		switch (menuId) {
		case 1:	// 重新连接
			if (activity.selectedDevice.uid == null) {
				ToastUtils.showToast(activity, "该设备ID不存在");
				break;
			}
			// Disconnecting first restarts the session from scratch; the camera then connects with
			// the stored UID and starts channel 0 with the view account and password before any
			// request is sent.
			activity.selectedCamera.disconnect();
			activity.selectedCamera.connect(activity.selectedDevice.uid);
			activity.selectedCamera.start(0,
					activity.selectedDevice.viewAccount,
					activity.selectedDevice.viewPassword);

			// Right after start, three requests on channel 0 ask the camera for device info,
			// supported streams and audio output format.
			activity.selectedCamera.sendIOCtrl(0,
					AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());

			activity.selectedCamera.sendIOCtrl(0,
					AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());

			activity.selectedCamera.sendIOCtrl(0,
					AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
			break;
		case 2: // 修改设备
			if (activity.selectedDevice.uid == null) {
				ToastUtils.showToast(activity, "该设备ID不存在");
				break;
			}
			bd.putLong("db_id", activity.selectedDevice.dbId);
			bd.putString("dev_uuid", activity.selectedDevice.uuid);
			bd.putString("dev_uid", activity.selectedDevice.uid);
			bd.putString("view_acc", activity.selectedDevice.viewAccount);
			bd.putString("view_pwd", activity.selectedDevice.viewPassword);
			bd.putString("dev_nickname", activity.selectedDevice.nickname);
			bd.putInt("camera_channel", activity.selectedDevice.channel);
			// The "flag" extra is always true when the edit screen is opened from this menu.
			bd.putBoolean("flag", true);
			i.putExtras(bd);
			i.setClass(activity, EditDeviceActivity.class);
			activity.startActivityForResult(i, 2);
			break;
		case 3: // 事件列表
			if (activity.selectedDevice.uid == null) {
				ToastUtils.showToast(activity, "该设备ID不存在");
				break;
			}
			bd.putString("dev_uuid", activity.selectedDevice.uuid);
			bd.putString("dev_uid", activity.selectedDevice.uid);
			bd.putString("dev_nickname", activity.selectedDevice.nickname);
			bd.putString("view_acc", activity.selectedDevice.viewAccount);
			bd.putString("view_pwd", activity.selectedDevice.viewPassword);
			bd.putInt("camera_channel", activity.selectedDevice.channel);
			i.putExtras(bd);
			i.setClass(activity, EventListActivity.class);
			activity.startActivity(i);
			break;
		case 4://截屏
			if (activity.selectedDevice.uid == null) {
				ToastUtils.showToast(activity, "该设备ID不存在");
				// Cases 4 and 5 return instead of breaking on a null UID; since nothing follows
				// the switch, the effect is the same.
				return;
			}
			String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
			File fl = new File(sdcard + "/Snapshot/" + activity.selectedDevice.uid);
			// File.list returns null when the folder is missing or cannot be read; that case and
			// an empty folder both lead to the no-snapshot toast.
			String fileList[] = fl.list();
			if (fileList != null && fileList.length > 0) {
				String first = fl.getAbsolutePath() + "/" + fileList[fileList.length - 1];
				Intent intent = new Intent(activity, GridViewGalleryActivity.class);
				intent.putExtra("snap", activity.selectedDevice.uid);
				// The gallery receives the snapshot folder path and the device UID, not a single
				// image file.
				intent.putExtra("images_path", fl.getAbsolutePath());
				activity.startActivity(intent);
			}else{
				String toast = activity.getText(R.string.tips_no_snapshot_found).toString();
				Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
			}
			break;
		case 5: // 删除设备
			if (activity.selectedDevice.uid == null) {
				ToastUtils.showToast(activity, "该设备ID不存在");
				return;
			}
			// The device is removed only by DeleteConfirmListener on the positive button; the
			// negative button's listener does nothing.
			new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(activity.getText(R.string.tips_warning))
					.setMessage(activity.getText(R.string.tips_remove_camera_confirm))
					.setPositiveButton(activity.getText(R.string.ok), new DeleteConfirmListener(this))
					.setNegativeButton(activity.getText(R.string.cancel), new CancelDialogListener3(this)).show();
			break;
		default:
			break;
		}
	}
}
