/*
 * Click handler that finishes the ExpressCollectionActivity it was built with, which closes that
 * screen.
 */
package com.dratavex.app.home;

import android.view.View;

class BackClickListener implements View.OnClickListener {
		BackClickListener(ExpressCollectionActivity activity) {
		this.activity=activity;
	}

		final ExpressCollectionActivity activity;
	
			@Override
			public void onClick(View v) {
				activity.finish();
			}
}
