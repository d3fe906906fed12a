/*
 * Downloads a share image on a background thread, then opens the share board for every platform
 * with it. AsyncTask runs onPreExecute on the UI thread to show a loading dialog, doInBackground
 * to fetch the bitmap through ImageLoader2, and onPostExecute back on the UI thread to hide the
 * dialog and call ShareHelper.shareToAllPlatforms with mController. dismissShareBoard closes the
 * board opened through that same controller.
 */
package com.dratavex.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dratavex.R;
import com.dratavex.widget.dialog.LoadDialog;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class UMShareWithBitmapAsyncTask extends AsyncTask<Void, Void, Bitmap> {

	/**
	 * 下载loading
	 */
	private LoadDialog loadDialog;

	private Activity activity;

	private Bitmap bitmap;

	private String imageUrl;
	private String shareContent;
	private String shareTitle;
	private String shareContentUrl;
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	public UMShareWithBitmapAsyncTask(Activity activity, String shareTitle,
			String shareContent, String shareContentUrl, String imageUrl) {
		this.activity = activity;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareContentUrl = shareContentUrl;
		this.imageUrl = imageUrl;
	}

	public void dismissShareBoard() {
		mController.dismissShareBoard();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (loadDialog == null) {
			loadDialog = new LoadDialog(activity);
		}
		loadDialog.show();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		bitmap = ImageLoader2.getInstance().loadBitmap(imageUrl);
		// The load runs before this check, but a null or empty imageUrl still returns null, so the
		// share goes out with a null image.
		if (imageUrl == null || "".equals(imageUrl)) {
			return null;
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		loadDialog.dismiss();
		// Only a failed load of a given URL falls back to the bundled icon_share drawable.
		if (imageUrl != null && !"".equals(imageUrl) && result == null) {
			result = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.icon_share);
		}
		ShareHelper.shareToAllPlatforms(mController, activity, shareContent, shareTitle,
				result, shareContentUrl);
	}
}
