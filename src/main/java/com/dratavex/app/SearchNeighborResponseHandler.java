/*
 * Runs a neighbor search for NeighborSearchActivity behind loadingDialog, which is shown in
 * onStart and dismissed in onFinish and onFailure. Status "0" passes volist to showResults. Any
 * other status empties the results, refreshes the adapter and offers the invite dialog.
 */
package com.dratavex.app;

import com.dratavex.entity.SearchNeighborResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 搜索邻居的响应回调
 */
class SearchNeighborResponseHandler extends AsyncHttpResponseHandler {

    final NeighborSearchActivity activity;

    SearchNeighborResponseHandler(NeighborSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }


    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        SearchNeighborResponseEntity entity = SearchNeighborResponseEntity.getInstance(content);
        // A null entity leaves the previous results on screen untouched.
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                activity.showResults(entity.getVolist());
            } else {
                activity.results.clear();
                activity.adapter.notifyDataSetChanged();
                activity.showInviteDialog();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingDialog.dismiss();
    }
}
