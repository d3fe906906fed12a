/*
 * Button handler that closes the AlertDialog it was built with. Nothing else happens, and no
 * search result is set on the activity.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final SearchEventActivity activity;
    final AlertDialog dialog;

    DialogDismissListener(SearchEventActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
