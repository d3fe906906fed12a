/*
 * Shows a consumption code for one supplier. The code text from the intent is drawn as a QR bitmap
 * and shown with the supplier name and validity times, and it is also written to external storage
 * as a JPEG each time showData runs. The title-bar right text instead saves a PNG screenshot of
 * the whole window. The extras are read before setContentView, and initViews must run before
 * showData because showData fills the views that initViews finds.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.QrCodeUtils;
import com.dratavex.utils.ToastUtils;
import com.google.zxing.WriterException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QrCodeActivity extends BaseActivity implements View.OnClickListener {
	private TextView supplierView;
	private TextView startTimeView;
	private TextView endTimeView;
	private TextView qrCodeNumView;
	private ImageView qrCodeImage;
	private ImageView providerLogo;

	/**
	 * onCreate replaces these with getStringExtra results, so each is null when its extra is
	 * missing; showData checks qrCodeValue for null before encoding it.
	 */
	private String supplierName = "";
	private String qrCodeValue = "";
	private String startTimeValue = "";
	private String endTimeValue = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		supplierName = intent.getStringExtra("supplier");
		qrCodeValue = intent.getStringExtra("qr_code");
		startTimeValue = intent.getStringExtra("start_time");
		endTimeValue = intent.getStringExtra("end_time");

		setContentView(R.layout.activity_qr_code);
		initViews();
		showData();
	}

	private void initViews() {
		TextView tv = (TextView) findView(R.id.textView_titleBarTitle);
		tv.setText(R.string.title_qr_code);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

		TextView rightText = (TextView) findView(R.id.textView_titleBarRight);
		rightText.setTextColor(getResources().getColor(R.color.common_red));
		rightText.setText(R.string.save_code_img);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
		supplierView = (TextView) findViewById(R.id.textView_provider);
		qrCodeImage = (ImageView) findViewById(R.id.imageView_qrcode_img);
		providerLogo = (ImageView) findViewById(R.id.imageView_provider_logo);
		startTimeView = (TextView) findViewById(R.id.textView_start_time);
		endTimeView = (TextView) findViewById(R.id.textView_end_time);
		qrCodeNumView = (TextView) findViewById(R.id.textView_qrcode_num);
	}

	private void showData() {
		supplierView.setText(supplierName);
		try {
			// A blank or whitespace-only code skips encoding and shows a toast. The image stays
			// empty, but the text fields below are still filled.
			if (qrCodeValue != null && qrCodeValue.trim().length() > 0) {
				Bitmap bitmap = QrCodeUtils.createQrCode(qrCodeValue, 350);
				// The generated bitmap is written to storage before it is displayed.
				saveBitmap(bitmap);
				qrCodeImage.setImageBitmap(bitmap);
			} else {
				ToastUtils.showToast(this, "未能获取消费码", Toast.LENGTH_SHORT);
			}
		} catch (WriterException e) {
			// An encoding failure only prints the stack trace; the times and code text are still
			// set afterwards.
			e.printStackTrace();
		}
		startTimeView.setText(startTimeValue);
		endTimeView.setText(endTimeValue);
		qrCodeNumView.setText(qrCodeValue);

    }
	
	public void saveBitmap(Bitmap bitmap) {
		// The file name is the current time in milliseconds plus ".jpg", so each call writes a new
		// file in the getImageDir folder, at JPEG quality 100.
		long now = System.currentTimeMillis();
		String picPath = getImageDir() + now +".jpg";
		try {
			FileOutputStream file = new FileOutputStream(picPath);
			BufferedOutputStream bos = new BufferedOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public String getImageDir(){
		 // Returns the path with a trailing slash so that saveBitmap can append the file name
		 // directly; mkdir creates only this last folder level.
		 String root=Environment.getExternalStorageDirectory().getAbsolutePath()+ "/estate/";
	        //创建存放图片文件的文件夹
	        File f_root=new File(root);
	        if(!f_root.exists()){
	        	f_root.mkdir();
	        }
	        return root;
	} 

	private void saveScreenshot() {
		Display display = getWindowManager().getDefaultDisplay();

		Bitmap bitmap = Bitmap.createBitmap(display.getWidth(),
				display.getHeight(), Bitmap.Config.ARGB_8888);
		// 获取屏幕
		View decorview = this.getWindow().getDecorView();
		// Enabling the drawing cache lets getDrawingCache return a bitmap of the whole window,
		// title bar included, and that bitmap is what gets written.
		decorview.setDrawingCacheEnabled(true);
		bitmap = decorview.getDrawingCache();
		String SavePath = getStorageRoot() + "/ScreenImages"; // 存放照片的文件夹
		try {
			File fileFolder = new File(SavePath);
			// The file is named by the current time in milliseconds inside ScreenImages, and the
			// folder is created together with any missing parents.
			File file = new File(SavePath + "/" + System.currentTimeMillis()
					+ ".png");// 保存的照片
			if (!fileFolder.exists()) {
				fileFolder.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream outputStream = new FileOutputStream(file);
			if (null != outputStream) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
				outputStream.flush();
				outputStream.close();
				// The toast appears only after compress, flush and close finish; any exception
				// skips it and just prints the trace.
				ToastUtils.showToast(this,
						"二维码图片已保存至SDCard/ScreenImages/目录下",
						Toast.LENGTH_LONG);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取SDcard 路径
	 */
	private String getStorageRoot() {
		String state = Environment.getExternalStorageState();
		File file = null;
		// Uses the external storage directory only when its state is MEDIA_MOUNTED.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			file = Environment.getExternalStorageDirectory();
		}
		return file.toString();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_titleBarRight:
			// The right title text saves a screenshot of the window, not the separate QR bitmap
			// file written by saveBitmap.
			saveScreenshot();
			break;
		}
	}

}
