/*
 * Opens the detail screen for a tapped collected post. Taps are ignored while the delete dialog is
 * showing and on rows that fall outside the loaded data.
 */
package com.dratavex.app.store.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.PostDetailActivity;

class TieziItemClickListener implements AdapterView.OnItemClickListener {
    final TiezsCollectFragment fragment;

    TieziItemClickListener(TiezsCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (fragment.dialog != null && fragment.dialog.getDialog().isShowing()) {
            return;
        }

        // Row positions run one ahead of tieziList indexes, so position 3 maps to element 2;
        // positions outside 1..size are ignored.
        if (position - 1 < 0 || position - 1 >= fragment.tieziList.size()) {
            return;
        }

        // 最后一个不能点击
        if (fragment.tieziList.size() + 1 == position) {
            return;
        }

        fragment.selectedItem = fragment.tieziList.get(position - 1);

        Intent intent = new Intent(fragment.getActivity(), PostDetailActivity.class);
        // 跳转到帖子详情页 flag 为 save
        intent.putExtra("flag", "save");
        intent.putExtra("id", fragment.selectedItem.getId());
        // Request code 5 lets the hosting activity recognise the result coming back from the
        // detail screen.
        fragment.getActivity().startActivityForResult(intent, 5);
    }
}
