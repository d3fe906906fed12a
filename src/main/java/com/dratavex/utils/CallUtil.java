/*
 * Opens the dialer prefilled with the number's digits, and does nothing for null or empty input;
 * ACTION_DIAL shows the number without placing the call.
 */
package com.dratavex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallUtil {
	// 拨打电话
	public static void call(Context context, String phoneNumber) {
		if (phoneNumber == null) {
			return;
		}
		if (!phoneNumber.equals("")) {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + CommonUtils.extractDigits(phoneNumber)));
			context.startActivity(intent);
		}
	}
}
