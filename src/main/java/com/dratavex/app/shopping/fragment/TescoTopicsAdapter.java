/*
 * Binds topic rows for TescoStoreTopicFragment. It tags each row's parent view with its topic and
 * sends clicks to the fragment. It sets the title and the cover image, loaded from the server
 * image base URL, and hides the divider on one row near the end.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.TescoTopicsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

class TescoTopicsAdapter extends BaseListAdapter {
    final TescoStoreTopicFragment storeFragment;

    TescoTopicsAdapter(TescoStoreTopicFragment storeTopicFragment, int item_tesco_topics, List topicsEntities) {
        super(item_tesco_topics, topicsEntities);
        storeFragment = storeTopicFragment;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, Object o, int position) {
        TescoTopicsEntity entity = (TescoTopicsEntity) o;
        View search = viewHolder.getView(R.id.ll_parent);
        search.setTag(entity);
        search.setOnClickListener(storeFragment);
        // Concatenating an empty string turns a null title into the text "null" instead of passing
        // null.
        viewHolder.setText2(R.id.tv_item_topics_title, entity.getTitle() + "")
                .setImageUrl(R.id.item_iv_topics, UrlData.SERVER_IMAGE_URL + entity.getCover_pic());

        // Compares against the layout manager's item count, not the adapter's; with a count of 10,
        // the divider is hidden at position 8.
        if (position == storeFragment.linearLayoutManager.getItemCount()-2) {
            viewHolder.setVisible(R.id.line,false);
        }
    }
}
