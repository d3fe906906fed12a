/*
 * Dialog listener that reacts to any button the same way. It opens the renewal payment-success
 * screen with the renewal activity's plate number and order number, then finishes the renewal
 * screen.
 */
package com.dratavex.app.mycar;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.entity.StaticData;

class MonthCardRenewSuccessDialogListener implements DialogInterface.OnClickListener {
    final MonthCardRenewActivity activity;

    MonthCardRenewSuccessDialogListener(MonthCardRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.activity,
                RenewPaySuccessActivity.class);
        intent.putExtra(StaticData.CARD, activity.plateNumber);
        // The order number travels under the key "my_car_pid", so the receiving screen has to read
        // it by that exact key.
        intent.putExtra("my_car_pid", activity.orderNumber);
        activity.startActivity(intent);
        activity.finish();
    }
}
