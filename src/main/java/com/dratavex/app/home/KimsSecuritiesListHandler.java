/*
 * Fills KimsSecuritiesActivity's voucher list from the list response. Status "0" builds a new
 * adapter over the returned volist, and any other status hides the list and shows the empty view.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.app.home.entity.KimsSecuritiesResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 代金券列表接口数据处理
 */
class KimsSecuritiesListHandler extends AsyncHttpResponseHandler {

    final KimsSecuritiesActivity activity;

    KimsSecuritiesListHandler(KimsSecuritiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        LogUtils.log("--代金劵列表--", content);

        KimsSecuritiesResponseEntity entity = KimsSecuritiesResponseEntity.getInstance(content);
        if(entity != null){
            if("0".equals(entity.getStatus())){
                activity.chitList = entity.getVolist();
                // A fresh KimsSecuritiesAdapter, an inner class of the activity, replaces any
                // earlier adapter each time a response succeeds.
                activity.adapter = activity.new KimsSecuritiesAdapter(activity,activity.chitList);
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
            }else {
                // Nothing in this handler makes the list visible again, so a later success leaves
                // it hidden.
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
