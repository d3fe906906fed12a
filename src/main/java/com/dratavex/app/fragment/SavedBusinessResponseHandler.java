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
        if (fragment.loadingView.getVisibility() == 0) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        Logger2.debugLog(s);
        try {
            Gson gson = new Gson();
            JsonObject jsonobject = (JsonObject) (new JsonParser()).parse(s);
            if (jsonobject != null) {
                if (((MsgEntity) gson.fromJson(jsonobject, MsgEntity.class)).getStatus().equals("0")) {
                    JsonArray jsonarray = jsonobject.getAsJsonArray("list");
                    if (jsonarray != null && jsonarray.size() != 0) {
                        fragment.entities = new ArrayList();
                        for (int i = 0; i < jsonarray.size(); i++) {
                            MySaveEntity mysaveentity = (MySaveEntity) gson.fromJson(jsonarray.get(i), MySaveEntity.class);
                            fragment.entities.add(mysaveentity);
                        }

                        fragment.showList();
                    }
                } else {
                    ToastUtil.showToast(fragment.getActivity(), "\u60A8\u8FD8\u6CA1\u6709\u76F8\u5173\u6536\u85CF");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
