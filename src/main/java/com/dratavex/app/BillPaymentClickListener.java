/*
 * Routes clicks on the bill payment screen by view id: the title bar's left button closes the
 * activity, the confirm button submits the pay type returned by activity.getSelectedPayType(), and
 * any other id is ignored.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;

import org.json.JSONException;

class BillPaymentClickListener implements View.OnClickListener {
    final BillPaymentActivity activity;

    BillPaymentClickListener(BillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared against R.id constants, so one listener instance can be attached to
        // several views.
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                activity.finish();
                break;
            case R.id.btn_zhongdiangong_confirm_submit:
                try {
                    // If getSelectedPayType throws JSONException, it is printed and nothing is
                    // submitted.
                    activity.onSubmitClick(activity.getSelectedPayType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
