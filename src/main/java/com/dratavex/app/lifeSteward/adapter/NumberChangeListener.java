/*
 * Applies a quantity picked in EditCountDialog by comparing it with the count captured when the
 * dialog opened, then calling the adapter's reduceNum or addNum with the difference.
 */
package com.dratavex.app.lifeSteward.adapter;

import com.dratavex.app.lifeSteward.entity.ServiceContentEntity;
import com.dratavex.widget.dialog.EditCountDialog;

class NumberChangeListener implements EditCountDialog.NumberSelectListener{
    final ServiceContentAdapter outer;
    final int num;
    final ServiceContentEntity entity;
    final int position;

    NumberChangeListener(ServiceContentAdapter outer, int num, ServiceContentEntity entity, int position) {
        this.outer = outer;
        this.num = num;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onNumberSelected(int number) {
        int srcNum = num;
        // If the dialog opened at 3, choosing 1 reduces by 2, choosing 5 adds 2, and choosing 3
        // calls addNum with 0.
        if(srcNum > number) {
            outer.reduceNum(entity,srcNum - number, position);
        } else {
            outer.addNum(entity,number - srcNum, position);
        }

    }
}
