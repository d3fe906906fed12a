/*
 * Applies the server reply for one page of welfares to the list screen. A status "0" reply hides
 * the empty-data text and appends the returned list. Any other status shows the empty text on page
 * 0 or a no-more-data toast on later pages, and hides the footer progress bar. Failure shows an
 * error toast, and both failure and finish hide the loading layout and end a running refresh.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.MyWelfaresResponseEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class WelfareListResponseHandler extends AsyncHttpResponseHandler {

	final MyWelfareListActivity activity;

    WelfareListResponseHandler(MyWelfareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog(content);
        MyWelfaresResponseEntity responseEntity = MyWelfaresResponseEntity
        .getIntance(content);
        if (responseEntity != null) {
        	// Only status "0" counts as data; any other status is treated as an empty page. page,
        	// which the refresh listener resets to 0, decides between the empty text and the
        	// toast.
        	if ("0".equals(responseEntity.getStatus())) {
        		// 隐藏没有数据提示界面
                activity.noDataText.setVisibility(View.GONE);

                activity.appendWelfares(responseEntity.getList());
        	}
        	else {
        		   // 取得的数据为空
                if (activity.page == 0) {
                    // 若是第一页(即下拉刷新时)，则显示没有数据提示界面
                    activity.noDataText.setVisibility(View.VISIBLE);
                } else {
                    // 若不是第一页，则弹出提示
                    ToastUtils.showToast(activity, R.string.no_more_data);
                }
                activity.footerProgressBar.setVisibility(View.GONE);
        	}
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // 连接服务器失败，弹出提示
        ToastUtils.showToast(activity, R.string.get_data_error);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgressBar.setVisibility(View.GONE);
        // isRefreshing is checked first, so onRefreshComplete is only called while a
        // pull-to-refresh is running.
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }

}
