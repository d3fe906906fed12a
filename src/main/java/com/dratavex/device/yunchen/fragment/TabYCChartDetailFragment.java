/*
 * Shows one line chart for a single body measurement, chosen by chartIndex in the order bmi, fat,
 * water, muscle, bone, bmr, visceral_fat, age. onCreateView reads chartIndex and builds the views
 * with a one-point placeholder chart. It then posts a request whose category comes from the same
 * index, handing the fragment to ChartDataHandler. showChart replaces the placeholder with a line
 * built from a list of entries and sizes the axes to it. reload and resetTab send the request
 * again; resetTab first puts the week button back into its selected look.
 */
package com.dratavex.device.yunchen.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.device.bloodpressure.entity.UserInfoEntity;
import com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity;
import com.dratavex.device.charts.gesture.ZoomType;
import com.dratavex.device.charts.listener.OnValueTouchListener;
import com.dratavex.device.charts.model.Axis;
import com.dratavex.device.charts.model.AxisValue;
import com.dratavex.device.charts.model.Line;
import com.dratavex.device.charts.model.LineChartData;
import com.dratavex.device.charts.model.PointValue;
import com.dratavex.device.charts.model.Viewport;
import com.dratavex.device.charts.model.ValueShape;
import com.dratavex.device.charts.util.ChartColors;
import com.dratavex.device.charts.view.LineChartView;
import com.dratavex.device.yunchen.entity.YCChartDataEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is suppressed because of the constructor that takes chartIndex, which also keeps it in the
 * arguments. onCreateView reads it back, so an instance that Android recreates through the
 * no-argument constructor keeps its chartIndex.
 */
@SuppressLint("ValidFragment")
public class TabYCChartDetailFragment extends Fragment {

    private Runnable refreshTask;
    private Activity activity;

    private boolean initialized;

    private int selectedType = 1;

    LoadingDialog loadingDialog;

    private RadioGroup radioGroup;

    TextView averageText;

    RadioButton weekButton;

    RadioButton monthButton;

    private boolean flag;

    private LineChartView chartView;

    private LineChartData chartData;

    private LineChartData unusedLineData;

    private int rowCount = 4;
    private int columnCount = 12;
    float[][] chartValues = new float[rowCount][columnCount];
    private boolean pointsEnabled = true;
    private boolean cubicEnabled = true;
    private boolean filled = true;
    private boolean hasLabels = false;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean areaEnabled = true;
    private boolean inside = false;
    private boolean strokeEnabled = false;
    private boolean extraStyleEnabled = false;

    /**
     * A single label, so the placeholder chart built from it has one axis value and one point.
     */
    public static final String[] labels = new String[]{"0"};

    private Handler handler = new Handler();

    private int chartIndex = 0;
    private UserPreferences userManager;

    /**
     * Built at field initialisation, so the listener holds this fragment from construction on,
     * before any view exists.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new ChartToggleListener(
            this);

    public TabYCChartDetailFragment() {
    }

    public TabYCChartDetailFragment(int chartIndex) {
        this.chartIndex = chartIndex;
        Bundle args = new Bundle();
        args.putInt("chartIndex", chartIndex);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab_ycchart_detail,
                container, false);
        userManager = UserPreferences.getInstance(getActivity());
        if (getArguments() != null) {
            chartIndex = getArguments().getInt("chartIndex");
        }
        initViews(view);

        // Runs on every onCreateView, so each time this fragment's view is recreated another
        // request goes out.
        requestData("0");
        return view;
    }

    /**
     * Public entry that re-sends the default request without touching the tab buttons; resetTab
     * does both.
     */
    public void reload() {

        requestData("0");

    }

