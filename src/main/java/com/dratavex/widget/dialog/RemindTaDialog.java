/*
 * Inflates the remind layout in a dialog using the remind theme. LEFT and RIGHT name positions 0
 * and 1.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;

public class RemindTaDialog extends Dialog {

    public static final int LEFT = 0;

    public static final int RIGHT = 1;

    private TextView title;

    private TextView message;

    private Button btnLeft;

    private Button btnRight;

    private View.OnClickListener listener;

    public RemindTaDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.RemindDialog);
        setContentView(R.layout.remind_ta_dialog);
    }

    /**
     * A typed wrapper over findViewById that searches this dialog's own content and casts to
     * whatever view type the caller assigns.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int resId) {
        return (V) findViewById(resId);
    }
}
