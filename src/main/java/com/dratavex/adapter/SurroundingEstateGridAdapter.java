package com.dratavex.adapter;

import android.content.Context;

import com.dratavex.entity.SurroundingEstateEntity;

import java.util.List;

/**
 * The grid of nearby estates under the name SurroundingEstateActivity uses; the cells are SurroundingEstateAdapter's.
 */
public class SurroundingEstateGridAdapter extends SurroundingEstateAdapter {

	public SurroundingEstateGridAdapter(Context context, List<SurroundingEstateEntity> estates) {
		super(context, estates);
	}
}