    private void initViews(View view) {

        radioGroup = (RadioGroup) view
                .findViewById(R.id.radioGroup_bp_type);
        weekButton = (RadioButton) view
                .findViewById(R.id.radioButton_week);
        monthButton = (RadioButton) view
                .findViewById(R.id.radioButton_month);
        // The listener is attached before the buttons are styled. Setting backgrounds and colours
        // does not change which button is checked, so the listener does not fire here.
        radioGroup.setOnCheckedChangeListener(checkedListener);

        // The same week-filled, month-hollow styling that resetTab reapplies.
        weekButton.setBackgroundResource(R.drawable.selector_common_blue_chart);
        weekButton.setTextColor(getResources().getColor(R.color.white));
        monthButton.setBackgroundResource(R.drawable.selector_common_blue_hollow_chart);
        monthButton.setTextColor(getResources().getColor(R.color.bg_chart_line_2));

        chartView = (LineChartView) view.findViewById(R.id.chart);
        chartView.setOnValueTouchListener(new ValueTouchListener());

        // Runs before the first response so the chart view has data and a maximum viewport;
        // showChart later copies that viewport.
        setupEmptyChart();

        averageText = (TextView) view.findViewById(R.id.textView_average);
    }

    /**
     * Draws a placeholder: one point at height 50 labelled "0", in the first palette colour, with
     * a fixed viewport and zoom type null.
     */
    private void setupEmptyChart() {
        List<AxisValue> xValues = new ArrayList<AxisValue>();

        List<PointValue> xAxisValues = new ArrayList<PointValue>();
        for (int j = 0; j < labels.length; ++j) {
            xValues.add(new AxisValue(j).setLabel(labels[j]));
        }
        for (int k = 0; k < labels.length; ++k) {
            xAxisValues.add(new PointValue(k, 50));
        }

        Line line = new Line(xAxisValues);
        line.setColor(ChartColors.COLORS[0]);
        line.setShape(pointShape);
        // The flags are passed across names: lines follow strokeEnabled (false), points follow
        // areaEnabled (true), cubic follows inside (false), and gradient follows extraStyleEnabled
        // (false). pointsEnabled and cubicEnabled are not read here, so changing them alters
        // nothing. showChart and setupWeekChart pass the same fields.
        line.setHasLines(strokeEnabled);
        line.setHasPoints(areaEnabled);
        line.setCubic(inside);
        line.setGradient(extraStyleEnabled);
        line.setFilled(filled);
        line.setHasLabels(hasLabels);

        List<Line> lines = new ArrayList<Line>();
        lines.add(line);

        chartData = new LineChartData(lines);

        chartData.setAxisX(new Axis(xValues).setHasLines(true).setTextColor(
                getResources().getColor(R.color.common_text_gray_dark)));

        chartData.setAxisY(new Axis().setHasLines(true).setMaxLabelChars(3)
                .setTextColor(getResources().getColor(R.color.common_text_gray_dark)));
        chartView.setLineChartData(chartData);
        // Automatic viewport calculation is switched off before the viewport below is set, as
        // showChart also does.
        chartView.setViewportCalculationEnabled(false);

        Viewport v = new Viewport(0, 0, 6, 0);

        chartView.setMaximumViewport(v);
        chartView.setCurrentViewport(v);
        chartView.setZoomType(null);
    }

    /**
     * Plain linear scan seeded with values[0], so an empty array throws
     * ArrayIndexOutOfBoundsException. For {3, 7.5, 5} the result is 7.5.
     */
    public float maxValue(float values[]) {
        float maxValue = values[0];
        for (int i = 0; i < values.length; i++) {
            if (values[i] > maxValue) {
                maxValue = values[i];
            }
        }
        return maxValue;
    }

