package com.dratavex.app.mine;

import android.view.View;

class DaJuanBackClickListener implements View.OnClickListener {
    final DaJuanListActivity activity;

    DaJuanBackClickListener(DaJuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
