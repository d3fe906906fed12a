/*
 * Handles a tap on the single ad image that CommonAdsAdapter shows, reading the adapter's
 * activity, prefs and ad entity when the tap happens. If the ad has a non-empty url or content, it
 * opens CommonWebViewActivity with the ad entity and records a "home_ads" analytics event keyed by
 * title. As a separate step, an ad of type "5" posts the user's request parameters plus the estate
 * id, and AwardResponseHandler handles the response.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.UmengStatistics;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

class AdsClickListener implements View.OnClickListener {
    final CommonAdsAdapter adapter;

    AdsClickListener(CommonAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.adsEntity != null) {
            if ((adapter.adsEntity.getUrl() != null && !adapter.adsEntity.getUrl().equals(""))
                    || (adapter.adsEntity.getContent() != null && !adapter.adsEntity.getContent().equals(""))) {
                // Only an ad whose title matches the R.string.title_award_score text goes through
                // the LoginUtil.ensureLoggedIn check. A true result returns from onClick, so it
                // also skips the type "5" request below.
                if (adapter.activity.getString(R.string.title_award_score).equals(adapter.adsEntity.getTitle())) {
                    if (LoginUtil.ensureLoggedIn(adapter.activity)) {
                        return;
                    }
                }
                Intent intent = new Intent(adapter.activity, CommonWebViewActivity.class);
                intent.putExtra("flag", "main");
                intent.putExtra("data", adapter.adsEntity);
                adapter.activity.startActivity(intent);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title", adapter.adsEntity.getTitle());
                UmengStatistics.recordEventWithMap(adapter.activity, "home_ads", map);

            }
            // This check does not depend on the url/content branch. A type "5" ad that also has a
            // url therefore opens the web view and sends the request.
            if (adapter.adsEntity != null && "5".equals(adapter.adsEntity.getType())) {
                RequestParams params = HttpRequestHelper.getUserParams(adapter.activity);
                // Appending "" turns the estate id into the String value that RequestParams.put
                // takes here.
                params.put("eid", adapter.prefs.getEstateId() + "");
                HttpRequestHelper.postRequestWithParams(adapter.activity, UrlData.YOUJIANGWENDA_LIST, params,
                        new AwardResponseHandler(this));
            }
        }
    }
}