    /**
     * Top of the y axis: the largest value of the chosen measurement, truncated to int, plus 2
     * below 20 or plus 10 otherwise. For example, 18.7 gives 18 + 2 = 20 and 65.3 gives 65 + 10 =
     * 75. A value that fails Float.parseFloat, "" included, ends the parsing as in showChart, so
     * the values before it set the top and the slots from it on stay 0.
     */
    private int computeAxisMax(ArrayList<YCChartDataEntity> entities,
                               int type) {

        // Java zero-fills the array, so slots the parse never reaches count as 0 in the maximum.
        // With ["12.5", "", "30"] the values are {12.5, 0, 0}, the maximum is 12.5 and the top is
        // 12 + 2 = 14. A type outside 0 to 7 leaves every slot 0, giving 2.
        float values[] = new float[entities.size()];

        try {
        if (type == 0) {
            for (int j = 0; j < entities.size(); ++j) {
                values[j] = Float.parseFloat(entities.get(j).getBmi());
            }

        } else if (type == 1) {

            for (int j = 0; j < entities.size(); ++j) {

                values[j] = Float.parseFloat(entities.get(j).getFat());

            }

        } else if (type == 2) {

            for (int j = 0; j < entities.size(); ++j) {
                values[j] = Float.parseFloat(entities.get(j).getWater());

            }

        } else if (type == 3) {

            for (int j = 0; j < entities.size(); ++j) {

                values[j] = Float.parseFloat(entities.get(j).getMuscle());
            }

        } else if (type == 4) {

            for (int j = 0; j < entities.size(); ++j) {
                values[j] = Float.parseFloat(entities.get(j).getBone());

            }

        } else if (type == 5) {

            for (int j = 0; j < entities.size(); ++j) {
                values[j] = Float.parseFloat(entities.get(j).getBmr());

            }

        } else if (type == 6) {

            for (int j = 0; j < entities.size(); ++j) {
                values[j] = Float
                        .parseFloat(entities.get(j).getVisceral_fat());

            }

        } else if (type == 7) {

            for (int j = 0; j < entities.size(); ++j) {
                values[j] = Float.parseFloat(entities.get(j).getAge());

            }

        }
        } catch (NumberFormatException e) {
        }
        // The cast truncates before the threshold test: 19.9 becomes 19 and gives 21, while 20.0
        // gives 30. Negative maxima truncate toward zero, so -3.7 becomes -3 and gives -1.
        if ((int) maxValue(values) < 20) {
            return (int) maxValue(values) + 2;
        } else {
            return (int) maxValue(values) + 10;

        }
    }

