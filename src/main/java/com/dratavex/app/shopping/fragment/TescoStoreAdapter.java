/*
 * Binds goods rows for TescoStoreTopicFragment. Each row gets a cover image loaded from the server
 * image base URL, the goods name, a price line and a click target. The price line is the
 * fragment's unit prefix followed by the price, with the score and its label added when a score is
 * present. The card carries its entity as a tag and sends clicks to the fragment.
 */
package com.dratavex.app.shopping.fragment;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.StoreTopicEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

class TescoStoreAdapter extends BaseListAdapter {
    final TescoStoreTopicFragment storeFragment;

    TescoStoreAdapter(TescoStoreTopicFragment storeTopicFragment, int item_home_index, List items) {
        super(item_home_index, items);
        storeFragment = storeTopicFragment;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, Object o, int position) {
        // The entity comes from storeFragment.items by position, not from the passed object, so
        // that list must stay in the same order as the adapter's list.
        StoreTopicEntity entity = (StoreTopicEntity) storeFragment.items.get(position);
        if (entity != null) {
            ImageView imgShop = (ImageView) viewHolder.getView(R.id.img_shop);
            ImageLoader2.getInstance().displayImage(imgShop, UrlData.SERVER_IMAGE_URL + entity.getCover_img());
            ((TextView)viewHolder.getView(R.id.tv_shop_name)).setText(entity.getName());
            TextView tvPrice = (TextView) viewHolder.getView(R.id.tv_shop_price);
            String integral = entity.getScore();
            StringBuilder builder = new StringBuilder("");
            // Example: price 10 and score 50 give unit + "10 + 50" + the score label; a blank
            // score gives just unit + "10".
            if (!CommonUtils.isBlank(integral)) {
                builder.append(entity.getPrice() +" + "+ integral+storeFragment.getString(R.string.score));
            } else {
                builder.append(entity.getPrice() );
            }
            tvPrice.setText(storeFragment.unit+builder);
            CardView search = (CardView) viewHolder.getView(R.id.cd_good_item);
            // The tag tells the fragment's shared click handler which goods the tapped card
            // belongs to.
            search.setTag(entity);
            search.setOnClickListener(storeFragment);
        }
    }
}
