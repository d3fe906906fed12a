/*
 * Scanner screen built on CaptureActivity. onCreate wires up the viewfinder, the title bar and the
 * buttons, then reads haoen_scan_type from the intent. Each decoded code is trimmed and then
 * routed by that type. haoen_Scan posts it to the server together with the member id.
 * haoen_scan_parts opens the bound-parts screen with the code as remark and closes this screen.
 * Any exception while handling shows an error toast and restarts preview and decoding.
 */
package com.dratavex.app.haoen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CaptureActivity;
import com.dratavex.device.zxing.ViewfinderView;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.CustomViewfinderView;
import com.google.zxing.Result;
import com.loopj.android.http.RequestParams;

/**
 * 扫描二维码
 */
public class HaoenScanCaptureActivity extends CaptureActivity implements
		View.OnClickListener {

	String serialNumber;

	private TextView rightTitleText;
	private Button scanButton;
	CustomViewfinderView viewfinder;
	HaoenScanCaptureActivity self;

	/**
	 * The default is empty, so without the extra a decoded code matches neither branch and nothing
	 * more happens.
	 */
	private String scanType = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_haoen_scan);
		self = this;
		// Sets up the views and listeners first, then reads the scan type from the intent.
		initBeepSound();
		playBeepSoundAndVibrate();
	}

	private void initBeepSound() {
		viewfinder = (CustomViewfinderView) findView(R.id.custom_view_finder);
		scanButton = (Button) findView(R.id.btn_haoen_scan);
		rightTitleText = (TextView) findView(R.id.textView_titleBarRight);
		initLeftButton();
		showTitleRes(R.string.auto_wifi_title_add_device);
		viewfinder.setHintText(getString(R.string.haoen_scan_device));
		viewfinder.setTextSize(14);
		rightTitleText.setText(R.string.haoen_add_help);
		rightTitleText.setVisibility(View.VISIBLE);

		rightTitleText.setOnClickListener(this);
		scanButton.setOnClickListener(this);
	}

	private void playBeepSoundAndVibrate() {
		if (getIntent().hasExtra("haoen_scan_type")) {
			scanType = getIntent().getStringExtra("haoen_scan_type");
		}
	}

	@Override
	protected void handleDecodeInternal(Result result, Bitmap barcode) {
		try {

			/*
			 * 扫描的到的结果
			 */

			serialNumber = result.getText().toString().trim();
			// A blank result returns after a toast, without restarting the preview.
			if (CommonUtils.isBlank(serialNumber)) {
				ToastUtil.showToast(self, R.string.obtain_info_empty);
				return;
			}

			// The comparison is case sensitive, so only the exact values haoen_Scan and
			// haoen_scan_parts are acted on.
			if(scanType.equals("haoen_Scan")){
			submitSerialNumber();
			}else if(scanType.equals("haoen_scan_parts")){
				Intent intent = new Intent(this, HaoEnScanBoundPartsDeviceActivity.class);
				intent.putExtra("remark",serialNumber);
				startActivity(intent);
				finish();
			}

		} catch (Exception e) {
			ToastUtil.showToast(self, R.string.info_error);
			// handler comes from the base class and is checked for null before the restart.
			if (handler != null) {
				handler.restartPreviewAndDecode();
			}
		}

	}

	/**
	 * 将扫到的结果传给服务器
	 */
	private void submitSerialNumber() {
		// The request starts from the user parameters and adds mid, the member id as a string, and
		// sid, the trimmed scanned code.
		RequestParams params = HttpRequestHelper.getUserParams(self);
		params.put("mid", userInfo.getMemberId() + "");
		params.put("sid", serialNumber);

		ScanBindResponseHandler handler = new ScanBindResponseHandler(this);

		HttpRequestHelper.postRequestWithParams(self,
				UrlData.HAOEN_SERIAL_NUMBER, params, handler);
	}

	@Override
	protected SurfaceHolder getSurfaceHolder() {
		return ((SurfaceView) findView(R.id.surface_view)).getHolder();
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinder;
	}

	@Override
	public void onClick(View v) {
		// The base class's onClick runs before this one checks its own two ids.
		super.onClick(v);
		switch (v.getId()) {
		// The scan button opens HaoEnScanBoundDeviceActivity and closes the scanner; the right
		// title text only shows a toast.
		case R.id.btn_haoen_scan:
			Intent intent = new Intent(self,HaoEnScanBoundDeviceActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.textView_titleBarRight:
			ToastUtil.showToast(self, "点击了如何添加设备");
			break;
		}
	}
}
