// Stand-in for the WeChat SDK (WeChat Pay is billing): a payment sent is answered cancelled, unless a test has called setPaymentMade.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	private static boolean paymentMade;
	/** WeChat's answer to the last request sent, until handleIntent hands it over. */
	private static BaseResp pendingResp;

	/** For tests only: whether the payments sent from now on count as made. */
	public static synchronized void setPaymentMade(boolean made) {
		paymentMade = made;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				// Always true, unlike the SDK, which checks that WeChat is installed.
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				synchronized (WXAPIFactory.class) {
					pendingResp = new BaseResp(req.getType(), paymentMade ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL);
				}
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// Ignores the intent, unlike the SDK, and hands over the answer stored by the last
				// sendReq, only once.
				BaseResp resp;
				synchronized (WXAPIFactory.class) {
					resp = pendingResp;
					pendingResp = null;
				}
				if (resp == null)
					return false;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
