/*
 * Response handler for the estate list request. onStart shows the loading dialog when showLoading
 * is set. onFinish ends any pull refresh, hides the footer spinner and, unless silent, calls
 * refreshEstateList. onSuccess rebuilds activity.estates with nearbyEstates first and the fetched
 * estates after, then notifies the shared adapter.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.SelectEstateEntity;
import com.dratavex.entity.SelectEstateResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class EstateListResponseHandler extends AsyncHttpResponseHandler {

  final ChoiceEstateActivity activity;
  final boolean silent;
  final boolean showLoading;

  EstateListResponseHandler(ChoiceEstateActivity activity, boolean silent, boolean showLoading) {
    this.activity = activity;
    this.silent = silent;
    this.showLoading = showLoading;
  }

  @Override
  public void onFinish() {
    super.onFinish();
    if (activity.estateRefreshListView.isRefreshing()) {
      activity.estateRefreshListView.onRefreshComplete();
    }
    activity.footerProgressBar.setVisibility(View.GONE);
    if (!silent) activity.refreshEstateList(activity.loadingDialog);
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    activity.loadingDialog.dismiss();
    activity.footerProgressBar.setVisibility(View.GONE);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (showLoading) activity.loadingDialog.show();
  }

  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    SelectEstateResponseEntity entity = SelectEstateResponseEntity.getInstance(content);
    if (entity != null && "0".equals(entity.getStatus())) {

      String status = entity.getStatus();
      if ("0".equals(status)) {
        //无异常
        if (activity.estates == null) {
          activity.estates = new ArrayList<SelectEstateEntity>();
          activity.adapter = activity.new EstateListAdapter(activity.activity, activity.estates);
          activity.listView.setAdapter(activity.adapter);
        }

        ArrayList<SelectEstateEntity> newEstates = entity.getEstateList(true);
        // Clearing first stops rows from piling up; e.g. 2 nearby and 5 fetched estates give 7
        // rows, with the nearby ones at 0 and 1.
        activity.estates.clear();
        if (activity.nearbyEstates != null) {
          activity.estates.addAll(activity.nearbyEstates);
        }
        activity.estates.addAll(newEstates);
        // Any row, nearby or fetched, stops the location helper and hides the empty view.
        if (activity.estates.size() != 0) {
          activity.locationHelper.stop();
          activity.emptyView.setVisibility(View.GONE);
        }
        activity.adapter.notifyDataSetChanged();
        // This toast depends only on the fetched list, so it shows even when nearby rows exist;
        // otherwise, with isNearEstate, row 0 (a nearby estate if any) goes to showLocateDialog.
        if (newEstates.size() == 0) {
          ToastUtils.showToast(activity.activity, "没有在周边搜索到其他小区");
        } else if (activity.isNearEstate) {
          activity.showLocateDialog(activity.estates.get(0));
        }
      } else {
        activity.adapter = activity.new EstateListAdapter(activity.activity, activity.estates);
      }
    } else {
      ToastUtils.showToast(activity.activity, "没有在周边搜索到其他小区");
    }
  }
}
