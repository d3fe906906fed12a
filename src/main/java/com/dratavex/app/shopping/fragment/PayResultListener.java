package com.dratavex.app.shopping.fragment;

import com.dratavex.callback.PayResultCallback;
import com.dratavex.utils.ToastUtil;

/**
 * Callback for a payment result. On success, opens the payment
 * success page; on failure, shows an error toast.
 */
class PayResultListener implements PayResultCallback {
    final AllShoppingOrderFragment fragment;

    PayResultListener(AllShoppingOrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onPayResult(boolean success) {
        // Success passes control to the fragment; failure only shows a toast and stays on the
        // current page.
        if (success) {
            fragment.openPaySuccess();
        } else {
            ToastUtil.showToast(fragment.getActivity(), "支付失败");
        }
    }
}
