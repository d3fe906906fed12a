package com.dratavex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享：把标题、内容和链接交给系统的分享面板（所选应用完成分享）。
 */
public class ShareHelper {

	/**
	 * 分享面板是否打开
	 */
	public static boolean shareBoardShowing = false;

	private static UMSocialService currentService;

	/**
	 * 分享到所有平台；url 为 null 时只分享文字
	 */
	public static void shareToAllPlatforms(UMSocialService service, Activity activity, String content,
			String title, Bitmap bitmap, String url) {
		openShareBoard(service, activity, title, content, url, null);
	}

	/**
	 * 只分享到微信好友和朋友圈
	 */
	public static void shareWeixinAndCircle(UMSocialService service, Activity activity, String content,
			String title, Bitmap bitmap, String url) {
		openShareBoard(service, activity, title, content, url, "com.tencent.mm");
	}

	/**
	 * 分享图片（如通行二维码），不带链接
	 */
	public static void shareWithBitmapDefaultUrl(UMSocialService service, Activity activity, String content,
			String title, Bitmap bitmap) {
		openShareBoard(service, activity, title, content, null, null);
	}

	public static void closeShareBoard() {
		if (currentService != null) {
			currentService.dismissShareBoard();
		}
		shareBoardShowing = false;
	}

	private static void openShareBoard(UMSocialService service, Activity activity, String title,
			String content, String url, String targetPackage) {
		String text = content == null ? "" : content;
		if (url != null && url.length() > 0) {
			text = text + " " + url;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (targetPackage != null) {
			intent.setPackage(targetPackage);
		}
		currentService = service;
		shareBoardShowing = true;
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
