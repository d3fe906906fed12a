/*
 * Handles taps on the estate list. With mid2 of 0 it logs into the tapped estate unless that is
 * the current one. Otherwise it passes the estate to onEstateSelected.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.SelectEstateEntity;
import com.dratavex.utils.ToastUtils;

class EstateItemClickListener implements AdapterView.OnItemClickListener {

  final ChoiceEstateActivity activity;

  EstateItemClickListener(ChoiceEstateActivity activity) {this.activity = activity;}

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SelectEstateEntity entity = (SelectEstateEntity) parent.getItemAtPosition(position);
    // A null item at the tapped position is ignored.
    if (entity != null) {
      if (activity.userInfo.getMid2() == 0) {
        //进入登录流程
        //判断之前的小区id是否和当前小区id相同

        if (("" + activity.userInfo.getEstateId()).equals(entity.getId())) {
          ToastUtils.showToast(activity.activity, "您已经在" + activity.userInfo.getEstateName() + "了");
          return;
        } else {
          activity.saveEstateAndLogin(entity);
        }
      } else {
        //切换流程
        activity.onEstateSelected(entity);
      }
    }
  }
}
