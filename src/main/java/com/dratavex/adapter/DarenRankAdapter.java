package com.dratavex.adapter;

import android.content.Context;
import android.widget.ListView;

import com.dratavex.entity.UserRankEntity;

import java.util.List;

/**
 * The neighbours' ranking list under the name its screens use; the rows are DarenMoreListAdapter's.
 */
public class DarenRankAdapter extends DarenMoreListAdapter {

	public DarenRankAdapter(Context context, ListView listView, List<UserRankEntity> dataList) {
		super(context, listView, dataList);
	}
}
