/*
 * Builds intents that open web pages for goods, stores, topics and plain addresses. Main-shop
 * goods and plain pages go to WebViewActivity with a "url" extra. Near-store pages go to
 * CommunityStewardWebViewActivity with a WebIntentEntity and isHidePanel set.
 */
package com.dratavex.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratavex.app.CommunityStewardWebViewActivity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;

/**
 * 商城与附近小店的跳转：商品详情、店铺、专题和其他网页。
 */
public class ApplyHelper {

	/**
	 * 乐购商品详情
	 */
	public static void openGoodsDetail(Context context, String goodsId) {
		Intent intent = new Intent(context, WebViewActivity.class);
		// The goods id is appended to GOODS_DETAIL, so "12" gives GOODS_DETAIL + "12". The id also
		// travels on its own as "goodsid".
		intent.putExtra("url", UrlData.GOODS_DETAIL + goodsId);
		intent.putExtra("goodsid", goodsId);
		context.startActivity(intent);
	}

	/**
	 * 附近小店的商品详情
	 */
	public static void openStoreGoods(Context context, String goodsId) {
		Intent intent = new Intent(context, CommunityStewardWebViewActivity.class);
		// from_type 1 is the value startForResult reads as a goods page.
		intent.putExtra("from_type", 1);
		intent.putExtra("id", goodsId);
		intent.putExtra("webIntentEntity", new WebIntentEntity(UrlData.GOODS_DETAIL + goodsId));
		intent.putExtra("isHidePanel", true);
		context.startActivity(intent);
	}

	/**
	 * 打开网页；空地址不打开
	 */
	public static void openUrl(Context context, String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * 打开专题页；专题页就是它的地址对应的网页
	 */
	public static void openTopic(Context context, String url, String id, String style) {
		openUrl(context, url);
	}

	/**
	 * Opens the near-store page named by the intent's "from_type" extra and waits for its result
	 * ("isRefresh", "is_finish"): 1 is the goods with the given id, any other value the store
	 * list to choose a store from.
	 */
	public static void startForResult(Activity activity, Intent intent, String id, int requestCode) {
		// A missing "from_type" reads as -1 and opens the store list. A value of 1 with id "7"
		// opens GOODS_DETAIL + "7".
		String url = intent.getIntExtra("from_type", -1) == 1 ? UrlData.GOODS_DETAIL + id : UrlData.URL_NEAR_STORES;
		// setClass replaces whatever target the intent had, while its existing extras are kept and
		// sent along.
		intent.setClass(activity, CommunityStewardWebViewActivity.class);
		intent.putExtra("webIntentEntity", new WebIntentEntity(url));
		intent.putExtra("isHidePanel", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
