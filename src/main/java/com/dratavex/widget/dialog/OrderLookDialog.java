/*
 * Displays the house order layout in a tip-styled dialog; tapping the close text dismisses it, and
 * nothing is reported back to the caller.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;

/***
 * description 预约提示框
 ***/
public class OrderLookDialog extends Dialog {

    public OrderLookDialog(Context context){
        super(context,R.style.TipDialog);
        setContentView(R.layout.popupwindow_house_order_look);
        TextView textviewClose = (TextView) findViewById(R.id.textView_close);
        textviewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
