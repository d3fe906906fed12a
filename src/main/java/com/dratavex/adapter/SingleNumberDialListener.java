/*
 * Handles a button press in the call dialog for a shop with one number. Only
 * MessageDialog.RIGHT_BUTTON dials: the number is cut down to its digits by the adapter's
 * extractDigits, turned into a tel: URI and started as ACTION_CALL through the adapter's context.
 * If no activity can handle the intent, a long toast is shown.
 */
package com.dratavex.adapter;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;

class SingleNumberDialListener implements DialogInterface.OnClickListener {

    final VipCallClickListener parent;
    final String phone;

    SingleNumberDialListener(VipCallClickListener parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Intent callintent;
        // 拨打电话
        Uri callUri;
        if (which == MessageDialog.RIGHT_BUTTON) {
            try {
                String re = parent.adapter.extractDigits(phone);
                callUri = Uri.parse("tel:" + re);
                // ACTION_CALL places the call at once instead of opening the dialer, and the tel:
                // URI carries only the digits kept above.
                callintent = new Intent(Intent.ACTION_CALL, callUri);
                parent.adapter.context.startActivity(callintent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast(parent.adapter.context, "不支持拨打电话功能", Toast.LENGTH_LONG);
                e.printStackTrace();
            }
        }
    }
}
