/*
 * Deletes one photo after the user confirms. It removes the entry at the captured position from
 * both shared SelectedImages lists and refreshes the grid adapter. When no bitmaps remain, it
 * clears the adapter and shows the camera view in place of the grid.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.view.View;

import com.dratavex.utils.SelectedImages;

class HousePublishPhotoDeleteListener implements DialogInterface.OnClickListener {

	HousePublishPhotoDeleteListener(HousePublishPhotoLongClickListener listener,int position){
		this.listener=listener;
		this.position=position;
	}
	
	final HousePublishPhotoLongClickListener listener;
	final int position;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SelectedImages.bitmaps.remove(position);
		SelectedImages.paths.remove(position);
		listener.activity.imageAdapter.refresh(SelectedImages.bitmaps,
				SelectedImages.paths);
		// 数据删除完成后，重置数据要将图片显示状态初始化
		if (SelectedImages.bitmaps.size() == 0) {
			listener.activity.imageAdapter.clear();
			listener.activity.cameraView.setVisibility(View.VISIBLE);
			listener.activity.imageGrid.setVisibility(View.GONE);
		}
	}

}
