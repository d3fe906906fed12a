/*
 * Handles the delete reply. It logs the raw body and, when status is "0", removes the row at the
 * stored position from repairsList and refreshes the adapter. A body that is not JSON, or that
 * lacks status, is only printed as a stack trace.
 */
package com.dratavex.app;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseHandler extends AsyncHttpResponseHandler {
    final DeleteConfirmClickListener listener;

    DeleteResponseHandler(DeleteConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);
        listener.activity.logger.info("删除结果：" + data);
        try {
            JSONObject obj = new JSONObject(data);
            String status = obj.getString("status");

            if (status.equals("0")) {
                listener.activity.repairsList.remove(listener.position);
                listener.activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
