/*
 * Loads the user's estate list and fills the estate screen's shared fields with it. onStart may
 * show a lazily created loading dialog. onSuccess parses the JSON body, stores the current estate
 * and the full list, and passes a de-duplicated list to setEstateList. onFinish hides the dialog
 * and closes any running pull-to-refresh. The showDialog flag lets a load run without the dialog.
 */
package com.dratavex.app.mine;

import com.dratavex.R;
import com.dratavex.app.mine.entity.MyEstateEntity;
import com.dratavex.app.mine.entity.MyEstateResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class MyEstateDataHandler extends
        AsyncHttpResponseHandler {
    final boolean showDialog;
    final MyEstateActivity activity;

    MyEstateDataHandler(MyEstateActivity myEstateActivity, boolean showDialog) {
        activity = myEstateActivity;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (showDialog && !activity.isFinishing()) {
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new LoadingDialog(activity.self);
            }
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity.self, R.string.get_data_error);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        MyEstateResponseEntity responseEntity = JsonUtils.fromJson(
                response, MyEstateResponseEntity.class);
        if (responseEntity == null) {
            ToastUtil.showToast(activity.self,
                    R.string.get_data_failure);
        } else {
            if (200 == responseEntity
                    .getCode()) {
                // updateCurestate receives the same object that was just stored, so the field and
                // the display stay in step.
                activity.estateEntity = responseEntity.getCurestate();
                activity.updateCurestate(activity.estateEntity);
                activity.estateList = responseEntity.getData();

                // keep one entry per estate id, skipping entries without an id
                List<MyEstateEntity> estates = new ArrayList<MyEstateEntity>();
                // Example with ids [5, 7, 5, null]: the scan keeps the first 5 and the 7 and drops
                // the second 5 and the null entry, so the title reads 已认证小区(2).
                for (MyEstateEntity estateEntity : activity.estateList) {
                    boolean isAdd = true;
                    if (estateEntity.getId() != null) {
                        for (int j = 0; j < estates.size(); j++) {
                            if (estateEntity.getId().equals(estates.get(j).getId())) {
                                isAdd = false;
                            }
                        }
                        if (isAdd == true) {
                            estates.add(estateEntity);
                        }
                    }
                }
                // The count shown is for the de-duplicated list, while activity.estateList still
                // holds every entry from the response.
                activity.verifiedEstateView.setText("已认证小区("
                        + estates.size() + ")");
                activity.setEstateList(estates);
            } else if (401 == responseEntity
                    .getCode()) {
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Only a handler that showed the dialog dismisses it, so a load without the dialog does
        // not close one opened by another request.
        if (showDialog && activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }
}
