/*
 * Asks for confirmation before deleting a long-pressed saved post: it records the item as
 * selected, reuses one MessageDialog per fragment, and passes the row index to
 * DeleteConfirmClickListener, which performs the delete.
 */
package com.dratavex.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.widget.dialog.MessageDialog;

class SaveTieziItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SaveTieziFragment fragment;

    SaveTieziItemLongClickListener(SaveTieziFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts the list position down by one, so position 2 selects items.get(1).
        position -= 1;
        if (position >= 0 && position < fragment.items.size() && fragment.items.size() + 1 != position) {
            fragment.selectedItem = fragment.items.get(position);
            if (fragment.dialog == null) {
                fragment.dialog = new MessageDialog(fragment.getActivity());
            }
            fragment.dialog.setTitle("提示");
            fragment.dialog.setMessage("确定要删除这条收藏吗？");
            fragment.dialog.setButtons(R.string.cancel, R.string.sure, new DeleteConfirmClickListener(this, position));
            fragment.dialog.getDialog().show();
            // Returns false after showing the dialog, and true when the position is out of range.
            return false;
        }
        return true;
    }
}
