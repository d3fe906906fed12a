/*
 * Fetches repair categories for WuyeComplainActivity. The body is parsed twice: first as
 * MessageResponseEntity to check the status, then as ExpairItemEntity. That entity is kept on the
 * activity because its org info is read later when a repair is submitted. The types are appended
 * to typeList and the adapter refreshed; a failed status gives a retry toast.
 */
package com.dratavex.app;

import com.dratavex.entity.ExpairItemEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RepairTypeLoadResponseHandler extends AsyncHttpResponseHandler {
    final WuyeComplainActivity activity;

    RepairTypeLoadResponseHandler(WuyeComplainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity resultEntity = MessageResponseEntity
                .getInstance(content);
        if (resultEntity != null && resultEntity.getStatus().equals("0")) {
            activity.expairItem = JsonUtils
                    .fromJson(content, ExpairItemEntity.class);
            if (activity.expairItem.getStatus().equals("0") && activity.expairItem.getList().getType_arr()!=null) {
                // addAll appends, so each successful load adds its entries after any already in
                // typeList.
                activity.typeList.addAll(activity.expairItem.getList().getType_arr());
                activity.typeAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(activity.getApplicationContext(),
                    "获取报修类型失败！请稍候重试");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
