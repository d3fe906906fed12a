/*
 * Grid adapter for the renewal period options. When an option is tapped, it records that option's
 * price and id on the renewal activity and shows the price in the payable-amount and pay-money
 * labels.
 */
package com.dratavex.app.mycar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.app.mycar.adapter.MonthTimesAdapter;
import com.dratavex.app.mycar.entity.MonthDataEntity;
import com.dratavex.widget.MyGridView;

import java.util.List;

class MonthCardRenewGridAdapter extends MonthTimesAdapter {
    final MonthCardRenewActivity activity;

    MonthCardRenewGridAdapter(MonthCardRenewActivity activity,
                              Context context, MyGridView gridView, List<MonthDataEntity> list) {
        super(context, gridView, list);
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The superclass handles the click first. The price and id are then read from
        // activity.months at the same position, so months must be in the same order as the grid's
        // list.
        super.onItemClick(parent, view, position, id);
        activity.money = activity.months.get(position).getMoney();
        activity.renewalId = activity.months.get(position).getId();
        // A null price leaves both labels unchanged. Otherwise money must be a numeric string:
        // "150" parses to 150.0, is formatted by priceFormat, and has the currency-unit string put
        // in front.
        if (activity.money != null) {
            activity.textViewActualPrice.setText(activity.getString(R.string.singno_amount_payable)
                    + activity.getString(R.string.yuan) + activity.priceFormat.format(Double.parseDouble(activity.money)));
            activity.textViewPayMoney.setText(activity.getString(R.string.yuan)
                    + activity.priceFormat.format(Double.parseDouble(activity.money)));
        }
    }
}
