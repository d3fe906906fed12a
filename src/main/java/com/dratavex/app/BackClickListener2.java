/*
 * Click listener that ends its AppErWeiMaActivity by calling finish on every click.
 */
package com.dratavex.app;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final AppErWeiMaActivity activity;

    BackClickListener2(AppErWeiMaActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
