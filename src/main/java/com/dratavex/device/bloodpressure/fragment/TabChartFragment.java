/*
 * Shows systolic and diastolic readings as two lines on a line chart, with a week/month toggle
 * choosing which period the server returns. onCreateView binds the views, draws a one-point
 * placeholder chart and requests week data. reload, resetToWeek and ChartTypeListener all go
 * through requestChartData, which posts user, member and data-type parameters with a
 * ChartResponseHandler bound to this fragment. showChartData rebuilds the whole chart from a
 * non-empty list of records and fixes the viewport from that data. The placeholder and the real
 * lines share the style flags and shape fields, so changing one field changes both.
 */
package com.dratavex.device.bloodpressure.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.device.bloodpressure.entity.BPChartDataEntity;
import com.dratavex.device.bloodpressure.entity.UserInfoEntity;
import com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity;
import com.dratavex.device.charts.listener.OnValueTouchListener;
import com.dratavex.device.charts.util.ChartColors;
import com.dratavex.device.charts.model.AxisValue;
import com.dratavex.device.charts.model.Axis;
import com.dratavex.device.charts.model.Line;
import com.dratavex.device.charts.model.LineChartData;
import com.dratavex.device.charts.model.PointValue;
import com.dratavex.device.charts.model.ValueShape;
import com.dratavex.device.charts.model.Viewport;
import com.dratavex.device.charts.view.LineChartView;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TabChartFragment extends Fragment {

	private LineChartView chartView;

	private int startIndex = 1;

	private Activity activity;

	LoadingDialog loadingDialog;

	private Handler handler = new Handler();

	private Runnable pendingTask;

	private RadioGroup chartTypeGroup;

	/**
	 * Built in the constructor so it exists before bindViews registers it on the radio group.
	 */
	private RadioGroup.OnCheckedChangeListener checkListener;

	/**
	 * Package-private so ChartTypeListener can restyle the buttons and compare their ids.
	 */
	RadioButton weekButton, monthButton;

	private boolean loading;

	/* 字段 */
	private int rowCount = 4;
	private int columnCount = 12;

	/**
	 * Holds the x-axis labels for the placeholder chart, one entry per placeholder point.
	 */
	public static final String[] defaultDataTypes = { "0" };

	float[][] pointValues = new float[rowCount][columnCount];

	private boolean hasAxesNames;

	private boolean hasLabels = false;

	private boolean hasPoints = true;

	private boolean hasLines = true;

	private boolean hasAxes = true;

	private boolean cubic = false;

	private LineChartData previewData;

	private boolean gradient = false;

	private boolean filled = false;

	private boolean hasLoad = true;

	/**
	 * This shape and the has, cubic, filled and gradient flags above apply to every line this
	 * fragment builds.
	 */
	private ValueShape shape = ValueShape.CIRCLE;

	/* 方法 */

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bp_data_chart, container, false);
		// requestChartData reads dataStore, so it is set before the first request below.
		dataStore = UserPreferences.getInstance(getActivity());
		bindViews(view);
		// The first load always asks for week data, which matches the week-selected style
		// bindViews applies.
		requestChartData("0");
		return view;
	}

	public void reload() {
		requestChartData("0");
	}

	private void bindViews(View view) {
		chartTypeGroup = (RadioGroup) view.findViewById(R.id.radioGroup_bp_type);

		weekButton = (RadioButton) view.findViewById(R.id.radioButton_week);
		monthButton = (RadioButton) view.findViewById(R.id.radioButton_month);

		chartTypeGroup.setOnCheckedChangeListener(checkListener);

		// Only the styles are set here and no button is checked, so no checked-change event fires
		// from this setup.
		weekButton.setBackgroundResource(R.drawable.selector_common_blue_chart);
		weekButton.setTextColor(getResources().getColor(R.color.white));

		monthButton.setBackgroundResource(R.drawable.selector_common_blue_hollow_chart);
		monthButton.setTextColor(getResources().getColor(R.color.bg_chart_line_2));

		chartView = (LineChartView) view.findViewById(R.id.chart);
		chartView.setOnValueTouchListener(new ValueTouchListener());

		setupPlaceholderChart();
	}

	/**
	 * Draws a single point at x 0, y 50, labelled with defaultDataTypes[0], using the shared line
	 * style. The loop bounds of 1 must not exceed the length of defaultDataTypes.
	 */
	private void setupPlaceholderChart() {
		List<AxisValue> mAxisValueList = new ArrayList<AxisValue>();
		List<PointValue> mPointValueList = new ArrayList<PointValue>();

		for (int i = 0; i < 1; ++i) {
			AxisValue mAxisValue = new AxisValue(i).setLabel(defaultDataTypes[i]);
			mAxisValueList.add(mAxisValue);
		}

		for (int i = 0; i < 1; ++i) {
			PointValue mPointValue = new PointValue(i, 50);
			mPointValueList.add(mPointValue);
		}

		Line mLine = new Line(mPointValueList);
		mLine.setColor(ChartColors.COLORS[0]);
		mLine.setShape(shape);
		mLine.setHasLabels(hasLabels);
		mLine.setHasLines(hasLines);
		mLine.setFilled(filled);
		mLine.setCubic(cubic);
		mLine.setHasPoints(hasPoints);
		mLine.setGradient(gradient);

		List<Line> lines = new ArrayList<Line>();
		lines.add(mLine);

		lineChartData = new LineChartData(lines);

		Axis axisX = new Axis(mAxisValueList).setHasLines(true).setTextColor(
				getResources().getColor(R.color.common_text_gray_dark));

		Axis axisY = new Axis().setHasLines(true).setMaxLabelChars(3)
				.setTextColor(getResources().getColor(R.color.common_text_gray_dark));

		lineChartData.setAxisX(axisX);
		lineChartData.setAxisY(axisY);

		chartView.setLineChartData(lineChartData);
		// Viewport calculation is turned off before the viewport is set by hand, the same order
		// showChartData uses.
		chartView.setViewportCalculationEnabled(false);

		Viewport mMaximumViewport = new Viewport(0, 0, 6, 0);
		chartView.setMaximumViewport(mMaximumViewport);
		chartView.setCurrentViewport(mMaximumViewport);
		chartView.setZoomType(null);
	}

	/**
	 * Scans linearly for the largest value. height[0] seeds the maximum, so an empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public float findMax(float[] height) {

		float max = height[0];
		for (int i = 0; i < height.length; i++) {
			if (height[i] > max) {
				max = height[i];
			}
		}
		return max;
	}

	private LineChartData lineChartData;

	private UserPreferences dataStore;

	// Upper bound of the y axis: the highest systolic or diastolic value plus a margin of 10.
	private int getTopLimit(ArrayList<BPChartDataEntity> mHashMap) {
		float[] wegiht = new float[mHashMap.size()];
		float[] fat = new float[mHashMap.size()];

		for (int i = 0; i < mHashMap.size(); i++) {
			// Both readings arrive as strings, and a non-numeric one makes parseFloat throw
			// NumberFormatException. showChartData calls this only with a non-empty list, so
			// findMax always has an element to start from.
			wegiht[i] = Float.parseFloat(mHashMap.get(i).getSbp());
			fat[i] = Float.parseFloat(mHashMap.get(i).getDbp());
		}

		float maxWegiht = findMax(wegiht);
		float maxFat = findMax(fat);

		if (maxWegiht > maxFat) {
			maxFat = maxWegiht;
		}

		// Example: systolic 120 and 138.6 with diastolic 80 and 92 give a maximum of 138.6. The
		// cast truncates that to 138, so the axis top is 148.
		return (int) maxFat + 10;
	}

	/**
	 * Rebuilds the chart from server records. x position i carries record i's count_time label,
	 * with the systolic line in the first palette color and the diastolic line in the second, both
	 * at stroke width 2. A null or empty list leaves the previous chart on screen.
	 */
	final void showChartData(ArrayList<BPChartDataEntity> mHashMap) {

		if (mHashMap == null || mHashMap.size() == 0) {

		} else {
			List<AxisValue> mAxisValueList = new ArrayList<AxisValue>();
			List<PointValue> mPointValueList = new ArrayList<PointValue>();
			List<PointValue> mPointValueList2 = new ArrayList<PointValue>();

			for (int i = 0; i < mHashMap.size(); ++i) {
				AxisValue mAxisValue = new AxisValue(i).setLabel(mHashMap.get(i).getCount_time());

				PointValue mPointValue = new PointValue(i,
						Float.parseFloat(mHashMap.get(i).getSbp()));

				PointValue mPointValue2 = new PointValue(i,
						Float.parseFloat(mHashMap.get(i).getDbp()));

				mAxisValueList.add(mAxisValue);

				mPointValueList.add(mPointValue);

				mPointValueList2.add(mPointValue2);
			}

			Line mLine = new Line(mPointValueList);

			mLine.setColor(ChartColors.COLORS[0]);
			mLine.setShape(shape);
			mLine.setHasLabels(hasLabels);
			mLine.setHasLines(hasLines);
			mLine.setFilled(filled);
			mLine.setCubic(cubic);
			mLine.setHasPoints(hasPoints);
			mLine.setGradient(gradient);
			mLine.setStrokeWidth(2);

			Line mLine2 = new Line(mPointValueList2);

			mLine2.setColor(ChartColors.COLORS[1]);
			mLine2.setShape(shape);
			mLine2.setHasLabels(hasLabels);
			mLine2.setHasLines(hasLines);
			mLine2.setFilled(filled);
			mLine2.setCubic(cubic);
			mLine2.setHasPoints(hasPoints);
			mLine2.setGradient(gradient);
			mLine2.setStrokeWidth(2);

			List<Line> lines = new ArrayList<Line>();
			lines.add(mLine);
			lines.add(mLine2);

			lineChartData = new LineChartData(lines);

			Axis axisX = new Axis(mAxisValueList).setHasLines(true).setTextColor(
					getResources().getColor(R.color.common_text_gray_dark));

			Axis axisY = new Axis().setHasLines(true).setMaxLabelChars(3).setTextColor(
					getResources().getColor(R.color.common_text_gray_dark));

			lineChartData.setAxisX(axisX);
			lineChartData.setAxisY(axisY);

			chartView.setLineChartData(lineChartData);
			chartView.setViewportCalculationEnabled(false);
			// Starts from a copy of the current maximum viewport, then overrides all four edges,
			// so no earlier bound survives. Example: 7 records put points at x 0 to 6, and the
			// viewport spans x 0 to 7 and y 0 to getTopLimit.
			Viewport mMaximumViewport = new Viewport(chartView.getMaximumViewport());
			mMaximumViewport.bottom = 0.0f;
			mMaximumViewport.top = getTopLimit(mHashMap);
			mMaximumViewport.left = 0.0f;
			mMaximumViewport.right = mHashMap.size();
			chartView.setMaximumViewport(mMaximumViewport);
			chartView.setCurrentViewport(mMaximumViewport);
			chartView.setZoomType(null);
		}
	}

	/**
	 * Shows a toast with the touched point's string form, and deselection does nothing.
	 */
	private class ValueTouchListener implements OnValueTouchListener {

		@Override
		public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
			Toast.makeText(getActivity(), "Selected: " + value, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onValueDeselected() {
		}

	}

	/**
	 * Sends the request only when the network is available, otherwise it just shows a
	 * network-disabled toast. Data type "0" is week and "1" is month, as chosen by
	 * ChartTypeListener.
	 */
	public void requestChartData(String data_type) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			RequestParams params = HttpRequestHelper.getUserParams(getActivity());

			// Set lazily because reload or resetToWeek can run this before onCreateView has filled
			// dataStore.
			if (dataStore == null) {
				dataStore = UserPreferences.getInstance(getActivity());
			}

			params.put("mid", "" + dataStore.getMid2());

			LogUtils.log("-suid-", getSuid());
			params.put("suid", getSuid());

			// A null argument falls back to the week type.
			if (data_type == "" || data_type == null) {
				data_type = "0";
			}

			params.put("data_type", data_type);
			HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.URL_SMART_BLOOD, params,
					new ChartResponseHandler(this));
		} else {
			ToastUtils.showToast(getActivity(), R.string.network_is_disabled);
		}
	}

	/**
	 * Reads the cached user info on each call and returns an empty string when no info or no inner
	 * data is cached. In that case the request still goes out with an empty suid.
	 */
	public String getSuid() {
		CacheStore cacheStore = CacheStore.getInstance(getActivity());

		String suid = "";

		UserInfoResponseEntity userInfoResponseEntity = cacheStore.getSmartUserInfo();

		if (userInfoResponseEntity == null) {

		} else {
			UserInfoEntity entity = userInfoResponseEntity.getData();
			if (entity != null) {
				suid = entity.getSuid();
			}
		}

		return suid;
	}

	public TabChartFragment() {
		super();
		checkListener = new ChartTypeListener(this);
	}

	/**
	 * Restyles and checks the week button, then always requests week data. The try block lets the
	 * request still run when the buttons are not bound yet. If week was not already checked,
	 * setChecked also fires ChartTypeListener, which requests week data as well.
	 */
	public void resetToWeek() {
		try {
			weekButton.setBackgroundResource(R.drawable.selector_common_blue_chart);
			weekButton.setTextColor(getResources().getColor(R.color.white));

			monthButton.setBackgroundResource(R.drawable.selector_common_blue_hollow_chart);
			monthButton.setTextColor(getResources().getColor(R.color.bg_chart_line_2));

			weekButton.setChecked(true);
		} catch (Exception e) {
		}

		requestChartData("0");
	}
}
