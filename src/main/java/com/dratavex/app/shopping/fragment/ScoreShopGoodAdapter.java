/*
 * Binds score-shop goods into rows. Each row shows the item's name, a score label, the added price
 * and a thumbnail. Each row is tagged with its entity and sends clicks to the fragment.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.TescoScoreShopGoodEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.text.DecimalFormat;
import java.util.List;

class ScoreShopGoodAdapter extends BaseListAdapter {
        final TabTescoFragment fragment;

        ScoreShopGoodAdapter(TabTescoFragment tabShoppingFragment, int layoutId, List data) {
            super(layoutId, data);
            fragment = tabShoppingFragment;
        }

        @Override
        public void convert(CommonViewHolder holder, Object data, int position) {
            TescoScoreShopGoodEntity entity = (TescoScoreShopGoodEntity) data;
            DecimalFormat format = CommonUtils.getDecimalFormat();
            String yuan = fragment.activity.getString(R.string.yuan);

            // The row width is overridden only once fragment.adsReady is set; before that the
            // layout's own width stays.
            View ll = holder.getView(R.id.rl_parent);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
            if (fragment.adsReady) {
                layoutParams.width = (int) fragment.getScoreItemWidth();
                ll.setLayoutParams(layoutParams);
            }
            // The entity tag makes the good available from the view passed to the fragment's
            // onClick.
            ll.setTag(entity);
            String scoreStr = entity.getScore();
            String src;
            // A score that already contains the marker character is shown as is; otherwise it is
            // wrapped by a format string resource.
            if (scoreStr.contains("分")) {
                src = scoreStr;
            } else {
                src = fragment.getString(R.string.tesco_minute, scoreStr);
            }

            ll.setOnClickListener(fragment);
            // The price text is a plus sign, the currency unit, and score_price parsed as a float
            // and run through the shared DecimalFormat. A non-numeric price makes Float.valueOf
            // throw.
            holder.setText2(R.id.item_tv2, "+" + yuan + format.format(Float.valueOf(entity.getScore_price())))
                    .setText2(R.id.tv_good_name, "" + entity.getName())
                    .setText2(R.id.item_tv1, src)
                    .setImageUrl(R.id.item_img, UrlData.SERVER_IMAGE_URL + entity.getThumbnail_url());
        }
    }
