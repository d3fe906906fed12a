/*
 * Handles a tap on a row in TieziListActivity's filter popup. It reads the row's "type2" label,
 * shows it in sortText, clears the category flags, reloads the list with the current flag and the
 * order the label picks, starts the refresh spinner and closes the popup. Every activity call goes
 * through filterDialog.activity, not the activity field.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

class TypeFilterItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final TieziListActivity.FilterPopupWindow filterDialog;
	final TieziListActivity activity;
	final List items;
	
	TypeFilterItemClickListener(TieziListActivity.FilterPopupWindow filterDialog, TieziListActivity activity, List items)
    {
        this.filterDialog = filterDialog;
        this.activity = activity;
        this.items = items;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Each entry in items must be a Map whose "type2" value is a String, in the same order as
        // the list rows.
        String label = (String)((Map)items.get(position)).get("type2");
        // Trimming first lets a label padded with spaces still match the newest-post label below.
        label = label.trim();
        System.out.println(label + "<------------------------------------str");
        filterDialog.activity.sortText.setText(label);
        filterDialog.activity.clearAllCategoryFlag();
        System.out.println("测试右----------------->" + label);
        // Only the exact label "最新发布" selects ORDER_NEWEST_POST; every other label uses
        // ORDER_NEWEST_REPLY.
        if(label.equals("最新发布"))
        {
            filterDialog.activity.loadList(filterDialog.activity.flag, TieziListActivity.ORDER_NEWEST_POST);
        } else
        {
            filterDialog.activity.loadList(filterDialog.activity.flag, TieziListActivity.ORDER_NEWEST_REPLY);
        }
        filterDialog.activity.refreshListView.setRefreshing(true);
        filterDialog.dismiss();
    }
}
