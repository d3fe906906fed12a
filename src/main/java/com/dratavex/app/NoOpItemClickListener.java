/*
 * Item click listener for LishiFangKeActivity's list whose onItemClick is empty, so tapping a row
 * has no effect.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

/** 此处禁止操作 */
    class NoOpItemClickListener implements AdapterView.OnItemClickListener {
		final LishiFangKeActivity activity;

		NoOpItemClickListener(LishiFangKeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

		}
	}
