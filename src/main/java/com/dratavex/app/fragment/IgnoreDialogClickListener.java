package com.dratavex.app.fragment;

import android.content.DialogInterface;

class IgnoreDialogClickListener
        implements android.content.DialogInterface.OnClickListener {
    final HomeOptionOneFragment fragment;

    IgnoreDialogClickListener(HomeOptionOneFragment homeoptiononefragment) {
        fragment = homeoptiononefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
