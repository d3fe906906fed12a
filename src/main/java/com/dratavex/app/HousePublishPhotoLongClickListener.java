/*
 * Long-pressing a photo in the grid opens a confirm dialog whose positive button deletes that
 * photo, while cancel does nothing. Returning false leaves the long click unconsumed.
 */
package com.dratavex.app;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.SelectedImages;

class HousePublishPhotoLongClickListener implements AdapterView.OnItemLongClickListener{

	HousePublishPhotoLongClickListener(HousePublishActivity activity){
		this.activity=activity;
	}
	
	final HousePublishActivity activity;
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only positions inside the bitmap list get a dialog; for example, a list of size 3 allows
		// positions 0 to 2.
		if (SelectedImages.bitmaps.size() > 0
				&& SelectedImages.bitmaps.size() >= position + 1) {

			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setTitle("操作提示").setMessage("确认要删除此照片么")
					.setPositiveButton("确定", new HousePublishPhotoDeleteListener(this,position))
					.setNegativeButton("取消", null).create();
			dialog.show();
		}
		return false;
	}

}
