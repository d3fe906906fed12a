/*
 * Dialog listener that starts an ACTION_CALL intent for the number given at construction when
 * which equals 2; any other which does nothing.
 */
package com.dratavex.app.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

//拨打电话
class PhoneCallClickListener implements DialogInterface.OnClickListener{

    final ServiceOrderDetailActivity activity;
    /**
     * The number is fixed when the listener is built, so the dialog dials it even if the
     * activity's data changes later.
     */
    final String phone;

    PhoneCallClickListener(ServiceOrderDetailActivity serviceOrderDetailActivity, String phone) {
        this.activity = serviceOrderDetailActivity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch(which){
            case 2:
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
