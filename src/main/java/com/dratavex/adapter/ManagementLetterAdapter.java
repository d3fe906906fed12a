package com.dratavex.adapter;

import android.content.Context;
import android.widget.ListView;

import com.dratavex.entity.ManagementLetter;

import java.util.ArrayList;

/**
 * The property office's letters under the name its fragment uses; the rows are MsgLetterAdapter's.
 */
public class ManagementLetterAdapter extends MsgLetterAdapter {

	public ManagementLetterAdapter(Context context, ArrayList<ManagementLetter> entities, ListView lv) {
		super(context, entities, lv);
	}
}
