/*
 * Loads the city list for ChoiceCityActivity. onStart creates the LoadingDialog on first use and
 * shows it. onSuccess refills cityList, rebuilds the letter index and installs a new
 * CityListAdapter. onFinish dismisses the dialog. The dialog lives in the activity's
 * progressDialog field, so later requests reuse it.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.app.home.adapter.CityListAdapter;
import com.dratavex.app.home.entity.CityListResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

/**
 * 类名：ChoiceCityResponseHandler <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：加载城市回调函数
 */
class ChoiceCityResponseHandler extends AsyncHttpResponseHandler {

    private final ChoiceCityActivity activity;

    ChoiceCityResponseHandler(ChoiceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.progressDialog == null)
            activity.progressDialog = new LoadingDialog(activity.activity);
        activity.progressDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Uses the dialog that onStart created or reused earlier in the same request.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        CityListResponseEntity responseEntity = CityListResponseEntity.getInstance(content);
        // A missing entity or any status other than "0" shows get_data_error and returns, leaving
        // the current list as it was.
        if (responseEntity == null || !"0".equals(responseEntity.getStatus())) {
            ToastUtils.showToast(activity.activity, R.string.get_data_error);
            return;
        }

        if ("0".equals(responseEntity.getStatus())) { // 获取数据成功
            // The list is created only if absent, then cleared and refilled in place, so the same
            // list object ends up holding only the new cities.
            if (activity.cityList == null)
                activity.cityList = new ArrayList<>();
            activity.cityList.clear();
            activity.cityList.addAll(responseEntity.getDataJson());
            // buildLetterIndex runs after the list is refilled and before the new adapter is set.
            activity.buildLetterIndex();
            // A new adapter is created over the refilled list on each successful load, and the
            // list view is pointed at it.
            activity.cityAdapter = new CityListAdapter(activity.activity, activity.cityList);
            activity.cityListView.setAdapter(activity.cityAdapter);
        } else { // 获取数据失败
            ToastUtils.showToast(activity.activity, responseEntity.getMsg());
        }
    }
}
