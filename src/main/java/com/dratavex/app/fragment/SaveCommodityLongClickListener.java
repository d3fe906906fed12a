/*
 * Long-press handler for the saved-commodity list that opens the fragment's action dialog for the
 * pressed item.
 */
package com.dratavex.app.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratavex.entity.SaveCommodityData;

class SaveCommodityLongClickListener implements AdapterView.OnItemLongClickListener {
	final SaveCommodityFragment fragment;

	SaveCommodityLongClickListener(SaveCommodityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Position p corresponds to commodities index p - 1, so with 3 items only positions 1 to 3
		// pass. Position 0, positions past the end, and presses while the action dialog is showing
		// all return false.
		if ((fragment.actionDialog == null || !fragment.actionDialog.getDialog().isShowing())
				&& position - 1 >= 0 && position - 1 < fragment.commodities.size() && (fragment.commodities.size() + 1 != position)) {
			SaveCommodityData action = (SaveCommodityData) ((ListView) parent).getItemAtPosition(position);
			fragment.showActionDialog(action);

			return true;
		}
		return false;
	}
}
