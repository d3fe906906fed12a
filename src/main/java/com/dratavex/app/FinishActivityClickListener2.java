/*
 * Dialog button listener that closes NeighborPersonalInfoActivity through finish; which is
 * ignored, so any button it is attached to has the same effect.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class FinishActivityClickListener2 implements DialogInterface.OnClickListener {
    final NeighborPersonalInfoActivity activity;

    FinishActivityClickListener2(NeighborPersonalInfoActivity personalInfoActivity) {
        activity = personalInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
