/*
 * Handles taps on the evaluate screen's photo grid. The cell one past the selected photos asks for
 * a new picture source. Any other cell opens PhotoActivity on that photo.
 */
package com.dratavex.app.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.widget.picture.PhotoActivity;

class TescoOrderEvaluatePhotoClickListener implements AdapterView.OnItemClickListener {

	final TescoOrderEvaluateActivity activity;

	TescoOrderEvaluatePhotoClickListener(final TescoOrderEvaluateActivity context) {
		this.activity= context;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		final Intent intent;
		// The shared selectedPaths list sets the add cell. For example, with 3 photos, positions 0
		// to 2 open a preview and position 3 opens the source dialog.
		if (position == ImageSelection.selectedPaths.size()) {
			activity.showPictureSourceDialog();
		} else {
			intent = new Intent(activity.activity, PhotoActivity.class);
			// The preview gets the photo's index as "id".
			intent.putExtra("id", position);
			activity.startActivity(intent);
		}
	}
}
