package com.dratavex.app.home.adapter;

import android.app.Activity;

import com.dratavex.entity.CityEntity;

import java.util.ArrayList;

/**
 * The city search result list; it shows the matched cities as CityNameAdapter does.
 */
public class CitySearchListAdapter extends CityNameAdapter {

	public CitySearchListAdapter(Activity activity, ArrayList<CityEntity> cities) {
		super(activity, cities);
	}
}
