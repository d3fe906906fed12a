/*
 * Item-click handler bound to a DingDanQingXiActivity whose onItemClick does nothing, so taps on
 * adapter rows have no effect.
 */
package com.dratavex.app.order;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final DingDanQingXiActivity activity;

    EmptyItemClickListener(DingDanQingXiActivity act) {
        activity=act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
