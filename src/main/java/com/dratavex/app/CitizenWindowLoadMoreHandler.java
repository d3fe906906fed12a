/*
 * Appends the next page of window list items for CitizenWindowActivity, using activity.loading as
 * a busy flag. onStart shows the footer progress and sets loading. A non-empty status "0" reply
 * adds each item with a relative-day time tag, restores the scroll position, refreshes the adapter
 * and increments page. An empty list or a non-zero status sets noMore and shows a toast saying
 * there is no more. onFinish then copies noMore into loading.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.CitizenHomeEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CitizenWindowLoadMoreHandler extends AsyncHttpResponseHandler {
    final CitizenWindowActivity activity;
    /**
     * Starts false and is only ever set to true. After the end of the list is reached, this
     * handler leaves loading true in onFinish.
     */
    private boolean noMore;
    CitizenWindowLoadMoreHandler(CitizenWindowActivity activity){
        this.activity = activity;
    }
    /**
     * The library calls onFinish after onSuccess or onFailure, so loading ends up false here
     * unless the list has ended.
     */
    public void onFinish() {
        super.onFinish();
        activity.footerProgress.setVisibility(View.INVISIBLE);
        activity.loading = noMore;
    }

    public void onStart() {
        super.onStart();
        activity.footerProgress.setVisibility(View.VISIBLE);
        activity.loading = true;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog("data------------" + content);
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject object = (JsonObject) parser.parse(content);
            MsgEntity msg = gson.fromJson(object, MsgEntity.class);

            if (msg.getStatus().equals("0")) {
                // list信息
                JsonArray array = object.getAsJsonArray("list");

                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        CitizenHomeEntity entity = gson.fromJson(array.get(i),
                                CitizenHomeEntity.class);
                        // datetime is parsed as a long. A non-numeric value throws
                        // NumberFormatException, which the empty catch below absorbs. The loop
                        // then stops after the items already added, with no adapter refresh.
                        entity.setTimeTag(DateUtils2.getRelativeDay(Long
                                .parseLong(entity.getDatetime())));
                        activity.adapter.addEntity(entity);
                    }

                    // 重置scrollTop位置
                    activity.listView.setSelectionFromTop(activity.firstVisibleItem,
                            activity.scrollTop);
                    activity.adapter.notifyDataSetChanged();
                    activity.loading = false;
                    activity.page++;
                }else{
                    //没有更多数据了
                    noMore = true;
                    activity.loading = true;
                    ToastUtils.showToast(activity, "没有更多了");
                }
            }else{
                //没有更多数据了
                ToastUtils.showToast(activity, "没有更多了");
                noMore = true;
                activity.loading = true;
            }
        } catch (Exception e) {
        }

    }
}
