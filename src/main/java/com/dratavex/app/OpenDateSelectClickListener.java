/*
 * Opens DateSelectActivity for a result with request code 3903, so the chosen date comes back
 * through the activity's onActivityResult, which must check that same code.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

//展示日历
class OpenDateSelectClickListener implements View.OnClickListener {
    final FangKeTongXingActivity activity;

    OpenDateSelectClickListener(final FangKeTongXingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, DateSelectActivity.class);
        activity.startActivityForResult(intent, 3903);
    }
}
