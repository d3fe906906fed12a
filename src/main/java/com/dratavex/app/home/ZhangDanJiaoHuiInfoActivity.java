/*
 * Bill detail screen for one month, opened with a "zhangdan" extra of the form year-dash-month.
 * onCreate reads the extra and binds the views, turning the extra into the title. It wires the
 * back button and shows a loading dialog when a network is available, then starts FeeByMonthLoader
 * on a background thread. Finally it hides the content layout and creates handler with
 * BillInfoMessageHandler as its callback.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.UserGetFeeByMonthEntity;
import com.dratavex.utils.UMengHelper;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.NetworkUtils2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;

import java.util.List;
import com.dratavex.entity.UrlData;

/***
 * 本类实现物业缴费的账单信息，由ZhangDanJiaoHuiActivity中点击年月份账单跳转获得
 */
public class ZhangDanJiaoHuiInfoActivity extends Activity implements
		OnClickListener {

	LinearLayout contentLayout = null;
	private TextView titleText;
	private ImageButton backButton = null;
	private Button rightButton = null;
	private static final String NAMESPACE = "http://tempuri.org/";
	static String SERVICE_URL = UrlData.SERVER_URL + "NetApp/CstService.asmx";
	TextView totalizeText, rmbText, paidText;
	ListView listView;
	List<UserGetFeeByMonthEntity> entityList = null;
	Handler handler;

	String yearMonthExtra;
	UserPreferences configManager;
	AppPreferences userManager;

	/**
	 * Created and shown in setupListeners only when a network is available; otherwise it stays
	 * null.
	 */
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhangdanjiaohui_info_activity);
		userManager = AppPreferences.getInstance(this);
		configManager = UserPreferences.getInstance(this);
		// Must be read before bindViews, which builds the title from it.
		yearMonthExtra = getIntent().getStringExtra("zhangdan");
		bindViews();
		// setupListeners uses backButton found in bindViews, so this order has to stay.
		setupListeners();
		// 获取数据
		loadData();
		// 先将contentLayout 隐藏
		contentLayout.setVisibility(View.GONE);
		// Assigned only after loadData has started the loader thread and contentLayout is hidden.
		handler = new Handler(new BillInfoMessageHandler(this));
	}

	private void bindViews() {
		contentLayout = (LinearLayout) findViewById(R.id.ll_all);
		totalizeText = (TextView) findViewById(R.id.tv_totalize);
		rmbText = (TextView) findViewById(R.id.renmingbi);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		paidText = (TextView) findViewById(R.id.yijiaoqing);
		listView = (ListView) findViewById(R.id.lv_zhandan);
		// 根据获取的Extra转换标题
		if (yearMonthExtra != null) {
			// Split at the dash, so "<year>-07" gives a title with that year and "07". Without the
			// extra, the title text is left as the layout sets it.
			String[] strings = yearMonthExtra.split("-");
			String year = strings[0];
			String month = strings[1];
			if (year != null && month != null) {
				titleText.setText(year + "年" + month + "月份账单");
			}
		}
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		rightButton = (Button) findViewById(R.id.public_top_bar_right_btn);

		// Starts with no adapter, so the list shows nothing until one is set.
		listView.setAdapter(null);
	}

	/***
	 * 在后台线程加载数据
	 */
	public void loadData() {
		// Each call starts a new thread running FeeByMonthLoader.
		Thread loadThread = new Thread(new FeeByMonthLoader(this));
		loadThread.start();
	}

	/***
	 * 账单详情点击事件
	 */
	private void setupListeners() {
		OnClickListener onClickListener = this;
		backButton.setOnClickListener(onClickListener);

		// 有网络时，显示等待对话框
		if (NetworkUtils2.isNetworkAvailable(ZhangDanJiaoHuiInfoActivity.this)) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so only its id is handled.
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		UMengHelper.onPause(this);
		UMengHelper.onPageEnd("ZhangDanJiaoHuiInfoActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengHelper.onResume(this);
		UMengHelper.onPageStart("ZhangDanJiaoHuiInfoActivity");
	}

}
