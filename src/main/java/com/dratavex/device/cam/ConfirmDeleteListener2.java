/*
 * Positive-button handler for the delete-camera confirmation. With a network connection it tears
 * down the selected camera, removes its snapshot files and database rows, drops it from the shared
 * static lists and refreshes the activity. It reads selectedCamera and selectedDevice from the
 * activity, which DeviceSelectListener sets before the menu opens, so these must still point at
 * the chosen device. Without a network nothing changes and only a toast is shown.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavex.R;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.NetworkUtils2;
import com.dratavex.utils.ToastUtils;

import java.io.File;

class ConfirmDeleteListener2 implements DialogInterface.OnClickListener {
    final MenuActionListener parentListener;

    ConfirmDeleteListener2(MenuActionListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 如果用户没有联网
        if (!NetworkUtils2.isNetworkAvailable(parentListener.activity.context)) {
            ToastUtils.showToast(parentListener.activity.context, "删除失败，请检查您的网络");
        } else {
            // Stopping, disconnecting and unregistering happen before the camera leaves
            // cameraList, so the activity stops getting IOTC callbacks for it.
            parentListener.activity.selectedCamera.stop(0);

            // 断开连接
            parentListener.activity.selectedCamera.disconnect();
            parentListener.activity.selectedCamera.unregisterIOTCListener(parentListener.activity);
            PushundaCameraActivity.cameraList.remove(parentListener.activity.selectedCamera);
            DBOpenHelperTool dao = new DBOpenHelperTool(parentListener.activity);
            // 删除本地数据库里面的缩略图
            SQLiteDatabase db = DBOpenHelper.getDatabase(parentListener.activity);
            // Finds snapshot rows for this device UID and the current user's mid, ordered by _id,
            // with at most ten rows returned. Column 3 of each row is file_path.
            Cursor cursor = db.query("snapshot", new String[]{"_id", "mid", "dev_uid", "file_path", "time"},
                    "dev_uid = ? and mid = ?",
                    new String[]{String.valueOf(parentListener.activity.selectedDevice.uid), "" + parentListener.activity.userInfo.getMid()},
                    null, null, "_id LIMIT 10");
            while (cursor.moveToNext()) {
                String image_path = cursor.getString(3);
                File file = new File(image_path);
                // Only files still on disk are deleted; a missing file is skipped without error.
                if (file.exists()) {
                    file.delete();
                }
            }
            cursor.close();
            // Database rows are removed only after the file loop, because the file paths are read
            // from those rows.
            dao.removeSnapshotByUID(parentListener.activity.selectedDevice.uid);
            dao.removeDeviceByUID(parentListener.activity.selectedDevice.uid);
            // The device is removed from deviceInfoList before the adapter is notified, so the
            // redrawn list no longer shows it.
            PushundaCameraActivity.deviceInfoList.remove(parentListener.activity.selectedDevice);
            parentListener.activity.cameraAdapter.notifyDataSetChanged();
            if (PushundaCameraActivity.cameraList.size() == 0) {
                String str = String.format(parentListener.activity.getText(R.string.ntfAppRunning).toString(), parentListener.activity.getText(R.string.app_name).toString());
            } else {
                String str = String.format(parentListener.activity.getText(R.string.ntfCameraRunning).toString(), Integer.valueOf(PushundaCameraActivity.cameraList.size()));
            }
            // updateAddButton and removeDevice run last, after both shared lists have shrunk.
            parentListener.activity.updateAddButton();
            parentListener.activity.removeDevice(parentListener.activity.selectedDevice.uid);
        }
    }
}
