/*
 * Toggles the user's never-alert flag when the checkbox icon in the data-warning dialog is tapped,
 * and swaps the icon image to match the new state. ItemClickListener reads this flag to decide
 * whether the warning shows on later taps.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.ImageView;

import com.dratavex.R;

class ChoiceIconClickListener implements View.OnClickListener {

    final ImageView iconView;
    final ItemClickListener parent;

    ChoiceIconClickListener(ItemClickListener parent, ImageView view) {
        this.parent = parent;
        this.iconView = view;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.userInfo.isNeverAlert()) {
            iconView.setImageResource(R.drawable.icon_mrkuang01);
            parent.activity.userInfo.setNeverAlert(false);
        } else {
            iconView.setImageResource(R.drawable.icon_mrkuang02);
            parent.activity.userInfo.setNeverAlert(true);
        }
    }
}
