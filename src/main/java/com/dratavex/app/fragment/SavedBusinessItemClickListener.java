/*
 * Opens the business detail screen for a tapped saved-business row, passing the entry's sid as
 * "id" and its mid as "mid".
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.BusinessInfoActivity;
import com.dratavex.entity.MySaveEntity;

class SavedBusinessItemClickListener
        implements AdapterView.OnItemClickListener {
    final MySaveBusinessFragment fragment;

    SavedBusinessItemClickListener(MySaveBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the fragment's dialog is showing; position - 1 maps the list
        // position to entities, so position 1 opens entities[0], and a null entry is skipped.
        if (fragment.dialog == null || !fragment.dialog.getDialog().isShowing()) {
            MySaveEntity entity = (MySaveEntity) fragment.entities.get(position - 1);
            if (entity != null) {
                Intent intent = new Intent(fragment.getActivity(), BusinessInfoActivity.class);
                intent.putExtra("id", entity.getSid());
                intent.putExtra("mid", entity.getMid());
                fragment.startActivity(intent);
            }
        }
    }
}
