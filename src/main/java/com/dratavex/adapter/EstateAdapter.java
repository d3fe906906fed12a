package com.dratavex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The grid of estates to add, under the name EstateAddActivity uses; the cells are EstateGridAdapter's.
 */
public class EstateAdapter extends EstateGridAdapter {

	public EstateAdapter(Context context, ArrayList<Bundle> lists, GridView gv) {
		super(context, lists, gv);
	}
}
