/*
 * Opens the life-steward booking screen when the view with id tv_add is clicked, by casting the
 * fragment's host activity to LifeStewardServiceOrderActivity and calling goToLifeSteward.
 */
package com.dratavex.app.lifeSteward.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.lifeSteward.LifeStewardServiceOrderActivity;

class AddButtonClickListener implements View.OnClickListener {
    final LifeStewardServiceOrderFragment fragment;

    AddButtonClickListener(LifeStewardServiceOrderFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            ((LifeStewardServiceOrderActivity) fragment.getActivity()).goToLifeSteward();
        }
    }
}
