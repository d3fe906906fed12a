/*
 * Response handler for later pages. It shows the footer spinner on start and hides it on finish.
 * On a "0" status it appends every entry under "info" to the activity's house list, refreshing the
 * adapter, and then advances pageIndex by one. An empty or missing array, or any other status,
 * leaves the list and pageIndex unchanged, and a failure shows a toast.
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

class NextPageHandler extends AsyncHttpResponseHandler {

    final HousePublishListActivity activity;

    NextPageHandler(HousePublishListActivity activity) {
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
        //隐藏
        activity.footerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        //显示
        activity.footerProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String resultStr) {
        super.onSuccess(resultStr);
        try{

            Gson gson = new Gson();
            JsonObject obj = (JsonObject) new JsonParser().parse(resultStr);
            MsgEntity msgEntity = gson.fromJson(obj,MsgEntity.class);

            if(!msgEntity.getStatus().equals("0")){
                ToastUtils.showToast(activity, "");
                return;
            }

            JsonArray jsonArray = obj.getAsJsonArray("info");
            if(jsonArray != null && jsonArray.size() >  0){

                for(int i = 0; i < jsonArray.size() ; i++){
                    HouseLookPublishEntity entity = gson.fromJson(jsonArray.get(i), HouseLookPublishEntity.class);
                    // Appends to the same list object the adapter holds, so notifyDataSetChanged
                    // makes the new rows appear; it runs once per entry.
                    activity.houseList.add(entity);
                    activity.adapter.notifyDataSetChanged();
                }

                activity.footerProgress.setVisibility(View.VISIBLE);
                // Advanced only after a non-empty page, so an empty response makes the next
                // load-more ask for the same page again.
                activity.pageIndex ++;
            }else{
                ToastUtils.showToast(activity, "");
            }
        }catch (Exception e) {

        }

    }



}
