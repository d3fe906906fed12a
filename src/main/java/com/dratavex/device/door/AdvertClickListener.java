/*
 * Handles a tap on the door-entry advert image. It picks the link target, wraps it with the title
 * in a WebIntentEntity and opens CommonWebViewActivity2 with the panel hidden. It then finishes
 * the advert activity, so the web page replaces it.
 */
package com.dratavex.device.door;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.entity.WebIntentEntity;

class AdvertClickListener implements View.OnClickListener {
    final EntranceGuardAdvertActivity activity;
    final String linkType;
    final String content;
    final String url;
    final String title;

    public AdvertClickListener(EntranceGuardAdvertActivity activity, String linkType, String content, String url, String title) {
        this.activity = activity;
        this.linkType = linkType;
        this.content = content;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Link type "0" means the advert's content string is itself the address; any other value
        // uses the separate url field. A null linkType throws here.
        String linkUrl = linkType.equals("0") ? content : url;
        WebIntentEntity intent = new WebIntentEntity(linkUrl, title, false);
        Intent web = new Intent(activity, CommonWebViewActivity2.class);
        web.putExtra("webIntentEntity", intent);
        web.putExtra("isHidePanel", true);
        activity.startActivity(web);
        activity.finish();
    }
};
