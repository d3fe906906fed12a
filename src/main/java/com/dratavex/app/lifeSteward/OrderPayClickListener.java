/*
 * Dialog handler that opens LifeStewardOrderPay on any button. It passes the order id, amount and
 * start time fixed when the listener was built, as the extras orderid, pay_price and stime.
 */
package com.dratavex.app.lifeSteward;

import android.content.DialogInterface;
import android.content.Intent;

class OrderPayClickListener implements DialogInterface.OnClickListener {
    final ChooseServiceTimeAndPlaceActivity activity;
    final String orderId;
    final Double payPrice;
    final Long startTime;

    OrderPayClickListener(ChooseServiceTimeAndPlaceActivity activity, String orderId, Double payPrice, Long startTime) {
        this.activity = activity;
        this.orderId = orderId;
        this.payPrice = payPrice;
        this.startTime = startTime;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.activity,
                LifeStewardOrderPay.class);
        intent.putExtra("orderid", orderId);
        // payPrice is a boxed Double, so Java picks the Serializable overload of putExtra; a null
        // value is stored rather than unboxed. The same holds for startTime.
        intent.putExtra("pay_price", payPrice);
        intent.putExtra("stime", startTime);
        activity.startActivity(intent);
    }
}
