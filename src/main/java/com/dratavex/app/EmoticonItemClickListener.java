/*
 * Inserts the emoticon picked from a grid into the review text box. The face name is wrapped in
 * brackets, turned into styled text by SmileyParser, and placed at the cursor. A toast then warns
 * when the trimmed text reaches 140 characters.
 */
package com.dratavex.app;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.ToastUtils;

class EmoticonItemClickListener implements AdapterView.OnItemClickListener {
    final NotificationReviewActivity activity;

    EmoticonItemClickListener(NotificationReviewActivity activity) {
        this.activity = activity;
    }

    @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            SmileyParser parser = new SmileyParser(activity);
            try {
                // position indexes activity.faceNames directly, so the grid must list the faces in
                // the same order.
                CharSequence cs = parser.replaceSmileys("[" + activity.faceNames[position] + "]");
                int index = activity.contentEditText.getSelectionStart();
                Editable et = activity.contentEditText.getEditableText();
                // A selection index of -1, or one at the very end, falls back to append. For
                // example, with 5 characters, index 5 appends and index 2 inserts after the second
                // character.
                if(index < 0 || index >= et.length()){
                    activity.contentEditText.append(cs);
                }else{
                    et.insert(index, cs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activity.contentEditText.getText().toString().trim().length() >= 140) {
                ToastUtils.showToast(activity, R.string.input_limit_tip);
            }
        }
    }
