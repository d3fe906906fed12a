/*
 * Shows a grid of service entries given to newInstance, with item clicks going to
 * ServiceOptionClickListener3, which is given this fragment. The list is held twice: in the static
 * items field shared by every instance and in the instance's arguments Bundle. onCreateView reads
 * the Bundle copy into pageItems, and initGrid uses the static list only when the arguments hold
 * none.
 */
package com.dratavex.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dratavex.R;
import com.dratavex.adapter.ServiceMainGridAdapter;
import com.dratavex.entity.ServiceMainItemEntity;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;

/**
 * 服务主页服务组三级控制界面
 */
public class ServiceZOptionFragment3 extends Fragment {
	 Activity activity;
	private GridView gridView;
	/**
	 * Overwritten by each newInstance call, so it holds the list of the most recently created
	 * fragment, not necessarily this one's.
	 */
	public static ArrayList<ServiceMainItemEntity> items;
	private ArrayList<ServiceMainItemEntity> pageItems;
	private UserPreferences userInfo;

	public static ServiceZOptionFragment3 newInstance(
			ArrayList<ServiceMainItemEntity> items) {
		ServiceZOptionFragment3 fragment = new ServiceZOptionFragment3();
		// Replaces the shared list for all instances; each instance also keeps its own list for its
		// grid in its arguments, which onCreateView reads, so that a recreated fragment has it too.
		Bundle args = new Bundle();
		args.putSerializable("items", items);
		fragment.setArguments(args);
		ServiceZOptionFragment3.items = items;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout_* attributes have no container to apply
		// to.
		View rootView = inflater.inflate(
				R.layout.fragment_viewpager_main_home_option_one, null);
		if (getArguments() != null) {
			pageItems = (ArrayList<ServiceMainItemEntity>) getArguments().getSerializable("items");
		}
		initGrid(rootView);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// activity is stored before the superclass call, so it is set for every later lifecycle
		// step.
		this.activity = activity;
		super.onAttach(activity);
	}


	/**
	 * 初始化Grid
	 * 
	 * @param rootView
	 */
	private void initGrid(View rootView) {
		userInfo = UserPreferences.getInstance(getActivity());
		gridView = (GridView) rootView.findViewById(R.id.gv_option);
		gridView.setAdapter(new ServiceMainGridAdapter(pageItems != null ? pageItems : items, getActivity()));
		gridView.setAdapter(new ServiceMainGridAdapter(pageItems != null ? pageItems : items, getActivity()));
		gridView.setOnItemClickListener(new ServiceOptionClickListener3(this));
	}
}
