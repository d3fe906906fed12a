/*
 * Switches the complaint form to repair type "1". It swaps the two tab backgrounds, shows the
 * repair item layout and title text, and sets repairType, which SubmitRepairClickListener uses to
 * pick the JSON upload path.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;

class SelectNormalRepairListener implements View.OnClickListener {
    final WuyeComplainActivity activity;

    SelectNormalRepairListener(WuyeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.unrepairText.setBackgroundResource(R.drawable.bg_gray_red_normal);
        activity.personHouseText.setBackgroundResource(R.drawable.bg_gray_red_repair);
        activity.repairItemLayout.setVisibility(View.VISIBLE);
        activity.repairType = "1";
        activity.rightTitleText.setVisibility(View.VISIBLE);
    }
}
