package com.dratavex.app.fragment;

import android.content.DialogInterface;

import com.dratavex.entity.ManagementLetter;

class DeleteLetterDialogListener
        implements android.content.DialogInterface.OnClickListener {
    final ManagementConversationFragment fragment;
    final int position;

    DeleteLetterDialogListener(ManagementConversationFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2)
            fragment.deleteLetter(position - 1, (ManagementLetter) fragment.letters.get(position - 1));
    }
}
