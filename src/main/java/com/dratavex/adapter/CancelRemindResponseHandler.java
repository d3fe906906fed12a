/*
 * Handles the server reply to a cancel-remind request sent by RemindNeighborAdapter. On success it
 * parses the body into a MessageResponseEntity. Status "0" shows a success toast, removes the
 * neighbour from the adapter's list and redraws the list. Any other status shows an error toast.
 */
package com.dratavex.adapter;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.RemindNeighborEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CancelRemindResponseHandler extends AsyncHttpResponseHandler {
    final RemindNeighborAdapter adapter;
    final RemindNeighborEntity entity;

    CancelRemindResponseHandler(RemindNeighborAdapter adapter, RemindNeighborEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        MessageResponseEntity respEntity = MessageResponseEntity.getInstance(response);
        // A reply that does not parse into an entity gives no toast and leaves the list unchanged.
        if (respEntity != null) {
            if ("0".equals(respEntity.getStatus())) {
                ToastUtils.showToast(adapter.context, R.string.success_cancel);
                // Removes the entity object captured when the request was sent, not a position, so
                // later changes to row order do not matter.
                adapter.neighbors.remove(entity);
                adapter.notifyDataSetChanged();

            } else {
                ToastUtils.showToast(adapter.context, R.string.error_cancel);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
