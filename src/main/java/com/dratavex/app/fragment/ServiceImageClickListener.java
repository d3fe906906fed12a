/*
 * Handles a tap on a service banner image held in the fragment's item. The pjson type chooses the
 * screen: "0" opens a web view and logs an analytics event, any other non-empty type opens the
 * order screen. Separately, an item whose own type is "5" posts a question-list request for the
 * user, handled by YouJiangWenDaHandler. The two checks are independent, so one tap can both open
 * a screen and send the request.
 */
package com.dratavex.app.fragment;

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

class ServiceImageClickListener implements View.OnClickListener {

    final ServiceImageFragment fragment;

    ServiceImageClickListener(ServiceImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Nothing opens when pjson or its type is missing or empty.
        if (fragment.item != null && fragment.item.getPjson() != null && fragment.item.getPjson().getType() != null
                && !fragment.item.getPjson().getType().equals("")) {
            Logger2.debugLog("type-------------------->" + fragment.item.getPjson().getType());
            if (fragment.item.getPjson().getType().equals("0")) {
                // Type "0" needs a URL or inline content; with neither, the tap opens nothing
                // here.
                if ((fragment.item.getUrl() != null && !fragment.item.getUrl().equals(""))
                        || (fragment.item.getContent() != null && !fragment.item.getContent().equals(""))) {
                    Intent tIntent = new Intent(fragment.context, CommonWebViewActivity.class);
                    tIntent.putExtra("flag", "main");
                    tIntent.putExtra("data", fragment.item);
                    fragment.startActivity(tIntent);

                    HashMap<String, String> map = new HashMap<String, String>();
                    // Records a home_ads event keyed by the item's title.
                    map.put("title", fragment.item.getTitle());
                    UmengStatistics.recordEventWithMap(fragment.context, "home_ads", map);
                }
            } else {
                Intent tIntent = new Intent(fragment.context, ServiceOrderActivity1.class);
                tIntent.putExtra("data", fragment.item);
                fragment.startActivity(tIntent);
            }
        }
        // This checks item.getType(), not the pjson type checked above.
        if (fragment.item != null && "5".equals(fragment.item.getType())) {
            RequestParams params = HttpRequestHelper.getUserParams(fragment.getActivity());
            params.put("eid", "" + fragment.userInfo.getUserId());
            HttpRequestHelper.postRequestWithParams(fragment.getActivity(), UrlData.YOUJIANGWENDA_LIST, params,
                    new YouJiangWenDaHandler(this));
        }
    }

}
