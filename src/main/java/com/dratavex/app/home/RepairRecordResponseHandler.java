/*
 * Handles the response to a repair record page request for WuyeRepairRecordActivity. A status "0"
 * reply is parsed into a record list and shown. Other replies show the empty view on the first
 * page or a no-more-data toast on later pages. Both failure and finish hide the loading layout and
 * end any active pull-to-refresh.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.WuyeRepairsRecordEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

    class RepairRecordResponseHandler extends AsyncHttpResponseHandler {
        final WuyeRepairRecordActivity activity;

        RepairRecordResponseHandler(WuyeRepairRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onFailure(Throwable error, String content) {

            super.onFailure(error, content);
            ToastUtils.showToast(activity, R.string.get_data_error);
            activity.loadingLayout.setVisibility(View.GONE);
            if (activity.refreshListView.isRefreshing()) {
                activity.refreshListView.onRefreshComplete();
            }
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            MessageResponseEntity message = MessageResponseEntity.getInstance(content);
            // The body is parsed twice: first as a generic message to read the status, then into
            // WuyeRepairsRecordEntity for the list.
            if (message != null && message.getStatus().equals("0")) {
                WuyeRepairsRecordEntity entity = JsonUtils.fromJson(content,
                        WuyeRepairsRecordEntity.class);
                activity.emptyView.setVisibility(View.GONE);
                activity.showRecords(entity.getList());

            } else {
                // pageIndex 0 is the first page, so an unsuccessful reply there means there are no
                // records at all; on a later page it only means the end was reached.
                if (activity.pageIndex == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(activity, R.string.no_more_data);
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            activity.loadingLayout.setVisibility(View.GONE);
            if (activity.refreshListView.isRefreshing()) {
                activity.refreshListView.onRefreshComplete();
            }

        }
    }
