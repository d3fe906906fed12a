/*
 * Dialog for picking a year and a month from two wheels; the layout's day wheel is hidden.
 * onCreate sizes the wheel area and builds a year adapter from 1970 to the current year and a
 * month adapter from 1 to 12. It then selects the year and month passed to the six-argument
 * constructor. Confirm hands the two adapters' getValues() results to
 * PriorityListener.refreshBillUI and closes the dialog; cancel only closes it.
 */
package com.dratavex.widget.dateview;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratavex.R;

import java.util.Calendar;

public class BillDateDialog extends Dialog implements  View.OnClickListener {

    /**
     * Shared by all three constructors as the dialog theme.
     */
    private static int theme = R.style.myDialog;

    private Context context = null;
    public Button softInfo = null;
    public Button softInfoButton = null;
    // 自定义年月日时分滚轮

    private NumericWheelAdapter year_adapter=null;
    private NumericWheelAdapter month_adapter=null;

    // 自定义控件
    private Button btn_confirm = null;
    private Button btn_time = null;
    private WheelView yearview = null;
    private WheelView monthview = null;
    private WheelView dateview = null;

    private LinearLayout date_layout;

    // 定义消息监听接口
    private PriorityListener lis;
    /**
     * Left at 0 when another constructor is used, which gives the wheel area zero width and a
     * height of 10 in onCreate.
     */
    private int width;
    private int height;
    /**
     * Current calendar year, filled by getYear() in onCreate; it is the top of the year wheel.
     */
    private int setY;
    /**
     * Starting year and month (1 to 12), turned into zero-based wheel indexes in onCreate.
     */
    private int curY;
    private int curM;
    private void getYear() {
        Calendar c = Calendar.getInstance();
        setY = c.get(Calendar.YEAR);
    }
    /**
     * 自定义监听接口
     */
    public interface PriorityListener {
        /**
         * Receives the adapters' getValues() strings when confirm is pressed.
         */
        void refreshBillUI(String year,String month);
    }
    public BillDateDialog(Context context, PriorityListener refreshPriorityListener) {
        super(context, theme);
        this.context = context;
        lis = refreshPriorityListener;
    }
    /**
     * Only this constructor sets the size and the initial year and month.
     */
    public BillDateDialog(Context context,
                          PriorityListener refreshPriorityListener, int width, int height, int cy, int cm) {
        super(context, theme);
        this.context = context;
        lis = refreshPriorityListener;
        this.width = width;
        this.height = height;
        this.curY = cy;
        this.curM = cm;
    }
    public BillDateDialog(Context context, String selectedGradeStr) {
        super(context, theme);
        this.context = context;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_select_wheel);

        // Must run before the year adapter is built, since setY is its upper bound.
        getYear();

        btn_confirm = (Button) findViewById(R.id.button_confirm);
        btn_confirm.setOnClickListener(this);
        btn_time = (Button) findViewById(R.id.button_cancel);
        btn_time.setOnClickListener(this);

        date_layout = (LinearLayout) findViewById(R.id.date_select_layout);
        // The wheel area takes the full given width and a third of the given height plus 10; a
        // height of 900 gives 310.
        android.widget.LinearLayout.LayoutParams lparams_hours = new android.widget.LinearLayout.LayoutParams(
                width, height/3+10);
        date_layout.setLayoutParams(lparams_hours);

        yearview = (WheelView) findViewById(R.id.year);
        monthview = (WheelView) findViewById(R.id.month);
        dateview = (WheelView) findViewById(R.id.date);

        dateview.setVisibility(View.GONE);

        btn_time.setText("设置时间");
        // 年份从1970到今年
        year_adapter=new NumericWheelAdapter(1970, setY, "%02d");
        yearview.setAdapter(year_adapter);
        // The index is the offset from 1970: a curY five years after 1970 selects index 5.
        yearview.setCurrentItem(curY-1970);
        yearview.setVisibleItems(5);
        // Cyclic, so scrolling past the current year wraps around to 1970.
        yearview.setCyclic(true);
        month_adapter=new NumericWheelAdapter(1, 12, "%02d");
        monthview.setAdapter(month_adapter);
        // Months are 1-based and the wheel is 0-based, so curM 3 selects index 2.
        monthview.setCurrentItem(curM-1);
        monthview.setVisibleItems(5);
        monthview.setCyclic(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_confirm:
                // lis is set only by the two constructors that take a listener; the dialog closes
                // after the callback.
                lis.refreshBillUI(year_adapter.getValues(),month_adapter.getValues());
                dismiss();
                break;
            case R.id.button_cancel:

                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
