/*
 * Publishes the post once validateInput() passes. It sends the activity's postType along with the
 * title and content text, both trimmed of surrounding whitespace.
 */
package com.dratavex.app;

import android.view.View;

class PublishClickListener implements View.OnClickListener {
	final PublishInfoActivity activity;
	PublishClickListener(PublishInfoActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if (activity.validateInput()) {
			activity.publishPost(activity.postType, activity.titleEdit.getText()
							.toString().trim(),
					activity.contentEdit.getText().toString().trim());
		}
	}
}
