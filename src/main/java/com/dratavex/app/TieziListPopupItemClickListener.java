/*
 * Applies a category picked in the filter popup. It records the choice as the activity's flag,
 * updates the title and category labels and clears the category flags. It then reloads the list
 * with the current sort order, shows the refresh indicator and closes the popup.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

class TieziListPopupItemClickListener implements AdapterView.OnItemClickListener{

	private final TieziListActivity.FilterPopupWindow popup;
	private final TieziListActivity activity;

	TieziListPopupItemClickListener(TieziListActivity.FilterPopupWindow popup,
			TieziListActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		popup.activity.flag = popup.activity.categoryList.get(position);
		popup.activity.titleView.setText(popup.activity.title);
		popup.activity.categoryText.setText(popup.activity.flag);
		// The default category's label is still shown in categoryText, but the request gets an
		// empty flag instead of that label.
		if (popup.activity.flag.equals(popup.activity.defaultCategory)) {
			popup.activity.flag = "";
		}
		System.out.println("测试左----------------->"+popup.activity.sortText.getText().toString());
		popup.activity.clearAllCategoryFlag();
		// Same sort rule as pull-to-refresh: "最新发布" selects ORDER_NEWEST_POST, and anything else
		// selects ORDER_NEWEST_REPLY.
		if(popup.activity.sortText.getText().toString().trim().equals("最新发布")){
			popup.activity.loadList(popup.activity.flag, TieziListActivity.ORDER_NEWEST_POST);
		}else{
			popup.activity.loadList(popup.activity.flag, TieziListActivity.ORDER_NEWEST_REPLY);
		}
        popup.activity.refreshListView.setRefreshing(true);
		popup.dismiss();
	}
}
