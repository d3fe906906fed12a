package com.dratavex.adapter;

import android.content.Context;

import com.dratavex.entity.FansNeighborEntity;

import java.util.ArrayList;

/**
 * The fans list under the name FansNeighborActivity uses; the rows are FansNeighborListAdapter's.
 */
public class FansNeighborAdapter extends FansNeighborListAdapter {

	public FansNeighborAdapter(Context context, ArrayList<FansNeighborEntity> neighbors) {
		super(context, neighbors);
	}
}
