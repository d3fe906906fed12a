/*
 * Click handler for one banner row that opens the row's URL in a web screen, picking the screen
 * from the adapter's category. For category "4" it appends the user's mid, the estate's longitude,
 * latitude and id, the user id and the city as query parameters, then opens the vegetable-selling
 * web view. Any other category opens the common web view with the entry's own URL and title. Both
 * paths set the isHidePanel extra to true.
 */
package com.dratavex.app.home.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.home.entity.Data;
import com.dratavex.app.selfget.SellVegetableWebViewActivity;
import com.dratavex.entity.WebIntentEntity;

class BannerClickListener implements View.OnClickListener {
    Intent intent;
    final StewardBannerAdapter adapter;
    final int position;

    BannerClickListener(StewardBannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Data entity = adapter.getData(position);
            // equals is called on the adapter's category, so the category passed to the adapter's
            // constructor must not be null.
            if (adapter.category.equals("4")) {
                String url = entity.getUrl() +
                        "?mid=" + adapter.userManager.getMid2() +
                        "&lng=" + adapter.userManager.getEstateLongitude() +
                        "&lat=" + adapter.userManager.getEstateLatitude() +
                        "&eid=" + adapter.userManager.getEstateId() +
                        "&userid=" + adapter.userManager.getUserId() +
                        "&city=" + adapter.userManager.getCity();
                WebIntentEntity webIntentEntity = new WebIntentEntity(url);
                intent = new Intent(adapter.context, SellVegetableWebViewActivity.class);
                intent.putExtra("webIntentEntity", webIntentEntity);
                intent.putExtra("isHidePanel", true);
                adapter.context.startActivity(intent);
            }
            else {
                WebIntentEntity webIntentEntity = new WebIntentEntity(entity.getUrl(), entity.getTitle());
                intent = new Intent(adapter.context, CommonWebViewActivity2.class);
                intent.putExtra("webIntentEntity", webIntentEntity);
                intent.putExtra("isHidePanel", true);
                adapter.context.startActivity(intent);
            }

    }
}
