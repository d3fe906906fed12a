/*
 * Inserts the emoticon tapped in a grid into the feedback text box, at the cursor when there is
 * one. It warns once the trimmed text reaches 200 characters.
 */
package com.dratavex.app.mine;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.ToastUtils;

class FeedbackEmojiClickListener implements AdapterView.OnItemClickListener {
	final AdviseFeedBackActivity activity;
	FeedbackEmojiClickListener(AdviseFeedBackActivity adviseFeedBackActivity) {
		this.activity=adviseFeedBackActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SmileyParser parser = new SmileyParser(activity);
		try {
			// The name is wrapped in square brackets before SmileyParser turns it into display
			// text. Any exception is printed and the insert is skipped.
			CharSequence textTmp = parser.replaceSmileys("["
					+ activity.emoticonNames[position] + "]");
			int index = activity.contentEdit.getSelectionStart();
			Editable editable = activity.contentEdit.getEditableText();
			// A cursor of -1 (no selection) or one at the very end appends instead of inserting.
			if (index < 0 || index >= editable.length()) {
				activity.contentEdit.append(textTmp);
			} else {
				editable.insert(index, textTmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (activity.contentEdit.getText().toString().trim().length() >= 200) {
			ToastUtils.showToast(activity, R.string.input_limit_tip_200);
		}
	}
}
