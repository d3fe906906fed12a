package com.dratavex.swipe;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 删除房源的回复：成功（status 为 "0"）时把该行从列表移除
 */
class DeleteHouseHandler extends AsyncHttpResponseHandler {
    final PublishListAdapter adapter;
    final int position;

    DeleteHouseHandler(PublishListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        if (ToastUtils.showResponse(adapter.context, entity, R.string.success_delete, R.string.error_delete)
                && position < adapter.entities.size()) {
            adapter.entities.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(adapter.context, R.string.error_delete);
    }
}
