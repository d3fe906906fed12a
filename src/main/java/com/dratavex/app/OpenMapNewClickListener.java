/*
 * Starts MapActivity from the FangKeTongXingNewActivity, passing only the string extra "type" set
 * to "fangke", and requests no result back.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

//跳转到地图页面
class OpenMapNewClickListener implements View.OnClickListener {
    final FangKeTongXingNewActivity activity;

    OpenMapNewClickListener(final FangKeTongXingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("type", "fangke");
        activity.startActivity(intent);
    }
}
