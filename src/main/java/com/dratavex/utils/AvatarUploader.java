/*
 * Drives changing the user's avatar in three steps. showPickDialog offers camera or gallery,
 * cropImage sends the chosen image to a crop activity for a 320x320 square returned inline, and
 * uploadAvatar writes the returned bitmap to a JPEG file and posts it with the user's mid. The
 * public imagePath and file fields are shared with AvatarPickListener and AvatarUploadHandler.
 */
package com.dratavex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.dratavex.R;
import com.dratavex.app.mine.fragment.TabMineFragment;
import com.dratavex.entity.UrlData;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class AvatarUploader {
	/**
	 * Distinct request codes, so the activity results of the gallery, camera and crop launches can
	 * be told apart.
	 */
	public static final int REQUEST_GALLERY = 199;
	public static final int REQUEST_CAMERA = 200;
	public static final int REQUEST_CROP = 198;

	public String imagePath;

	private UserPreferences userInfo;
	private ActionSheetDialog actionSheet;
	LoadingDialog loadingDialog;

	public File imageFile;
	public File tempFile;
	Activity activity;

	public AvatarUploader(Activity act, ActionSheetDialog actSheet) {
		activity = act;
		actionSheet = actSheet;
	}

	public void showPickDialog() {
		if (actionSheet == null) {
			actionSheet = new ActionSheetDialog(activity);
		}
		actionSheet.setTitle(R.string.please_select_the_style_of_adding_image);
		actionSheet.setButtons(R.string.take_a_picture,
				R.string.select_picture_from_gallery, R.string.cancel,
				new AvatarPickListener(this));
		actionSheet.create().show();
	}


	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// return-data asks the crop activity to put the bitmap in the result extras, which
		// uploadAvatar reads back under the "data" key.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}


	public void uploadAvatar(Bundle bundle, LoadingDialog loading,
			CircularImage avatarImage) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtil.showToast(activity, R.string.network_is_disabled);
			return;
		}
		// A null bundle returns silently, with no toast, unlike the other early exits.
		if (bundle == null)
			return;

		Bitmap photo = bundle.getParcelable("data");
		photo = BitmapUtils.compressBitmap(photo);
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		FileOutputStream os = null;
		try {
			String tmpName = TabMineFragment.createTimestampName();
			imageFile = new File(Environment.getExternalStorageDirectory() + "/"
					+ tmpName);
			os = new FileOutputStream(imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtil.showToast(activity, R.string.error_update);
			return;
		}
		if (photo == null) {
			ToastUtil.showToast(activity, R.string.error_update);
			return;
		}
		photo.compress(format, 100, os);

		RequestParams params = HttpRequestHelper.getUserParams(activity);
		if (userInfo == null) {
			userInfo = UserPreferences.getInstance(activity);
		}
		params.put("mid", "" + userInfo.getMid2());
		try {
			// The image is sent under the comface field; if the file cannot be opened,
			// RequestParams throws, the field is left out and the request is still posted.
			params.put("comface", imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		HttpRequestHelper.postRequestWithParams(activity,
				UrlData.UPDATE_USER_HEAD_IMG, params, new AvatarUploadHandler(
						this, loading, avatarImage, photo));

	}

}
