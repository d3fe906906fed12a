/*
 * Switches the form to daily rent and hides goneLayout. When a loaded listing is being edited, it
 * also refills the price from that listing.
 */
package com.dratavex.app;

import android.view.View;

class PriceTypeTwoClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;

    PriceTypeTwoClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goneLayout.setVisibility(View.GONE);
        activity.selectDailyRent();
        // 如果有初始值,则设置
        if (activity.publishEntity != null) {
            // For type "3" the price is parsed to an int, e.g. "0500" becomes 500; other types
            // copy the stored text unchanged.
            if (activity.publishEntity.getTypes().equals("3")) {
                int price = Integer.parseInt(activity.publishEntity.getPrice());
                activity.priceEdit.setText("" + price);
            } else {
                activity.priceEdit.setText(activity.publishEntity.getPrice());
            }

        }
    }
}
