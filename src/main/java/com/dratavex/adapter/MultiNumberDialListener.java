/*
 * Handles a button press in the call dialog that lists several numbers for one shop. Only the
 * press whose which index is 1 places a call. The entry of phones at that same index is cut down
 * to digits by the adapter's extractDigits and dialed with ACTION_CALL through the adapter's
 * context. If no activity can take the intent, a long toast is shown instead.
 */
package com.dratavex.adapter;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dratavex.utils.ToastUtils;

class MultiNumberDialListener implements DialogInterface.OnClickListener {

    final VipCallClickListener parent;
    final String[] phones;

    MultiNumberDialListener(VipCallClickListener parent, String[] phones) {
        this.parent = parent;
        this.phones = phones;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // 拨打电话
        Intent callintent;
        Uri callUri;
        if (which == 1) {
            try {
                String re = parent.adapter.extractDigits(phones[which]);
                callUri = Uri.parse("tel:" + re);
                callintent = new Intent(Intent.ACTION_CALL, callUri);
                parent.adapter.context.startActivity(callintent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast(parent.adapter.context, "不支持拨打电话功能", Toast.LENGTH_LONG);
                e.printStackTrace();
            }
        }
    }
}
