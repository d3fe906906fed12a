/*
 * Shows the app's QR code image: onCreate sets up the title bar and the image options, creates a
 * Handler backed by QrImageCallback, then sends the QR request with the login params through
 * RequestManager, passing that handler to receive the result. initHandler must run before
 * requestQrCode, otherwise the request would carry a null handler.
 */
package com.dratavex.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.RequestManager;
import com.dratavex.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * 应用二维码页面
 */
public class AppErWeiMaActivity extends Activity {
	private ImageButton	backButton;
	private TextView titleView;
	
	Logger2 logger = LoggerFactory.getDefaultLogger();
	DisplayImageOptions imageOptions;
	ImageLoader imageLoader = ImageLoader.getInstance();
	ImageView qrImageView;
	ProgressBar loadingBar;
	private UserPreferences userSession;
	private Handler responseHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_erweima);
		
		userSession = UserPreferences.getInstance(this);
		backButton = findViewById(R.id.imageButton_titleBarLeft);
		titleView = findViewById(R.id.textView_titleBarTitle);
		titleView.setText("应用二维码");
		qrImageView = findViewById(R.id.erwerma_iv);
		loadingBar = findViewById(R.id.load_pb);
		backButton.setOnClickListener(new BackClickListener2(this));
		
		// Caches the image in memory and on disc, honours EXIF orientation, and decodes to
		// RGB_565, which takes 2 bytes per pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		initHandler();
		requestQrCode();
		
	}

	private void initHandler() {
		responseHandler = new Handler(new QrImageCallback(this));
	}


	private void requestQrCode() {
		loadingBar.setVisibility(View.VISIBLE);
		// Built from userSession, which onCreate sets before this runs.
		Map<String, String> params = HttpRequestHelper.getLoginParams(userSession);
		RequestManager.getInstance().sendIndexedRequest(this, 
				UrlData.ErWeiMaUrl, 
				params, 
				responseHandler, 
				2, 
				0, 
				0);
	}


}
