/*
 * Shows a wheel of strings and reports the chosen index together with a caller-supplied tag. The
 * constructor only stores its arguments; views are looked up and the adapter is attached in
 * onCreate, when the dialog is first shown. Confirm passes the wheel's current item and the tag to
 * the listener and dismisses. Cancel only dismisses.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.adapter.FloorAndRoomWheelAdapter;
import com.dratavex.widget.dateview.WheelView;

import java.util.ArrayList;

/***
 * description 楼栋房间号选择器对话框
 ***/
public class FloorAndRoomSelectDialog extends Dialog implements View.OnClickListener {

    private int width;
    private int height;
    private WheelView wheelView;
    private OnFloorAndRoomSelectListener listener;
    /**
     * Passed back unchanged with every confirm, so the listener can tell which dialog reported.
     */
    private int tag;
    private ArrayList<String> data;

    public FloorAndRoomSelectDialog(Context context,
                                    OnFloorAndRoomSelectListener listener, int width, int height,ArrayList<String> data,int tag)
    {
        super(context, R.style.myDialog);
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.tag = tag;
        // A null list becomes an empty one, so the adapter always receives a list.
        this.data = data == null ? new ArrayList<>() : data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_floor_and_room_select);
        initView();
    }

    private void initView() {

        Button btn_confirm = (Button) findViewById(R.id.button_confirm);
        btn_confirm.setOnClickListener(this);
        Button buttonCancel = (Button) findViewById(R.id.button_cancel);
        buttonCancel.setOnClickListener(this);

        LinearLayout date_layout = (LinearLayout) findViewById(R.id.date_select_layout);
        // The wheel area is the given width wide and a third of the given height plus 10 px tall,
        // e.g. height 900 gives 900 / 3 + 10 = 310.
        LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(width, height / 3 + 10);
        date_layout.setLayoutParams(lparams_hours);

        wheelView = (WheelView)findViewById(R.id.wheelView_floorAndRoom);
        // Non-cyclic, so scrolling stops at the first and last entries instead of wrapping.
        wheelView.setCyclic(false);
        wheelView.setAdapter(new FloorAndRoomWheelAdapter(data));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_confirm:
                // The position is an index into the data list handed to the constructor.
                listener.onFloorAndRoomSelect(wheelView.getCurrentItem(),tag);
                dismiss();
                break;
        }
    }


    public interface OnFloorAndRoomSelectListener{
        void onFloorAndRoomSelect(int position,int tag);
    }
}
