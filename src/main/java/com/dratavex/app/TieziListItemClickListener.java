/*
 * Opens the post detail screen for a tapped list row, passing flag "tiezi" and the post's id.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.TieziListItemData;

class TieziListItemClickListener implements AdapterView.OnItemClickListener {

    private final TieziListActivity activity;

    TieziListItemClickListener(TieziListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Row positions include one leading header, so row 1 maps to items[0]. Position 0 and any
        // row past the last item are ignored. With 3 items, only positions 1 to 3 open a post.
        if (position - 1 < 0 || position - 1 >= activity.items.size() ||
                activity.items.size() + 1 == position) {
            return;
        }
        TieziListItemData item = activity.items.get(position - 1);
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("flag", "tiezi");
        intent.putExtra("id", item.getId());
        activity.startActivity(intent);
    }
}
