/*
 * Opens MapActivity with the intent tagged as type "housepublish"; it is started without asking
 * for a result.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class MapClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;

    MapClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, MapActivity.class);
        i.putExtra("type", "housepublish");
        activity.startActivity(i);

    }
}
