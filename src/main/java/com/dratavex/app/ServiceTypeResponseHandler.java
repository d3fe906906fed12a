/*
 * Loads the service categories for JiaZhengActivity. The reply is parsed once into a JsonObject
 * and read first as StatusEntity. On status "0" it is read again as ServiceTypeBEntity, and its
 * sub list becomes serviceTypes. Then the tabs are built, the first tab is selected and a new
 * TabFragmentPagerAdapter is set on the pager. A null status or any other status opens a tip
 * dialog.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.ServiceTypeBEntity;
import com.dratavex.entity.StatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

/** 服务分类 */
    class ServiceTypeResponseHandler extends AsyncHttpResponseHandler {
        final JiaZhengActivity activity;

        ServiceTypeResponseHandler(JiaZhengActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onFinish() {
            super.onFinish();
            // The search icon is shown only once serviceTypes has been set, by this load or an
            // earlier one.
            if (activity.serviceTypes != null)
                activity.searchIcon.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // A body that is not a JSON object makes the parse or the cast throw inside onSuccess.
            JsonObject obj = (JsonObject) parser.parse(content);
            StatusEntity status = gson.fromJson(obj, StatusEntity.class);
            if (status == null) {
                activity.showTipDialog("查询不到信息！");
            } else {
                if ("0".equals(status.getStatus())) {
                    // 执行到这里说明有数据
                    ServiceTypeBEntity typeEntity = gson.fromJson(obj, ServiceTypeBEntity.class);
                    activity.serviceTypes = typeEntity.getSub();
                    activity.createTabs();
                    activity.selectTab(0);
                    activity.pager.setAdapter(activity.new TabFragmentPagerAdapter(activity.getSupportFragmentManager()));
                    activity.pager.clearAnimation();
                } else {
                    activity.showTipDialog("查询不到信息！");
                }
            }
        }
    }
