/*
 * Grid-item click handler that builds full image URLs by prefixing UrlData.SERVER_IMAGE_URL to
 * each picture's picurl. It then opens the photo viewer at the clicked position. A null or empty
 * picture list does nothing.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.UrlData;

import java.util.ArrayList;

class UserInformationPicClickListener implements AdapterView.OnItemClickListener {
	final UserInformationActivity activity;

	UserInformationPicClickListener(UserInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (activity.picEntities == null || activity.picEntities.size() <= 0) {
			return;
		}
		ArrayList<String> urls = new ArrayList<String>();
		int size = activity.picEntities.size();
		for (int i = 0; i < size; i++) {
			// URLs are added in list order, so the clicked position indexes the same picture in
			// urls.
			urls.add(UrlData.SERVER_IMAGE_URL
					+ activity.picEntities.get(i).getPicurl());
		}
		activity.openPhotoViewer(position, urls);
	}
}
