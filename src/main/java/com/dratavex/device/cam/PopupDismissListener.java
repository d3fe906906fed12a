/*
 * Closes the given popup window on click; the click never uses the stored activity reference.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final CamMainActivity activity;
    final PopupWindow popup;

    PopupDismissListener(CamMainActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
