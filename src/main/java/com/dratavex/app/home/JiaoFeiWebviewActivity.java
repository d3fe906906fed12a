/*
 * Shows a web page inside this screen: either a bill-payment page or a plain URL. onCreate reads
 * the optional serialized QianFeiEntity and the "url" string from the intent. initViews then binds
 * the title bar and configures the WebView. Only after that does loadPayUrl load a page, because
 * it needs the bound webView. When an entity is present, the page is the server's payment script,
 * queried with a signature, the time, the org id, the trade number and the fee; otherwise the
 * "url" extra is loaded as it is.
 */
package com.dratavex.app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.QianFeiEntity;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.entity.UrlData;

public class JiaoFeiWebviewActivity extends Activity {
	private UserPreferences userManager;
	LoadingDialog loadingDialog;
	Handler handler;
	private WebView webView;
	private TextView titleView;
	private ImageButton backButton;
	private RelativeLayout topLayout;
	QianFeiEntity entity;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_main);
		
		userManager = UserPreferences.getInstance(this);
		
		// Whether this extra is present decides both the title shown and which page loadPayUrl
		// opens.
		entity = (QianFeiEntity) getIntent().getSerializableExtra("entity");
		url = getIntent().getStringExtra("url");
		initViews();
		loadPayUrl();
		
		setListeners();
	}
	
	public void initViews() {
		topLayout = (RelativeLayout) findViewById(R.id.top_rl);
		backButton = (ImageButton) findViewById(R.id.public_top_bar_left_btn);
		titleView = (TextView) findViewById(R.id.public_top_bar_title);
		if (entity != null) {
			titleView.setText("帐单缴费");
		} else {
			titleView.setText("查看原文");
		}
		webView = (WebView) findViewById(R.id.alipay_wv);
		setupWebView(webView);
	}
	
	private void loadPayUrl() {
		loadingDialog = new LoadingDialog(JiaoFeiWebviewActivity.this);
		if(loadingDialog == null) {
			loadingDialog.show();
		}
		handler = new WebProgressHandler(JiaoFeiWebviewActivity.this);
		if (entity != null) {
			// Seconds since the epoch. For example, a clock value of 1234567 ms gives times 1234,
			// so both the signature input and the time parameter use 1234.
			long times = System.currentTimeMillis() / 1000;
			// The same seconds value goes into CryptoUtils.encrypt here and out as the time
			// parameter, so both come from one reading of the clock.
			final String secretSign = CryptoUtils.encrypt(times + "SIGN_SALT_PLACEHOLDER");
			final String t = times + "";
			webView.loadUrl(UrlData.SERVER_URL + "alifuwu/Alipay/alipayto.php?"
					+ "sign=" + secretSign + "&time=" + t 
					+ "&eid=" + UserPreferences.getOrgId() 
					+ "&WIDout_trade_no=" + entity.getWIDout_trade_no() 
					+ "&WIDtotal_fee=" + entity.getWIDtotal_fee());
		} else {
			webView.loadUrl(url);
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView(WebView webView) {
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		// Pages load without their network images.
		webSetting.setBlockNetworkImage(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(0xffeeeeee);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Page navigation and browser events go to helper classes that hold a reference to this
		// activity.
		WebViewClient webViewClient = new WebViewUrlClient(JiaoFeiWebviewActivity.this);
		webView.setWebViewClient(webViewClient);
		WebChromeClient webChromeClient = new WebChromeEventClient(JiaoFeiWebviewActivity.this, webView);
		webView.setWebChromeClient(webChromeClient);
	}
	
	public void loadUrlAsync(WebView webView, String url) {
		new UrlLoadThread(JiaoFeiWebviewActivity.this, webView, url).start();
	}
	
	public void setListeners() {
		// BackClickListener2 receives this activity, and the back button's behaviour lives in that
		// class.
		backButton.setOnClickListener(new BackClickListener2(JiaoFeiWebviewActivity.this));
	}
	
}
