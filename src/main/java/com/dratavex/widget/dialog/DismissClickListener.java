/*
 * Closes the dialog it was built with whenever the view it is attached to is clicked.
 */
package com.dratavex.widget.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    final BaseDialog dialog;

    DismissClickListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
