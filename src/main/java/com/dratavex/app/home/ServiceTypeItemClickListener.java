/*
 * Applies a picked repair type. The row position indexes typeNameList for the shown text and
 * selectedId, and itemIdList for wonoBasicId, so both lists must line up by index. The popup then
 * closes.
 */
package com.dratavex.app.home;

import android.view.View;
import android.widget.AdapterView;

class ServiceTypeItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {
	    
		ServiceTypeItemClickListener(FuWuShenQingActivity activity) {
			this.activity=activity;
		}
	final FuWuShenQingActivity activity;

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			activity.typeView.setText(activity.typeNameList.get(position));
			activity.selectedId = activity.typeNameList.get(position);
			activity.wonoBasicId = activity.itemIdList.get(position);
			activity.popupWindow.dismiss();
		}

	}
