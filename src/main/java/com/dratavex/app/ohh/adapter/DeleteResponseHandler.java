/*
 * Handles the reply to a scene-delete request. It shows the adapter's loading dialog while the
 * request runs and hides it at the end. On a transport failure it shows a generic failure toast.
 * When the parsed status is "200" it removes the scene locally and refreshes the rows; any other
 * status only shows the server's message.
 */
package com.dratavex.app.ohh.adapter;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DeleteResponseHandler extends AsyncHttpResponseHandler {
    final SceneListAdapter adapter;
    final int              position;
    final View             view;

    DeleteResponseHandler(SceneListAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter.loadingDialog != null)
            adapter.loadingDialog.show();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(adapter.activity, R.string.failed_operate);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = JsonUtils.fromJson(content,
                MessageResponseEntity.class);
        // Status is compared as the string "200", not as a number.
        if (entity.getStatus().equals("200")) {
            ToastUtils.showToast(adapter.activity, entity.getMsg());
            adapter.sendSortBroadcast();
            // The scene is removed from the list before notifyItemRemoved, so the adapter's count
            // already matches when RecyclerView reacts.
            adapter.scenes.remove(position);
            adapter.selectionHelper.removeItemView(view);
            adapter.notifyItemRemoved(position);
            // Rows after the removed one are rebound so that listeners capturing their old
            // positions are refreshed. Example: with 5 scenes and position 1 deleted, size becomes
            // 4 and rows 1 to 3 (count 3) change. When the last row is deleted, position equals
            // the new size and nothing follows.
            if (position != adapter.scenes.size()) {
                adapter.notifyItemRangeChanged(position, adapter.scenes.size() - position);
            }
        } else {
            ToastUtils.showToast(adapter.activity, entity.getMsg());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        adapter.loadingDialog.dismiss();
    }
}
