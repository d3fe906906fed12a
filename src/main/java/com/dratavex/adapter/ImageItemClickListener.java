/*
 * Opens the photo viewer for a row's images; the clicked grid position indexes imageUrls, the
 * row's filtered list, so it is not an img slot number.
 */
package com.dratavex.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {
		adapter.openPhotoViewer(index, imageUrls);
	}
	
	final ArrayList imageUrls;
	final PostAdapter adapter;

	ImageItemClickListener(PostAdapter adapter, ArrayList list) {
		super();
		this.adapter = adapter;
		imageUrls = list;
	}
}
