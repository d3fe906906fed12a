package com.dratavex.adapter;

import android.content.Context;
import android.view.View;

import com.dratavex.entity.HandpickLifeEntity;

import java.util.ArrayList;

/**
 * The hand-picked life list under the name HandpickLifeActivity uses; the rows are HandpickLifeListAdapter's.
 */
public class HandpickLifeAdapter extends HandpickLifeListAdapter {

	public HandpickLifeAdapter(Context context, ArrayList<HandpickLifeEntity> handpickLifes, View.OnClickListener listener) {
		super(context, handpickLifes, listener);
	}
}
