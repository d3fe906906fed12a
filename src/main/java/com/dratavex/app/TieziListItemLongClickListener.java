/*
 * On a long press over a post the current user wrote, shows a confirm dialog whose right button
 * deletes the post through TieziDeleteConfirmListener.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.widget.dialog.MessageDialog;

class TieziListItemLongClickListener implements AdapterView.OnItemLongClickListener{

	final TieziListActivity activity;

	TieziListItemLongClickListener(TieziListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// The header and any row past the items are consumed by returning true without a dialog.
		// For valid rows, position minus one indexes items.
		if (position-1 < 0 || position-1 >= activity.items.size() ||
				activity.items.size() + 1 == position) {
			return true;
		}
		final TieziListItemData item = activity.items.get(position-1);
		// Ownership is checked by comparing the post's mid text with the user's mid turned into a
		// string. For other users' posts the method returns false, reporting the long press as
		// unhandled.
		if (item.getMid().equals(activity.userInfo4.getMid2()+"")) {
			activity.deleteDialog = new MessageDialog(activity);
			activity.deleteDialog.setTitle("提示");
			activity.deleteDialog.setMessage("确定要删除此贴吗？");
			activity.deleteDialog.setButtons(R.string.cancel, R.string.sure, new TieziDeleteConfirmListener(this,item,position-1));
			activity.deleteDialog.create().show();
			return true;
		}
		return false;
	}

}
