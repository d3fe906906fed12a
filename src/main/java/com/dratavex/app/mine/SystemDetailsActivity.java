/*
 * Shows one system message passed as the serializable extra "DATA_KEY": its title, a reshaped
 * creation time, an image loaded from the server and its content. onCreate finds the views,
 * configures the ImageLoader singleton, then fills the views. The back button closes the screen.
 */
package com.dratavex.app.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mine.entity.SystemMessageEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 系统消息详细内容页面
 */
public class SystemDetailsActivity extends BaseActivity {
	private TextView titleBarTitle;
	private TextView titleView;
	private TextView dateView;
	private ImageView iconView;
	private TextView contentView;
	
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_systemdetails);
		
		// Views must be looked up before showMessage writes to them.
		initViews();
		// The loader must be initialised and the options built before showMessage calls
		// displayImage.
		initImageLoader();
		showMessage();
	}
	private void initImageLoader() {
		// Initialises the shared ImageLoader with the library's default configuration each time
		// this screen is created.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.portrait) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.portrait)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.portrait) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.build();
	}
	private void showMessage() {
		SystemMessageEntity entity = (SystemMessageEntity)getIntent().getSerializableExtra("DATA_KEY");
		titleView.setText(entity.getTitle());
		// createtime is parsed as a long in milliseconds-style form and formatted by DateUtils2,
		// and the result is then split apart.
		String dateTime = DateUtils2.formatShortDateTime(Long.parseLong(entity.getCreatetime()));
		// The splitting expects text shaped like "03-07 14:25". arry[0] is the month "03", and
		// arry[1] splits on a space into the day "07" and the time "14:25". Once leading zeros are
		// stripped, the result shows as "3月7日  14:25".
		String[] arry = dateTime.split("-");
		String dateArry[] = arry[1].split(" ");
		String month = arry[0];
		if (month.startsWith("0")) {
			month = month.substring(1);
		}
		String day = dateArry[0];
		if (day.startsWith("0")) {
			day = day.substring(1);
		}
		dateView.setText(month + "月" + day + "日  "+ dateArry[1]);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The entity's picurl is appended to the server image base URL.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + entity.getPicurl(),
				iconView, displayOptions);
		contentView.setText(entity.getContent());
	}
	private void initViews() {
			this.findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
			titleBarTitle = (TextView) this.findView(R.id.textView_titleBarTitle);
			titleBarTitle.setText("小区管家");
			
			titleView = (TextView) this.findView(R.id.textview_name);
			dateView = (TextView) this.findView(R.id.textview_date);
			iconView = (ImageView) this.findView(R.id.imageview_icon);
			contentView = (TextView) this.findView(R.id.textview_content);
	}
	@Override
	public void onClick(View v) {
		// The base handler runs first, then the title-bar back button closes the screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		}
	}
}
