/*
 * Handles the survey-list response for HomeAdsPagerAdapter. onStart shows the adapter's loading
 * dialog, creating it on first use, and onFinish dismisses it. onSuccess parses the body into
 * YouJiangWenDaBEntity and opens YouJiangWenDaActivity for a single entry or DaJuanListActivity
 * otherwise. A missing list shows a toast. Unlike AwardResponseHandler, it keeps the parsed entity
 * in a local variable rather than on the adapter, and it prints parse failures.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.dratavex.app.YouJiangWenDaActivity;
import com.dratavex.app.mine.DaJuanListActivity;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HomeAdsResponseHandler extends AsyncHttpResponseHandler {
    final HomeAdsPagerAdapter adapter;

    HomeAdsResponseHandler(HomeAdsPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created once per adapter and stored there, so later requests reuse it.
        if (this.adapter.loadingDialog == null) {
            this.adapter.loadingDialog = new LoadingDialog(this.adapter.activity);
        }
        this.adapter.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This depends on onStart having set adapter.loadingDialog.
        this.adapter.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        try {
            // A JSON body that is not an object throws a ClassCastException here. The catch below
            // handles it.
            JsonObject object = (JsonObject) parser.parse(content);
            if (object != null) {
                YouJiangWenDaBEntity surveyEntity = gson.fromJson(object, YouJiangWenDaBEntity.class);
                if (surveyEntity.getQlist() != null) {
                    Intent intent;
                    // Exactly one entry opens the survey directly. Zero entries or two or more
                    // open the list screen with the whole entity.
                    if (surveyEntity.getQlist().size() == 1) {
                        intent = new Intent(adapter.activity, YouJiangWenDaActivity.class);
                        intent.putExtra("id", surveyEntity.getQlist().get(0).getId());
                        // "sid" repeats the same id as "id".
                        intent.putExtra("sid", surveyEntity.getQlist().get(0).getId());
                        // A null or empty subtitle falls back to the fixed "问卷" title.
                        if (surveyEntity.getQlist().get(0).getSubtitle() != null && !surveyEntity.getQlist().get(0).getSubtitle().equals("")) {
                            intent.putExtra("title", surveyEntity.getQlist().get(0).getSubtitle());
                        } else {
                            intent.putExtra("title", "问卷");
                        }
                        this.adapter.activity.startActivity(intent);
                    } else {
                        intent = new Intent(this.adapter.activity, DaJuanListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", surveyEntity);
                        intent.putExtras(bundle);
                        this.adapter.activity.startActivity(intent);
                    }
                } else {
                    // Only a null qlist shows this toast. An empty list reaches the list screen.
                    ToastUtils.showToast(adapter.activity, "暂无答卷");
                }
            }
        } catch (Exception e) {
            // The stack trace is printed, but the user sees no message or navigation.
            e.printStackTrace();
        }
    }
}
