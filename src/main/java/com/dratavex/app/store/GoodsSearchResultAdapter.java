/*
 * Recycler adapter that binds each goods search result to a row: name, image from the server image
 * base URL, price prefixed with the activity's unit, an out-of-stock label and the collect state.
 * The row's root view is tagged with its entity and sends clicks to the activity, so the
 * activity's click handler gets a view that carries the tapped goods.
 */
package com.dratavex.app.store;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreSearchGoodsResultEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.magnarecyclerviewadapter.BaseRecyclerAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 
 * ClassName: GoodsSearchResultAdapter
 * Description:商品搜索结果
 */class GoodsSearchResultAdapter extends BaseRecyclerAdapter<NearStoreSearchGoodsResultEntity> {
    final NearStoreSearchGoodsResultActivity activity;
    GoodsSearchResultAdapter(NearStoreSearchGoodsResultActivity activity,int layoutId, List<NearStoreSearchGoodsResultEntity> mData){
        super(layoutId,mData);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, NearStoreSearchGoodsResultEntity entity,int position) {
        // The price text is parsed with Float.valueOf and then formatted. A price that is not a
        // number throws NumberFormatException while the row is being bound.
        DecimalFormat format = CommonUtils.getDecimalFormat();
        holder.setText2(R.id.tv_shop_name, entity.getName())
            .setImageUrl(R.id.img_shop, UrlData.SERVER_IMAGE_URL + entity.getThumbnail_url())
            .setText2(R.id.tv_shop_price, activity.priceUnit + format.format(Float.valueOf(entity.getPrice())))
            .setTag2(R.id.parent, entity)
            .setOnClickListener2(R.id.parent, activity);
        // The out-of-stock label is hidden for a positive count and shown for 0 or below. For
        // example, nums 3 hides it and nums 0 shows it.
        if (entity.getNums() > 0) {
            //有货
            holder.setVisible(R.id.tv_out_of_stork, false);
        } else {
            //无货
            holder.setVisible(R.id.tv_out_of_stork, true);
        }
        
        holder.setChecked2(R.id.tv_collect_good, entity.getIs_collect());		
    }
}
