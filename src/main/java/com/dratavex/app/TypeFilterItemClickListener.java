package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

/**
 * Applies the sort option picked in the filter popup and reloads the list.
 */
class TypeFilterItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final TieziListActivity.FilterPopupWindow filterDialog;
	final TieziListActivity activity;
	final List items;
	
	TypeFilterItemClickListener(TieziListActivity.FilterPopupWindow filterpopupwindow, TieziListActivity tieziListActivity, List list)
    {
        filterDialog = filterpopupwindow;
        activity = tieziListActivity;
        items = list;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Each item is a map whose "type2" value is the label. A missing key yields null and trim
        // throws.
        String str = (String)((Map)items.get(i)).get("type2");
        str = str.trim();
        System.out.println(str + "<------------------------------------str");
        filterDialog.activity.sortText.setText(str);
        filterDialog.activity.initRightText();
        System.out.println("测试右----------------->" + str);
        // Only the exact label "最新发布" selects mode 2; every other label uses mode 1.
        if(str.equals("最新发布"))
        {
            filterDialog.activity.loadList(filterDialog.activity.flag, 2);
        } else
        {
            filterDialog.activity.loadList(filterDialog.activity.flag, 1);
        }
        // Shows the refresh indicator for the reload just started, then closes the popup.
        filterDialog.activity.refreshListView.setRefreshing(true);
        filterDialog.dismiss();
    }
}
