/*
 * Opens the detail screen of a tapped saved post, ignoring taps while the delete dialog is
 * showing.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.PostDetailActivity;
import com.dratavex.entity.TieziListItemData;

class SaveTieziItemClickListener implements AdapterView.OnItemClickListener {

    final SaveTieziFragment fragment;

    SaveTieziItemClickListener(SaveTieziFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.dialog != null && fragment.dialog.getDialog().isShowing())
            return;
        // List positions are one ahead of items indexes; position 0 maps to -1 and is skipped.
        position -= 1;
        if (position >= 0 && position < fragment.items.size() && fragment.items.size() + 1 != position) {
            fragment.selectedItem = fragment.items.get(position);
            Intent tIntent = new Intent(fragment.getActivity(), PostDetailActivity.class);
            tIntent.putExtra("flag", "save");
            tIntent.putExtra("id", fragment.selectedItem.getId());
            // Started through the host activity with request code 5, so the result goes to the
            // activity's onActivityResult rather than the fragment's.
            fragment.getActivity().startActivityForResult(tIntent, 5);
        }
    }

}
