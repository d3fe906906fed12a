/*
 * Dismisses the popup when run; startAnimationThenDismiss posts it to fire after the zan
 * animation's total frame time.
 */
package com.dratavex.adapter;

class DismissPopupRunnable implements Runnable {
    final TieziListAdapter.TieziPopupWindow popup;

    DismissPopupRunnable(TieziListAdapter.TieziPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
    }
}
