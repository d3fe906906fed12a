/*
 * Switches the form to monthly rent and hides goneLayout. When a loaded listing is being edited,
 * it also refills the price from that listing.
 */
package com.dratavex.app;

import android.view.View;

class PriceTypeOneClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;

    PriceTypeOneClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goneLayout.setVisibility(View.GONE);
        activity.selectMonthlyRent();
        // 如果有初始值,则设置
        if (activity.publishEntity != null) {
            // For type "3" the price is parsed to an int, e.g. "0500" becomes 500; other types
            // copy the stored text as is.
            if (activity.publishEntity.getTypes().equals("3")) {
                int price = Integer.parseInt(activity.publishEntity.getPrice());
                activity.priceEdit.setText("" + price);
            } else {
                activity.priceEdit.setText(activity.publishEntity.getPrice());
            }
        }
    }
}
