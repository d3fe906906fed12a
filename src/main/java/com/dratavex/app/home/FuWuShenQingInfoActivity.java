/*
 * Shows the details of one service request whose id arrives in the "id" intent extra. onCreate
 * binds the views with the image hidden, then starts ServiceDetailTask on a new thread. handler is
 * created while the activity is constructed on the main thread, so its ServiceInfoParseCallback
 * runs there. decodeBase64Bitmap turns a Base64 string into a bitmap and returns null when the
 * bytes are not an image.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.LogUtil;
import com.dratavex.entity.UrlData;

public class FuWuShenQingInfoActivity extends Activity {
	private static final String SOAP_NAMESPACE = "http://tempuri.org/";
	private TextView titleView;
	TextView contentView, orderNoView, statusView, timeView;
	private ImageButton backButton;
	ImageView imageView;
	static String SERVICE_URL = UrlData.SERVER_URL + "NetApp/CstService.asmx";
	String recordId;
	String detailJson = null;
	Handler handler = new Handler(new ServiceInfoParseCallback(this));
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuwushenqing_info);
		recordId = getIntent().getStringExtra("id");
		LogUtil.d("ID",recordId);
		// bindViews runs before loadDetail so that every view field is assigned before the worker
		// thread starts.
		bindViews();
		loadDetail();
		setTitle();
		setClickListeners();
	}

	public void bindViews(){
		titleView = (TextView)findViewById(R.id.public_top_bar_title);
		backButton = (ImageButton)findViewById(R.id.public_top_bar_left_btn);
		contentView = (TextView)findViewById(R.id.tv_fuwushenqing_info_content);
		orderNoView = (TextView)findViewById(R.id.tv_fuwushenqing_info_danhao);
		timeView = (TextView)findViewById(R.id.tv_fuwushenqing_info_time);
		imageView = (ImageView)findViewById(R.id.iv_fuwushenqing_info_img);
		statusView = (TextView)findViewById(R.id.tv_fuwushenqing_info_zhangtai);
		imageView.setVisibility(View.GONE);
	}

	public void setTitle(){
		titleView.setText("报修申请详情");
	}
	/**
	 * The thread is not kept in any field, so it cannot be joined or interrupted later.
	 */
	public void loadDetail(){
		Thread workThread = new Thread(
				new ServiceDetailTask(this));
		workThread.start();
	}
	public static Bitmap decodeBase64Bitmap(String base64)
    {  
        byte[] bitmapArray;  
        bitmapArray = Base64.decode(base64, Base64.DEFAULT);  
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);  
    }
	
	public void setClickListeners(){

		backButton.setOnClickListener(new CloseClickListener(this));
	}

}
