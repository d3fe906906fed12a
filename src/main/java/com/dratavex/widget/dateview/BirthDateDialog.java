/*
 * Two-wheel picker dialog whose content depends on flag. When flag is 1 the wheels pick an hour (0
 * to 23) and a minute (0 to 59); otherwise they pick a room count from 1室 to 6室 and a hall count
 * from 0厅 to 6厅. The seven-argument constructor is the one that stores the listener, size,
 * starting values and flag that onCreate reads. Confirm sends two strings to
 * PriorityListener.refreshPriorityUI and closes the dialog; cancel only closes it.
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

public class BirthDateDialog extends Dialog implements  View.OnClickListener {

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
    /**
     * The day argument is stored as height, and the hours and min strings as curY and curM, the
     * starting values for whichever mode flag selects.
     */
    public BirthDateDialog(Context context, PriorityListener refreshPriorityListener, int width, int day, String hours, String min, int flag){
        super(context, theme);
        this.context=context;
        lis = refreshPriorityListener;
        this.width=width;
        this.height=day;
        this.curY = hours;
        this.curM=min;
        this.flag = flag;
    }

    private LinearLayout date_layout;

    // 定义消息监听接口
    private PriorityListener lis;
    /**
     * Labels for the first wheel in room mode; index 0 is 1室, so a room count n sits at index n−1.
     */
    private String[] countries1 = { "1室","2室","3室","4室","5室","6室"};
    /**
     * Labels for the second wheel in room mode; the index equals the hall count, starting at 0厅.
     */
    private String[] countries2 = { "0厅","1厅","2厅","3厅","4厅","5厅","6厅"};
    /**
     * room and hall stay null until the user moves the matching wheel, and confirm relies on that
     * to fall back to the starting values.
     */
    String room;
    String hall;
    private int width;
    private int height;
    private String curY;
    private String curM;
    private int flag;

    public interface PriorityListener {
        void refreshPriorityUI(String room,String hall);
    }
    /**
     * This constructor and the next set neither the listener nor the size, flag or starting
     * values.
     */
    public BirthDateDialog(Context context, PriorityListener refreshPriorityListener) {
        super(context, theme);
        this.context = context;
    }

    public BirthDateDialog(Context context, String selectedGradeStr) {
        super(context, theme);
        this.context = context;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_select_wheel);

        btn_confirm = (Button) findViewById(R.id.button_confirm);
        btn_confirm.setOnClickListener(this);
        btn_time = (Button) findViewById(R.id.button_cancel);
        btn_time.setOnClickListener(this);

        date_layout = (LinearLayout) findViewById(R.id.date_select_layout);
        // Same sizing as in BillDateDialog: full width and a third of height plus 10.
        android.widget.LinearLayout.LayoutParams lparams_hours = new android.widget.LinearLayout.LayoutParams(
                width, height/3+10);
        date_layout.setLayoutParams(lparams_hours);

        yearview = (WheelView) findViewById(R.id.year);
        monthview = (WheelView) findViewById(R.id.month);

        if(flag==1){
            btn_time.setText("设置时间");
            // 时、分滚轮
            year_adapter=new NumericWheelAdapter(0, 23, "%02d");
            yearview.setAdapter(year_adapter);
            // Hours start at 0, so the parsed value is the index directly: "07" gives 7; in this
            // mode both starting strings must parse as integers.
            yearview.setCurrentItem(Integer.valueOf(curY));
            yearview.setVisibleItems(5);
            month_adapter=new NumericWheelAdapter(0, 59, "%02d");
            monthview.setAdapter(month_adapter);
            monthview.setCurrentItem(Integer.valueOf(curM));
            monthview.setVisibleItems(5);
            // Only the minute wheel is made cyclic; the hour wheel's cyclic setting is not changed
            // here.
            monthview.setCyclic(true);
        }else {
            btn_time.setText("设置室厅");

            yearview.setAdapter(new ArrayWheelAdapter<String>(countries1));
            // Maps curY "1" to "6" onto index 0 to 5; any other value leaves the wheel's current
            // item unchanged.
            if(curY.equals("1")){
                yearview.setCurrentItem(0);
            }else if(curY.equals("2")){
                yearview.setCurrentItem(1);
            }else if(curY.equals("3")){
                yearview.setCurrentItem(2);
            }else if(curY.equals("4")){
                yearview.setCurrentItem(3);
            }else if(curY.equals("5")){
                yearview.setCurrentItem(4);
            }else if(curY.equals("6")){
                yearview.setCurrentItem(5);
            }
            yearview.setVisibleItems(5);
            yearview.setCyclic(false);
            // Records the label text, such as 3室, only when the wheel changes.
            yearview.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    room=  countries1[newValue];
                }
            });

            monthview.setAdapter(new ArrayWheelAdapter<String>(countries2));
            // curM "0" to "6" maps to the same index; other values leave the wheel unchanged.
            if(curM.equals("0")){
                monthview.setCurrentItem(0);
            }else if(curM.equals("1")){
                monthview.setCurrentItem(1);
            }else if(curM.equals("2")){
                monthview.setCurrentItem(2);
            }else if(curM.equals("3")){
                monthview.setCurrentItem(3);
            }else if(curM.equals("4")){
                monthview.setCurrentItem(4);
            }else if(curM.equals("5")){
                monthview.setCurrentItem(5);
            }else if(curM.equals("6")){
                monthview.setCurrentItem(6);
            }
            monthview.setVisibleItems(5);
            monthview.setCyclic(false);

            monthview.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    hall=  countries2[newValue];
                }
            });
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_confirm:
                if(flag==1){
                    // In time mode the two adapters' getValues() results are sent.
                    lis.refreshPriorityUI(year_adapter.getValues(),month_adapter.getValues());
                }else {
                    // An unmoved wheel sends the raw starting string instead of a label: with curY
                    // "3" and only the hall wheel moved to index 2, the listener gets "3" and
                    // "2厅".
                    if(room==null){
                        room=curY;
                    }
                    if(hall==null){
                        hall=curM;
                    }
                    lis.refreshPriorityUI(room,hall);
                }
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