    /**
     * Package-visible. With a null or empty list it returns at once and the current chart stays as
     * it was, which also keeps maxValue from seeing an empty array.
     */
    void showChart(ArrayList<YCChartDataEntity> entities) {
        if (entities == null || entities.size() == 0) {
            return;
        }

        List<AxisValue> xValues = new ArrayList<AxisValue>();

        List<PointValue> xAxisValues = new ArrayList<PointValue>();
        try {
            // The label is added before the point, so when a value fails to parse, the loop stops
            // with that entry labelled but not plotted, and later entries get neither. For five
            // entries failing at the third, three labels and two points remain.
            for (int j = 0; j < entities.size(); ++j) {

                xValues.add(new AxisValue(j).setLabel(entities.get(j).getCount_time()));

                // Same index-to-measurement order as getCategory, so the plotted field matches the
                // category requested. An index outside 0 to 7 adds labels but no points.
                if (chartIndex == 0) {
                    xAxisValues.add(new PointValue(j, Float.parseFloat(entities
                            .get(j).getBmi())));

                } else if (chartIndex == 1) {
                    xAxisValues.add(new PointValue(j, Float.parseFloat(entities
                            .get(j).getFat())));

                } else if (chartIndex == 2) {
                    xAxisValues.add(new PointValue(j, Float.parseFloat(entities
                            .get(j).getWater())));

                } else if (chartIndex == 3) {
                    xAxisValues
                            .add(new PointValue(j, Float.parseFloat(entities
                                    .get(j).getMuscle())));

                } else if (chartIndex == 4) {
                    xAxisValues.add(new PointValue(j, Float.parseFloat(entities
                            .get(j).getBone())));

                } else if (chartIndex == 5) {
                    xAxisValues.add(new PointValue(j, Float.parseFloat(entities
                            .get(j).getBmr())));

                } else if (chartIndex == 6) {
                    xAxisValues.add(new PointValue(j, Float.parseFloat(entities
                            .get(j).getVisceral_fat())));

                } else if (chartIndex == 7) {
                    xAxisValues.add(new PointValue(j, Float.parseFloat(entities
                            .get(j).getAge())));

                }
            }
        } catch (Exception e) {
        }

        Line line = new Line(xAxisValues);
        // The second palette colour and stroke width 2 set this line apart from the placeholder;
        // the other style flags match it.
        line.setColor(ChartColors.COLORS[1]);
        line.setShape(pointShape);
        line.setHasLines(strokeEnabled);
        line.setHasPoints(areaEnabled);
        line.setCubic(inside);
        line.setGradient(extraStyleEnabled);
        line.setFilled(filled);
        line.setHasLabels(hasLabels);
        line.setStrokeWidth(2);

        List<Line> lines = new ArrayList<Line>();
        lines.add(line);

        chartData = new LineChartData(lines);

        chartData.setAxisX(new Axis(xValues).setHasLines(true).setTextColor(
                getResources().getColor(R.color.common_text_gray_dark)));

        chartData.setAxisY(new Axis().setHasLines(true).setMaxLabelChars(3)
                .setTextColor(getResources().getColor(R.color.common_text_gray_dark)));
        chartView.setLineChartData(chartData);
        chartView.setViewportCalculationEnabled(false);

        // Copies the current maximum viewport only as a new object; all four edges are overwritten
        // below.
        Viewport v = new Viewport(chartView.getMaximumViewport());

        v.bottom = 0;
        v.top = computeAxisMax(entities, chartIndex);

        v.left = 0;

        if ((chartIndex == 0) || (chartIndex == 1) || (chartIndex == 2)
                || (chartIndex == 3) || (chartIndex == 4) || (chartIndex == 5)
                || (chartIndex == 6) || (chartIndex == 7)) {

            // Every index the loop above plots falls in this branch, so right is the entry count:
            // five entries put points at x 0 to 4 with the edge at 5. Only an index outside 0 to 7
            // reaches the fixed 6.
            v.right = entities.size();

        } else {

            v.right = 6;
        }

        chartView.setMaximumViewport(v);
        chartView.setCurrentViewport(v);
        // Zoom type null, as in the placeholder; setupWeekChart alone uses ZoomType.HORIZONTAL.
        chartView.setZoomType(null);

    }

    private void setupWeekChart() {

        List<AxisValue> xValues = new ArrayList<AxisValue>();
        List<PointValue> xAxisValues = new ArrayList<PointValue>();
        List<PointValue> xAxisValues2 = new ArrayList<PointValue>();
        for (int j = 0; j < 7; ++j) {
            xValues.add(new AxisValue(j).setLabel(labels[j]));
        }
        for (int k = 0; k < 7; ++k) {
            xAxisValues.add(new PointValue(k, 50));
        }
        for (int m = 0; m < 7; ++m) {
            xAxisValues2.add(new PointValue(m, 80));
        }
        Line line = new Line(xAxisValues);
        line.setColor(ChartColors.COLORS[0]);
        line.setShape(pointShape);
        line.setHasLines(strokeEnabled);
        line.setHasPoints(areaEnabled);
        line.setCubic(inside);
        line.setGradient(extraStyleEnabled);
        line.setFilled(filled);
        line.setHasLabels(hasLabels);
        Line line2 = new Line(xAxisValues2);
        line2.setColor(ChartColors.COLORS[1]);
        line2.setShape(pointShape);
        line2.setHasLines(strokeEnabled);
        line2.setHasPoints(areaEnabled);
        line2.setCubic(inside);
        line2.setGradient(extraStyleEnabled);
        line2.setFilled(filled);
        line2.setHasLabels(hasLabels);

        List<Line> lines = new ArrayList<Line>();
        lines.add(line);
        lines.add(line2);

        chartData = new LineChartData(lines);

        chartData.setAxisX(new Axis(xValues).setHasLines(true).setTextColor(
                getResources().getColor(R.color.common_text_gray_dark)));

        chartData.setAxisY(new Axis().setHasLines(true).setMaxLabelChars(3)
                .setTextColor(getResources().getColor(R.color.common_text_gray_dark)));
        chartView.setLineChartData(chartData);
        chartView.setViewportCalculationEnabled(false);
        Viewport v = new Viewport(0, 110, 6, 0);

        chartView.setMaximumViewport(v);
        chartView.setCurrentViewport(v);
        chartView.setZoomType(ZoomType.HORIZONTAL);
    }

