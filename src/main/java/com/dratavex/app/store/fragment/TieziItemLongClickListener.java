/*
 * Long-pressing a collected post records it as the selected item and opens a confirmation dialog
 * whose confirm button deletes it through DeleteConfirmListener. A single MessageDialog is created
 * lazily and reused.
 */
package com.dratavex.app.store.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.widget.dialog.MessageDialog;

class TieziItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final TiezsCollectFragment fragment;

    TieziItemLongClickListener(TiezsCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning true consumes the long press on rows that have no data behind them.
        if (position - 1 < 0 || position - 1 >= fragment.tieziList.size()) {
            return true;
        }

        // 最后一个不能点击
        if (fragment.tieziList.size() + 1 == position) {
            return true;
        }

        fragment.selectedItem = fragment.tieziList.get(position - 1);

        final int listIndex = position - 1;

        if (fragment.dialog == null) {
            fragment.dialog = new MessageDialog(fragment.getActivity());
        }

        fragment.dialog.setTitle("提示");
        fragment.dialog.setMessage("确定要删除这条收藏吗？");
        fragment.dialog.setButtons(R.string.cancel,
                R.string.sure, new DeleteConfirmListener(this, listIndex));
        fragment.dialog.getDialog().show();

        // Returning false leaves the long press unconsumed, so the item click listener may still
        // fire; that listener returns early because the dialog is now showing.
        return false;
    }
}
