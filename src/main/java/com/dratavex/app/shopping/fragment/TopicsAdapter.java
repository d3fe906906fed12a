/*
 * Binds each topic into a row with its title, its cover image and a label shown only when
 * show_type is "1". Each row is tagged with its topic, and its clicks go to the fragment.
 */
package com.dratavex.app.shopping.fragment;

import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.TescoTopicsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

class TopicsAdapter
        extends BaseListAdapter<TescoTopicsEntity> {

    final TescoTopicsFragment fragment;

    TopicsAdapter(TescoTopicsFragment topicsFragment, int layoutId, List data) {
        super(layoutId, data);
        this.fragment = topicsFragment;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, TescoTopicsEntity topic, int position) {
        // Each bind overwrites fragment.ll, so it ends up holding the last bound row, whose height
        // getFooterOffset uses as the row height.
        fragment.ll = (LinearLayout) viewHolder.getView(R.id.ll_parent);
        fragment.ll.setTag(topic);
        fragment.ll.setOnClickListener(fragment);

        viewHolder
                .setText2(R.id.tv_item_topics_title, "" + topic.getTitle())
                .setImageUrlWithLoader(R.drawable.default_icon_640_320, R.id.item_iv_topics, UrlData.SERVER_IMAGE_URL + topic.getCover_pic())
                .setVisible(R.id.iv_nationwide_label, topic.getShow_type().equals("1"))
                ;

        // Hides the divider on the row at the layout's item count minus two, e.g. position 8 when
        // the layout reports 10 items.
        if (position == fragment.layoutManager.getItemCount() - 2) {
            viewHolder.setVisible(R.id.line, false);
        }
    }
}
