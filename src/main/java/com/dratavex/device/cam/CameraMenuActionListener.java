/*
 * Handles picks from the camera menu by id. Id 6 opens the switch edit screen for the activity's
 * selected switch. Id 7 asks for confirmation before deleting that switch and hands the dialog
 * buttons to the confirm and cancel listeners. Any other id does nothing.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dratavex.R;

class CameraMenuActionListener implements ContextMenuDialog.MenuItemClickListener {
	final PushundaCameraActivity cameraActivity;

	CameraMenuActionListener(PushundaCameraActivity cameraActivity) {
		this.cameraActivity = cameraActivity;
	}

	public void onClick(int menu_id) {
		switch (menu_id) {
		case 6:
			Intent intent = new Intent(cameraActivity, SmartSwitchEditActivity.class);
			Bundle bundle = new Bundle();
			// The switch travels under the key data, so its type must be Serializable for
			// putSerializable.
			bundle.putSerializable("data", cameraActivity.selectedSwitch);
			intent.putExtras(bundle);

			// Request code 4 marks the edit result when the activity receives it back.
			cameraActivity.startActivityForResult(intent, 4);
			break;
		case 7:
			// Both button listeners get this menu listener and reach the activity and its selected
			// switch through it.
			new AlertDialog.Builder(cameraActivity).setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(cameraActivity.getText(R.string.tips_warning))
			.setMessage("是否删除该智能开关账户")
			.setPositiveButton(cameraActivity.getText(R.string.ok),
					new CameraDeleteConfirmListener(this))
					.setNegativeButton(cameraActivity.getText(R.string.cancel),
							new CameraMenuDialogCancelListener(this)).show();

			break;
		}
	}
}
