/*
 * Dialog button listener that deletes one letter from the conversation fragment when the
 * right-hand button is pressed; any other button does nothing.
 */
package com.dratavex.app.fragment;

import android.content.DialogInterface;

import com.dratavex.entity.ManagementLetter;
import com.dratavex.widget.dialog.MessageDialog;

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
        // position is a list-view position one past the letters index, so position 3 passes index
        // 2 and letters[2] to deleteLetter.
        if (which == MessageDialog.RIGHT_BUTTON)
            fragment.deleteLetter(position - 1, (ManagementLetter) fragment.letters.get(position - 1));
    }
}
