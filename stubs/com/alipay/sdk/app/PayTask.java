// Stand-in for the Alipay SDK (billing): every payment answers cancelled, unless a test has called setPaymentMade.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** Result of a payment that was made. */
	static final String RESULT_PAID = "resultStatus={9000};memo={操作成功(9000)};result={}";
	/** Result of a payment that the user cancelled. */
	static final String RESULT_CANCELLED = "resultStatus={6001};memo={用户取消(6001)};result={}";

	private static boolean paymentMade;

	/** For tests only: whether the payments from now on count as made. */
	public static synchronized void setPaymentMade(boolean made) {
		paymentMade = made;
	}

	public PayTask(Activity activity) {
	}

	/** Pays the order; answers the result string that the app parses. */
	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			// orderInfo is ignored and no checkout is shown, whereas the Alipay SDK's pay opens
			// Alipay's checkout for the signed order and blocks its thread until the user leaves
			// it.
			return paymentMade ? RESULT_PAID : RESULT_CANCELLED;
		}
	}
}
