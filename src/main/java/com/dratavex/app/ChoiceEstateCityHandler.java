/*
 * Handles the reply to a city change for ChoiceEstateActivity. The caller supplies the city name
 * to use on success and the one to use on failure; onSuccess picks one by the reply status.
 * onFinish then shows the chosen name and reloads the estate list.
 */
package com.dratavex.app;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 类名：ChoiceEstateCityHandler <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：点击城市处理
 */
class ChoiceEstateCityHandler extends AsyncHttpResponseHandler {
    private final ChoiceEstateActivity activity;
    private final String successValue;
    private final String failureValue;

    /**
     * successValue is applied when the reply status is "0", and failureValue for any other status.
     */
    ChoiceEstateCityHandler(ChoiceEstateActivity activity, String successValue,
                            String failureValue) {
        this.activity = activity;
        this.successValue = successValue;
        this.failureValue = failureValue;
    }

    @Override
    public void onFinish() {
        // A null or empty cityName falls back to "深圳" before the label is set and the list
        // reloaded. This happens, e.g., after a failed request when no name was set before.
        if (activity.cityName == null || "".equals(activity.cityName))
            activity.cityName = "深圳";
        activity.cityTextView.setText(activity.cityName);
        activity.loadEstateList(false, false);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog == null)
            activity.loadingDialog = new LoadingDialog(activity.activity);
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity responseEntity = MessageResponseEntity.getInstance(content);
        if (responseEntity != null) {
            // A null response entity leaves cityName unchanged, so onFinish shows the previous
            // city.
            if ("0".equals(responseEntity.getStatus()))
                activity.cityName = successValue;
            else
                activity.cityName = failureValue;
        }
    }
}
