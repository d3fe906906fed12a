/*
 * Click listener that ends the add-commodity screen by calling finish on the activity it was built
 * with.
 */
package com.dratavex.app.mine;

import android.view.View;

class AddCommodityBackListener implements View.OnClickListener {

    final AddCommodityActivity activity;

    AddCommodityBackListener(
            AddCommodityActivity addCommodityActivity) {
        activity = addCommodityActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
