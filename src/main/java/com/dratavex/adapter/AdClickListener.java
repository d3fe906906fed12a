/*
 * Handles a tap on the single ad image shown by CommonAdsAdapter2, reading that adapter's ad,
 * activity and session fields directly. The pjson type picks which screen to open. Separately, an
 * ad whose own type is "5" posts a questionnaire request, and AdQuestionnaireHandler turns the
 * reply into navigation, so one tap can do both.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.app.ServiceOrderActivity1;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UmengStatistics;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

class AdClickListener implements View.OnClickListener {
	final CommonAdsAdapter2 adapter;

	AdClickListener(CommonAdsAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// A null or empty pjson type opens nothing here, though the type "5" check below still
		// runs.
		if (this.adapter.ads != null && this.adapter.ads.getPjson() != null
				&& this.adapter.ads.getPjson().getType() != null
				&& !this.adapter.ads.getPjson().getType().equals("")) {
			Logger2.debugLog("type-------------------->"
					+ this.adapter.ads.getPjson().getType());
			// Type "0" is a web ad and opens only when a url or content is present, so a tap on an
			// ad with neither does nothing; any other non-empty type opens ServiceOrderActivity1
			// with the whole ad.
			if (this.adapter.ads.getPjson().getType().equals("0")) {
				if (((this.adapter.ads.getUrl() == null) || (this.adapter.ads
						.getUrl().equals("")))
						&& ((this.adapter.ads.getContent() == null) || (this.adapter.ads
								.getContent().equals("")))) {
				} else {
					Intent intent = new Intent(this.adapter.activity,
							CommonWebViewActivity.class);
					intent.putExtra("flag", "main");
					intent.putExtra("data", this.adapter.ads);
					this.adapter.activity.startActivity(intent);

					HashMap<String, String> map = new HashMap<String, String>();
					// Each web-ad open is logged as a "home_ads" event keyed by the ad title.
					map.put("title", this.adapter.ads.getTitle());
					UmengStatistics.recordEventWithMap(this.adapter.activity,
							"home_ads", map);
				}

			} else {
				Intent intent = new Intent(this.adapter.activity,
						ServiceOrderActivity1.class);
				intent.putExtra("data", this.adapter.ads);
				this.adapter.activity.startActivity(intent);
			}
		}
		if ((this.adapter.ads != null)
				&& ("5".equals(this.adapter.ads.getType()))) {
			RequestParams params = HttpRequestHelper
					.getUserParams(this.adapter.activity);
			// The estate id from the session is sent as eid alongside the user parameters.
			params.put("eid", "" + this.adapter.session.getEstateId());
			HttpRequestHelper.postJsonRequestWithParams(
					this.adapter.activity, UrlData.YOUJIANGWENDA_LIST,
					params, new AdQuestionnaireHandler(this));
		}
	}
}
