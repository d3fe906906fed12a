/*
 * Click handler for the list screen's add button. It opens HousePublishActivity with an empty
 * "sign" extra, while the edit path passes a non-empty sign together with a house id.
 */
package com.dratavex.swipe;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.HousePublishActivity;

class AddClickListener implements View.OnClickListener {

    final HousePublishListActivity activity;

    AddClickListener(HousePublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,HousePublishActivity.class);
        intent.putExtra("sign", "");
        activity.startActivity(intent);
    }
}
