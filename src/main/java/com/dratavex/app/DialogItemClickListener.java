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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		SmileyParser localSmileyParser = new SmileyParser(activity);
		activity.inputEditText.append(localSmileyParser.replaceSmileys("[" + activity.emojiNames[arg2] + "]"));
	}
}
