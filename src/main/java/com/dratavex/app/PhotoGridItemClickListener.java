/*
 * Routes taps in the photo grid. The cell just past the last selected bitmap opens the photo
 * dialog; any other cell opens PhotoActivity at that index.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.widget.picture.PhotoActivity;

class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
	final PublishInfoActivity activity;
	PhotoGridItemClickListener(PublishInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With 3 selected bitmaps, cells 0 to 2 are photos and position 3 opens the dialog.
		// Exceptions from showPhotoDialog are printed and not rethrown.
		if (position == ImageSelection.selectedBitmaps.size()) {
			try {
				activity.showPhotoDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Intent it = new Intent(activity, PhotoActivity.class);
			it.putExtra("id", position);
			activity.startActivity(it);
		}
	}
}
