/*
 * Turns a tap on a SearchTypeActivity row into a value taken from the list that searchType names,
 * then closes the screen. The value always travels under the "data" extra, whichever list it came
 * from, so a receiver reads it the same way for each kind. Every broadcast kind shares one action
 * string and is told apart only by its "type" extra.
 */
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
        // "shop".equals is null-safe, but the later branches call equals on searchType itself, so
        // a null searchType throws a NullPointerException there.
        if ("shop".equals(activity.searchType)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("data", activity.shopList
                    .get(position));
            activity.setResult(Activity.RESULT_CANCELED, resultIntent);
        } else {
            Intent broadcastIntent = new Intent();
            // sendBroadcast delivers this implicit intent to every receiver registered for the
            // action.
            broadcastIntent.setAction("com.dratavex.service.search.user");
            if (activity.searchType.equals("address")) {
                broadcastIntent.putExtra("data", activity.addressList
                        .get(position));
                broadcastIntent.putExtra("type", "address");
                activity.sendBroadcast(broadcastIntent);
            } else if (activity.searchType.equals("time")) {
                broadcastIntent.putExtra("data", activity.timeList
                        .get(position));
                broadcastIntent.putExtra("type", "time");
                activity.sendBroadcast(broadcastIntent);
            } else if (activity.searchType.equals("sallary")) {
                broadcastIntent.putExtra("data", activity.sallaryList
                        .get(position));
                broadcastIntent.putExtra("type", "sallary");
                activity.sendBroadcast(broadcastIntent);
            } else if (activity.searchType.equals("age")) {
                broadcastIntent.putExtra("data", activity.ageList
                        .get(position));
                broadcastIntent.putExtra("type", "age");
                activity.sendBroadcast(broadcastIntent);
            }
        }
        // Finishing runs on every path, including a searchType that matched none of the four names
        // and sent nothing.
        activity.finish();
    }

}
