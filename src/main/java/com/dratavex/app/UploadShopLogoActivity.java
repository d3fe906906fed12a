/*
 * Lets the user pick one shop logo and returns its local path. It reuses the three-picture upload
 * layout with the second and third slots hidden. Tapping the logo opens an action sheet handled by
 * UploadShopLogoPhotoListener. onActivityResult turns request code 1 into the camera file and code
 * 2 into a gallery file path, then shows it and stores it in selectedPath, which confirm requires.
 * UploadIdCardActivity also uses the static queryImagePath.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 微店 logo：显示当前 logo（extra "path"），点击图片拍照或从相册选取，“确定”把所选图片的本地路径
 * 作为结果 "data" 返回给 CreateShopActivity。
 */
public class UploadShopLogoActivity extends Activity implements View.OnClickListener {

	/**
	 * This is the name of the file the camera writes to. onSaveInstanceState keeps it, so
	 * onActivityResult can still rebuild the path after the activity is recreated.
	 */
	String photoFileName;
	/**
	 * This stays null until a picture is picked here; the logo passed in through "path" does not
	 * count, so confirm needs a new pick.
	 */
	String selectedPath;
	ImageView logoView;

	static String createImageFileName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			photoFileName = savedInstanceState.getString("photoFileName");
		}
		setContentView(R.layout.activity_upload_image);
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText("店铺logo");
		((TextView) findViewById(R.id.textView_upload_tip1)).setText("点击图片上传店铺logo");
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		findViewById(R.id.textView_titleBarRight).setOnClickListener(this);
		findViewById(R.id.textView_upload_tip2).setVisibility(View.GONE);
		findViewById(R.id.imageView_upload2).setVisibility(View.GONE);
		findViewById(R.id.textView_upload_tip3).setVisibility(View.GONE);
		findViewById(R.id.imageView_upload3).setVisibility(View.GONE);
		logoView = (ImageView) findViewById(R.id.imageView_upload1);
		logoView.setOnClickListener(this);
		String path = getIntent().getStringExtra("path");
		if (path != null && path.length() > 0) {
			// The incoming path is displayed as given, without the file-scheme wrapping used for
			// picked pictures.
			ImageLoader2.getInstance().getImageLoader().displayImage(path, logoView);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoFileName", photoFileName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_titleBarRight:
			if (selectedPath == null) {
				ToastUtils.showToast(this, "请先选择图片");
				return;
			}
			Intent data = new Intent();
			data.putExtra("data", selectedPath);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.imageView_upload1:
			ActionSheetDialog dialog = new ActionSheetDialog(this);
			dialog.setItems(R.string.take_a_picture, R.string.select_picture_from_gallery, R.string.cancel,
					new UploadShopLogoPhotoListener(this));
			dialog.build().show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == 1) {
			// Request code 1: the camera picture's path is rebuilt from photoFileName in the
			// external storage root.
			path = new File(Environment.getExternalStorageDirectory(), photoFileName).getPath();
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			path = queryImagePath(this, data.getData());
		}
		if (path != null) {
			selectedPath = path;
			ImageLoader2.getInstance().getImageLoader().displayImage(ImageDownloader.Scheme.FILE.wrap(path), logoView);
		}
	}

	/** The file path of a picked gallery image, or null when the provider gives none. */
	static String queryImagePath(Activity activity, Uri uri) {
		// A file URI already carries the path; any other URI is looked up in the content
		// provider's _data column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { "_data" }, null, null, null);
		// A provider that returns no cursor gives null, and so does an empty cursor.
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// The cursor is closed on every path out, including when getString throws.
			cursor.close();
		}
	}
}
