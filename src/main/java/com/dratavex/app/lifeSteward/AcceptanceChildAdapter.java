/*
 * Fills each row of the acceptance screen's service list with the service name, its count after an
 * "x", and its total price after the activity's currencyUnit.
 */
package com.dratavex.app.lifeSteward;

import com.dratavex.R;
import com.dratavex.app.lifeSteward.entity.ChildListEntity;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.utils.magnarecyclerviewadapter.HeaderAndFooterAdapter;

import java.util.List;

class AcceptanceChildAdapter extends HeaderAndFooterAdapter<ChildListEntity> {
    final AcceptanceServiceEvaluationActivity activity;

    AcceptanceChildAdapter(AcceptanceServiceEvaluationActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, ChildListEntity item, int position) {
        holder.setText2(R.id.tv_type, item.getServe_name());
        holder.setText2(R.id.tv_num, "x" + item.getNum());
        // currencyUnit is read from the activity on every bind, so a change to it shows the next
        // time a row is drawn.
        holder.setText2(R.id.tv_price, activity.currencyUnit + item.getAll_price());
    }
}
