/*
 * Records a row's checkbox changes into its TypeAdapter's checkedStates under the position fixed
 * at creation. TypeAdapter.getView gives every bind a new listener carrying the row's current
 * position.
 */
package com.dratavex.app.lifeSteward.adapter;

import android.widget.CompoundButton;

class TypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TypeAdapter adapter;
    final int position;

    TypeCheckListener(TypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        this.adapter.checkedStates.put(this.position, isChecked);
    }
}
