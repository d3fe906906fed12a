/*
 * Opens DateSelectActivity for a result with request code 3903, so FangKeTongXingNewActivity must
 * match that same code in its onActivityResult.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

//展示日历
class OpenDateSelectNewClickListener implements View.OnClickListener {
    final FangKeTongXingNewActivity activity;

    OpenDateSelectNewClickListener(final FangKeTongXingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, DateSelectActivity.class);
        activity.startActivityForResult(intent, 3903);
    }
}
