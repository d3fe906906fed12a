/*
 * Lets the user set three certificate pictures and returns their local paths to the caller. Paths
 * from the intent fill paths and are displayed. Tapping a picture records its index in current and
 * opens an action sheet, whose choice UploadIdCardPhotoListener handles. The camera or gallery
 * result returns to onActivityResult, which stores the path at that index. Confirm returns the
 * three paths only when all are set; once the certificates are checked, a tap only warns and
 * confirm only leaves.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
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
 * 微店证件：身份证正面、背面和营业执照三张图片（extras "idCard1"、"idCard2"、"idCard3"），
 * 点击一张拍照或从相册选取，“确定”以同名 extra 返回本地路径。已审核（"isCheck" 为 "1"）时只读。
 */
public class UploadIdCardActivity extends Activity implements View.OnClickListener {

	String photoFileName;
	/**
	 * Indexes 0, 1 and 2 match the extras idCard1, idCard2 and idCard3 in both directions, and a
	 * null entry means that slot has no picture yet.
	 */
	final String[] paths = new String[3];
	final ImageView[] imageViews = new ImageView[3];
	/** Index of the image being picked. */
	int current;
	/**
	 * True only when the caller passes "isCheck" as "1"; any other value, or none, allows editing.
	 */
	boolean checked;

	/**
	 * The name is timestamped to the second, so a shot taken at 14:05:09 ends in _140509.jpg, and
	 * two shots in the same second get the same name.
	 */
	static String createImageFileName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_image);
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText("证件上传");
		((TextView) findViewById(R.id.textView_upload_tip1)).setText("身份证正面");
		((TextView) findViewById(R.id.textView_upload_tip2)).setText("身份证背面");
		((TextView) findViewById(R.id.textView_upload_tip3)).setText("营业执照");
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		findViewById(R.id.textView_titleBarRight).setOnClickListener(this);
		imageViews[0] = (ImageView) findViewById(R.id.imageView_upload1);
		imageViews[1] = (ImageView) findViewById(R.id.imageView_upload2);
		imageViews[2] = (ImageView) findViewById(R.id.imageView_upload3);
		Intent intent = getIntent();
		checked = "1".equals(intent.getStringExtra("isCheck"));
		String[] keys = { "idCard1", "idCard2", "idCard3" };
		for (int i = 0; i < 3; i++) {
			String path = intent.getStringExtra(keys[i]);
			// A missing or empty extra leaves the slot null, so confirm will ask for that picture.
			if (path != null && path.length() > 0) {
				paths[i] = path;
				ImageLoader2.getInstance().getImageLoader().displayImage(
						path.startsWith("/") ? ImageDownloader.Scheme.FILE.wrap(path) : path, imageViews[i]);
			}
			// Listeners are set on all three views even when checked, so a tap can show the
			// read-only toast.
			imageViews[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageButton_titleBarLeft) {
			finish();
		} else if (id == R.id.textView_titleBarRight) {
			if (checked) {
				finish();
				return;
			}
			if (paths[0] == null || paths[1] == null || paths[2] == null) {
				ToastUtils.showToast(this, "请上传完整的证件图片");
				return;
			}
			Intent data = new Intent();
			data.putExtra("idCard1", paths[0]);
			data.putExtra("idCard2", paths[1]);
			data.putExtra("idCard3", paths[2]);
			setResult(RESULT_OK, data);
			finish();
		} else {
			if (checked) {
				ToastUtils.showToast(this, "证件已审核，不能修改");
				return;
			}
			// current is set from the tapped view before the sheet opens, so the returned picture
			// lands in that slot.
			for (int i = 0; i < 3; i++) {
				if (v == imageViews[i]) {
					current = i;
				}
			}
			ActionSheetDialog dialog = new ActionSheetDialog(this);
			dialog.setItems(R.string.take_a_picture, R.string.select_picture_from_gallery, R.string.cancel,
					new UploadIdCardPhotoListener(this));
			dialog.build().show();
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
			// Request code 1 rebuilds the camera file's path from photoFileName in the external
			// storage root, so photoFileName must be set before the camera starts.
			path = new File(Environment.getExternalStorageDirectory(), photoFileName).getPath();
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			// Gallery results use the logo screen's lookup, which can return null.
			path = UploadShopLogoActivity.queryImagePath(this, data.getData());
		}
		// A null path keeps the slot's previous path and picture.
		if (path != null) {
			paths[current] = path;
			ImageLoader2.getInstance().getImageLoader().displayImage(ImageDownloader.Scheme.FILE.wrap(path), imageViews[current]);
		}
	}
}
