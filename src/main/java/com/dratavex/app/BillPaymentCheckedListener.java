/*
 * Keeps the five payment check boxes of BillPaymentActivity mutually exclusive. When a box turns
 * on, onCheckedChanged sets all five states so that only that box stays checked, then passes the
 * activity a per-box code through uncheckOthers. A box turning off is ignored, so unchecking the
 * current choice can leave no box selected.
 */
package com.dratavex.app;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * 切换支付方式回调
 */
class BillPaymentCheckedListener implements
        OnCheckedChangeListener {

    /**
     * The activity whose wechatCheckBox, alipayCheckBox, balanceCheckBox, unionPayCheckBox and
     * doorPayCheckBox fields this listener reads and writes; buttonView is matched against them by
     * reference.
     */
    final BillPaymentActivity activity;

    BillPaymentCheckedListener(BillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Re-checking the box that fired does not recurse, because CompoundButton notifies
        // listeners only when its state actually changes. Boxes being cleared report isChecked
        // false, which every branch skips.
        if (buttonView == activity.wechatCheckBox) {
            if (isChecked) {
                activity.wechatCheckBox.setChecked(true);
                activity.alipayCheckBox.setChecked(false);
                activity.balanceCheckBox.setChecked(false);
                activity.unionPayCheckBox.setChecked(false);
                activity.doorPayCheckBox.setChecked(false);
                // Each box passes its own code (4, 2, 6, 5 and 3, in branch order), and the code
                // is handed on without being interpreted here.
                activity.uncheckOthers(4);
            }
        } else if (buttonView == activity.alipayCheckBox) {
            if (isChecked) {
                activity.wechatCheckBox.setChecked(false);
                activity.alipayCheckBox.setChecked(true);
                activity.balanceCheckBox.setChecked(false);
                activity.unionPayCheckBox.setChecked(false);
                activity.doorPayCheckBox.setChecked(false);
                activity.uncheckOthers(2);
            }
        } else if (buttonView == activity.balanceCheckBox) {
            if (isChecked) {
                activity.wechatCheckBox.setChecked(false);
                activity.alipayCheckBox.setChecked(false);
                activity.balanceCheckBox.setChecked(true);
                activity.unionPayCheckBox.setChecked(false);
                activity.doorPayCheckBox.setChecked(false);
                activity.uncheckOthers(6);
            }
        } else if (buttonView == activity.unionPayCheckBox) {
            if (isChecked) {
                activity.wechatCheckBox.setChecked(false);
                activity.alipayCheckBox.setChecked(false);
                activity.unionPayCheckBox.setChecked(true);
                activity.balanceCheckBox.setChecked(false);
                activity.doorPayCheckBox.setChecked(false);
                activity.uncheckOthers(5);
            }
        } else if (buttonView == activity.doorPayCheckBox) {
            if (isChecked) {
                activity.wechatCheckBox.setChecked(false);
                activity.alipayCheckBox.setChecked(false);
                activity.doorPayCheckBox.setChecked(true);
                activity.balanceCheckBox.setChecked(false);
                activity.unionPayCheckBox.setChecked(false);
                activity.uncheckOthers(3);
            }
        }
    }

}
