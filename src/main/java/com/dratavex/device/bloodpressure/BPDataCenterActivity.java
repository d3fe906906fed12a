/*
 * Hosts the blood-pressure data screen: a two-page pager holding a chart fragment and a list
 * fragment. The chart and list buttons call selectTab and reload the chosen page. The title-bar
 * button opens a dialog for entering a reading by hand. saveResult posts that reading, and
 * refreshCurrentFragment reloads whichever page is showing.
 */
package com.dratavex.device.bloodpressure;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.neighbor.adapter.NeighborFragmentAdapter;
import com.dratavex.device.bloodpressure.fragment.TabChartFragment;
import com.dratavex.device.bloodpressure.fragment.TabListFragment;
import com.dratavex.device.bloodpressure.util.EditRecordDialog;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.NotMoveViewPager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 血压数据中心: the readings as a chart (page 0) and as a list (page 1); a reading can also be
 * entered by hand.
 */
public class BPDataCenterActivity extends BaseActivity {
	private NotMoveViewPager viewPager;
	private Button chartButton;
	private Button listButton;
	private TabChartFragment chartFragment;
	private TabListFragment listFragment;
	/**
	 * The dialog is created once on first use and then kept for later taps.
	 */
	EditRecordDialog recordEditDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bpdata_center);
		initTitleBar();
		showTitleText("数据中心");
		setRightButtonImage(R.drawable.bp_add_record);
		// This activity handles the title-bar button itself. Its onClick case for
		// imageButton_titleBarRight opens the dialog.
		setRightButtonListener(this);
		viewPager = findView(R.id.viewPager);
		// With pager moving turned off, the page is meant to change through the two buttons.
		viewPager.setPagerMoving(false);
		chartFragment = new TabChartFragment();
		listFragment = new TabListFragment();
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(chartFragment);
		fragments.add(listFragment);
		// The list order fixes the indices: the chart is index 0 and the list is index 1, which
		// selectTab and refreshCurrentFragment both rely on.
		viewPager.setAdapter(new NeighborFragmentAdapter(getSupportFragmentManager(), fragments));
		chartButton = findView(R.id.button_chart);
		listButton = findView(R.id.button_list);
		chartButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		// The screen opens on the chart page with the chart button highlighted.
		selectTab(0);
	}

	@Override
	public void onClick(View v) {
		// BaseActivity gets the click first, and then this class handles its own ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_chart:
			selectTab(0);
			// The chart reloads on every tap, even when it is already shown.
			chartFragment.reload();
			break;
		case R.id.button_list:
			selectTab(1);
			listFragment.refresh();
			break;
		case R.id.imageButton_titleBarRight:
			showRecordDialog();
			break;
		default:
			break;
		}
	}

	private void selectTab(int index) {
		chartButton.setSelected(index == 0);
		listButton.setSelected(index == 1);
		// The selected button's text is white, and the other button's text uses common_red.
		chartButton.setTextColor(index == 0 ? Color.WHITE : getResources().getColor(R.color.common_red));
		listButton.setTextColor(index == 1 ? Color.WHITE : getResources().getColor(R.color.common_red));
		viewPager.setCurrentItem(index);
	}

	/** 手动记录: systolic, diastolic and pulse typed in. */
	private void showRecordDialog() {
		if (recordEditDialog == null) {
			recordEditDialog = new EditRecordDialog(this).setTitle("手动记录").setInputType(InputType.TYPE_CLASS_NUMBER)
					.setButtons("取消", "保存", new BPDataCenterDialogListener(this));
		}
		// create() runs on every show, on the one cached dialog object.
		recordEditDialog.create().show();
	}

	/**
	 * Sends one manual reading as typed. The values are posted as text together with the user
	 * params, the device type and the suid, and BPDataCenterSaveHandler handles the reply.
	 */
	void saveResult(String sbp, String dbp, String pulse) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("type", BloodPressureHomeActivity.DEVICE_TYPE);
		params.put("suid", BloodPressureHomeActivity.getSuid(this));
		params.put("sbp", sbp);
		params.put("dbp", dbp);
		params.put("pulse", pulse);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_SAVE_RESULT, params, new BPDataCenterSaveHandler(this));
	}

	/** After a reading was saved: the page shown loads again. */
	void refreshCurrentFragment() {
		// Only the visible page is reloaded. The other page keeps its old data until its button is
		// tapped.
		if (viewPager.getCurrentItem() == 0) {
			chartFragment.reload();
		} else {
			listFragment.refresh();
		}
	}
}
