/*
 * Appends the next page of house-viewing entries to the list already shown in
 * HousePublishCheckActivity. It relies on the first-page handler having filled publishList and
 * adapter. A reply with a status other than "0" is taken as the end of the data and sets
 * isLastPage.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HouseLookMoreResponseHandler extends AsyncHttpResponseHandler {
    private final HousePublishCheckActivity activity;

    HouseLookMoreResponseHandler(HousePublishCheckActivity activity) {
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
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        JsonObject json = (JsonObject) jsonParser.parse(content);

        MsgEntity result = gson.fromJson(json, MsgEntity.class);

        if (result.getStatus().equals("0")) {
            JsonArray jsonArray = json.getAsJsonArray("info");

            // Entries are added only when a first page exists; with a null or empty list the page
            // is dropped and page stays unchanged.
            if (activity.publishList != null && activity.publishList.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    HouseLookPublishEntity model = gson.fromJson(jsonArray.get(i), HouseLookPublishEntity.class);
                    activity.adapter.addEntity(model);
                }

                // Restores the saved first visible position and its pixel offset, so the list does
                // not jump when the new rows appear.
                activity.listView.setSelectionFromTop(activity.scrollPosition, activity.offsetY);
                activity.adapter.notifyDataSetChanged();

                activity.isLastPage = false;
                // E.g. after the first page, page is 1; each successful append raises it to 2, 3
                // and so on.
                activity.page++;
            }
        } else {
            // Any status other than "0" marks the list as finished.
            activity.isLastPage = true;
        }
    }

}
