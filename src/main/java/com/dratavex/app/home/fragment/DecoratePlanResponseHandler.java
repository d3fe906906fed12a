/*
 * Handles the plan-list HTTP response for the fragment. A status of "0" hands the parsed results
 * to onPlansLoaded; any other status shows a toast and hides the footer progress. Failure shows an
 * error toast and resets the loading views, and onFinish hides the loading layout and ends any
 * running refresh.
 */
package com.dratavex.app.home.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.DecoratePlanResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DecoratePlanResponseHandler extends AsyncHttpResponseHandler
{
  final TabDecoratePlanFragment fragment;

  DecoratePlanResponseHandler(TabDecoratePlanFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onStart()
  {
    super.onStart();
  }

  public void onSuccess(String content)
  {
    super.onSuccess(content);
    DecoratePlanResponseEntity responseEntity = DecoratePlanResponseEntity.getIntance(content);
    // A null entity returns early, so the footer progress keeps whatever visibility it had.
    if (responseEntity == null)
    {
      return;
    }
    // The return skips the toast and footer hiding below, so a successful page leaves those to the
    // fragment.
    if ("0".equals(responseEntity.getStatus()))
    {
    	this.fragment.onPlansLoaded(responseEntity.getRes());
      return;
    }
    // Page 0 with a non-zero status shows the empty-list message; a later page shows the
    // no-more-data message instead.
    if(fragment.page == 0){
    	ToastUtil.showToast(this.fragment.getActivity(), R.string.activity_decorate_plan_list_data);
    } else{
    	ToastUtil.showToast(this.fragment.getActivity(), R.string.no_more_data);
    }
    
    this.fragment.footerProgress.setVisibility(View.GONE);
  }

  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    ToastUtil.showToast(this.fragment.getActivity(), R.string.get_data_error);
    this.fragment.loadingLayout.setVisibility(View.GONE);
    this.fragment.footerProgress.setVisibility(View.GONE);
    // onRefreshComplete runs only while a pull-to-refresh is active, so failed scroll-triggered
    // page loads leave that state alone.
    if (this.fragment.refreshListView.isRefreshing()) {
    	this.fragment.refreshListView.onRefreshComplete();
    }
  }

  public void onFinish()
  {
    super.onFinish();
    this.fragment.loadingLayout.setVisibility(View.GONE);
    if (this.fragment.refreshListView.isRefreshing())
    	this.fragment.refreshListView.onRefreshComplete();
  }
}
