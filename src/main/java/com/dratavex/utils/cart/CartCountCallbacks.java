/*
 * Posts the user's parameters plus "mid" to one of two cart addresses and turns the reply into a
 * goods-count string for a CountListener. On success, the response handler passes the body to
 * countGoods; on failure it reports "-1".
 */
package com.dratavex.utils.cart;

import android.content.Context;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车商品数量：取回购物车列表并数出其中的商品条数，交给 CountListener。
 */
public class CartCountCallbacks {

	/**
	 * 数量回调：count 为商品条数，"0" 表示购物车为空，"-1" 表示没有取到（保持原样）。
	 */
	public interface CountListener {
		void onCountChanged(String count);
	}

	/**
	 * 商城（乐购）购物车
	 */
	public static void requestCartCount(Context context, CountListener listener) {
		request(context, UrlData.URL_LG_SHOPPING_CART_LIST, listener);
	}

	/**
	 * 附近小店购物车
	 */
	public static void requestStoreCartCount(Context context, CountListener listener) {
		request(context, UrlData.GET_SHOPPING_CART_INFO, listener);
	}

	private static void request(Context context, String url, final CountListener listener) {
		RequestParams params = HttpRequestHelper.getUserParams(context);
		// getMid2 is joined to an empty string, so its value goes out as text.
		params.put("mid", "" + UserPreferences.getInstance(context).getMid2());
		HttpRequestHelper.postRequestWithParams(context, url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				listener.onCountChanged(countGoods(content));
			}

			@Override
			public void onFailure(Throwable error, String content) {
				listener.onCountChanged("-1");
			}
		});
	}

	/**
	 * The cart reply lists stores under "data", each store holding its goods in an array. Every
	 * goods entry counts once; a reply without "data" is an empty cart, one that is not JSON
	 * gives "-1".
	 */
	static String countGoods(String content) {
		try {
			JSONObject reply = new JSONObject(content);
			JSONArray stores = reply.optJSONArray("data");
			int count = 0;
			// A reply with no "data" array counts 0. Text that is not JSON, including null, throws
			// and gives "-1".
			if (stores != null) {
				for (int i = 0; i < stores.length(); i++) {
					JSONObject store = stores.optJSONObject(i);
					JSONArray goods = store == null ? null : firstArray(store);
					// data [{"g":[1,2]},{"h":[3]}] gives "3". A store holding no array, or an
					// entry that is not an object, still counts 1.
					count += goods == null ? 1 : goods.length();
				}
			}
			return String.valueOf(count);
		} catch (Exception e) {
			return "-1";
		}
	}

	/**
	 * Returns the first array-valued field in names() order, or null when the object has none.
	 */
	private static JSONArray firstArray(JSONObject object) {
		JSONArray names = object.names();
		if (names != null) {
			for (int i = 0; i < names.length(); i++) {
				JSONArray array = object.optJSONArray(names.optString(i));
				if (array != null) {
					return array;
				}
			}
		}
		return null;
	}
}
