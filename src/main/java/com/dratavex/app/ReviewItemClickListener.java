/*
 * Inserts the emoticon tapped in a grid into the review text: its name is wrapped in brackets,
 * turned into styled text by SmileyParser and placed at the cursor of contentEdit.
 */
package com.dratavex.app;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.SmileyParser;

class ReviewItemClickListener implements AdapterView.OnItemClickListener
{
	final BaseReviewActivity activity;

	ReviewItemClickListener(BaseReviewActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			
		SmileyParser parser = new SmileyParser(activity);
		try
		{
			CharSequence smiley= parser.replaceSmileys("["+activity.emoticonNames[position]+"]");
			int index = activity.contentEdit.getSelectionStart();// 获取光标所在位置
			Editable edit = activity.contentEdit.getEditableText();// 获取EditText的文字
			// With no cursor (index -1) or the cursor at the end, appending gives the right
			// result; any failure is only printed.
			if(index < 0 || index >= edit.length())
			{
				activity.contentEdit.append(smiley);
			}
			else
			{
				edit.insert(index, smiley);//光标所在位置插入文字
			}
			

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	
	}
}
