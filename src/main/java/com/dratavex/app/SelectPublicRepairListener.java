/*
 * Counterpart of SelectNormalRepairListener for repair type "2". It swaps the tab backgrounds the
 * other way, hides the repair items and title text, and sets repairType so that submission posts
 * form parameters.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;

class SelectPublicRepairListener implements View.OnClickListener {
    final WuyeComplainActivity activity;

    SelectPublicRepairListener(WuyeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.unrepairText.setBackgroundResource(R.drawable.bg_gray_red_repair);
        activity.personHouseText.setBackgroundResource(R.drawable.bg_gray_red_normal);
        activity.repairItemLayout.setVisibility(View.GONE);
        activity.repairType = "2";
        activity.rightTitleText.setVisibility(View.GONE);
    }
}
