package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 某一项点击事件
 */
class SearchTypeItemClickListener implements OnItemClickListener {

    final SearchTypeActivity activity;

    SearchTypeItemClickListener(SearchTypeActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes the list that matches searchType. "shop" returns the pick with RESULT_CANCELED,
     * and other types are broadcast with a "type" extra. The screen closes in every case.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if ("shop".equals(activity.searchType)) {
            Intent mIntent = new Intent();
            mIntent.putExtra("data", activity.shopList
                    .get(position));
            activity.setResult(Activity.RESULT_CANCELED, mIntent);
        } else {
            Intent intent1 = new Intent();
            intent1.setAction("com.dratavex.service.search.user");
            // searchType must not be null here. An unknown type sends nothing, but the screen
            // still closes.
            if (activity.searchType.equals("address")) {
                intent1.putExtra("data", activity.addressList
                        .get(position));
                intent1.putExtra("type", "address");
                activity.sendBroadcast(intent1);
            } else if (activity.searchType.equals("time")) {
                intent1.putExtra("data", activity.timeList
                        .get(position));
                intent1.putExtra("type", "time");
                activity.sendBroadcast(intent1);
            } else if (activity.searchType.equals("sallary")) {
                intent1.putExtra("data", activity.sallaryList
                        .get(position));
                intent1.putExtra("type", "sallary");
                activity.sendBroadcast(intent1);
            } else if (activity.searchType.equals("age")) {
                intent1.putExtra("data", activity.ageList
                        .get(position));
                intent1.putExtra("type", "age");
                activity.sendBroadcast(intent1);
            }
        }
        activity.finish();
    }

}
