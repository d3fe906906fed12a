/*
 * Reloads the first page of public service entries. A status of "0" with entries fills a fresh
 * entities list, reads a balance field from the same reply into extraLabel, rebinds the adapter
 * and resets paging to 1; any other status clears the list and shows a no-data toast. onFinish
 * hides the loading view and ends the pull-to-refresh only if it is running.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.entity.BalanceEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.ServicePublicEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ServicePublicRefreshHandler extends AsyncHttpResponseHandler{

    final ServicePublicFragment fragment;

    ServicePublicRefreshHandler(ServicePublicFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart(){
        super.onStart();
    }

    public void onFinish(){
        super.onFinish();
        if(fragment.loadingView.getVisibility() == View.VISIBLE ) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        if(fragment.refreshListView.isRefreshing()) {
            fragment.refreshListView.onRefreshComplete();
        }

    }

    public  void onSuccess(String content ){
        super.onSuccess(content);
        // Exceptions are caught and ignored; if parsing fails before entities is reset, the old
        // list stays.
        try{
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject jobj = (JsonObject) parser.parse(content);

            MsgEntity msg = gson.fromJson(jobj, MsgEntity.class);
            // Replaced before the status check, so a status of "0" with no entries leaves entities
            // empty while the list view keeps its old adapter.
            fragment.entities = new ArrayList<com.dratavex.entity.ServicePublicEntity>();
            if (msg.getStatus().equals("0")) {
                JsonArray array = null;
                array = jobj.getAsJsonArray("data");

                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        ServicePublicEntity item = gson.fromJson(array.get(i), ServicePublicEntity.class);
                        fragment.entities.add(item);
                    }
                    // The balance is read from the root object, beside status and data.
                    BalanceEntity balanceEntity = gson.fromJson(jobj, BalanceEntity.class);
                    fragment. extraLabel = balanceEntity.getBalance();
                    fragment.bindAdapter();
                    fragment.loading = false;
                    fragment.pageIndex = 1;
                }

            } else {
               fragment.listView.setAdapter(null);
                ToastUtils.showToast(fragment.activity, "没有查询到数据");
                fragment.entities = new ArrayList<ServicePublicEntity>();
            }
        }catch (Exception e){

        }
    }
}
