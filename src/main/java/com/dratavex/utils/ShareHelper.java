/*
 * Sends share text or an image to Android's chooser through ACTION_SEND intents. The static
 * shareBoardShowing flag and currentService record the last share opened, and closeShareBoard
 * clears the flag and dismisses through that service. Text shares go through openShareBoard, which
 * joins content and link. Image shares first insert the bitmap into the media store to get a
 * content address.
 */
package com.dratavex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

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
		// insertImage writes the bitmap into the shared gallery and returns its address, or null
		// on failure. A null bitmap or a failed insert falls back to a text-only share.
		String path = bitmap == null ? null
				: MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, content);
		if (path == null) {
			openShareBoard(service, activity, title, content, null, null);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content == null ? "" : content);
		// Lets the chosen app read the image address.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		currentService = service;
		// The flag is set before the chooser opens and is cleared only by closeShareBoard.
		shareBoardShowing = true;
		activity.startActivity(Intent.createChooser(intent, title));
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
			// Content "Hi" with url "u" gives "Hi u"; a null or empty url adds nothing.
			text = text + " " + url;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (targetPackage != null) {
			// Limits the chooser to one package; if that app is not installed, the chooser has no
			// target.
			intent.setPackage(targetPackage);
		}
		currentService = service;
		shareBoardShowing = true;
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
