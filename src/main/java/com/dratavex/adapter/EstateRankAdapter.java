package com.dratavex.adapter;

import android.content.Context;
import android.widget.ListView;

import com.dratavex.entity.EstateRankEntity;

import java.util.List;

/**
 * The estates' ranking list under the name its screens use; the rows are EstateMoreListAdapter's.
 */
public class EstateRankAdapter extends EstateMoreListAdapter {

	public EstateRankAdapter(Context context, ListView listView, List<EstateRankEntity> estateRankList) {
		super(context, listView, estateRankList);
	}
}
