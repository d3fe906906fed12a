/*
 * Handles the reply to a house delete request: on a success reply it removes the row object
 * captured when the handler was created and refreshes the list; on a network failure it only shows
 * the delete error toast.
 */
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
    final Object item;

    DeleteHouseHandler(PublishListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        // Capturing the object now lets the removal hit the right row even if the list shifted
        // before the reply; an out-of-range position leaves item null, so nothing is removed.
        this.item = position < adapter.entities.size() ? adapter.entities.get(position) : null;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        // The row is removed only when showResponse returns true, after it has shown its toast.
        if (ToastUtils.showResponse(adapter.context, entity, R.string.success_delete, R.string.error_delete)
                && item != null) {
            // Removing by object rather than index, so a stale position cannot delete a different
            // row.
            adapter.entities.remove(item);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(adapter.context, R.string.error_delete);
    }
}
