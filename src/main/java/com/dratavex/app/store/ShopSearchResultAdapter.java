/*
 * List adapter that fills each shop search row with the name, the logo from the server image base
 * URL, the goods count formatted through a string resource, an optional promotion text and the
 * collect state.
 */
package com.dratavex.app.store;

import android.content.Context;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreSearchShopEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.adapter.BaseListAdapter;
import com.dratavex.utils.adapter.ListViewHolder;

import java.util.List;

/**
 * 
 * ClassName: ShopSearchResultAdapter
 * Description:搜索列表适配器
 */class ShopSearchResultAdapter extends BaseListAdapter<NearStoreSearchShopEntity> {
    final NearStoreSearchShopResultActivity activity;
    ShopSearchResultAdapter(NearStoreSearchShopResultActivity activity,Context mContext,List<NearStoreSearchShopEntity> mList, int mItemLayout){
        super(mContext,mList,mItemLayout);
        this.activity = activity;
    }
    @Override
    public void convert(ListViewHolder holder, NearStoreSearchShopEntity entity) {
        //店铺名称
        holder.setText(R.id.tv_goods_name, entity.getName())
        //店铺图标
            .setImageUrl(R.id.iv_goods_picture, UrlData.SERVER_IMAGE_URL + entity.getLogos())
        //商品数量
            .setText(R.id.tv_good_number, activity.getString(R.string.good_number, entity.getGoods_cnt()));
        // A blank promotion text hides its view; otherwise the view is shown with the text. Both
        // branches set visibility, so a reused row does not keep the previous shop's state.
        String fullPrefer = entity.getFullPrefer();
        if (CommonUtils.isBlank(fullPrefer)) {
            holder.setVisible(R.id.tv_good_favoreble, false);
        } else {
            holder.setVisible(R.id.tv_good_favoreble, true);
            holder.setText(R.id.tv_good_favoreble, fullPrefer);
        }

        //店铺是否被收藏图标
        holder.setChecked(R.id.tv_collect_shops, entity.getIs_collect());
    }
}
