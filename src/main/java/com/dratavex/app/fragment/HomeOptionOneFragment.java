/*
 * Shows a grid of home-screen modules that ModuleGridAdapter builds from a room list, a module
 * list and a mode, all passed through setData before the view exists, plus the activity captured
 * in onAttach. When a started screen returns, onActivityResult uses the result code to open
 * VerifyInfoActivity or to show a one-button message asking the user to wait.
 */
package com.dratavex.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dratavex.R;
import com.dratavex.adapter.ModuleGridAdapter;
import com.dratavex.app.VerifyInfoActivity;
import com.dratavex.entity.BillRoomListEntity;
import com.dratavex.entity.MainModuleListEntity;
import com.dratavex.widget.dialog.MessageDialog;

import java.util.List;

public class HomeOptionOneFragment extends Fragment {
	private GridView gridView;
	private Activity activity;

	/**
	 * Stored as given; the grid adapter reads them when the view is created, so setData must be
	 * called before that.
	 */
	private List<MainModuleListEntity> moduleList;
	private List<BillRoomListEntity> billRoomList;
	private int mode;

	/**
	 * Result codes read by onActivityResult; both are positive, so they differ from
	 * Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public static final int TYPE_VERIFY = 1, TYPE_PENDING = 2;

	public List<MainModuleListEntity> getModuleList() {
		return moduleList;
	}

	public void setData(List<BillRoomListEntity> roomList,
			List<MainModuleListEntity> moduleList, int mode) {
		this.mode = mode;
		this.moduleList = moduleList;
		this.billRoomList = roomList;
	}

	public static HomeOptionOneFragment newInstance() {
		HomeOptionOneFragment fragment = new HomeOptionOneFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters on the layout's root element are not
		// applied.
		View rootView = inflater.inflate(
				R.layout.fragment_viewpager_main_home_option_one, null);

		initGrid(rootView);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	private void initGrid(View rootView) {
		gridView = (GridView) rootView.findViewById(R.id.gv_option);
		gridView.setAdapter(new ModuleGridAdapter(billRoomList, moduleList,
				activity, mode));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode; any other code, a cancel included, does
		// nothing.
		switch (resultCode) {
		case TYPE_VERIFY:
			Intent intent = new Intent(activity, VerifyInfoActivity.class);
			startActivity(intent);
			break;
		case TYPE_PENDING:
			showMessage(activity.getString(R.string.please_wait_to_verify));
			break;

		default:
			break;
		}
	}

	public void showMessage(String msg) {
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setTitle(activity.getString(R.string.title_tip));
		dialog.setMessage(msg);
		// The single button is handled by IgnoreDialogClickListener, which receives this fragment.
		dialog.setButton(activity.getString(R.string.sure),
				new IgnoreDialogClickListener(this));
		dialog.build().show();
	}

}
