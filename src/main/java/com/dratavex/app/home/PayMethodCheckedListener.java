/*
 * Keeps the five payment checkboxes of ServiceConfirmPayActivity mutually exclusive: when one
 * becomes checked, the other four are unchecked. Unchecking a box changes nothing else, so all
 * five may end up unchecked. Cash is the exception: while chitApplied is true, checking cash shows
 * a toast and unchecks it again at once.
 */
package com.dratavex.app.home;

import android.widget.CompoundButton;

import com.dratavex.utils.ToastUtils;

class PayMethodCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ServiceConfirmPayActivity activity;

    PayMethodCheckedListener(ServiceConfirmPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is read from buttonView rather than the isChecked argument. When this listener
        // is also attached to the other boxes, each setChecked(false) that changes one re-enters
        // here with that box unchecked and stops at the isChecked test without cascading further.
        if (buttonView == activity.balanceCheck) {
            if (buttonView.isChecked()) {
                activity.alipayCheck.setChecked(false);
                activity.cashCheck.setChecked(false);
                activity.weChatCheck.setChecked(false);
                activity.unionPayCheck.setChecked(false);
            }
        } else if (buttonView == activity.alipayCheck) {
            if (buttonView.isChecked()) {
                activity.balanceCheck.setChecked(false);
                activity.cashCheck.setChecked(false);
                activity.weChatCheck.setChecked(false);
                activity.unionPayCheck.setChecked(false);
            }
        } else if (buttonView == activity.cashCheck) {
            if (buttonView.isChecked()) {
                // A voucher and cash cannot be combined, so cash is refused before any other box
                // is touched.
                if (activity.chitApplied) {
                    ToastUtils.showToast(activity, "现金支付不能使用代金劵");
                    // The other boxes are not changed in this branch, so a method selected before
                    // the cash tap stays selected.
                    activity.cashCheck.setChecked(false);
                } else {
                    activity.balanceCheck.setChecked(false);
                    activity.alipayCheck.setChecked(false);
                    activity.weChatCheck.setChecked(false);
                    activity.unionPayCheck.setChecked(false);
                }
            }
        } else if (buttonView == activity.weChatCheck) {
            if (buttonView.isChecked()) {
                activity.balanceCheck.setChecked(false);
                activity.alipayCheck.setChecked(false);
                activity.cashCheck.setChecked(false);
                activity.unionPayCheck.setChecked(false);
            }
        } else if (buttonView == activity.unionPayCheck) {
            if (buttonView.isChecked()) {
                activity.balanceCheck.setChecked(false);
                activity.alipayCheck.setChecked(false);
                activity.cashCheck.setChecked(false);
                activity.weChatCheck.setChecked(false);
            }
        }
    }
}
