/*
 * Handles a tap in CreateShopActivity's distance picker list by copying the chosen distance label
 * into the scope view and closing the picker.
 */
package com.dratavex.app.mine;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CreateShopActivity.DistancePopupWindow pickerDialog;
    final CreateShopActivity activity;

     CategoryItemClickListener(CreateShopActivity.DistancePopupWindow pickerDialog, CreateShopActivity activity) {
        this.pickerDialog = pickerDialog;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 最后一项不更新范围文字
        if(position != activity.distanceOptions.length - 1){
            activity.scopeView.setText(activity.distanceValues[position]);
        }
        pickerDialog.dismiss();
    }
}
