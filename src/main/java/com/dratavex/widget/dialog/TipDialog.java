/*
 * Shows a two-button tip dialog from the tip_dialog layout, with title, message and button texts
 * set through chainable setters. Both buttons send their clicks to this dialog's onClick, which
 * dismisses the dialog and reports BUTTON_LEFT or BUTTON_RIGHT to the current ButtonClickListener.
 * setPositiveButton turns it into a one-button dialog by hiding the left button and swapping that
 * listener for an adapter around a DialogInterface.OnClickListener. The views are looked up in the
 * constructor, so every setter can be called right after construction.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;

public class TipDialog extends Dialog implements View.OnClickListener
{
    private TextView titleView;
    private TextView messageView;
    private Button leftButton;
    private Button rightButton;

    /**
     * Receives button clicks; while it is null a click does nothing and the dialog stays open.
     */
    private ButtonClickListener listener;

    public static final int BUTTON_LEFT = 0;
    public static final int BUTTON_RIGHT = 1;

    public interface ButtonClickListener
    {
        void onClick(int which);
    }

    /**
     * Without a ButtonClickListener; set one through setPositiveButton.
     */
    public TipDialog(Context context)
    {
        this(context, null);
    }

    public TipDialog(Context context, ButtonClickListener listener)
    {
        super(context, R.style.TipDialog);
        // The content view must be set before the findView calls below, since they search this
        // layout.
        setContentView(R.layout.tip_dialog);

        this.listener = listener;

        // The same ColorStateList goes to both buttons, so their text colour follows view state
        // the same way on each.
        ColorStateList textCSL = context.getResources().getColorStateList(R.color.tip_dialog_btn_text);
        this.leftButton = findView(R.id.btn_left);
        this.rightButton = findView(R.id.btn_right);

        this.leftButton.setOnClickListener(this);
        this.leftButton.setTextColor(textCSL);
        this.rightButton.setOnClickListener(this);
        this.rightButton.setTextColor(textCSL);

        titleView=findView(R.id.title);
        messageView=findView(R.id.textView_message);
    }

    /**
     * Casts to whatever view type the receiving variable has; a mismatched type fails with
     * ClassCastException at that assignment.
     */
    @SuppressWarnings({"unchecked"})
    private <V extends View> V findView(int resId)
    {
        return (V) findViewById(resId);
    }

    public Button getLeftButton()
    {
        return this.leftButton;
    }

    public Button getRightButton()
    {
        return this.rightButton;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog is dismissed before the listener is called; a click from any view id other
        // than the two buttons only dismisses.
        if (this.listener != null)
        {
            dismiss();

            switch (v.getId())
            {
                case R.id.btn_left:
                    this.listener.onClick(BUTTON_LEFT);
                    break;

                case R.id.btn_right:
                    this.listener.onClick(BUTTON_RIGHT);
                    break;

                default:
                    break;
            }
        }
    }

    public TipDialog setTitleText(String title)
    {
        this.titleView.setText(title);
        return this;
    }

    /**
     * Overridden so the text goes into the layout's own title view rather than the window title.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        this.titleView.setText(title);
    }

    public TipDialog setMessage(String message)
    {
        return setMessageText(message);
    }

    /**
     * One button only: the right button with this text; a click closes the dialog and reports
     * BUTTON_RIGHT to the listener.
     */
    public TipDialog setPositiveButton(String text, final DialogInterface.OnClickListener positiveListener)
    {
        // With the left button gone, user clicks can only come from the right one, so the wrapped
        // listener gets which = BUTTON_RIGHT (1).
        this.leftButton.setVisibility(View.GONE);
        this.rightButton.setText(text);
        // This replaces any listener passed to the constructor; positiveListener is called with
        // this dialog as its DialogInterface.
        this.listener = new ButtonClickListener()
        {
            @Override
            public void onClick(int which)
            {
                positiveListener.onClick(TipDialog.this, which);
            }
        };
        return this;
    }

    public TipDialog setMessageText(String message)
    {
        this.messageView.setText(message);
        return this;
    }

    public TipDialog setLeftText(String text)
    {
        this.leftButton.setText(text);
        return this;
    }

    public TipDialog setRightText(String text)
    {
        this.rightButton.setText(text);
        return this;
    }
}
