/*
 * Closes DarenMoreActivity when the click comes from the title bar's left button; clicks from any
 * other view using this listener are ignored.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;

class DarenBackClickListener implements View.OnClickListener {
	final DarenMoreActivity activity;

	DarenBackClickListener(DarenMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 返回按钮
		if (v.getId() == R.id.imageButton_titleBarLeft) {
			activity.finish();
		}
	}
}
