/*
 * Confirmation handler for deleting one repair record. On the left button it posts the record id,
 * together with the user's standard request parameters, to UrlData.DeleteSuggestUrl. The list
 * position is carried with the listener so that DeleteResponseHandler can remove the matching row.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final OnlineRepairsListActivity activity;
    final String recordId;
    final int position;

    DeleteConfirmClickListener(OnlineRepairsListActivity activity, String recordId, int position) {
        this.activity = activity;
        this.recordId = recordId;
        this.position = position;
    }

    @Override
        public void onClick(DialogInterface dialog, int which) {
            // On this dialog only LEFT_BUTTON confirms the delete; any other button sends nothing.
            if (which == MessageDialog.LEFT_BUTTON) {
                RequestParams params = HttpRequestHelper
                    .getUserParams(activity.activityContext);
                params.put("id", recordId);
                HttpRequestHelper.postRequestWithParams(activity.activityContext,
                        UrlData.DeleteSuggestUrl, params,
                        new DeleteResponseHandler(this));
            }

        }
    }
