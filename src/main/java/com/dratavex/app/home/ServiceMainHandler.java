/*
 * Handles the service main response for LifeStewardActivity. When showDialog is set, onStart
 * creates the activity's LoadingDialog on first use and shows it. onFinish dismisses it and ends
 * any pull-to-refresh. The body is parsed with JsonUtils; status "0" goes to activity.loadSuccess
 * and is then cached, and anything else shows an error toast.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.entity.ServiceMainResponseEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ServiceMainHandler extends AsyncHttpResponseHandler {

    final LifeStewardActivity activity;
    /**
     * When false, no dialog is shown for this request, though onFinish still dismisses one left
     * from an earlier load.
     */
    final boolean showDialog;

    ServiceMainHandler(LifeStewardActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (activity.refreshView.isRefreshing()) {
            activity.refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            if (activity.loadingDialog == null) {
                // The dialog is built once and kept on the activity for reuse.
                activity.loadingDialog = new LoadingDialog(activity.context);
            }
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.refreshView.isRefreshing()) {
            activity.refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            // Parse failures from JsonUtils.fromJson land in the catch below and show no toast.
            ServiceMainResponseEntity serviceMainResponseEntity = (ServiceMainResponseEntity) JsonUtils
                    .fromJson(content, ServiceMainResponseEntity.class);
            if (serviceMainResponseEntity != null
                    && "0".equals(serviceMainResponseEntity.getStatus())) {
                activity.loadSuccess(serviceMainResponseEntity);
                // The body is cached only after loadSuccess returns, so an exception thrown there
                // leaves the previous cache in place.
                CacheStore.getInstance(activity.context).setServiceItems(content);
            } else {
                ToastUtils.showToast(activity.context, R.string.get_data_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
