/*
 * Records a row checkbox's new state in the adapter's checkedStates under the position fixed at
 * construction, so the map follows each tap without a redraw.
 */
package com.dratavex.app.order.adapter;

import android.widget.CompoundButton;

class TypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TypeServiceOrderAdapter adapter;
    final int position;

    TypeCheckListener(TypeServiceOrderAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.checkedStates.put(position, isChecked);
    }
};
