/*
 * Shows the progress layout in a modal-styled dialog that does not close on outside touches.
 */
package com.dratavex.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.dratavex.R;

/**
 * description 等待对话框
 ***/
public class LoadDialog extends Dialog {

    public LoadDialog(Activity context) {
        super(context, R.style.ProgressDialog);
        setContentView(R.layout.progress_dialog);
        setCanceledOnTouchOutside(false);
    }
}
