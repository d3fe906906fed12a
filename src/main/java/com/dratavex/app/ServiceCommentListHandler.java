/*
 * Loads the service-comment list into a FuWuCommentActivity. onSuccess parses the body as a JSON
 * object and reads its status and msg through MsgEntity. On "0", it builds a fresh comments list
 * from each element of the "volist" array and then calls bindAdapter. Any other status shows the
 * msg as a toast. onFinish hides loadingView and ends the pull-to-refresh state whether the
 * request succeeded or failed.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.FuWuCommentEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

//获取服务评价列表
class ServiceCommentListHandler extends AsyncHttpResponseHandler {
    final FuWuCommentActivity activity;

    ServiceCommentListHandler(final FuWuCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }
        activity.refreshListView.onRefreshComplete();// 刷新完毕
    }

    @Override
    public void onSuccess(final String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = (JsonObject) parser.parse(content);
        MsgEntity entity = gson.fromJson(jsonObject, MsgEntity.class);
        if (entity.getStatus().equals("0")) {
            // The list is replaced rather than appended to, so after each successful response the
            // adapter shows only the comments from that response.
            activity.comments = new ArrayList<FuWuCommentEntity>();
            // getAsJsonArray gives null when "volist" is absent, so a status "0" body must carry
            // that array before size is read.
            JsonArray array = jsonObject.getAsJsonArray("volist");
            for (int i = 0; i < array.size(); i++) {
                FuWuCommentEntity commentEntity = gson.fromJson(array.get(i),
                        FuWuCommentEntity.class);
                activity.comments.add(commentEntity);
            }
            // bindAdapter runs only after every element has been added.
            activity.bindAdapter();
        } else {
            ToastUtils.showToast(activity, entity.getMsg());
        }
    }
}
