/*
 * Bridge object exposed to JavaScript in a web view, forwarding page calls to the host activity.
 * Scanning and paying start other activities for a result, so their outcomes return to the host's
 * onActivityResult tagged with the two request codes declared here. Navigation calls either finish
 * the host or let a SellVegetableWebViewActivity step back through its pages. Sharing decodes a
 * URL-encoded, "~"-separated string and hands its fields to ShareImageTask.
 */
package com.dratavex.app.selfget.entity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dratavex.R;
import com.dratavex.app.CaptureCustomActivty;
import com.dratavex.app.selfget.SelfGetOrderPayActivity;
import com.dratavex.app.selfget.SellVegetableWebViewActivity;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtil;

import java.net.URLDecoder;

@SuppressLint("SetJavaScriptEnabled")
public class SellVegetableJsObject extends LeGouJsObject{
	
	/**
	 * Request code for the scanner; the host activity must match it in onActivityResult to pick up
	 * the scan result.
	 */
	public static final int SCAN_TWO_DIMENSION_SELL_VEGETABLE_CODE = 0x00000111;
	//卖菜下单支付回调
	public final static int SELFGETORDERPAY_REQUESTCODE_CODE = 0x00000222;
	
	private Activity activity;
	
	public SellVegetableJsObject(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
	
	/**
	 * 扫码事件
	 */
	@JavascriptInterface
	public void scan() {
		Intent intent = new Intent(activity, CaptureCustomActivty.class);
		// The scanner receives the pay request code as its "intent_type" extra, while the activity
		// result comes back under the scan request code.
		intent.putExtra("intent_type", SELFGETORDERPAY_REQUESTCODE_CODE);
		activity.startActivityForResult(intent, SCAN_TWO_DIMENSION_SELL_VEGETABLE_CODE);
	}
	
	
	@JavascriptInterface
	public void index(){
		activity.finish();
	}
	
	
	@JavascriptInterface
	public void ordercenter(){
		activity.finish();
	}

	/**
	 * When the host is not a SellVegetableWebViewActivity this call does nothing.
	 */
	@JavascriptInterface
	public void gotoback(){
		if(activity instanceof SellVegetableWebViewActivity) {
			SellVegetableWebViewActivity sellVegetableWebViewActivity = (SellVegetableWebViewActivity)activity;
			sellVegetableWebViewActivity.goBackOrFinish();
		}
		
	}
	
	@JavascriptInterface
	public void shucaipay(String content){
		// With no network the pay screen is never opened and the page only sees a toast.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtil.showToast(activity, R.string.network_is_disabled);
			return;
		}
		Intent intent = new Intent(activity, SelfGetOrderPayActivity.class);
		// The page's content string is passed through untouched for SelfGetOrderPayActivity to
		// read under the "content" key.
		intent.putExtra("content", content);
		activity.startActivityForResult(intent, SELFGETORDERPAY_REQUESTCODE_CODE);
	}
	
	
	@JavascriptInterface
	public void maicaiShare(String str) {
		String jsonString=getUTF8String(str);
		// 各字段以"~"分隔
		String[] params=jsonString.split("~");
		// Fields 2 and 3 are passed in swapped order, so the task gets field 3 before field 2.
		new ShareImageTask(activity, params[0], params[1], params[3], params[2]).execute();
	}
	
	/**
	 * If decoding throws, the stack trace is printed and the original undecoded string is
	 * returned.
	 */
	private String  getUTF8String(String str){
		try {
			str=URLDecoder.decode(str,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
}
