/*
 * Loads one page of estate rankings into the activity's shared rankList and its adapter. The JSON
 * reply's status must be "0". Its estaterank string is turned into a list through Gson and the
 * type token, appended to rankList, and the page counter is then advanced. onFinish hides the
 * loading view and ends any pull-to-refresh, whatever the outcome.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.EstateMoreListAdapter;
import com.dratavex.entity.EstateRankEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class EstateRankResponseHandler extends AsyncHttpResponseHandler {
    final NationEstateMoreActivity activity;

    EstateRankResponseHandler(NationEstateMoreActivity nationEstateMoreActivity) {
        this.activity = nationEstateMoreActivity;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        this.activity.logger.log("获取小区排行:" + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.getString("status").equals("0")) {
                List<EstateRankEntity> rankList = (List) new Gson().fromJson(jsonObject.getString("estaterank"), new EstateRankTypeToken(this).getType());
                // The limit is checked before appending. Pages 0 to 4 are accepted and the counter
                // reaches 5; the next reply is then dropped and the footer shows the "only 100"
                // text, as it does for an empty page.
                if (rankList == null || rankList.size() == 0 || this.activity.page > 4) {
                    this.activity.getOldText.setText(this.activity.context.getString(R.string.only_100_estate));
                    this.activity.footerProgress.setVisibility(View.GONE);
                    return;
                }
                this.activity.rankList.addAll(rankList);
                // Page 0 builds a new adapter over the current rankList, which matters after a
                // refresh has replaced that list; later pages only notify the existing adapter.
                if (this.activity.page == 0) {
                    this.activity.adapter = new EstateMoreListAdapter(this.activity.context, this.activity.listView, this.activity.rankList);
                    this.activity.listView.setAdapter(this.activity.adapter);
                } else {
                    this.activity.adapter.notifyDataSetChanged();
                }
                this.activity.page = this.activity.page + 1;
                this.activity.getOldText.setText(this.activity.context.getString(R.string.home_get_more));
                this.activity.footerProgress.setVisibility(View.GONE);
                this.activity.logger.log("list size：" + this.activity.rankList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onFinish() {
        super.onFinish();
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.refreshView.onRefreshComplete();
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(this.activity.context, R.string.get_data_failure);
    }
}
