package com.dratavex.app.fragment;

import android.content.DialogInterface;

import com.dratavex.entity.ManagementLetter;

class DeleteLetterDialogListener
        implements android.content.DialogInterface.OnClickListener {
    final ManagementConversationFragment fragment;
    final int position;

    DeleteLetterDialogListener(ManagementConversationFragment managementconversationfragment, int i) {
        fragment = managementconversationfragment;
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (i == 2)
            fragment.deleteLetter(position - 1, (ManagementLetter) fragment.letters.get(position - 1));
    }
}
