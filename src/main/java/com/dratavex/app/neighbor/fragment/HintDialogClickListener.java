/*
 * Handles clicks on the hint popup's button: it dismisses the popup and stores 1 as the
 * first-enter-circle flag, so showHintPopup stops showing it.
 */
package com.dratavex.app.neighbor.fragment;

import android.view.View;

class HintDialogClickListener implements View.OnClickListener {

    final TabNeighborFragment tabFragment;

    HintDialogClickListener(TabNeighborFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onClick(View v) {
        tabFragment.hintPopup.dismiss();
        tabFragment.userInfo.setFirstEnterCircle(1);

    }

}
