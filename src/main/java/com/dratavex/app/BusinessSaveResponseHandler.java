/*
 * Turns the save request's JSON reply into a toast. The reply is parsed into a StatusEntity, and
 * its status picks the success, already-saved or failure message.
 */
package com.dratavex.app;

import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 类名：BusinessSaveResponseHandler <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：商铺详情收藏的handle
 */
class BusinessSaveResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Held for its activity field, which serves as the toast context.
     */
    private final BusinessSaveClickListener clickListener;

    BusinessSaveResponseHandler(BusinessSaveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = (JsonObject) parser.parse(content);
        StatusEntity statusEntity = new Gson().fromJson(jsonObject, StatusEntity.class);
        // Status "0" means saved, "402" means this shop was saved before, and any other value
        // shows the "收藏失败" toast.
        if (statusEntity.getStatus().equals("0"))
            ToastUtils.showToast(clickListener.activity, "收藏成功");
        else if (statusEntity.getStatus().equals("402"))
            ToastUtils.showToast(clickListener.activity, "您已收藏过该商家");
        else
            ToastUtils.showToast(clickListener.activity, "收藏失败");
    }
}
