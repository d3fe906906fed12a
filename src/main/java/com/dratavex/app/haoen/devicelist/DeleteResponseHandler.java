/*
 * Handles the server's reply to a part deletion: a JSON body whose "result" is "1" removes the row
 * from the adapter and refreshes the count label, and any other result shows the delete_failed
 * toast.
 */
package com.dratavex.app.haoen.devicelist;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseHandler extends AsyncHttpResponseHandler {
    final DeleteClickListener owner;

    DeleteResponseHandler(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            JSONObject obj = new JSONObject(content);
            if (obj.getString("result").equals("1")) {
                // Removes by the index captured when the row was bound, so it assumes the list has
                // not shifted since then; the count label then shows the list's new length.
                owner.adapter.devices.remove(owner.position);
                owner.adapter.notifyItemRemoved(owner.position);
                owner.adapter.notifyDataSetChanged();
                owner.adapter.countView.setText(owner.adapter.devices.size() + "");
                ToastUtils.showToast(owner.adapter.activity, R.string.delete_succeed);
            } else {
                ToastUtils.showToast(owner.adapter.activity, R.string.delete_failed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
