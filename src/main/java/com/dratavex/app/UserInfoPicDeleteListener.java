/*
 * Confirm-dialog handler that deletes one picture from three lists the activity keeps side by
 * side: picEntities, encodedPics and picUrls. It then marks picChanged and refreshes the picture
 * adapter.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.entity.UserInfoPicEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;

class UserInfoPicDeleteListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;
	final AdapterView view;
	final int position;

	UserInfoPicDeleteListener(UserInfoActivity activity, AdapterView view,
			int position) {
		this.activity = activity;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the right button deletes; every other choice does nothing.
		if (which == MessageDialog.RIGHT_BUTTON) {
			// 删除照片
			UserInfoPicEntity picEntity = (UserInfoPicEntity) view
					.getItemAtPosition(position);
			// A null item, or one that is no longer in picEntities, is ignored without any
			// message.
			if (picEntity != null && activity.picEntities.contains(picEntity)) {
				if (activity.encodedPics == null) {
					ToastUtils.showToast(activity, R.string.error_delete);
					return;
				}

				// The lists must line up before anything is removed. encodedPics has to hold
				// exactly one fewer entry than picEntities, for example 3 against 4. Otherwise an
				// error toast is shown and all three lists stay untouched.
				if (activity.encodedPics.size() != (activity.picEntities.size() - 1)) {
					ToastUtils.showToast(activity, R.string.error_delete);
					return;
				}

				// The entity is removed by equality, but the other two lists are removed by index.
				// The clicked position must therefore index the same picture in encodedPics and
				// picUrls.
				activity.picEntities.remove(picEntity);
				activity.encodedPics.remove(position);
				activity.picUrls.remove(position);
				activity.picChanged = true;

				activity.picAdapter.notifyDataSetChanged();
			}
		}
	}
}
