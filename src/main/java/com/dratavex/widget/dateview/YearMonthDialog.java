/*
 * Shows year and month wheels, hiding the day wheel of the shared time_select_wheel layout, and on
 * confirm passes both adapters' current values as strings to YearMonthListener; cancel just
 * dismisses. Years run from 1970 up to the current calendar year, which onCreate reads before
 * building the adapter, and months run 1–12. Both wheels are cyclic.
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

public class YearMonthDialog extends Dialog implements View.OnClickListener{
    private Context context = null;

    private static int theme = R.style.myDialog;

    public Button publicConfirmButton = null;
    public Button publicCancelButton = null;

    private NumericWheelAdapter yearAdapter = null;
    private NumericWheelAdapter monthAdapter = null;

    private Button confirmButton = null;
    private Button cancelButton = null;

    private WheelView yearWheel = null;
    private WheelView monthWheel = null;
    private WheelView dayWheel = null;

    private LinearLayout dateSelectLayout;

    private YearMonthListener callback;

    private int width;
    private int height;
    /**
     * Set from the device calendar in onCreate and used as the last year on the wheel.
     */
    private int currentYear;
    private int year;
    private int month;


    public YearMonthDialog(Context context, YearMonthListener callback){

        super(context, theme);
        this.context = context;
        this.callback = callback;

    }

    /**
     * Only this constructor stores the size and the initial year and month.
     */
    public YearMonthDialog(Context context, YearMonthListener callback,
                           int width, int height, int year, int month){
        super(context, theme);
        this.context = context;
        this.callback = callback;

        this.width = width;
        this.height = height;
        this.year = year;
        this.month = month;
    }

    public interface YearMonthListener {
        public void onYearMonthSelected(String value1, String value2);
    }

    public YearMonthDialog(Context context, String title){

        super(context, theme);
        this.context = context;
        
    }

    private void loadCurrentYear() {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_select_wheel);

        // Must run before the year adapter is built, because currentYear is its upper bound.
        loadCurrentYear();

        confirmButton = (Button)findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = (Button)findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);

        dateSelectLayout = (LinearLayout)findViewById(R.id.date_select_layout);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width,
                height/3+10);
        dateSelectLayout.setLayoutParams(linearParams);
        
        yearWheel = (WheelView)findViewById(R.id.year);
        monthWheel = (WheelView)findViewById(R.id.month);
        dayWheel = (WheelView)findViewById(R.id.date);
        // GONE takes the day wheel out of the row entirely, leaving two wheels.
        dayWheel.setVisibility(View.GONE);
        
        cancelButton.setText("设置时间");
        yearAdapter = new NumericWheelAdapter(1970, currentYear, "%02d");
        yearWheel.setAdapter(yearAdapter);
        // The index counts from 1970, the adapter's first value, so a stored year five after 1970
        // gives index 5.
        yearWheel.setCurrentItem(year - 1970);
        yearWheel.setVisibleItems(5);
        yearWheel.setCyclic( true );

        monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
        monthWheel.setAdapter(monthAdapter);
        // The stored month is 1-based, so month 5 starts at index 4.
        monthWheel.setCurrentItem(month - 1);
        monthWheel.setVisibleItems(5);
        monthWheel.setCyclic(true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_confirm:
            	// Values are read from the adapters at click time; this dialog registers no change
            	// listeners.
            	callback.onYearMonthSelected(yearAdapter.getCurrentValue(),monthAdapter.getCurrentValue());
            	YearMonthDialog.this.dismiss();
                break;
            case R.id.button_cancel:
            	YearMonthDialog.this.dismiss();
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
