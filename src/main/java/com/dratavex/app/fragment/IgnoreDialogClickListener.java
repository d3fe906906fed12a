/*
 * Dialog click listener holding a HomeOptionOneFragment whose onClick takes no action for any
 * button.
 */
package com.dratavex.app.fragment;

import android.content.DialogInterface;

class IgnoreDialogClickListener
        implements android.content.DialogInterface.OnClickListener {
    final HomeOptionOneFragment fragment;

    IgnoreDialogClickListener(HomeOptionOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