    /**
     * Reads the suid from cached user info in CacheStore. With no cached info, or info without
     * data, the result is "".
     */
    public String getSuid() {
        String suid = "";
        UserInfoResponseEntity userInfo = CacheStore.getInstance(
                getActivity()).getSmartUserInfo();
        if (userInfo == null) {

            return "";

        } else {
            UserInfoEntity infos = userInfo.getData();
            if (infos != null) {
                suid = infos.getSuid();

            }

        }
        return suid;

    }

    /**
     * Maps chartIndex to the category sent with the request, in the order showChart reads fields.
     * The "bmi" default also covers any index outside 0 to 7.
     */
    public String getCategory() {
        String category = "bmi";
        if (chartIndex == 0) {

            category = "bmi";
        } else if (chartIndex == 1) {

            category = "fat";

        } else if (chartIndex == 2) {

            category = "water";

        } else if (chartIndex == 3) {

            category = "muscle";

        } else if (chartIndex == 4) {

            category = "bone";

        } else if (chartIndex == 5) {

            category = "bmr";

        } else if (chartIndex == 6) {

            category = "visceral_fat";

        } else if (chartIndex == 7) {

            category = "age";

        }

        return category;

    }

    public void requestData(String dataType) {

        // Without a network the user sees a toast and nothing is sent, so the chart keeps what it
        // showed.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(getActivity(), R.string.network_is_disabled);
            return;
        }
        RequestParams params = HttpRequestHelper.getUserParams(getActivity());
        // Filled lazily because requestData is public, and reload or resetTab can call it on an
        // instance whose onCreateView has not run.
        if (userManager == null) {
            userManager = UserPreferences.getInstance(getActivity());
        }

        // The empty-string prefix turns whatever getMid2 returns into its string form.
        params.put("mid", "" + userManager.getMid2());

        // getSuid runs once for the log and again for the parameter, so the cache is read twice.
        LogUtils.debug("-suid-", getSuid());
        params.put("suid", getSuid());

        // Null or empty falls back to "0", the value every call in this fragment passes.
        if (dataType == null || dataType.isEmpty()) {
            dataType = "0";
        }
        params.put("data_type", dataType);
        params.put("category", getCategory());

        LogUtils.debug("-category-", getCategory());
        LogUtils.debug("-sign--", "" + chartIndex);

        // The reply goes to ChartDataHandler, which is given this fragment; nothing here waits for
        // it.
        HttpRequestHelper.postRequestWithParams(getActivity(),
                UrlData.URL_SMART_WEIGH, params, new ChartDataHandler(this));
    }

    public void resetTab() {
        // Any exception while restyling, such as views not yet created, is swallowed so the
        // request below still goes out.
        try {
            weekButton.setBackgroundResource(R.drawable.selector_common_blue_chart);
            weekButton.setTextColor(getResources().getColor(R.color.white));
            monthButton.setBackgroundResource(R.drawable.selector_common_blue_hollow_chart);
            monthButton.setTextColor(getResources().getColor(R.color.bg_chart_line_2));
            // Checking the button goes through the RadioGroup, so checkedListener is called if the
            // week button was not already checked.
            weekButton.setChecked(true);
        } catch (Exception e) {
        }

        requestData("0");

    }

    /**
     * Touching a plotted point shows a short toast with the PointValue's text form; deselection
     * does nothing.
     */
    private class ValueTouchListener implements OnValueTouchListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex,
                                    PointValue value) {
            Toast.makeText(getActivity(), "Selected: " + value,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {

        }
    }

}
