/*
 * Binds will-rob goods into rows showing the name, the thumbnail, a struck-through old price and
 * the current price. Each row is tagged with its entity and sends clicks to the fragment.
 */
package com.dratavex.app.shopping.fragment;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.TescoWillRobGoodEnity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.text.DecimalFormat;
import java.util.List;

class WillRobGoodAdapter extends BaseListAdapter {
        final TabTescoFragment fragment;

        WillRobGoodAdapter(TabTescoFragment tabShoppingFragment, int layoutId, List data) {
            super(layoutId, data);
            this.fragment = tabShoppingFragment;
        }

        @Override
        public void convert(CommonViewHolder holder, Object data, int position) {

            TescoWillRobGoodEnity entity = (TescoWillRobGoodEnity) data;
            DecimalFormat format = CommonUtils.getDecimalFormat();
            String yuan = fragment.activity.getString(R.string.yuan);

            holder.setText2(R.id.tv_good_name, entity.getName())
                    .setImageUrl(R.id.item_img, UrlData.SERVER_IMAGE_URL + entity.getThumbnail_url());

            View ll = holder.getView(R.id.rl_parent);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
            // As in the score adapter, the width is overridden only after adsReady is set, here
            // using getWillRobItemWidth.
            if (fragment.adsReady) {
                layoutParams.width = (int) fragment.getWillRobItemWidth();
                ll.setLayoutParams(layoutParams);
            }
            ll.setTag(entity);
            ll.setOnClickListener(fragment);

            TextView tvOldPrice = (TextView) holder.getView(R.id.item_tv2);
            // setFlags replaces the paint's whole flag set with the strike-through flag, so the
            // old price is drawn struck through.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Both prices go through Float.valueOf, so a non-numeric string throws during binding;
            // "12.5" becomes the currency unit followed by 12.5 as the shared DecimalFormat
            // renders it.
            String oldPrice = yuan + format.format(Float.valueOf(entity.getOld_price()));
            tvOldPrice.setText(oldPrice);
            tvOldPrice.setTextColor(fragment.getResources().getColor(R.color.common_text_gray_thin));
            // The current price carries two trailing spaces after the formatted amount.
            String price = yuan + format.format(Float.valueOf(entity.getPrice())) + "  ";
            holder.setText2(R.id.item_tv1, price);
        }
    }
