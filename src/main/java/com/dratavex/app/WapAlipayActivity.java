/*
 * Opens a payment page inside a WebView by POSTing order data and a token to the server. onCreate
 * reads the order id, amount and type from the launching Intent and builds a PayEntity. It
 * serialises the entity to JSON and derives the token from that JSON with CryptoUtils and then
 * RsaUtils, using a public key from resources. initViews configures the WebView and its clients
 * before the post, so the first load already goes through them. The back key walks the WebView
 * history before it closes the screen.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.PayEntity;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.RsaUtils;
import com.mato.sdk.proxy.Proxy;
import com.dratavex.entity.UrlData;

@SuppressLint("SetJavaScriptEnabled")
public class WapAlipayActivity extends Activity{

	ProgressBar progressBar;
	TextView loadingText;
	private WebView webView;
	private double totalFee ;
	Logger2 logger = LoggerFactory.getDefaultLogger();
	Logger2 requestLogger = LoggerFactory.getDefaultLogger();
	private String payUrl;
	String payId;
	private ImageButton leftButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wap_alipay);
		initViews();
		payId = getIntent().getStringExtra("pid");
		totalFee = getIntent().getDoubleExtra("total_fee", 0.00);
		String type = getIntent().getStringExtra("type");

		PayEntity wapEntity = new PayEntity();
		wapEntity.setWIDout_trade_no(payId);
		wapEntity.setWIDtotal_fee(""+totalFee);
		wapEntity.setWIDsubject(type);

		String keys = this.getString(R.string.rsa_public_key);
		String wapString = JsonUtils.objectToJson(wapEntity);
		
		// The token has two stages: the JSON first goes through CryptoUtils.encrypt, and that
		// result is then encrypted with the public key read from resources.
		String pvKeys = CryptoUtils.encrypt(wapString);
		String enString = RsaUtils.encryptWithPublicKey(keys, pvKeys);
		// Only the token goes through Uri.encode; the JSON in data is inserted unencoded, and
		// is_decode is always 0.
		String body = "data=" + wapString + "&token=" + Uri.encode(enString) + "&is_decode=0";
		payUrl = UrlData.SERVER_URL + "newalipay/alipay_wangzhan/alipayto.php";
		// postUrl sends body as the request body of a POST to payUrl; getBytes uses the platform
		// default charset.
		webView.postUrl(payUrl, body.getBytes());
	}


	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.wap_alipay_loading_pb);
		leftButton = (ImageButton) findViewById(R.id.public_top_bar_left);
		loadingText = (TextView) findViewById(R.id.wap_alipay_loading_tv);
		webView = (WebView) findViewById(R.id.wap_alipay_webview);
		Proxy.supportWebview(this);
		configureWebView(webView);
		leftButton.setOnClickListener(new WapAlipayCloseListener(this));
	}
	

	class WapAlipayCloseListener implements View.OnClickListener{

		WapAlipayActivity activity;
		
		public WapAlipayCloseListener(WapAlipayActivity activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			activity.finish();
		}
		
	}
	@SuppressWarnings("deprecation")
	private void configureWebView(WebView webView){

		webView.getSettings().setJavaScriptEnabled(true);		
		webView.getSettings().setAllowFileAccess(true);
		// Images fetched over the network are not loaded in this view.
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.setHapticFeedbackEnabled(false);
		webView.setBackgroundColor(Color.parseColor("#F6F6F6"));
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new WapAlipayWebViewClient(this));
		webView.setWebChromeClient(new WapAlipayChromeClient(this, webView));

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here: it steps back through the WebView history while
		// there is any, and otherwise closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(webView.canGoBack())
				webView.goBack();
			else
				finish();
				
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}



	

	
}
