/*
 * Loads the visitor history list for LishiFangKeActivity. Status "401" shows the no-data text.
 * Otherwise, when data is present, the entries are copied into a new list, wrapped in a new
 * FangKeHistoryAdapter and set on the list view, replacing any earlier adapter.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.FangKeHistoryEntry;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

    class FangKeHistoryResponseHandler extends AsyncHttpResponseHandler {
		final LishiFangKeActivity activity;

		FangKeHistoryResponseHandler(LishiFangKeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			FangKeHistoryEntry fangKeHistoryEntry = FangKeHistoryEntry
					.getInstance(content);
			if (fangKeHistoryEntry.getStatus().equals("401")) {
				activity.noDataText.setVisibility(View.VISIBLE);
			} else {
				if (fangKeHistoryEntry.getData() != null) {
					activity.noDataText.setVisibility(View.GONE);
					ArrayList<FangKeHistoryEntry.FangKeHistoryData> datas = new ArrayList<FangKeHistoryEntry.FangKeHistoryData>();
					// An empty data list still installs an adapter with no rows and hides the
					// no-data text.
					if (fangKeHistoryEntry.getData().size() != 0) {
						for (int i = 0; i < fangKeHistoryEntry.getData()
								.size(); i++) {
							datas.add(fangKeHistoryEntry.getData().get(i));
						}
					}
					activity.adapter = activity.new FangKeHistoryAdapter(
							activity, datas);
					activity.listView.setAdapter(activity.adapter);
				}
			}

		}
	}
