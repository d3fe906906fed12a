package com.dratavex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.R;
import com.dratavex.widget.dialog.MessageDialog;

/**
 * 打电话
 */
public class PhoneUtils {
	/**
	 * 打开拨号界面
	 *
	 * @param context 上下文
	 * @param s 电话号码
	 */
	public static void callPhone(Context context, String s) {
		if(s != null && !s.equals("")) {
			// Only the digits go into the tel: URI. ACTION_DIAL opens the dialer with the number
			// filled in and does not place the call.
			String phoneNumber = "tel:" + CommonUtils.extractDigits(s);
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber)));
		}
	}

	/**
	 * 弹出确认对话框，确认后打电话
	 *
	 * @param context 上下文
	 * @param s 电话号码
	 */
	public static void showCallConfirmDialog(Context context, String s) {
		if (s == null)
			return;
		MessageDialog dialog = new MessageDialog(context, R.style.CustomDialog);
		dialog.setCancelable(false);
		// formatPhoneNumber needs at least 7 characters, so a shorter number is shown as given.
		dialog.setMessage(s.length() >= 7 ? PhoneUtils.formatPhoneNumber(s) : s);
		dialog.setButtons(R.string.cancel, R.string.call_phone, new CallConfirmListener(s, context));
		dialog.create().show();
	}

	/**
	 * 按 3 位、4 位、其余部分用空格分隔电话号码
	 *
	 * @param phoneNumber 电话号码
	 * @return 分隔好的电话号码
	 */
	public static String formatPhoneNumber(String phoneNumber) {
		// Needs at least 7 characters, otherwise substring throws. For example, "13800138000"
		// becomes "138 0013 8000".
		String part1 = phoneNumber.substring(0, 3) + " ";
		String part2 = phoneNumber.substring(3, 7) + " ";
		String part3 = phoneNumber.substring(7, phoneNumber.length());

		return part1 + part2 + part3;
	}
}
