/*
 * Shows year, month and day wheels and, on confirm, passes each adapter's current value as a
 * string to YearMonthDayListener; cancel just dismisses. onCreate reads the current calendar year
 * first, because the year wheel's range starts there and its starting index is the stored year
 * minus that year. Months run 1–12 and days 1–31, and all three wheels are cyclic.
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

public class YearMonthDayDialog extends Dialog implements View.OnClickListener{
    private Context context = null;

    private static int theme = R.style.myDialog;

    public Button publicConfirmButton = null;
    public Button publicCancelButton = null;

    private NumericWheelAdapter yearAdapter = null;
    private NumericWheelAdapter monthAdapter = null;
    private NumericWheelAdapter dayAdapter = null;

    private Button confirmButton = null;
    private Button cancelButton = null;

    private WheelView yearWheel = null;
    private WheelView monthWheel = null;
    private WheelView dayWheel = null;

    private LinearLayout dateSelectLayout;

    private YearMonthDayListener callback;

    private int width;
    private int height;
    /**
     * Set from the device calendar in onCreate; it is both the year wheel's first value and the
     * base for its starting index.
     */
    private int currentYear;
    private int year;
    private int month;
    private int day;

    public YearMonthDayDialog(Context context, YearMonthDayListener callback){

        super(context, theme);
        this.context = context;
        this.callback = callback;

    }

    /**
     * Only this constructor stores the size and the initial date.
     */
    public YearMonthDayDialog(Context context, YearMonthDayListener callback,
                              int width, int height, int year, int month, int day){
        super(context, theme);
        this.context = context;
        this.callback = callback;

        this.width = width;
        this.height = height;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public interface YearMonthDayListener {
        public void onYearMonthDaySelected(String value1, String value2, String value3);
    }

    public YearMonthDayDialog(Context context, String title){

        super(context, theme);
        this.context = context;
        
    }

    private void loadCurrentYear() {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_select_wheel);

        // Must run before the year adapter is built, because currentYear is its lower bound.
        loadCurrentYear();

        confirmButton = (Button)findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = (Button)findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);

        dateSelectLayout = (LinearLayout)findViewById(R.id.date_select_layout);
        // The wheel row gets the given width and a third of the given height plus 10 pixels.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width,
                                                 height/3+10);
        dateSelectLayout.setLayoutParams(linearParams);
        yearWheel = (WheelView)findViewById(R.id.year);
        monthWheel = (WheelView)findViewById(R.id.month);
        dayWheel = (WheelView)findViewById(R.id.date);
        
        cancelButton.setText("设置时间");
        yearAdapter = new NumericWheelAdapter(currentYear, 2037, "%02d");
        yearWheel.setAdapter(yearAdapter);
        // The starting index is the stored year's offset from currentYear, so a year three ahead
        // of it gives index 3.
        yearWheel.setCurrentItem(year - currentYear);
        yearWheel.setVisibleItems(5);
        yearWheel.setCyclic( true );

        monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
        monthWheel.setAdapter(monthAdapter);
        // The stored month and day are 1-based and the wheels are 0-based, so month 5 starts at
        // index 4.
        monthWheel.setCurrentItem(month - 1);
        monthWheel.setVisibleItems(5);
        monthWheel.setCyclic(true);

        // The day range is fixed at 1–31 and does not follow the month wheel.
        dayAdapter = new NumericWheelAdapter(1, 31, "%02d");
        dayWheel.setAdapter(dayAdapter);
        dayWheel.setCurrentItem(day - 1);
        dayWheel.setVisibleItems(5);
        dayWheel.setCyclic(true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_confirm:
            	// Values are read from the adapters at click time; this dialog registers no change
            	// listeners.
            	callback.onYearMonthDaySelected(yearAdapter.getCurrentValue(),monthAdapter.getCurrentValue(),dayAdapter.getCurrentValue());
                YearMonthDayDialog.this.dismiss();
                break;
            case R.id.button_cancel:
                YearMonthDayDialog.this.dismiss();
                break;
        }

    }

    @Override
    public void dismiss(){
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
