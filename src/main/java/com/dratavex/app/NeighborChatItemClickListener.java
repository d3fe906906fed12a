/*
 * Inserts the tapped emoji into the chat input. The name at the tapped position is wrapped in
 * brackets, so x becomes [x]. It is passed through a new SmileyParser and the result is appended
 * to the end of the text.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.SmileyParser;

class NeighborChatItemClickListener implements AdapterView.OnItemClickListener {
    final NeighborChatActivity activity;

    NeighborChatItemClickListener(NeighborChatActivity neighborChatActivity) {
        this.activity = neighborChatActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.voiceRecorderHelper = new SmileyParser(this.activity);
        this.activity.messageEditText.append(this.activity.voiceRecorderHelper.replaceSmileys("[" + this.activity.emojiNames[position] + "]"));
    }
}
