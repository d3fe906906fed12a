/*
 * Handles the citizen home consult list response. onSuccess parses the JSON, replaces
 * activity.personList and sets a new ConsultPersonAdapter on the list view. onFinish runs after
 * either outcome, hiding the loading view and ending the pull refresh, and onFailure also shows a
 * failure toast.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.ConsultPersonAdapter;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class ConsultListResponseHandler extends AsyncHttpResponseHandler {

  final CitizenHomeActivity activity;

  ConsultListResponseHandler(CitizenHomeActivity activity) {this.activity = activity;}

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    activity.loadingView.setVisibility(View.GONE);
    //获取失败
    ToastUtils.showToast(activity.activityContext, R.string.get_data_failure);
  }

  @Override
  public void onFinish() {
    super.onFinish();
    activity.loadingView.setVisibility(View.GONE);
    activity.pullRefreshList.onRefreshComplete();
  }

  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    activity.logger.log("市民之家咨询列表:" + content);
    try {
      JSONObject jsonObject = new JSONObject(content);
      // getString turns a numeric 0 into "0" too, so both forms match; any other status leaves the
      // current list in place.
      if (jsonObject.getString("status").equals("0")) {
        String list = jsonObject.getString("volist");
        Gson gson = new Gson();
        Type type = new ConsultListTypeToken(this).getType();
        activity.personList = gson.fromJson(list, type);
        activity.logger.log("list size:" + activity.personList.size());
        ConsultPersonAdapter adapter = new ConsultPersonAdapter(activity.activityContext, activity.listView,
            activity.personList);
        activity.listView.setAdapter(adapter);
      }
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }
}
