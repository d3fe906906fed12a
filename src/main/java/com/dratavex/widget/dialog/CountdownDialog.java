/*
 * Builds a dialog from the countdown layout that stays open when the user touches outside it.
 * Chainable setters fill the time and send-count text views. Each setter resolves its argument
 * through parseParam, so an int is read as a string resource id and a String is used as given, and
 * then makes its view visible. create() returns the Dialog built in the constructor.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;

/**
 * 倒计时对话框
 */
public class CountdownDialog {
    private Context context;
    private TextView textViewTime;
    private TextView textViewSendNum;
    private Dialog dialog;

    public CountdownDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.TipDialog);
        dialog.setContentView(R.layout.countdown_dialog);
        dialog.setCanceledOnTouchOutside(false);

        // Both views are looked up once, after setContentView, so every setter writes into this
        // dialog's own layout.
        textViewTime = getView(R.id.textView_time);
        textViewSendNum = getView(R.id.textView_sendNum);
    }

    /**
     * 倒计时提示文本
     */
    public CountdownDialog setTime(String timeText) {
        textViewTime.setText(parseParam(timeText));
        textViewTime.setVisibility(View.VISIBLE);
        return this;
    }

    public CountdownDialog setTime(int timeText) {
        textViewTime.setText(parseParam(timeText));
        textViewTime.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 发送次数提示文本
     */
    public CountdownDialog setSendNum(String sendNumText) {
        textViewSendNum.setText(parseParam(sendNumText));
        textViewSendNum.setVisibility(View.VISIBLE);
        return this;
    }
    
    public CountdownDialog setSendNum(int sendNumText) {
        textViewSendNum.setText(parseParam(sendNumText));
        textViewSendNum.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Returns the instance made in the constructor, so repeated calls give the same dialog.
     */
    public Dialog create() {
        return dialog;
    }

    /**
     * Integer 视为字符串资源 id，String 原样返回
     */
    private String parseParam(Object param) {
        if (param instanceof Integer) {
            return context.getString((int) param);
        } else if (param instanceof String) {
            return param.toString();
        }
        // Any other type, including a null String, yields null.
        return null;
    }

    public <V extends View> V getView(int resId) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) dialog.findViewById(resId);
    }

}
