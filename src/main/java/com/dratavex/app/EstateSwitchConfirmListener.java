/*
 * Dialog button listener that saves the chosen estate and logs into it through saveEstateAndLogin,
 * but only when the button code is 2.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.SelectEstateEntity;

class EstateSwitchConfirmListener implements DialogInterface.OnClickListener {

  final ChoiceEstateActivity activity;
  final SelectEstateEntity entity;

  EstateSwitchConfirmListener(ChoiceEstateActivity activity, SelectEstateEntity entity) {
    this.activity = activity;
    this.entity = entity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 2) {
      activity.saveEstateAndLogin(entity);
    }
  }
}
