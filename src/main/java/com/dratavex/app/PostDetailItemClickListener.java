/*
 * Opens the photo viewer from PostDetailActivity by passing the tapped position and the activity's
 * imageUrls list to openPhotoViewer.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: PostDetailItemClickListener
 * @Description: 点击查看图片大图
 */
class PostDetailItemClickListener implements AdapterView.OnItemClickListener {
	final PostDetailActivity activity;

	PostDetailItemClickListener(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.openPhotoViewer(position, activity.imageUrls);
	}
}
