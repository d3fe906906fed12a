/*
 * Handles the response to deleting the checked collected stores. On status "200" it removes those
 * rows from the list and hides the select-all bar once the list is empty. It then notifies other
 * screens through a refresh broadcast.
 */
package com.dratavex.app.store;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreDellectInfoEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

 class DeleteCollectResponseHandler extends AsyncHttpResponseHandler {
    final NearStoreCollectItemListActivity activity;

    DeleteCollectResponseHandler(NearStoreCollectItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reuses the activity's loading dialog, creating it only on first use, just as the
        // complaint handler does.
        if (activity.dialog == null) {
            activity.dialog = new LoadingDialog(activity.activity);
        }
        activity.dialog.show();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.dialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        NearStoreDellectInfoEntity entity = NearStoreDellectInfoEntity.getInstance(content);
        if (entity.getStatus().equals("200")) {
            // Items are resolved into selectedItems before any removal. Removing by index in the
            // same loop would shift later positions; for example, deleting positions 1 and 3 would
            // then drop the wrong second item.
            for (int i = 0; i < activity.checkedPositions.size(); i++) {
                activity.selectedItems.add(activity.items.get(activity.checkedPositions.get(i)));
            }
            for (int i = 0; i < activity.selectedItems.size(); i++) {
                // Removal is by object, so it does not depend on positions that change as rows
                // disappear.
                activity.items.remove(activity.selectedItems.get(i));
            }

            // Positions are cleared because they refer to the list as it was before deletion.
            activity.checkedPositions.clear();

            if (activity.items.size() == 0) {
                activity.selectAllLayout.setVisibility(View.GONE);
            }
            activity.adapter.notifyDataSetChanged();
            activity.sendRefreshBroadcast();

            ToastUtils.showToast(activity.activity, R.string.success_delete);
        } else {
            // On a failed status no items are removed, but the adapter is redrawn so the check
            // state shown matches the data.
            activity.adapter.notifyDataSetChanged();
            ToastUtils.showToast(activity.activity, R.string.error_delete);
        }
    }
}
