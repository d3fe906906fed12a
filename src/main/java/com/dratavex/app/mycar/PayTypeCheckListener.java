/*
 * Keeps the five payment check boxes of StopCarOrderPlaymentActivity mutually exclusive. Checking
 * one box unchecks the other four, so at most one stays checked. Unchecking a box changes nothing
 * else. One instance is registered on every box and tells them apart by reference.
 */
package com.dratavex.app.mycar;

import android.widget.CompoundButton;

class PayTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StopCarOrderPlaymentActivity activity;

    PayTypeCheckListener(StopCarOrderPlaymentActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Boxes are matched by identity against the activity's fields; a view that is none of the
        // five falls through every branch and is ignored.
        if (buttonView == activity.balancePayBox) {
            if (buttonView.isChecked()) {
                // Each setChecked(false) re-enters this method for that box, but the box is then
                // unchecked, so the inner isChecked test stops further changes. Example: with
                // alipay checked, checking cash calls alipayBox.setChecked(false); the nested call
                // sees alipay unchecked and returns.
                activity.alipayBox.setChecked(false);
                activity.cashPayBox.setChecked(false);
                activity.wechatPayBox.setChecked(false);
                activity.unionPayBox.setChecked(false);
            }
        } else if (buttonView == activity.alipayBox) {
            if (buttonView.isChecked()) {
                activity.balancePayBox.setChecked(false);
                activity.cashPayBox.setChecked(false);
                activity.wechatPayBox.setChecked(false);
                activity.unionPayBox.setChecked(false);
            }
        } else if (buttonView == activity.cashPayBox) {
            if (buttonView.isChecked()) {
                activity.balancePayBox.setChecked(false);
                activity.alipayBox.setChecked(false);
                activity.wechatPayBox.setChecked(false);
                activity.unionPayBox.setChecked(false);
            }
        } else if (buttonView == activity.wechatPayBox) {

            if (buttonView.isChecked()) {
                activity.balancePayBox.setChecked(false);
                activity.alipayBox.setChecked(false);
                activity.cashPayBox.setChecked(false);
                activity.unionPayBox.setChecked(false);
            }


        } else if (buttonView == activity.unionPayBox) {

            if (buttonView.isChecked()) {
                activity.balancePayBox.setChecked(false);
                activity.alipayBox.setChecked(false);
                activity.cashPayBox.setChecked(false);
                activity.wechatPayBox.setChecked(false);
            }


        }
    }
}
