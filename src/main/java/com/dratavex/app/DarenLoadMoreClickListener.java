/*
 * Handles the ranking list's load-more footer: it switches the footer text to the loading label,
 * shows the spinner and requests the next page. DarenRankResponseHandler restores the footer when
 * the reply arrives.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;

class DarenLoadMoreClickListener implements View.OnClickListener {
	final DarenMoreActivity	activity;

	DarenLoadMoreClickListener(DarenMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getOldText.setText(activity.context.getString(R.string.loading));
		activity.loadMoreProgress.setVisibility(View.VISIBLE);
		activity.loadRankPage();
	}
}
