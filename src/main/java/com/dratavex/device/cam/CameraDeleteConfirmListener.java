/*
 * Positive-button handler for the delete confirmation dialog. It removes the activity's selected
 * switch from the smartswitch table, from the shared static list and from the adapter's view, then
 * shows a toast.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.ToastUtil;

class CameraDeleteConfirmListener implements DialogInterface.OnClickListener {
	final CameraMenuActionListener menuListener;
	
	CameraDeleteConfirmListener(CameraMenuActionListener cameraMenuActionListener) {
		this.menuListener = cameraMenuActionListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The row is matched on _id, with the switch's id turned into a string as the bound
		// argument.
		DBOpenHelper.getDatabase(menuListener.cameraActivity)
			.delete("smartswitch", "_id=?", new String[]{"" + menuListener.cameraActivity.selectedSwitch.getId()});
		// The entry leaves the static list before notifyDataSetChanged, so the adapter redraws
		// without it.
		PushundaCameraActivity.smartSwitchList.remove(menuListener.cameraActivity.selectedSwitch);
		menuListener.cameraActivity.switchAdapter.notifyDataSetChanged();
		ToastUtil.showToast(menuListener.cameraActivity.getApplicationContext(), "删除成功");
	}
}
