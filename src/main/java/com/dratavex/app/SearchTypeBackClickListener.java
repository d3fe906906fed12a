/*
 * Closes SearchTypeActivity when the back control is clicked, and sets no result here.
 */
package com.dratavex.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回事件
 */
class SearchTypeBackClickListener implements OnClickListener {

    final SearchTypeActivity activity;

    SearchTypeBackClickListener(SearchTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
