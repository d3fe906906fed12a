/*
 * Runnable that selects the handpick list row at index items.size() + 1, so ten items select
 * position 11.
 */
package com.dratavex.app.neighbor.fragment;

import java.util.ArrayList;

class HandpickScrollTask implements Runnable {
    final HandpickFragment handpickFragment;
    final ArrayList items;

    HandpickScrollTask(HandpickFragment handpickFragment,
                       ArrayList items) {
        this.handpickFragment = handpickFragment;
        this.items = items;
    }

    @Override
    public void run() {
        handpickFragment.listView.setSelection(items.size() + 1);
    }
}
