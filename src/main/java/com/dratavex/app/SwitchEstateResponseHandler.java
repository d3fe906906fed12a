/*
 * Response handler for switching estates that shows the loading dialog on start. On success with
 * status "0", it calls logIntoEstate with the chosen estate's eid. A failed request or an
 * unparsable reply toasts a switch failure, and another status toasts the server's msg; both
 * dismiss the dialog.
 */
package com.dratavex.app;

import com.dratavex.entity.SelectEstateEntity;
import com.dratavex.entity.SelectEstateResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SwitchEstateResponseHandler extends AsyncHttpResponseHandler {

  final ChoiceEstateActivity activity;
  final SelectEstateEntity entity;

  SwitchEstateResponseHandler(ChoiceEstateActivity activity, SelectEstateEntity entity) {
    this.activity = activity;
    this.entity = entity;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    activity.loadingDialog.dismiss();
    ToastUtils.showToast(activity.activity, "切换失败");
  }

  @Override
  public void onStart() {
    super.onStart();
    activity.loadingDialog.show();
  }

  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    SelectEstateResponseEntity entity = SelectEstateResponseEntity.getInstance(content);
    if (entity == null) {
      activity.loadingDialog.dismiss();
      ToastUtils.showToast(activity.activity, "切换失败");
    } else if (!"0".equals(entity.getStatus())) {
      activity.loadingDialog.dismiss();
      ToastUtils.showToast(activity.activity, entity.getMsg());
    } else if ("0".equals(entity.getStatus())) {
      // this.entity is the chosen estate, not the parsed reply that shadows it; the dialog stays
      // up here for the login step.
      activity.logIntoEstate(this.entity.getEid(), false);
    }
  }
}
