/*
 * Click listener that closes its FangKeTongXingNewActivity by calling finish on it, with nothing
 * else done.
 */
package com.dratavex.app;

import android.view.View;

//关闭当前页面
class FinishActivityNewClickListener implements View.OnClickListener {

    final FangKeTongXingNewActivity activity;

    FinishActivityNewClickListener(final FangKeTongXingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        activity.finish();

    }
}
