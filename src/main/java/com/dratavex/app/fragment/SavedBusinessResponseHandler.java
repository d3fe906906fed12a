/*
 * Handles the saved-business list reply: onSuccess fills fragment.entities and shows the list,
 * while onFinish, run after success or failure, hides the loading view and always ends the
 * pull-to-refresh.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.MySaveEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class SavedBusinessResponseHandler extends AsyncHttpResponseHandler {
    final MySaveBusinessFragment fragment;

    SavedBusinessResponseHandler(MySaveBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.loadingView.getVisibility() == View.VISIBLE) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog(content);
        try {
            Gson gson = new Gson();
            JsonObject jsonObject = (JsonObject) (new JsonParser()).parse(content);
            if (jsonObject != null) {
                // The status is read through MsgEntity; a missing status throws inside
                // getStatus().equals and is caught below, as is a reply that is not a JSON object.
                if (gson.fromJson(jsonObject, MsgEntity.class).getStatus().equals("0")) {
                    JsonArray list = jsonObject.getAsJsonArray("list");
                    // A missing or empty list keeps the previous entities and shows no message;
                    // only a non-empty list replaces them with a fresh ArrayList before showList.
                    if (list != null && list.size() != 0) {
                        fragment.entities = new ArrayList();
                        for (int i = 0; i < list.size(); i++) {
                            MySaveEntity entity = gson.fromJson(list.get(i), MySaveEntity.class);
                            fragment.entities.add(entity);
                        }

                        fragment.showList();
                    }
                } else {
                    // Any status other than "0" shows this fixed toast text instead.
                    ToastUtil.showToast(fragment.getActivity(), "\u60A8\u8FD8\u6CA1\u6709\u76F8\u5173\u6536\u85CF");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
