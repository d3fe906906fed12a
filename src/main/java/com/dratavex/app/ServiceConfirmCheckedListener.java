/*
 * Enforces which payment boxes of ServiceConfirmActivity may be checked together. payType1Box,
 * payType2Box and payType5Box exclude each other. payType6Box is excluded from them only when
 * balance covers payAmount; otherwise it can stay checked alongside one of them. Only check events
 * act, so unchecking a box changes nothing else.
 */
package com.dratavex.app;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * 切换支付方式
 */
class ServiceConfirmCheckedListener implements
        OnCheckedChangeListener {

    final ServiceConfirmActivity activity;

    ServiceConfirmCheckedListener(ServiceConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            if (buttonView == activity.payType1Box) {
                // The isChecked guards only avoid redundant calls, because setChecked(false) on an
                // unchecked box does not notify listeners.
                if (activity.payType2Box.isChecked()) {
                    activity.payType2Box.setChecked(false);
                }
                activity.payType5Box
                        .setChecked(false);
                // Both strings are parsed with Double.valueOf. Because of short-circuit evaluation
                // they are parsed only while payType6Box is checked, and a null or non-numeric
                // value then throws.
                if (activity.payType6Box.isChecked()
                        && Double.valueOf(activity.balance) >= Double
                        .valueOf(activity.payAmount)) {
                    activity.payType6Box
                            .setChecked(false);
                }
            } else if (buttonView == activity.payType2Box) {
                if (activity.payType1Box.isChecked()) {
                    activity.payType1Box.setChecked(false);
                }
                activity.payType5Box
                        .setChecked(false);
                if (activity.payType6Box.isChecked()
                        && Double.valueOf(activity.balance) >= Double
                        .valueOf(activity.payAmount)) {
                    activity.payType6Box
                            .setChecked(false);
                }
            } else if (buttonView == activity.payType5Box) {
                if (activity.payType2Box.isChecked()) {
                    activity.payType2Box.setChecked(false);
                }
                if (activity.payType1Box.isChecked()) {
                    activity.payType1Box.setChecked(false);
                }
                if (activity.payType6Box.isChecked()
                        && Double.valueOf(activity.balance) >= Double
                        .valueOf(activity.payAmount)) {
                    activity.payType6Box
                            .setChecked(false);
                }
            } else if (buttonView == activity.payType6Box) {
                // Example: balance "80" and payAmount "50" give 80 >= 50, so choosing box 6 clears
                // boxes 1, 2 and 5. With balance "30", those boxes stay checked and can combine
                // with box 6.
                if (activity.payType6Box.isChecked()
                        && Double.valueOf(activity.balance) >= Double
                        .valueOf(activity.payAmount)) {
                    activity.payType1Box.setChecked(false);
                    activity.payType2Box.setChecked(false);
                    activity.payType5Box.setChecked(false);
                }
            }
        }
    }

}
