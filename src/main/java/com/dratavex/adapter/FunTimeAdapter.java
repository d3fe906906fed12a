package com.dratavex.adapter;

import android.content.Context;
import android.view.View;

import com.dratavex.entity.FunTimeEntity;

import java.util.ArrayList;

/**
 * The fun-time list under the name FunTimeActivity uses; the rows are FunTimeListAdapter's.
 */
public class FunTimeAdapter extends FunTimeListAdapter {

	public FunTimeAdapter(Context context, ArrayList<FunTimeEntity> funTimes, View.OnClickListener listener) {
		super(context, funTimes, listener);
	}
}
