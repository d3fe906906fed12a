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
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        fragment.confirmDelete(i - 1);
        return true;
    }
}
