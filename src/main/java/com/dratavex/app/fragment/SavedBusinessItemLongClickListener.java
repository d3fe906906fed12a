/*
 * Long press on a saved-business row asks the fragment to confirm deleting entities index position
 * - 1; returning true consumes the press so no ordinary click follows.
 */
package com.dratavex.app.fragment;

import android.view.View;
import android.widget.AdapterView;

class SavedBusinessItemLongClickListener
        implements AdapterView.OnItemLongClickListener {
    final MySaveBusinessFragment fragment;

    SavedBusinessItemLongClickListener(MySaveBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.confirmDelete(position - 1);
        return true;
    }
}
