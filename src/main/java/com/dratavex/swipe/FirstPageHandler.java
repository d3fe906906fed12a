/*
 * Response handler for the page-0 request. On success it parses the JSON envelope; when the status
 * is "0", it replaces the activity's house list with the entries under "info", builds a new
 * adapter over that list, and sets pageIndex to 1 so the next load-more asks for page 1. A failure
 * shows a toast, and onFinish hides the loading spinner whether or not the request succeeded.
 */
package com.dratavex.swipe;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class FirstPageHandler extends AsyncHttpResponseHandler {

    final HousePublishListActivity activity;

    FirstPageHandler(HousePublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.get_data_failure);

    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingView.getVisibility() == View.VISIBLE)
        {
        	activity.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onSuccess(String resultStr) {
        super.onSuccess(resultStr);
        try{
            Gson gson = new Gson();
            JsonObject obj = (JsonObject) new JsonParser().parse(resultStr);
            MsgEntity msgEntity = gson.fromJson(obj,MsgEntity.class);
            // Any status other than "0" leaves the existing list and adapter untouched.
            if (!msgEntity.getStatus().equals("0"))
                return;
            JsonArray jsonArray = obj.getAsJsonArray("info");
            // The list is replaced before the size check. An empty or missing "info" array
            // therefore leaves houseList empty, while the old adapter, still bound to the previous
            // list object, stays on the list view.
            activity.houseList = new ArrayList<HouseLookPublishEntity>();
            if(jsonArray != null && jsonArray.size() >  0){

                for(int i = 0; i < jsonArray.size() ; i++){
                    HouseLookPublishEntity entity = gson.fromJson(jsonArray.get(i), HouseLookPublishEntity.class);
                    activity.houseList.add(entity);
                }

                activity.adapter = new PublishListAdapter(activity.houseList,  activity);
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                activity.pageIndex = 1;

            }
        }catch (Exception e) {
        }

    }

}
