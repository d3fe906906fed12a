/*
 * Switches the form to sale and shows goneLayout. It then refills the price from a loaded listing
 * in units of 10000.
 */
package com.dratavex.app;

import android.view.View;

class PriceTypeThreeClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;

    PriceTypeThreeClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goneLayout.setVisibility(View.VISIBLE);
        activity.selectSale();
        if (activity.publishEntity != null) {
            // Integer division drops the remainder: 1250000 gives 125 and 9999 gives 0.
            int sum = Integer.parseInt(activity.publishEntity.getPrice()) / 10000;
            activity.priceEdit.setText("" + sum);
        }
    }
}
