package com.dratavex.widget.ptrputorefresh;

import android.content.Context;
import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Subclasses refresh in onRefreshStart (or onPullRefresh), which runs only when the network is
 * available.
 */
public abstract class NetworkRefreshHandler implements PtrHandler {

    private Context context;

    public NetworkRefreshHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Without network, RefreshCompleteTask is posted to run after onRefreshBegin returns, and
        // a toast explains why the refresh is skipped.
        if (!NetworkUtils.isNetworkAvailable(context)) { // 网络未打开
            frame.post(new RefreshCompleteTask(NetworkRefreshHandler.this, frame));
            ToastUtils.showToast(context, R.string.network_is_disabled);
        } else {
            onRefreshStart(frame);
        }
    }

    /** The refresh itself; it falls back to onPullRefresh, the name some handlers use. */
    public void onRefreshStart(PtrFrameLayout frame) {
        onPullRefresh(frame);
    }

    /** Without a refresh of its own, a handler just ends the pull. */
    public void onPullRefresh(PtrFrameLayout frame) {
        frame.refreshComplete();
    }

}
