/*
 * Emoji grid tap handler that wraps the tapped name in brackets and runs it through
 * SmileyParser.replaceSmileys. For example, "smile" becomes "[smile]". The result goes into the
 * chat input.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.SmileyParser;

class FaceItemClickListener implements AdapterView.OnItemClickListener {

  final CitizenHomeChatActivity activity;

  FaceItemClickListener(CitizenHomeChatActivity activity) {this.activity = activity;}

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    SmileyParser parser = new SmileyParser(activity);
    StringBuilder sb = new StringBuilder();
    // position must index emojiNames.
    sb.append("[").append(activity.emojiNames[position]).append("]");
    CharSequence cs = parser.replaceSmileys(sb.toString());
    // append adds at the end of the text, not at the cursor.
    activity.editText.append(cs);
  }
}
