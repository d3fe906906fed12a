/*
 * Emoji grid listener. It wraps the tapped entry of activity.emojiNames in square brackets,
 * converts it with SmileyParser and appends the result to the input box, so the grid position must
 * be a valid index into emojiNames.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.SmileyParser;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
	final DialogActivity activity;

	DialogItemClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SmileyParser parser = new SmileyParser(activity);
		activity.inputEditText.append(parser.replaceSmileys("[" + activity.emojiNames[position] + "]"));
	}
}
