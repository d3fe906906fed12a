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
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (fragment.dialog == null || !fragment.dialog.getDialog().isShowing()) {
            MySaveEntity mysaveentity = (MySaveEntity) fragment.entities.get(i - 1);
            if (mysaveentity != null) {
                Intent intent = new Intent(fragment.getActivity(), BusinessInfoActivity.class);
                intent.putExtra("id", mysaveentity.getSid());
                intent.putExtra("mid", mysaveentity.getMid());
                fragment.startActivity(intent);
            }
        }
    }
}
