/*
 * Runs when the user accepts the delete confirmation. It stops and disconnects the selected
 * camera, unregisters the activity as its listener, and removes the camera and device from the
 * shared lists in SmartSwitchActivity. It also deletes the snapshot image files recorded for the
 * device's UID, then notifies the adapter and calls refreshView so the list no longer shows the
 * device.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;
import android.database.Cursor;

import com.dratavex.R;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DBOpenHelperTool;

import java.io.File;

//删除确认
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeviceMenuListener listener;

	DeleteConfirmListener(DeviceMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		listener.activity.selectedCamera.stop(0);
		listener.activity.selectedCamera.disconnect();
		listener.activity.selectedCamera.unregisterIOTCListener(listener.activity);
		SmartSwitchActivity.cameras.remove(listener.activity.selectedCamera);

		new DBOpenHelperTool(listener.activity);
		String columns[] = new String[] { "_id", "dev_uid", "file_path", "time" };
		String selection = "dev_uid = ?";
		String[] selectionArgs = new String[] { listener.activity.selectedDevice.uid };
		// The ORDER BY text carries a LIMIT clause, so only the first 10 snapshot rows for this
		// UID, ordered by _id, are visited.
		String orderBy = "_id" + " LIMIT " + 10;
		Cursor cc = DBOpenHelper.getDatabase(listener.activity)
				.query("snapshot", columns, selection, selectionArgs, null, null, orderBy);
		// delete the snapshot files recorded for this device
		while (cc.moveToNext()) {
			// Column index 2 is file_path in the columns array above; a path whose file no longer
			// exists is skipped.
			String file_path = cc.getString(2);
			File file = new File(file_path);
			if (file.exists()) {
				file.delete();
			}
		}
		cc.close();

		SmartSwitchActivity.devices.remove(listener.activity.selectedDevice);
		listener.activity.deviceAdapter.notifyDataSetChanged();
		String ntyString = "";
		if(SmartSwitchActivity.cameras.size() == 0)
			ntyString = String.format(listener.activity.getText(R.string.ntfAppRunning).toString(), listener.activity.getText(R.string.app_name).toString());
		else
			ntyString = String.format(listener.activity.getText(R.string.ntfCameraRunning).toString(), SmartSwitchActivity.cameras.size());
		listener.activity.refreshView();
	}
}
