/*
 * Response handler for the building-list request. On success it resets buildingList to an empty
 * list and passes the body to loadBuildingsAsync. On failure it closes the progress dialog and
 * shows a failure toast.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.BuildingEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class RegisterBuildingListHandler extends AsyncHttpResponseHandler {

    private final RegisterBuildingDataActivity registerActivity;

    RegisterBuildingListHandler(RegisterBuildingDataActivity activity) {
        super();
        this.registerActivity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The list is reset before parsing, so the previous buildings are dropped even if the new
        // body fails to parse.
        registerActivity.buildingList = new ArrayList<BuildingEntity>();
        registerActivity.loadBuildingsAsync(content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (registerActivity.progressDialog != null) {
            registerActivity.progressDialog.dismiss();
        }
        ToastUtils.showToast(registerActivity,
                R.string.get_data_failure);
    }
}
