/*
 * Fetches the account balance for LeGouOrderPayActivity. onStart creates the shared loading dialog
 * if needed and shows it only while the screen is resumed. onSuccess stores the balance in
 * UserPreferences, the balance label and the activity's balance field. onFinish dismisses the
 * dialog, which other pay handlers also create and use through activity.dialog.
 */
package com.dratavex.app;

import com.dratavex.app.home.entity.BalanceResponseEntity;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BalanceResponseHandler extends AsyncHttpResponseHandler {
        final LeGouOrderPayActivity activity;

        BalanceResponseHandler(LeGouOrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity.dialog == null)
                activity.dialog = new LoadingDialog(activity.activity);
            if (activity.resumed) // 此界面没有显示的话不显示圈圈
                activity.dialog.show();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            BalanceResponseEntity entity = BalanceResponseEntity
                    .getInstance(content);
            // Status "0" means success; a null entity or any other status leaves the label, the
            // preferences and activity.balance unchanged.
            if (entity != null && "0".equals(entity.getStatus())) {
                String balance = entity.getBalance();
                UserPreferences.getInstance(activity.activity).setBalanceValue(
                        entity.getBalance());
                activity.balanceText.setText("余额支付(剩余￥" + balance + "元)");
                activity.balance = balance;
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            activity.dialog.dismiss();
        }
    }
