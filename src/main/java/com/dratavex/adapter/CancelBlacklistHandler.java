/*
 * Handles the server reply to a blacklist cancel request sent by BlacklistAdapter. A status of "0"
 * shows a success toast and removes the entity from the adapter's list. Any other status shows an
 * error toast, and a reply that parses to null does nothing.
 */
package com.dratavex.adapter;

import com.dratavex.R;
import com.dratavex.entity.BlacklistEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CancelBlacklistHandler extends AsyncHttpResponseHandler {
    final BlacklistAdapter adapter;
    final BlacklistEntity entity;

    CancelBlacklistHandler(BlacklistAdapter aObj, BlacklistEntity aEntity) {
        adapter = aObj;
        entity = aEntity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        MessageResponseEntity msg = MessageResponseEntity.getInstance(response);
        if (null == msg) {
            return;
        } else {
            if ("0".equals(msg.getStatus())) {
                ToastUtils.showToast(adapter.context, R.string.success_cancel);
                // Removal is by the entity object held since the request was sent, so no row
                // position is needed even if rows have shifted. The refresh then redraws the list.
                adapter.entities.remove(entity);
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
