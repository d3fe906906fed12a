/*
 * Inserts the tapped emoji into the chat input box.
 */
package com.dratavex.app.neighbor;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.SmileyParser;

// 表情 点击监听器
class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	final ChatActivity activity;

	EmojiItemClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		// The position indexes emojiNames, so the grid order must match that array. For example,
		// the name "smile" becomes "[smile]" before SmileyParser replaces it.
		SmileyParser sp = new SmileyParser(activity);
		activity.editText.append(sp
				.replaceSmileys("[" + activity.emojiNames[position] + "]"));
	}

}
