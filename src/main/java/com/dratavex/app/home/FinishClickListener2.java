/*
 * Click listener that closes the given RegisterXiaoquDataActivity by calling finish on it,
 * whichever view was clicked.
 */
package com.dratavex.app.home;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

    final RegisterXiaoquDataActivity activity;

    FinishClickListener2(RegisterXiaoquDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();

    }
}
