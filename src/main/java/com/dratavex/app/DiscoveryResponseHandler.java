/*
 * Response handler for the discovery list request. It shows an inline progress bar only when the
 * list already has rows. Each successful body is cached in shared preferences, and status "0" data
 * goes to onDataLoaded. Any other status shows the empty view on page 0 or a no-more-data toast on
 * later pages. onFinish hides every loading indicator and ends any running pull-to-refresh after
 * both success and failure.
 */
package com.dratavex.app;

import android.content.Context;
import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.DiscoveryListEntityResponse;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DiscoveryResponseHandler extends AsyncHttpResponseHandler {
   final DiscoveryActivity activity;

   DiscoveryResponseHandler(DiscoveryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStart() {
      super.onStart();
      // An empty adapter gets no inline progress bar here, while onFinish still hides
      // loadingLayout if it is visible.
      if(this.activity.discoveryAdapter.getCount() != 0) {
         this.activity.loadingProgress.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public void onFinish() {
      super.onFinish();
      if(this.activity.loadingLayout.getVisibility() == View.VISIBLE) {
         this.activity.loadingLayout.setVisibility(View.GONE);
      }

      if(this.activity.refreshList.isRefreshing()) {
         this.activity.refreshList.onRefreshComplete();
      }

      this.activity.loadingProgress.setVisibility(View.GONE);
   }

   @Override
   public void onSuccess(String response) {
      super.onSuccess(response);
      // The raw body is cached under discovery_list before parsing, so a reply with a non-zero
      // status or unparseable content also replaces the cached copy.
      this.activity.getSharedPreferences("discovery_cache", Context.MODE_PRIVATE).edit().putString("discovery_list", response).apply();
      DiscoveryListEntityResponse entity = DiscoveryListEntityResponse.getInstance(response);
      if(entity != null) {
         if("0".equals(entity.getStatus())) {
            this.activity.noDataView.setVisibility(View.GONE);
            this.activity.onDataLoaded(entity.getData());
         } else if(this.activity.page == 0) {
            // Page 0 means a fresh load or a pull-to-refresh, so a non-zero status there is shown
            // as an empty list rather than the end of paging.
            this.activity.noDataView.setVisibility(View.VISIBLE);
         } else {
            ToastUtils.showToast(this.activity, R.string.no_more_data);
         }
      }

   }

   @Override
   public void onFailure(Throwable error, String content) {
      super.onFailure(error, content);
      ToastUtils.showToast(this.activity, R.string.get_data_failure);
   }
}
