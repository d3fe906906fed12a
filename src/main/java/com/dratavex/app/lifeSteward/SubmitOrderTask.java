/*
 * Runnable that builds and sends the life-service order submission from fields of
 * ChooseServiceTimeAndPlaceActivity. It sends the address, shop, type, member id, subscribe time
 * and price. It adds the chosen services as a JSON array, an optional remark, and each photo
 * compressed and attached as img1, img2 and so on.
 */
package com.dratavex.app.lifeSteward;

import com.dratavex.app.lifeSteward.entity.SelectServiceContentEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestManager;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;

class SubmitOrderTask implements Runnable {
    final ChooseServiceTimeAndPlaceActivity activity;

    SubmitOrderTask(ChooseServiceTimeAndPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String remarks = activity.etCommentInfo.getText().toString().trim();
        RequestParams params = HttpRequestHelper.getUserParams(activity.activity);
        params.put("address", activity.addressBuilder.toString());
        params.put("shop_id", activity.shopId);
        params.put("types", activity.modId);
        params.put("mid", activity.userInfo.getMemberId() + "");
        // The chosen time (seconds) is sent as "yyyy-MM-dd HH:mm", as submitOrder sends it without photos.
        params.put("subscribe_time", DateUtils.formatTimestamp(activity.serviceTime, "yyyy-MM-dd HH:mm"));
        // The price is formatted with the shared decimal format before sending.
        params.put("price", CommonUtils.getDecimalFormat().format(activity.price) + "");

        // serve_list holds one object per selected service with its id and num; with nothing
        // selected it is sent as "[]".
        JsonArray jsonArray = new JsonArray();
        for (SelectServiceContentEntity selectedItem : activity.selectedServices) {
            JsonObject object = new JsonObject();
            object.addProperty("id", selectedItem.getServiceId());
            object.addProperty("num", selectedItem.getNum());
            jsonArray.add(object);
        }
        params.put("serve_list", jsonArray.toString());
        // remark is left out entirely when the text is blank.
        if (!CommonUtils.isBlank(remarks)) {
            params.put("remark", remarks);
        }
        // Files from an earlier submission are deleted before new ones are made. Each compressed
        // file is added to tempFiles so a later call can delete it.
        if (activity.tempFiles == null) {
            activity.tempFiles = new ArrayList<>();
        } else {
            activity.deleteTempFiles();
        }
        // An exception stops attaching the remaining photos, but the order is still sent with the
        // photos already added.
        try {

            // i counts every photo, so a failed compression leaves a gap: if the second of three
            // returns null, img1 and img3 are sent.
            int i = 1;
            for (String photoItem : activity.imagePaths) {
                File file = activity.compressImage(photoItem, i + "");
                if (file != null) {
                    params.put("img" + i, file);
                    activity.tempFiles.add(file);
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The manager is created on first use and reports to the activity as its callback.
        if (activity.requestManager == null) {
            activity.requestManager = new RequestManager(activity.activity, activity);
        }
        // A new request is built for every submission, with no request type set. It is sent from
        // the main thread, whose looper delivers the answer that the screen shows.
        HttpRequest request = new HttpRequest(UrlData.URL_LIFE_SUBMIT_ORDER,
                params, false);
        activity.runOnUiThread(() -> activity.requestManager.execute(request));
    }
}
