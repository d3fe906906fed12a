/*
 * Response handler for the nearby estate request that stores the parsed estates in
 * activity.nearbyEstates and puts them at the top of the shown list. The optional dialog is shown
 * on start and dismissed on finish if still showing.
 */
package com.dratavex.app;

import com.dratavex.entity.SelectEstateResponseEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class NearbyEstateResponseHandler extends AsyncHttpResponseHandler {

  final ChoiceEstateActivity activity;
  final LoadingDialog dialog;

  NearbyEstateResponseHandler(ChoiceEstateActivity activity, LoadingDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onFinish() {
    super.onFinish();
    if (dialog != null) {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (dialog != null) dialog.show();
  }

  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    try {
      SelectEstateResponseEntity entity = SelectEstateResponseEntity.getInstance(content);
      if (entity != null
          && "0".equals(entity.getStatus())) {
        String status = entity.getStatus();
        if ("0".equals(status)) {

          // The estates are stored even when the main list does not exist yet, so
          // EstateListResponseHandler includes them when it builds the list. If the list exists,
          // they are inserted at index 0 right away.
          activity.nearbyEstates = entity.getEstateList(false);
          if (activity.estates != null && activity.nearbyEstates != null) {
            activity.estates.addAll(0, activity.nearbyEstates);
          }
          if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
          }
        }
      }
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }
}
