/*
 * Binds the service-type list of LifeStewardOrderType. Each row shows the type's image from the
 * server image URL, its name and a checkbox. Row clicks go to the LifeStewardOrderType passed in
 * as listener, with the item as the row's tag.
 */
package com.dratavex.app.lifeSteward;

import com.dratavex.R;
import com.dratavex.app.lifeSteward.entity.LifeStewardTypeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

class OrderTypeAdapter extends BaseListAdapter<LifeStewardTypeEntity> {
    final LifeStewardOrderType orderType;

    OrderTypeAdapter(LifeStewardOrderType orderType, int layoutResId, List data) {
        super(layoutResId, data);
        this.orderType = orderType;
    }

    @Override
    public void convert(CommonViewHolder holder, LifeStewardTypeEntity item, int position) {
        // This check runs on every bind: the item whose id equals selectedTypeId becomes
        // selectedType and is checked. This happens only once that row is drawn.
        if (item.getId() == orderType.selectedTypeId) {
            orderType.selectedType = item;
            item.setChecked(true);
        }
        holder.setImageUrlWithLoader(R.drawable.default_icon_1, R.id.imageView_type_service_order, UrlData.SERVER_IMAGE_URL + item.getPicurl())
                .setText2(R.id.textView_type_service_order, item.getName())
                .setChecked2(R.id.checkBox_type_service_order, item.isChecked())
                .setOnClickListener2(R.id.ll_item_parent, orderType)
                .setTag2(R.id.ll_item_parent, item);
    }
}
