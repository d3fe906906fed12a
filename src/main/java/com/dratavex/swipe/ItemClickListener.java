/*
 * Row click handler for the house list. It subtracts one from the clicked position, so position 1
 * maps to houseList index 0, and ignores positions outside the list. It then closes that row's
 * swipe layout, stops the refresh indicator and opens the house's web page.
 */
package com.dratavex.swipe;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final HousePublishListActivity activity;

    ItemClickListener(HousePublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 and positions past the last entry return early; for example, with 3 houses
        // only positions 1 to 3 pass.
        if ((pos - 1 < 0) || (pos - 1 >= activity.houseList.size())) {
            return;
        }
        if ((activity.houseList.size() + 1) == pos) {
            return;
        }

        activity.loadFirstPage();

        try {
            // The row is found by tag because newView tags each swipe layout with its entity.
            SwipeLayout currentSwipeLayout = (SwipeLayout) activity.listView.findViewWithTag(activity.houseList.get(pos - 1));
            if (currentSwipeLayout != null) {
                currentSwipeLayout.close();
            }
            activity.listView.stopRefresh();

            // 网页详情(当点击列表时)
            activity.openHouseWebPage(activity.houseList.get(pos - 1));
        }catch (Exception e) {
        }
    }
}
