/*
 * Deletes an estate entry for ChoiceEstateActivity. While the request runs, the shared loading
 * dialog is shown. On a status "0" reply, the given entity is removed from both the nearby and
 * full estate lists and the adapter is refreshed. onFinish dismisses the dialog and ends any
 * pull-to-refresh in progress.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.SelectEstateEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 类名：ChoiceEstateDeleteHandler <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：删除小区回调函数
 */
class ChoiceEstateDeleteHandler extends AsyncHttpResponseHandler {

    private final ChoiceEstateActivity activity;
    /**
     * The estate the delete request was sent for; contains and remove match it in the lists
     * through equals.
     */
    private final SelectEstateEntity entity;


    ChoiceEstateDeleteHandler(ChoiceEstateActivity activity, SelectEstateEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog == null)
            activity.loadingDialog = new LoadingDialog(activity.activity);
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        if (activity.estateRefreshListView.isRefreshing())
            activity.estateRefreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity responseEntity = MessageResponseEntity.getInstance(content);
        // An unparseable reply shows a fixed "删除失败" toast. Otherwise the server's msg is shown,
        // for both success and failure.
        if (responseEntity == null) {
            ToastUtils.showToast(activity.activity, "删除失败", Toast.LENGTH_SHORT);
            return;
        }

        if ("0".equals(responseEntity.getStatus())) {
            ToastUtils.showToast(activity.activity, responseEntity.getMsg(), Toast.LENGTH_SHORT);
            // Both lists must exist before either is changed; if one is null, nothing is removed
            // and the adapter is not notified. remove drops only the first equal entry in each
            // list.
            if (activity.nearbyEstates != null && activity.estates != null) {
                if (activity.nearbyEstates.contains(entity))
                    activity.nearbyEstates.remove(entity);
                if (activity.estates.contains(entity))
                    activity.estates.remove(entity);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(activity.activity, responseEntity.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
