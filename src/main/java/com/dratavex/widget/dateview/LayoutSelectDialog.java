/*
 * Shows two wheels and, on confirm, reports their values as a pair of strings through
 * LayoutSelectListener. In mode 1 both wheels are numeric, 0–23 and 0–59 in two-digit form, and
 * confirm reads their adapters. In any other mode the wheels list the room and hall labels, and
 * RoomWheelListener and HallWheelListener copy each new choice into selectedRoom and selectedHall.
 * Cancel only dismisses. onCreate parses or compares the stored room and hall values, so the
 * dialog must be built with the full constructor.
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

public class LayoutSelectDialog extends Dialog  implements View.OnClickListener{
    private Context context = null;

    private static int theme = R.style.myDialog;

    public Button publicConfirmButton = null;
    public Button publicCancelButton = null;

    /**
     * roomOptions[i] starts with the digit i+1 and hallOptions[i] with i; onCreate uses this
     * mapping to turn the stored numbers into wheel positions.
     */
    String[] roomOptions = { "1室", "2室", "3室", "4室", "5室", "6室" };
    String[] hallOptions = { "0厅", "1厅", "2厅", "3厅", "4厅", "5厅", "6厅"  };

    /**
     * Created only in mode 1, where confirm reads their current values.
     */
    private NumericWheelAdapter roomAdapter = null;
    private NumericWheelAdapter hallAdapter = null;

    private Button confirmButton = null;
    private Button cancelButton = null;

    private WheelView roomWheel = null;
    private WheelView hallWheel = null;

    private LinearLayout dateSelectLayout;

    private LayoutSelectListener callback;

    private int width;
    private int height;

    private String roomValue;
    private String hallValue;
    private int mode;

    public interface LayoutSelectListener {
        public void onLayoutSelected(String value1,String value2);
    }

    public LayoutSelectDialog(Context context, LayoutSelectListener callback){
        super(context, theme);
        this.context = context;
    }
    /**
     * roomValue and hallValue must be non-null. Mode 1 parses them with Integer.valueOf, which
     * throws on text such as "3室", and the other modes call equals on them.
     */
    public LayoutSelectDialog(Context context, LayoutSelectListener callback,
                              int width, int height, String roomValue, String hallValue,int mode){
        super(context, theme);
        this.context = context;
        this.callback = callback;

        this.width = width;
        this.height = height;
        this.roomValue=roomValue;
        this.hallValue=hallValue;
        this.mode=mode;
    }

    public LayoutSelectDialog(Context context, String title){

        super(context, theme);
        this.context = context;
        
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_select_wheel);

        confirmButton = (Button)findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = (Button)findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);

        dateSelectLayout = (LinearLayout)findViewById(R.id.date_select_layout);
        // The wheel row gets the given width and a third of the given height plus 10 pixels.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width,
                height/3+10);

        dateSelectLayout.setLayoutParams(linearParams);
        roomWheel = (WheelView)findViewById(R.id.year);
        hallWheel = (WheelView)findViewById(R.id.month);

        if(mode==1){
            cancelButton.setText("设置时间");
            roomAdapter = new NumericWheelAdapter(0, 23, "%02d");
            roomWheel.setAdapter(roomAdapter);
            // The parsed number is used directly as the item index, and the range begins at 0, so
            // "08" gives index 8.
            roomWheel.setCurrentItem(Integer.valueOf(roomValue));
            roomWheel.setVisibleItems(5);

            hallAdapter = new NumericWheelAdapter(0, 59, "%02d");
            hallWheel.setAdapter(hallAdapter);
            hallWheel.setCurrentItem(Integer.valueOf(hallValue));
            hallWheel.setVisibleItems(5);
            // Only the second numeric wheel is set cyclic here, and neither numeric wheel gets a
            // change listener.
            hallWheel.setCyclic(true);
        }else{
            cancelButton.setText("设置室厅");
            roomWheel.setAdapter(new ArrayWheelAdapter<String>(roomOptions));
            // Maps "1"–"6" to indices 0–5; any other text skips setCurrentItem entirely.
            if(roomValue.equals("1")){
                roomWheel.setCurrentItem(0);
            }else if(roomValue.equals("2")){
                roomWheel.setCurrentItem(1);
            }else if(roomValue.equals("3")){
                roomWheel.setCurrentItem(2);
            }else if(roomValue.equals("4")){
                roomWheel.setCurrentItem(3);
            }else if(roomValue.equals("5")){
                roomWheel.setCurrentItem(4);
            }else if(roomValue.equals("6")){
                roomWheel.setCurrentItem(5);
            }
            roomWheel.setVisibleItems(5);
            roomWheel.setCyclic( false );
            // Listeners are attached after preselection, so the initial positions never reach
            // them, and selectedRoom stays null until the wheel moves.
            roomWheel.addChangingListener(new RoomWheelListener(this));

            hallWheel.setAdapter(new ArrayWheelAdapter<String>(hallOptions));
            // Maps "0"–"6" to indices 0–6, unlike the room mapping, because hall labels start at
            // 0.
            if(hallValue.equals("0")){
                hallWheel.setCurrentItem(0);
            }else if(hallValue.equals("1")){
                hallWheel.setCurrentItem(1);
            }else if(hallValue.equals("2")){
                hallWheel.setCurrentItem(2);
            }else if(hallValue.equals("3")){
                hallWheel.setCurrentItem(3);
            }else if(hallValue.equals("4")){
                hallWheel.setCurrentItem(4);
            }else if(hallValue.equals("5")){
                hallWheel.setCurrentItem(5);
            }else if(hallValue.equals("6")){
                hallWheel.setCurrentItem(6);
            }

            hallWheel.setVisibleItems(5);
            hallWheel.setCyclic(false);
            hallWheel.addChangingListener(new HallWheelListener(this));

        }
    }


    /**
     * Package-visible so that RoomWheelListener and HallWheelListener can write them.
     */
    String selectedRoom;
    String selectedHall;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_confirm:
                if(mode==1){
                    // Mode 1 reads the adapters and ignores selectedRoom and selectedHall.
                    callback.onLayoutSelected(roomAdapter.getCurrentValue(),hallAdapter.getCurrentValue());
                }else{
                    // An unmoved wheel reports the label of its current item, such as "3室", the
                    // same as a moved wheel.
                    if(selectedRoom==null) selectedRoom=roomOptions[roomWheel.getCurrentItem()];
                    if(selectedHall==null) selectedHall=hallOptions[hallWheel.getCurrentItem()];
                    callback.onLayoutSelected(selectedRoom,selectedHall);
                }
            	// Confirm closes the dialog after the callback returns.
            	LayoutSelectDialog.this.dismiss();
                break;
            case R.id.button_cancel:
            	LayoutSelectDialog.this.dismiss();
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
