/*
 * Filter adapter whose item clicks apply the chosen filter on the choose-service screen. On tab 0
 * the position maps to shangmenType (0 to -1, 1 to 1, 2 to 0) and the visit button shows the item
 * text. On tab 1 the position becomes order, with position 0 stored as -1, and the sort button
 * shows the text. On either of these tabs the list reloads. showFilterList is then called with the
 * current tab whichever tab is selected.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratavex.app.home.adapter.BaseFilterAdapter;

import java.util.List;

class ChooseServiceSpinnerItemListener extends BaseFilterAdapter {

    private final ChooseServiceActivity activity;

    ChooseServiceSpinnerItemListener(ChooseServiceActivity activity, Context context,
            ListView switchingList, List<String> filterItems,
            int selectedItemPosition) {
        super(context, switchingList, filterItems, selectedItemPosition);
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (activity.selectedTab == 0) {
            activity.visitButton.setText(activity.displayItems.get(position));
            switch (position) {
            case 0:
                activity.shangmenType = -1;
                break;
            case 1:
                activity.shangmenType = 1;
                break;
            case 2:
                activity.shangmenType = 0;
                break;
            // Any other position keeps the previous shangmenType but still reloads.
            default:
                break;
            }

            activity.loadServiceList();
        } else if (activity.selectedTab == 1) {

            activity.order = position;

            // Position 0 is stored as -1 rather than 0.
            if (position == 0) {
                activity.order = -1;
            }

            activity.loadServiceList();
            activity.sortButton.setText(activity.displayItems.get(position));
        }

        // 使表头可见
        activity.showFilterList(activity.selectedTab);
    }

}
