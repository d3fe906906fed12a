/*
 * Delayed task that moves the detail list's selection to the position just past the size of the
 * batch it was given.
 */
package com.dratavex.device.yunchen.fragment;

import java.util.ArrayList;

class ScrollToEndTask implements Runnable {
    final TabYCListDetailFragment fragment;
    final ArrayList list;

    ScrollToEndTask(TabYCListDetailFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        // appendData inserts a batch at the top, so this position sits just past the inserted
        // rows.
        fragment.listView.setSelection(list.size() + 1);
    }
}
