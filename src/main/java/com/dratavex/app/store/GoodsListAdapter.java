/*
 * Binds one product row of the store's goods list, with its price, image, name and cart controls.
 * Clicks on every control go to the activity, which reads the data it needs back from view tags.
 * The stock count and the quantity already in the cart decide which control is visible: the add
 * icon, the +/- counter or the sold-out label.
 */
package com.dratavex.app.store;

import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreGoodsListGoodsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

class GoodsListAdapter extends BaseListAdapter<NearStoreGoodsListGoodsEntity> {
    final NearStoreGoodsListActivity activity;

    GoodsListAdapter(NearStoreGoodsListActivity activity, int layoutId, List<NearStoreGoodsListGoodsEntity> data) {
        super(layoutId, data);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, final NearStoreGoodsListGoodsEntity item, int position) {

        // The add button and the count field carry the item, its position (view_tag_first) and the
        // row view (view_tag_two). The add icon carries only the item and row view, and the reduce
        // button only the item, so the activity's click code must read just the tags each view
        // has.
        viewHolder.setOnClickListener2(R.id.ib_good_add, activity)
                .setTag2(R.id.ib_good_add, item).setTagWithKey(R.id.ib_good_add, R.id.view_tag_first, position)
                .setTagWithKey(R.id.ib_good_add, R.id.view_tag_two, viewHolder.itemView)

                .setOnClickListener2(R.id.iv_add, activity)
                .setTag2(R.id.iv_add, item).setTagWithKey(R.id.iv_add, R.id.view_tag_two, viewHolder.itemView)

                .setOnClickListener2(R.id.ib__good_reduce, activity)//减按钮
                .setTag2(R.id.ib__good_reduce, item)

                .setOnClickListener2(R.id.tv_good_count, activity)
                .setTag2(R.id.tv_good_count, item).setTagWithKey(R.id.tv_good_count, R.id.view_tag_first, position)
                .setTagWithKey(R.id.tv_good_count, R.id.view_tag_two, viewHolder.itemView)

                .setText2(R.id.tv_goods_size, item.getSku()).setText2(R.id.tv_good_curr_price, activity.yuanUnit + item.getPrice())
                .setImageUrlWithLoader(R.drawable.default_icon_1, R.id.iv_goods_logo, UrlData.SERVER_IMAGE_URL + item.getThumbnail_url())
                .setTag2(R.id.rl_good_des, item).setOnClickListener2(R.id.rl_good_des, activity);


            TextView textView_Tips = (TextView) viewHolder.getView(R.id.textView_tips);
            textView_Tips.setTag(position);
            TextView tvGoodName = (TextView) viewHolder.getView(R.id.tv_good_name);
            tvGoodName.setTag(position);
            String name;
            // Featured items are flagged by isChoiceness.
            if (item.isChoiceness()) {
                textView_Tips.setVisibility(View.VISIBLE);
                // Featured items show the tips label, and fourteen &nbsp; push the name right to
                // leave room for it.
                name = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + item.getName();
            } else {
                textView_Tips.setVisibility(View.INVISIBLE);
                name = item.getName();
            }
            // fromHtml is needed for &nbsp; to render. Plain names pass through it too, so markup
            // characters in a name are interpreted.
            tvGoodName.setText(Html.fromHtml(name));

            // The old price is drawn struck through next to the current price; both are prefixed
            // with the activity's currency unit.
            TextView tv_good_price = (TextView) viewHolder.getView(R.id.tv_good_price);
            tv_good_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
            tv_good_price.setText(activity.yuanUnit + item.getOld_price());

            int sumCount = item.getNums();
            if (sumCount > 0) {
                int curCount = item.getCartNum();
                if (curCount > 0) {
                    // The count shown is capped at stock; for example, nums 5 and cartNum 8
                    // displays 5.
                    int addCount = (curCount > sumCount) ? sumCount : curCount;
                    viewHolder.setVisible(R.id.iv_add, false)
                            .setVisible(R.id.tv_sell_out, false)
                            .setVisible(R.id.rl_good_add_parent, true)
                            .setText2(R.id.tv_good_count, addCount + "");
                } else {
                    // With nothing in the cart, only the single add icon shows and the +/- counter
                    // is hidden. The count text still receives the cart number, such as 0, so it
                    // is current when the counter appears.
                    viewHolder.setVisible(R.id.iv_add, true)
                            .setVisible(R.id.tv_sell_out, false)
                            .setVisible(R.id.rl_good_add_parent, false)
                            .setText2(R.id.tv_good_count, curCount + "");
                }
            } else {//售罄
                // Sold out means nums is zero or negative; both add controls are hidden.
                viewHolder.setVisible(R.id.iv_add, false);
                viewHolder.setVisible(R.id.rl_good_add_parent, false);
                viewHolder.setVisible(R.id.tv_sell_out, true);
            }

    }
}
