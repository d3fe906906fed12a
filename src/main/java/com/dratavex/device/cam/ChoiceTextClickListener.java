/*
 * Does the same toggle as the icon listener but is bound to the label text, so tapping either one
 * flips the never-alert flag and updates the shared icon view. Both listeners must change
 * together, or the icon and the flag will disagree.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.ImageView;

import com.dratavex.R;

class ChoiceTextClickListener implements View.OnClickListener {
    final ImageView iconView;
    final ItemClickListener parent;

    ChoiceTextClickListener(ItemClickListener parent, ImageView view) {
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
